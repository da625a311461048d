/*
 * Drives the card-details screen: it loads the saved certificate from the server, submits the
 * shared CardMessageManager bean, and asks the server to check an ID number. Every callback
 * returns early once recycle has cleared the view, so a response that arrives after the screen is
 * gone changes nothing. Loading keeps the photo URLs already held in the manager, so images taken
 * in an earlier step survive the swap to the server's bean.
 */
package com.elnoria.hschefu.supplier.module.idcard.presenter;

import android.support.annotation.NonNull;

import com.elnoria.hschefu.framework.view.BaseView;
import com.elnoria.hschefu.supplier.module.idcard.CardMessageManager;
import com.elnoria.hschefu.supplier.module.idcard.bean.UserCardBean;
import com.elnoria.hschefu.supplier.module.idcard.contract.SendCardMessageContract;
import com.elnoria.hschefu.supplier.remote.rxhttp.RxHttpPost;
import com.elnoria.hschefu.supplier.remote.rxhttp.SupplierObserver;
import com.elnoria.hschefu.supplier.remote.transfer.BaseResponse;

import io.reactivex.Observable;

public class SendCardMessagePresenter implements SendCardMessageContract.Presenter {

    private SendCardMessageContract.View mView;

    @Override
    public void bindView(BaseView view) {
        mView = (SendCardMessageContract.View) view;
    }

    @Override
    public void recycle() {
        mView = null;
    }

    @Override
    public void getMessageInfo() {
        // The request carries null as its body.
        Observable<BaseResponse<UserCardBean>> sendObservable = RxHttpPost.getInstance().post("getCertificateInfo", null);
        sendObservable.subscribe(new SupplierObserver<UserCardBean>() {
            @Override
            public void onSuccess(@NonNull BaseResponse<UserCardBean> baseResponse) {
                if (mView == null) {
                    return;
                }
                baseResponse.data.formatTime();
                // Copies the three URLs from the current shared bean before it is replaced;
                // without these lines, photos taken earlier would be lost when saveBean swaps in
                // the server bean.
                baseResponse.data.setFrontUrl(CardMessageManager.getInstance().getFrontUrl());
                baseResponse.data.setBackUrl(CardMessageManager.getInstance().getBackUrl());
                baseResponse.data.setHandUrl(CardMessageManager.getInstance().getHandUrl());
                CardMessageManager.saveBean(baseResponse.data);
                mView.refreshInfo();
            }

            // A failure leaves both the shared bean and the view unchanged.
            @Override
            public void onFailure(@NonNull BaseResponse<UserCardBean> baseResponse) {
            }
        });
    }

    @Override
    public void updateCardInfo() {
        // Sends whatever the shared bean holds at the time of the call, including every field set
        // through the manager's save methods.
        UserCardBean bean = CardMessageManager.getInstance();
        Observable<BaseResponse<Integer>> sendObservable = RxHttpPost.getInstance().post("updateCardInfo",bean);
        sendObservable.subscribe(new SupplierObserver<Integer>() {
            @Override
            public void onSuccess(@NonNull BaseResponse<Integer> baseResponse) {
                if (mView == null) {
                    return;
                }
                // Passes the header's ret text and the number in data to the result screen; the
                // failure path passes 0 as the status instead.
                mView.skipToResult(baseResponse.header.ret,baseResponse.data.intValue());
            }

            @Override
            public void onFailure(@NonNull BaseResponse<Integer> baseResponse) {
                if (mView == null) {
                    return;
                }
                mView.skipToResult(baseResponse.header.ret,0);
            }
        });
    }

    @Override
    public void checkCardNo(String cardNo) {
        Observable<BaseResponse<Object>> sendObservable = RxHttpPost.getInstance().post("checkCertNo", cardNo);
        sendObservable.subscribe(new SupplierObserver<Object>() {
            @Override
            public void onSuccess(@NonNull BaseResponse<Object> baseResponse) {
                if (mView == null) {
                    return;
                }
                // The checked number is handed back only on success; on failure the view receives
                // null, so it can tell the two outcomes apart.
                mView.saveCardNo(cardNo);
            }

            @Override
            public void onFailure(@NonNull BaseResponse<Object> baseResponse) {
                if (mView == null) {
                    return;
                }
                mView.saveCardNo(null);
            }
        });
    }
}
