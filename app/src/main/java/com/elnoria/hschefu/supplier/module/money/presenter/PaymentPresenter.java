/*
 * Sends paged payment requests filtered by type, and seller-assets requests, passing the results
 * to the bound view. Unlike the other two presenters here, getIncomeList works on the caller's own
 * PagerBean and handles only success and failure. It does not fetch the totals afterwards, so
 * getTotalMoney has to be called on its own.
 */
package com.elnoria.hschefu.supplier.module.money.presenter;

import android.support.annotation.NonNull;

import com.elnoria.hschefu.framework.view.BaseView;
import com.elnoria.hschefu.supplier.module.money.bean.PagerBean;
import com.elnoria.hschefu.supplier.module.money.bean.PaymentVo;
import com.elnoria.hschefu.supplier.module.money.bean.SellerAssetsVo;
import com.elnoria.hschefu.supplier.module.money.contract.PaymentContract;
import com.elnoria.hschefu.supplier.remote.rxhttp.RxHttpPost;
import com.elnoria.hschefu.supplier.remote.rxhttp.SupplierObserver;
import com.elnoria.hschefu.supplier.remote.transfer.BaseResponse;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;

public class PaymentPresenter implements PaymentContract.Presenter {

    private PaymentContract.View baseView;

    @Override
    public void bindView(BaseView view) {
        // The cast throws ClassCastException if the view is not a PaymentContract.View.
        baseView = (PaymentContract.View) view;
    }

    @Override
    public void recycle() {
        baseView = null;
    }

    @Override
    public void getIncomeList(PagerBean pagerBean, int type) {
        // The caller's pager is used without a copy. The page handed back in refreshView or
        // onLoadFailed is that same object, holding whatever the caller has set on it by the time
        // the answer arrives.
        HashMap<String, Integer> map = pagerBean.toMap();
        map.put("paymentType", type);
        Observable<BaseResponse<ArrayList<PaymentVo>>> incomeListObservable
                = RxHttpPost.getInstance()
                .post("queryAssetsItemPage", map);
        // Empty answers and network errors are not overridden here, so they take
        // SupplierObserver's own path.
        incomeListObservable.subscribe(new SupplierObserver<ArrayList<PaymentVo>>() {
            @Override
            public void onSuccess(@NonNull BaseResponse<ArrayList<PaymentVo>> baseResponse) {
                // A screen left before the answer has no view any more.
                if (baseView == null) {
                    return;
                }
                baseView.refreshView(baseResponse.data, pagerBean);
            }

            @Override
            public void onFailure(@NonNull BaseResponse<ArrayList<PaymentVo>> baseResponse) {
                if (baseView == null) {
                    return;
                }
                baseView.onLoadFailed(pagerBean);
            }
        });
    }

    @Override
    public void getTotalMoney() {
        Observable<BaseResponse<SellerAssetsVo>> incomeMoneyObservable
                = RxHttpPost.getInstance()
                .post("getSellerAssetsAndExpect", null);
        incomeMoneyObservable.subscribe(new SupplierObserver<SellerAssetsVo>() {
            @Override
            public void onSuccess(@NonNull BaseResponse<SellerAssetsVo> baseResponse) {
                if (baseView == null) {
                    return;
                }
                baseView.refreshMoney(baseResponse.data);
            }

            // A failed assets request leaves the view unchanged.
            @Override
            public void onFailure(@NonNull BaseResponse<SellerAssetsVo> baseResponse) {

            }
        });
    }
}
