/*
 * Loads one order's detail and cancels orders for a bound detail view. queryOrderDetail posts the
 * order id and passes the result to bindData. It calls queryDetailFailed both when the request
 * fails and when a success has no data. cancelOrder posts the id together with a fixed cancel
 * side. It reports true with null on success, or false with the response's ext field on failure.
 * Every callback returns early once recycle has cleared the view.
 */
package com.elnoria.hschefu.supplier.module.ordercontrol.presenter;

import android.support.annotation.NonNull;

import com.elnoria.hschefu.framework.view.BaseView;
import com.elnoria.hschefu.supplier.module.ordercontrol.contract.OrderDetailContract;
import com.elnoria.hschefu.supplier.module.ordercontrol.vo.OrderDetailVo;
import com.elnoria.hschefu.supplier.remote.rxhttp.RxHttpPost;
import com.elnoria.hschefu.supplier.remote.rxhttp.SupplierObserver;
import com.elnoria.hschefu.supplier.remote.transfer.BaseResponse;

import io.reactivex.Observable;

import java.util.HashMap;

/**
 * @描述 订单详情页
 */
public class OrderDetailPresenter implements OrderDetailContract.Presenter {

    /**
     * Set by bindView and cleared by recycle; a response that arrives after the screen was left
     * finds it null and does nothing.
     */
    private OrderDetailContract.View mView;


    @Override
    public void bindView(BaseView view) {
        mView = (OrderDetailContract.View) view;
    }

    @Override
    public void recycle() {
        mView = null;
    }

    @Override
    public void queryOrderDetail(int orderId) {
        // The id is sent as its decimal text, so 42 becomes "42".
        Observable<BaseResponse<OrderDetailVo>> observable = RxHttpPost.getInstance().post("orderDetail2Seller", orderId + "");
        observable.subscribe(new SupplierObserver<OrderDetailVo>() {
            @Override
            public void onSuccess(@NonNull BaseResponse<OrderDetailVo> baseResponse) {
                if (mView == null) {
                    return;
                }
                // A success without data is treated like a failure, so the view never receives
                // null to bind.
                if (baseResponse.data != null) {
                    mView.bindData(baseResponse.data);
                } else {
                    mView.queryDetailFailed();
                }
            }

            @Override
            public void onFailure(@NonNull BaseResponse<OrderDetailVo> baseResponse) {
                if (mView == null) {
                    return;
                }
                mView.queryDetailFailed();
            }
        });
    }

    @Override
    public void cancelOrder(int orderId) {
        HashMap<String, Integer> cancelForm = new HashMap<>();
        // Every cancel from this presenter sends cancelSide 1, next to the order id.
        cancelForm.put("cancelSide", 1);
        cancelForm.put("orderId", orderId);
        Observable<BaseResponse<Object>> observable = RxHttpPost.getInstance().post("sellerCancelOrder", cancelForm);
        observable.subscribe(new SupplierObserver<Object>() {
            @Override
            public void onSuccess(@NonNull BaseResponse<Object> baseResponse) {
                if (mView == null) {
                    return;
                }
                // No message goes with a success, so the view gets null as the second argument.
                mView.cancelOrderResult(true, null);
            }

            @Override
            public void onFailure(@NonNull BaseResponse<Object> baseResponse) {
                if (mView == null) {
                    return;
                }
                // The response's ext field goes to the view along with the false result.
                mView.cancelOrderResult(false, baseResponse.ext);
            }
        });
    }

}
