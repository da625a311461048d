/*
 * Implements the login presenter: it posts the captcha and login requests through the shared
 * RxHttpPost client and checks phone and code input locally. The view is attached with bindView
 * and cleared with recycle. Every network callback and check writes to that stored view, so
 * bindView must run first. A successful login saves the token and phone in shared preferences,
 * then picks the next screen from the seller's certification and bank-card status.
 */
package com.elnoria.hschefu.supplier.module.login.presenter;

import android.support.annotation.NonNull;

import com.elnoria.hschefu.framework.utils.SharedPreferenceUtil;
import com.elnoria.hschefu.framework.view.BaseView;
import com.elnoria.hschefu.supplier.model.vo.SellerVo;
import com.elnoria.hschefu.supplier.module.login.contract.LoginContract;
import com.elnoria.hschefu.supplier.remote.rxhttp.RxHttpPost;
import com.elnoria.hschefu.supplier.remote.rxhttp.SupplierObserver;
import com.elnoria.hschefu.supplier.remote.transfer.BaseResponse;

import io.reactivex.Observable;

import java.util.HashMap;

public class LoginPresenter implements LoginContract.Presenter {

    private LoginContract.View mView;


    @Override
    public void bindView(BaseView view) {
        // The cast throws ClassCastException unless the view also implements LoginContract.View.
        mView = (LoginContract.View) view;
    }

    @Override
    public void recycle() {
        mView = null;
    }

    @Override
    public void login(final String phone, String code, String androidId) {
        // The map keys are the request field names. phone is final so the success callback can
        // store it.
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("captcha", code);
        map.put("deviceAddress", androidId);
        Observable<BaseResponse<SellerVo>> loginObservable = RxHttpPost.getInstance().post("login", map);
        loginObservable.subscribe(new SupplierObserver<SellerVo>() {
            @Override
            public void onSuccess(@NonNull BaseResponse<SellerVo> baseResponse) {
                // Token and phone are stored before any navigation call, so preferences already
                // hold them when the view switches screens.
                SharedPreferenceUtil.push("TOKEN", baseResponse.data.getToken());
                SharedPreferenceUtil.push("USER_PHONE", phone);
                // Cert status 1 and 0 route the same way: bank card status 1 goes to main with
                // type 1, anything else goes to bind with type 1. Status -1 goes to bind with type
                // 0. Any other status, for example 2, goes to main with type 2.
                if (baseResponse.data.getCertStatus() == 1) {
                    if (baseResponse.data.getBankCardStatus() == 1) {
                        mView.skipToMain(1);
                    } else {
                        mView.skipToBind(1);
                    }
                } else if (baseResponse.data.getCertStatus() == 0) {
                    if (baseResponse.data.getBankCardStatus() == 1) {
                        mView.skipToMain(1);
                    } else {
                        mView.skipToBind(1);
                    }
                } else if (baseResponse.data.getCertStatus() == -1) {
                    mView.skipToBind(0);
                }  else {
                    mView.skipToMain(2);
                }
            }

            @Override
            public void onFailure(@NonNull BaseResponse<SellerVo> baseResponse) {

            }
        });
    }

    @Override
    public void sendMessage(String phone) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        Observable<BaseResponse<Object>> sendObservable = RxHttpPost.getInstance().post("sendCaptcha", map);
        sendObservable.subscribe(new SupplierObserver<Object>() {
            @Override
            public void onSuccess(@NonNull BaseResponse<Object> baseResponse) {
                mView.setCodeAble(true);
            }

            @Override
            public void onFailure(@NonNull BaseResponse<Object> baseResponse) {
                mView.setCodeAble(false);
            }
        });
    }

    @Override
    public void checkLogin(String phone, String code) {
        // If either argument is null, the view's login state is left unchanged.
        if (phone != null && code != null) {
            // Example: a phone of "1" plus ten more characters with a six-character code enables
            // login, while a ten-character phone or one starting with "2" disables it. Only
            // lengths and the first character are checked, not whether the characters are digits.
            if (checkPhoneError(phone) && phone.length() == 11 && code.length() == 6) {
                mView.setLoginAble(true);
            } else {
                mView.setLoginAble(false);
            }
        }

    }

    @Override
    public void checkCode() {

    }

    @Override
    public boolean checkPhoneError(String phone) {
        // Returns true when the phone is acceptable so far: null, empty, or starting with "1".
        // Despite the name, true means no error was found.
        return phone == null || phone.length() == 0 || phone.startsWith("1");
    }
}
