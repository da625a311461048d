/*
 * Defines the view and presenter pair for one order's detail screen: the presenter queries or
 * cancels an order by its id, and the view receives the loaded detail, a query failure, or the
 * cancel outcome.
 */
package com.elnoria.hschefu.supplier.module.ordercontrol.contract;

import com.elnoria.hschefu.framework.presenter.BasePresenter;
import com.elnoria.hschefu.framework.view.BaseView;
import com.elnoria.hschefu.supplier.module.ordercontrol.vo.OrderDetailVo;

public class OrderDetailContract {

    public interface View extends BaseView {
        void bindData(OrderDetailVo orderDetailVo);
        /**
         * Also called when the query succeeds but returns no data.
         */
        void queryDetailFailed();
        /**
         * msg is null on success; on failure it carries the response's ext field.
         */
        void cancelOrderResult(boolean isSuccess,String msg);
    }

    public interface Presenter extends BasePresenter {
        void queryOrderDetail(int orderId);
        void cancelOrder(int orderId);
    }

}
