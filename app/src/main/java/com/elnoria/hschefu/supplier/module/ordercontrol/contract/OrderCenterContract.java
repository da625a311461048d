/*
 * Pairs the order-center screen with its presenter. The view reports whether a pull-to-refresh or
 * a load-more is running, and the presenter uses that to replace or append rows.
 */
package com.elnoria.hschefu.supplier.module.ordercontrol.contract;

import com.elnoria.hschefu.framework.presenter.BasePresenter;
import com.elnoria.hschefu.framework.view.BaseView;
import com.elnoria.hschefu.supplier.module.ordercontrol.adapter.BaseOrderListAdapter;

public class OrderCenterContract {

    public interface View extends BaseView {
        // 结束下拉刷新和上拉加载更多
        void finishRefreshAndLoadMore();

        /**
         * When true, the presenter appends the next page, and it lowers the page number if that
         * page fails.
         */
        boolean isOnLoadMore();

        /**
         * When true, the presenter replaces the rows, and this check wins over load-more.
         */
        boolean isOnRefresh();

    }

    public interface Presenter extends BasePresenter {
        // 获取订单列表适配器
        BaseOrderListAdapter getOrderAdapter();
        // 选择不同的订单
        void setQueryType(int queryType);
        // 上拉加载更多
        void loadMore();
        // 刷新处理
        void refresh();

        /**
         * Posts the presenter's current query form, including its page and order type.
         */
        void getOrderList();
    }

}
