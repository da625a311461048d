/*
 * Serves the personal-center screen. Seller details and the version string come from RxHttpPost
 * calls and reach the view only in each success callback. Cache size and cache clearing call
 * DataCleanManager directly and report back through refreshCache. Logging off removes the stored
 * TOKEN and sends the view to login without depending on the server's answer. Every onFailure
 * callback here is empty, so on a failed request the view keeps what it already shows.
 */
package com.elnoria.hschefu.supplier.module.personalcenter.presenter;

import android.content.Context;
import android.widget.Toast;

import com.elnoria.hschefu.framework.utils.SharedPreferenceUtil;
import com.elnoria.hschefu.framework.view.BaseView;
import com.elnoria.hschefu.supplier.model.vo.SellerVo;
import com.elnoria.hschefu.supplier.module.personalcenter.contract.UserContract;
import com.elnoria.hschefu.supplier.remote.rxhttp.RxHttpPost;
import com.elnoria.hschefu.supplier.remote.rxhttp.SupplierObserver;
import com.elnoria.hschefu.supplier.remote.transfer.BaseResponse;
import com.elnoria.hschefu.supplier.util.DataCleanManager;

import io.reactivex.Observable;

/**
 * Every method reaches the screen through mView, so bindView must run before any of them; an
 * answer that arrives after recycle finds no view and does nothing.
 */
public class UserPresenter implements UserContract.Presenter {

    private UserContract.View mView;

    @Override
    public void bindView(BaseView view) {
        // The cast means only a UserContract.View can be bound; any other BaseView throws
        // ClassCastException here.
        mView = (UserContract.View) view;
    }

    @Override
    public void recycle() {
        mView = null;
    }

    @Override
    public void getUserInfo() {
        // The request goes out under the name getSellerDetail with no body, and the reply is typed
        // as a BaseResponse carrying a SellerVo.
        Observable<BaseResponse<SellerVo>> sendObservable = RxHttpPost
                .getInstance()
                .post("getSellerDetail", null);
        sendObservable.subscribe(new SupplierObserver<SellerVo>() {
            @Override
            public void onSuccess(@android.support.annotation.NonNull BaseResponse<SellerVo> rs) {
                // The seller data goes to the view as received. A screen left before the answer
                // has no view any more.
                if (mView == null) {
                    return;
                }
                mView.refreshView(rs.data);
            }

            @Override
            public void onFailure(@android.support.annotation.NonNull BaseResponse<SellerVo> rs) {

            }
        });
    }

    @Override
    public void loginOff(int id) {
        Observable<BaseResponse<Object>> sendObservable = RxHttpPost
                .getInstance()
                .post("logout", null);
        sendObservable.subscribe(new SupplierObserver<Object>() {
            @Override
            public void onSuccess(@android.support.annotation.NonNull BaseResponse<Object> rs) {

            }

            @Override
            public void onFailure(@android.support.annotation.NonNull BaseResponse<Object> rs) {

            }
        });
        // The token is removed right after the subscribe call rather than inside a callback. The
        // local logout and the jump to login therefore happen whatever the server replies.
        SharedPreferenceUtil.remove("TOKEN");
        mView.skipToLogin();
    }

    @Override
    public void checkVersion() {
        Observable<BaseResponse<String>> sendObservable = RxHttpPost
                .getInstance()
                .post("getVersion", "android");
        sendObservable.subscribe(new SupplierObserver<String>() {
            @Override
            public void onSuccess(@android.support.annotation.NonNull BaseResponse<String> rs) {
                if (mView == null) {
                    return;
                }
                mView.refreshVersion(rs.data);
            }

            @Override
            public void onFailure(@android.support.annotation.NonNull BaseResponse<String> rs) {

            }
        });
    }

    @Override
    public void checkCache(Context context) {
        try {
            // The String that getTotalCacheSize returns goes straight to refreshCache. If it
            // throws, the exception is printed and the view is left as it was.
            mView.refreshCache(DataCleanManager.getTotalCacheSize(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clearCache(Context context) {
        try {
            DataCleanManager.clearAllCache(context);
            // The size is measured again only after clearing, so the refreshed figure shows the
            // cache that remains. If clearAllCache throws, neither the toast nor the refresh
            // happens.
            Toast.makeText(context, "缓存已清除", Toast.LENGTH_SHORT).show();
            mView.refreshCache(DataCleanManager.getTotalCacheSize(context));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
