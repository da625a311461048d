/*
 * Loads the seller's expected income one page at a time and, after each loaded page, the seller's
 * assets, handing both to the bound view. getIncomeList snapshots the requested page and posts it.
 * It routes success to refreshView, and failures, empty later pages and network errors to
 * onLoadFailed; a success then calls getTotalMoney. The view is held from bindView until recycle,
 * and each callback that uses it checks it first, since answers can arrive after recycle.
 */
package com.elnoria.hschefu.supplier.module.money.presenter;

import android.support.annotation.NonNull;

import com.elnoria.hschefu.framework.view.BaseView;
import com.elnoria.hschefu.supplier.module.money.bean.IncomeVo;
import com.elnoria.hschefu.supplier.module.money.bean.PagerBean;
import com.elnoria.hschefu.supplier.module.money.bean.SellerAssetsVo;
import com.elnoria.hschefu.supplier.module.money.contract.IncomeContract;
import com.elnoria.hschefu.supplier.remote.rxhttp.RxHttpPost;
import com.elnoria.hschefu.supplier.remote.rxhttp.SupplierObserver;
import com.elnoria.hschefu.supplier.remote.transfer.BaseResponse;

import io.reactivex.Observable;

import java.util.ArrayList;

public class IncomePresenter implements IncomeContract.Presenter {

    private IncomeContract.View baseView;

    @Override
    public void bindView(BaseView view) {
        baseView = (IncomeContract.View) view;
    }

    @Override
    public void recycle() {
        baseView = null;
    }

    @Override
    public void getIncomeList(PagerBean current) {
        // The answer carries the page asked for here, whatever the view's pager reads by then.
        PagerBean pagerBean = new PagerBean();
        pagerBean.setPage(current.getPage());
        Observable<BaseResponse<ArrayList<IncomeVo>>> incomeListObservable
                = RxHttpPost.getInstance()
                .post("queryExpectItemPage", pagerBean.toMap());
        incomeListObservable.subscribe(new SupplierObserver<ArrayList<IncomeVo>>() {
            @Override
            public void onSuccess(@NonNull BaseResponse<ArrayList<IncomeVo>> baseResponse) {
                // A screen left before the answer has no view any more.
                if (baseView == null) {
                    return;
                }
                baseView.refreshView(baseResponse.data, pagerBean);
                // The totals are fetched again after every list success, whether for page 1 or a
                // later page.
                getTotalMoney();
            }

            @Override
            public void onFailure(@NonNull BaseResponse<ArrayList<IncomeVo>> baseResponse) {
                if (baseView == null) {
                    return;
                }
                // The snapshot goes back, so the view can ask for the same page again.
                baseView.onLoadFailed(pagerBean);
            }

            @Override
            public boolean onEmpty() {
                // Without its view the screen in front is another one, which is left alone.
                if (baseView == null) {
                    return true;
                }
                // An empty page after the first counts as a failed load: an empty page 4 reports
                // page 4 so the view stops loading, and true is returned. An empty page 1 returns
                // false and is left to SupplierObserver.
                if (pagerBean.getPage() != 1) {
                    baseView.onLoadFailed(pagerBean);
                    return true;
                }
                return false;
            }

            @Override
            public boolean onNetWorkError() {
                if (baseView != null) {
                    baseView.onLoadFailed(pagerBean);
                }
                // True is returned whether or not a view is bound.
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
                if (baseView == null) {
                    return;
                }
                baseView.refreshMoney(baseResponse.data);
            }

            @Override
            public void onFailure(@NonNull BaseResponse<SellerAssetsVo> baseResponse) {

            }
        });
    }
}
