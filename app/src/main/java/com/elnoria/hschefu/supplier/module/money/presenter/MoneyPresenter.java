/*
 * Loads a seller's asset items of one payment type page by page, then refreshes the seller's
 * assets, and reports both to the bound view. getIncomeList copies the requested page, adds the
 * type to the request map and posts it. Success goes to refreshView and triggers getTotalMoney;
 * failures, empty later pages and network errors go to onLoadFailed with the copied page. The view
 * lives from bindView until recycle and is checked before each use, because answers may come back
 * after the screen is gone.
 */
package com.elnoria.hschefu.supplier.module.money.presenter;

import android.support.annotation.NonNull;

import com.elnoria.hschefu.framework.view.BaseView;
import com.elnoria.hschefu.supplier.module.money.bean.PagerBean;
import com.elnoria.hschefu.supplier.module.money.bean.PaymentVo;
import com.elnoria.hschefu.supplier.module.money.bean.SellerAssetsVo;
import com.elnoria.hschefu.supplier.module.money.contract.MoneyContract;
import com.elnoria.hschefu.supplier.remote.rxhttp.RxHttpPost;
import com.elnoria.hschefu.supplier.remote.rxhttp.SupplierObserver;
import com.elnoria.hschefu.supplier.remote.transfer.BaseResponse;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;

public class MoneyPresenter implements MoneyContract.Presenter {

    private MoneyContract.View mView;

    @Override
    public void bindView(BaseView view) {
        mView = (MoneyContract.View) view;
    }

    @Override
    public void recycle() {
        mView = null;
    }

    @Override
    public void getIncomeList(PagerBean current, int type) {
        // The answer carries the page asked for here, whatever the view's pager reads by then.
        PagerBean pagerBean = new PagerBean();
        pagerBean.setPage(current.getPage());
        HashMap<String, Integer> map = pagerBean.toMap();
        // The type travels in the same map as whatever toMap put there, so page 2 and type 1 go
        // out in one request.
        map.put("paymentType", type);
        Observable<BaseResponse<ArrayList<PaymentVo>>> incomeListObservable
                = RxHttpPost.getInstance()
                .post("queryAssetsItemPage", map);
        incomeListObservable.subscribe(new SupplierObserver<ArrayList<PaymentVo>>() {
            @Override
            public void onSuccess(@NonNull BaseResponse<ArrayList<PaymentVo>> baseResponse) {
                // A screen left before the answer has no view any more.
                if (mView == null) {
                    return;
                }
                mView.refreshView(baseResponse.data, pagerBean);
                // Each list success also reloads the totals.
                getTotalMoney();
            }

            @Override
            public void onFailure(@NonNull BaseResponse<ArrayList<PaymentVo>> baseResponse) {
                if (mView == null) {
                    return;
                }
                // The view gets back the page that failed, so it can ask for it again.
                mView.onLoadFailed(pagerBean);
            }

            @Override
            public boolean onEmpty() {
                // Without its view the screen in front is another one, which is left alone.
                if (mView == null) {
                    return true;
                }
                // Only an empty first page is passed on to SupplierObserver by returning false. An
                // empty page 2 or later is reported to the view as a failed load.
                if (pagerBean.getPage() != 1) {
                    mView.onLoadFailed(pagerBean);
                    return true;
                }
                return false;
            }

            @Override
            public boolean onNetWorkError() {
                if (mView != null) {
                    mView.onLoadFailed(pagerBean);
                }
                // Network errors are reported as handled whether or not a view is bound.
                return true;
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
                if (mView == null) {
                    return;
                }
                // Assets reach the view only when the totals request succeeds; a failure leaves
                // the old figure.
                mView.refreshMoney(baseResponse.data);
            }

            @Override
            public void onFailure(@NonNull BaseResponse<SellerAssetsVo> baseResponse) {

            }
        });
    }
}
