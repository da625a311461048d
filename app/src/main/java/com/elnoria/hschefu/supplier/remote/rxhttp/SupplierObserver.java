/*
 * Base observer for supplier requests that routes each BaseResponse by header.ret. "S" reaches
 * onSuccess, "F" reaches onFailure or a forced return to login, "E" and network errors switch the
 * current context to error views, and "R" reaches onFailure. A blocking progress dialog is opened
 * in onSubscribe and closed in onNext, onError or onComplete. The boolean hooks let subclasses
 * return true to take over the default handling. The constructor registers the observer with
 * RetryHelper when an Observable is stored for the current context's class name.
 */
package com.elnoria.hschefu.supplier.remote.rxhttp;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.elnoria.hschefu.framework.context.ContextHandler;
import com.elnoria.hschefu.framework.helper.ObjectHelper;
import com.elnoria.hschefu.framework.helper.RetryHelper;
import com.elnoria.hschefu.framework.network.BaseObserver;
import com.elnoria.hschefu.framework.utils.LogUtil;
import com.elnoria.hschefu.framework.utils.viewutils.ToastUtil;
import com.elnoria.hschefu.supplier.module.login.activity.LoginActivity;
import com.elnoria.hschefu.supplier.remote.transfer.BaseResponse;
import com.elnoria.hschefu.supplier.util.viewutils.DialogUtil;

import io.reactivex.disposables.Disposable;

public abstract class SupplierObserver<T> extends BaseObserver<BaseResponse<T>> {
    public SupplierObserver() {
        // Registration happens at construction, so the observer must be built while the target
        // context is current.
        if (RetryHelper.containsObservable(ContextHandler.current().getClass().getName())) {
            RetryHelper.putObserver(ContextHandler.current().getClass().getName(), this);
        }
    }
    /**
     * 请求成功回调
     *
     * @param dtoResp 回调结果
     */
    public abstract void onSuccess(@NonNull BaseResponse<T> dtoResp);

    /**
     * 请求失败回调
     *
     * @param dtoResp 回调结果
     */
    public abstract void onFailure(@NonNull BaseResponse<T> dtoResp);

    /**
     * 显示错误信息：默认显示服务端返回的错误信息,可重写
     *
     * @param errorMsg 返回的错误信息
     */
    public void onShowMsg(String errorMsg) {
        ToastUtil.showToast(errorMsg);
    }

    public void onShowError(String errorMsg) {
        ToastUtil.showToast(errorMsg);
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Returning true from showLoading skips the dialog; the default false shows it.
        if (!showLoading()) {
            DialogUtil.showBlockingProgressDialog();
        }
        super.onSubscribe(d);
    }

    @Override
    public void onNext(BaseResponse<T> dtoResp) {
        if (!dismissLoading()) {
            DialogUtil.closeBlockingProgressDialog();
        }
        // The response is handled on the current activity's UI thread because it shows toasts and
        // switches views.
        ContextHandler.currentActivity().runOnUiThread(() -> {
            if (TextUtils.equals("S", dtoResp.header.ret)) {
                // Only observers registered in the constructor get the empty-data check; any other
                // observer gets onSuccess even when data is null.
                if (RetryHelper.containsObserver(this)) {
                    if (ObjectHelper.checkNull(dtoResp.data)) {
                        if (!onEmpty()) {
                            ContextHandler.current().stopRefresh();
                            ContextHandler.current().displayEmptyView();
                        }
                    } else {
                        ContextHandler.current().displayContentView();
                        onSuccess(dtoResp);
                    }
                } else {
                    onSuccess(dtoResp);
                }
            } else if (TextUtils.equals("F", dtoResp.header.ret)) {
                // These two ext codes send the user to LoginActivity in a cleared task, and
                // onFailure is not called for them.
                if ("1002".equals(dtoResp.ext) || "1003".equals(dtoResp.ext)) {
                    ToastUtil.showToast("您的账号登录已失效，请重新登录");
                    ContextHandler.getApplication().startActivity(new Intent(ContextHandler.currentActivity(), LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                } else {
                    //业务错误
                    if (dtoResp.header.msg != null && !TextUtils.isEmpty(dtoResp.header.msg[0])) {
                        onShowMsg(dtoResp.header.msg[0]);
                    }
                    onFailure(dtoResp);
                }
            } else if (TextUtils.equals("E", dtoResp.header.ret)) {
                //服务端错误
                if (!onServerError()) {
                    ContextHandler.current().stopRefresh();
                    ContextHandler.current().displayErrorView();
                }
            } else if (TextUtils.equals("R", dtoResp.header.ret)) {
                //重试
                onFailure(dtoResp);
            } else {
                ToastUtil.showToast("未知错误");
            }
        });
    }

    @Override
    public void onError(Throwable e) {
        // A null throwable is logged with a fixed network-error text instead of its message.
        LogUtil.testError(e == null ? "网络异常" : e.getMessage());
        if (!dismissLoading()) {
            DialogUtil.closeBlockingProgressDialog();
        }
        ContextHandler.currentActivity().runOnUiThread(() -> {
            //网络异常错误
            if (!onNetWorkError()) {
                ContextHandler.current().stopRefresh();
                ContextHandler.current().displayNetWorkErrorView();
            }
        });
    }

    @Override
    public void onComplete() {
        if (!dismissLoading()) {
            DialogUtil.closeBlockingProgressDialog();
        }
    }

    /**
     * 服务端错误,返回true表示自己处理
     */
    public boolean onServerError() {
        return false;
    }

    /**
     * 网络异常错误,返回true表示自己处理
     */
    public boolean onNetWorkError() {
        return false;
    }

    /**
     * 空数据错误,返回true表示自己处理
     */
    public boolean onEmpty() {
        return false;
    }

    /**
     * 默认请求前显示Loading框
     */
    public boolean showLoading() {
        return false;
    }

    /**
     * 默认请求成功后关闭Loading框
     */
    public boolean dismissLoading() {
        return false;
    }
}
