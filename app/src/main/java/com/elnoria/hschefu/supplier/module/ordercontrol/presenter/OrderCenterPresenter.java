/*
 * Runs the order-center list. getOrderAdapter must run before any fetch, because the callbacks
 * write into the list it creates and notify its adapter. refresh, loadMore and setQueryType change
 * the page and type in one shared query form, and getOrderList posts that form. A response
 * replaces the list on refresh or first load and appends it on load-more. An empty or failed
 * load-more lowers the page number again, so the page count stays in step with what has been
 * shown.
 */
package com.elnoria.hschefu.supplier.module.ordercontrol.presenter;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.elnoria.hschefu.framework.context.ContextHandler;
import com.elnoria.hschefu.framework.view.BaseView;
import com.elnoria.hschefu.supplier.module.ordercontrol.activity.OrderDetailActivity;
import com.elnoria.hschefu.supplier.module.ordercontrol.adapter.BaseOrderListAdapter;
import com.elnoria.hschefu.supplier.module.ordercontrol.contract.OrderCenterContract;
import com.elnoria.hschefu.supplier.module.ordercontrol.form.OrderListQueryForm;
import com.elnoria.hschefu.supplier.module.ordercontrol.vo.OrderListVo;
import com.elnoria.hschefu.supplier.remote.rxhttp.RxHttpPost;
import com.elnoria.hschefu.supplier.remote.rxhttp.SupplierObserver;
import com.elnoria.hschefu.supplier.remote.transfer.BaseResponse;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 订单中心
 */
public class OrderCenterPresenter implements OrderCenterContract.Presenter {
    private OrderCenterContract.View mView;
    /**
     * One form is reused for every request, so its page and type carry over from call to call.
     */
    private OrderListQueryForm mQueryForm = new OrderListQueryForm();
    //订单列表信息
    private ArrayList<OrderListVo> mList;
    private BaseOrderListAdapter mBaseOrderListAdapter;

    @Override
    public void bindView(BaseView view) {
        mView = (OrderCenterContract.View) view;
    }

    @Override
    public void recycle() {
        mView = null;
    }

    @Override
    public BaseOrderListAdapter getOrderAdapter() {
        // Calling this again makes a new list and adapter, and later responses update only the
        // newest pair.
        mList = new ArrayList<>();
        mBaseOrderListAdapter = new BaseOrderListAdapter(mList);
        mBaseOrderListAdapter.setOnItemClickListener(orderId -> {
            // Opens the detail screen and passes the tapped order's id under the extra key
            // "orderId".
            ContextHandler.currentActivity().startActivity(new Intent(ContextHandler.currentActivity(), OrderDetailActivity.class).putExtra("orderId", orderId));
        });
        return mBaseOrderListAdapter;
    }

    @Override
    public void setQueryType(int queryType) {
        mQueryForm.sellerOrderType = queryType;
        // Only resets the page and does not fetch. For example, on page 3 a switch of type makes
        // the next refresh or getOrderList ask for page 1 of the new type.
        mQueryForm.page = 1;
    }

    @Override
    public void loadMore() {
        // The page is raised before the request; onEmpty or onFailure lowers it back when that page
        // comes back empty or fails.
        mQueryForm.page++;
        getOrderList();
    }

    @Override
    public void refresh() {
        mQueryForm.page = 1;
        getOrderList();
    }

    @Override
    public void getOrderList() {
        // A screen left before the response has no view any more, and the callbacks then do
        // nothing.
        Observable<BaseResponse<List<OrderListVo>>> observable = RxHttpPost.getInstance().post("querySellerOrderList", mQueryForm);
        observable.subscribe(new SupplierObserver<List<OrderListVo>>() {
            @Override
            public void onSuccess(@NonNull BaseResponse<List<OrderListVo>> baseResponse) {
                if (mView == null) {
                    return;
                }
                // Refresh is checked first, so it wins if both flags are set.
                if (mView.isOnRefresh()) {
                    mList.clear();
                    mList.addAll(baseResponse.data);
                } else if (mView.isOnLoadMore()) {
                    // Inserting at the current size appends the new page after the rows already
                    // shown.
                    mList.addAll(mList.size(), baseResponse.data);
                } else {
                    // Neither flag is set, as on the first load, so the rows are replaced like a
                    // refresh.
                    mList.clear();
                    mList.addAll(baseResponse.data);
                }
                // The whole list is redrawn, because rows may have been both removed and added.
                mBaseOrderListAdapter.notifyDataSetChanged();

                mView.finishRefreshAndLoadMore();
            }

            @Override
            public void onFailure(@NonNull BaseResponse<List<OrderListVo>> baseResponse) {
                if (mView == null) {
                    return;
                }
                // A failed load-more gives its page back, so the next one asks for it again.
                if (mView.isOnLoadMore()) {
                    mQueryForm.page--;
                }
                mView.finishRefreshAndLoadMore();
            }

            @Override
            public boolean onEmpty() {
                // Without its view the screen in front is another one, which is left alone.
                if (mView == null) {
                    return true;
                }
                // 数据不足的处理
                if (mQueryForm.page > 1) {
                    mQueryForm.page--;
                    ContextHandler.current().displayContentView();
                    mView.finishRefreshAndLoadMore();
                } else {
                    mView.finishRefreshAndLoadMore();
                    ContextHandler.current().displayEmptyView();
                }
                return true;
            }
        });
    }

}
