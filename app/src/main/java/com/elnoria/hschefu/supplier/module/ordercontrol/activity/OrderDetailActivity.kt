/*
 * Shows one order's details for the supplier. onViewInit reads the order id from the launching
 * intent and asks the presenter to query it. The presenter answers through bindData or
 * queryDetailFailed. bindData fills the views and wires the copy, call and cancel actions. A
 * confirmed cancel calls cancelOrder, and its outcome returns through cancelOrderResult.
 */
package com.elnoria.hschefu.supplier.module.ordercontrol.activity

import android.annotation.SuppressLint
import android.view.View
import com.elnoria.hschefu.framework.annotation.InjectActionBar
import com.elnoria.hschefu.framework.annotation.InjectLayoutId
import com.elnoria.hschefu.framework.annotation.InjectPresenter
import com.elnoria.hschefu.framework.helper.WarningHelper
import com.elnoria.hschefu.framework.utils.SystemUtil
import com.elnoria.hschefu.framework.utils.viewutils.ToastUtil
import com.elnoria.hschefu.supplier.R
import com.elnoria.hschefu.supplier.module.ordercontrol.contract.OrderDetailContract
import com.elnoria.hschefu.supplier.module.ordercontrol.presenter.OrderDetailPresenter
import com.elnoria.hschefu.supplier.module.ordercontrol.vo.OrderDetailVo
import com.elnoria.hschefu.supplier.ui.BaseActivity
import com.elnoria.hschefu.supplier.util.StringUtils
import com.elnoria.hschefu.supplier.util.viewutils.GlideUtil
import com.elnoria.hschefu.supplier.widget.actionbar.ActionBarViewOperate
import com.elnoria.hschefu.supplier.widget.dialog.IOSSingleButtonDialog
import com.elnoria.hschefu.supplier.widget.dialog.IOSTitleTextDialog
import kotlinx.android.synthetic.main.activity_order_detail.*
import org.jetbrains.anko.onClick
import org.jetbrains.anko.textColor

/**
 * @description 订单详情
 */
@InjectLayoutId(ID = R.layout.activity_order_detail)
class OrderDetailActivity : BaseActivity(), OrderDetailContract.View {

    @InjectPresenter
    lateinit var mPresenter: OrderDetailPresenter

    @InjectActionBar(TEXT_RES_ID = R.string.order_detail, TOOL_RIGHT = 2)
    private lateinit var mActionBarViewOperate: ActionBarViewOperate

    override fun onViewInit() {
        // A missing extra yields the default 0, so an absent id and an explicit 0 both count as
        // failure.
        val orderId = intent.getIntExtra("orderId", 0)
        if (orderId == 0) {
            ToastUtil.showErrorToast("获取订单编号失败")
            finish()
            // finish() does not stop this method, so without the return the query would still run
            // with id 0.
            return
        }
        mPresenter.queryOrderDetail(orderId)
    }

    override fun onViewRefresh() {

    }

    @SuppressLint("SetTextI18n")
    override fun bindData(orderDetailVo: OrderDetailVo) {
        tv_createDate.visibility = View.GONE
        tv_orderNumber.text = "订单编号:  ${orderDetailVo.orderNo}"
        tv_copy.onClick {
            SystemUtil.copyText(orderDetailVo.orderNo)
            ToastUtil.showToast("订单号已复制到您的粘贴板")
        }
        GlideUtil.defaultLoad(orderDetailVo.carImg, iv_carPic)
        tv_carName.text = orderDetailVo.carName
        // Only the formatted amount sits inside the font tag, so after fromHtml the label keeps
        // its normal color and just the price shows orange.
        val dealPriceStr =
            "成交价:<font color=\"#ff6600\">¥${StringUtils.formatPriceComma(orderDetailVo.actualPrice)}</font>"
        tv_dealPrice.text = WarningHelper.fromHtml(dealPriceStr)
        tv_status.text = orderDetailVo.sellerOrderStatuName
        // Only status 5 changes the color; every other status keeps the text view's existing
        // color.
        if(orderDetailVo.sellerOrderStatu==5){
            tv_status.textColor=WarningHelper.getColor(R.color.green)
        }
        tv_detailCreateDate.text = "创建时间: ${orderDetailVo.createTimeStr}"
        tv_agentName.text = "经办人:  ${orderDetailVo.staffName}"
        tv_contactNumber.text = "联系方式:  ${orderDetailVo.staffMobile}"
        // The "(已付)" suffix is added only when downResult is exactly 1.
        tv_depositAmount.text = "定金金额:  ¥${StringUtils.formatPriceComma(orderDetailVo.downpayment)}" +
                "${if (orderDetailVo.downResult == 1) "(已付)" else ""}"
        // The advance branch wins over restResult: with isAdvance 1 and advanceAmount 500, the
        // suffix shows the formatted 500 as paid offline. With isAdvance 1 and advanceAmount 0,
        // the code falls back to restResult, so restResult 1 gives "(已付)".
        tv_unPaidAmount.text = "剩余车款:  ¥${StringUtils.formatPriceComma(orderDetailVo.restAmount)}" +
                if (orderDetailVo.isAdvance == 1 && orderDetailVo.advanceAmount > 0) {
                    "(¥${StringUtils.formatPriceComma(orderDetailVo.advanceAmount)}线下支付)"
                } else {
                    "${if (orderDetailVo.restResult == 1) "(已付)" else ""}"
                }
        iv_call.onClick { SystemUtil.callPhone(orderDetailVo.staffMobile) }
        /** 只有状态为1或2时可以取消订单 */
        if (orderDetailVo.sellerOrderStatu == 1 || orderDetailVo.sellerOrderStatu == 2) {
            // bindData only ever shows this button and never hides it again.
            btn_cancelOrder.visibility=View.VISIBLE
            btn_cancelOrder.onClick {
                IOSTitleTextDialog.Builder(this@OrderDetailActivity)
                    .setTitleText("取消订单")
                    .setCancelText("再想想")
                    .setConfirmText("确定")
                    .setContentText("您确定要取消吗,订单取消后不可恢复")
                    .setConfirmListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // This uses the id field of the returned order, not the orderId taken
                            // from the intent.
                            mPresenter.cancelOrder(orderDetailVo.id)
                        }
                    })
                    .create().show()
            }
        }
    }

    override fun queryDetailFailed() {
        ToastUtil.showErrorToast("查询订单详情失败")
        // The screen closes because there is nothing to display without details.
        finish()
    }

    override fun cancelOrderResult(isSuccess: Boolean, message: String?) {
        if (isSuccess) {
            ToastUtil.showToast("取消订单成功")
            finish()
        } else {
            // The message is treated as a code, not as display text. Any other value, including
            // null, falls through to the generic toast, so server text is never shown.
            if(message == "12"){//用户支付中，不能取消
                IOSSingleButtonDialog.Builder(this).setConfirmText("确定")
                    .setContentText("用户正在支付中，不能取消订单")
                    .create().show()
            }else{
                ToastUtil.showToast("该状态下不能取消订单，如有疑问请联系客服人员解决")
            }
        }
    }
}
