/*
 * Shows one income or expense record, passed in the intent as a serialized "vo", laid out
 * according to the "type" extra. Types 0 (income) and 1 (expense) both read a PaymentVo, and only
 * type 1 shows a withdrawal state and hides the order section. Any other type reads an IncomeVo
 * and labels it by the sign of its amount. For every type except 1, the order section is made
 * visible and getOrderDetail fetches the order by id. refreshOrder then fills the section when the
 * response carries data, while failures are ignored.
 */
package com.elnoria.hschefu.supplier.module.money.activity

import android.content.ClipboardManager
import android.content.Context
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.elnoria.hschefu.framework.annotation.InjectActionBar
import com.elnoria.hschefu.framework.annotation.InjectLayoutId
import com.elnoria.hschefu.framework.utils.viewutils.ToastUtil
import com.elnoria.hschefu.supplier.R
import com.elnoria.hschefu.supplier.module.money.bean.BasePaymentVo
import com.elnoria.hschefu.supplier.module.money.bean.IncomeVo
import com.elnoria.hschefu.supplier.module.money.bean.PaymentVo
import com.elnoria.hschefu.supplier.module.ordercontrol.vo.OrderDetailVo
import com.elnoria.hschefu.supplier.remote.rxhttp.RxHttpPost
import com.elnoria.hschefu.supplier.remote.rxhttp.SupplierObserver
import com.elnoria.hschefu.supplier.remote.transfer.BaseResponse
import com.elnoria.hschefu.supplier.ui.BaseActivity
import com.elnoria.hschefu.supplier.util.StringUtils
import com.elnoria.hschefu.supplier.util.viewutils.GlideUtil
import com.elnoria.hschefu.supplier.widget.actionbar.ActionBarViewOperate

@InjectLayoutId(ID = R.layout.activity_income_detail)
class IncomeDetailActivity : BaseActivity() {
    private var basePaymentVo: BasePaymentVo? = null
    @InjectActionBar(TOOL_RIGHT = 0)
    private lateinit var mActionBarViewOperate: ActionBarViewOperate
    /**
     * Layout mode taken from the intent: 0, 1 or anything else, each expecting a different record
     * class.
     */
    private var type = 0
    override fun onViewInit() {
        type = intent.getIntExtra("type", 0)
        // Precondition: the caller must supply a "vo" whose class fits type, PaymentVo for 0 and 1
        // and IncomeVo otherwise. A missing extra or a mismatched class makes these casts throw.
        basePaymentVo = intent.getSerializableExtra("vo") as BasePaymentVo
        mActionBarViewOperate.setTitle("收支详情")
        val tv_createDate = findViewById<TextView>(R.id.tv_createDate)
        // The creation-date field stays hidden for every type.
        tv_createDate.visibility = View.GONE
        when (type) {
            0 -> {
                findViewById<TextView>(R.id.pay_type).text = "收入"
                val stateZone = findViewById<LinearLayout>(R.id.state_zone)
                stateZone.visibility = View.GONE
                val paymentVo = basePaymentVo as PaymentVo
                findViewById<TextView>(R.id.type_text).text = paymentVo.assetsTypeName
                findViewById<TextView>(R.id.money_text).text = StringUtils.formatPriceCommaPlus(paymentVo.amount)
                findViewById<TextView>(R.id.time_text).text = paymentVo.createTimeStr
                //显示订单部分
                val orderZone = findViewById<LinearLayout>(R.id.order_zone)
                orderZone.visibility = View.VISIBLE
                //获取详细信息
                getOrderDetail(paymentVo.orderId)
            }
            1 -> {
                findViewById<TextView>(R.id.pay_type).text = "支出"
                val stateZone = findViewById<LinearLayout>(R.id.state_zone)
                stateZone.visibility = View.VISIBLE
                val paymentVo = basePaymentVo as PaymentVo
                findViewById<TextView>(R.id.type_text).text = paymentVo.assetsTypeName
                findViewById<TextView>(R.id.money_text).text = StringUtils.formatPriceCommaPlus(paymentVo.amount)
                findViewById<TextView>(R.id.time_text).text = paymentVo.createTimeStr
                // 0 means arrived, 1 withdrawing and 2 withdrawn. Any other value leaves
                // state_text unset here.
                when (paymentVo.statu) {
                    0 -> {
                        findViewById<TextView>(R.id.state_text).text = "已到账"
                    }
                    1 -> {
                        findViewById<TextView>(R.id.state_text).text = "提现中"
                    }
                    2 -> {
                        findViewById<TextView>(R.id.state_text).text = "已提现"
                    }
                }
                val orderZone = findViewById<LinearLayout>(R.id.order_zone)
                orderZone.visibility = View.GONE
            }
            else -> {
                val vo = basePaymentVo as IncomeVo
                // Zero counts as income; e.g. an amount of -50 gets the expense label and 0 gets
                // the income label.
                if (vo.amount >= 0) {
                    findViewById<TextView>(R.id.pay_type).text = "收入"
                } else {
                    findViewById<TextView>(R.id.pay_type).text = "支出"
                }
                val stateZone = findViewById<LinearLayout>(R.id.state_zone)
                stateZone.visibility = View.GONE
                findViewById<TextView>(R.id.type_text).text = vo.expectTypeName
                findViewById<TextView>(R.id.money_text).text = StringUtils.formatPriceCommaPlus(vo.amount)
                findViewById<TextView>(R.id.time_text).text = vo.createTimeStr
                //显示订单部分
                val orderZone = findViewById<LinearLayout>(R.id.order_zone)
                orderZone.visibility = View.VISIBLE
                //获取详细信息
                getOrderDetail(vo.orderId)
            }
        }
    }

    private fun getOrderDetail(id: Int) {
        // Posts the order id to orderDetail2Seller, and the result reaches refreshOrder through
        // the SupplierObserver callbacks.
        val observable = RxHttpPost.getInstance().post<OrderDetailVo>("orderDetail2Seller", id)
        observable.subscribe(object : SupplierObserver<OrderDetailVo>() {
            override fun onSuccess(baseResponse: BaseResponse<OrderDetailVo>) {
                // A success with null data leaves the order section as onViewInit set it up.
                if (baseResponse.data != null) {
                    refreshOrder(baseResponse.data)
                }
            }

            override fun onFailure(baseResponse: BaseResponse<OrderDetailVo>) {

            }
        })
    }

    fun refreshOrder(vo: OrderDetailVo) {
        val orderZone = findViewById<LinearLayout>(R.id.order_zone)
        orderZone.visibility = View.VISIBLE
        // The listener captures this vo, so the copy button copies the number of the order most
        // recently loaded.
        findViewById<TextView>(R.id.tv_copy).setOnClickListener(View.OnClickListener {
            val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // 将文本内容放到系统剪贴板里。
            cm.text = vo.orderNo
            ToastUtil.showToast("订单号已复制至粘贴板")
        })
        // The formatted price is wrapped in a font tag, so Html.fromHtml renders it in that color
        // after the label.
        val dealPriceStr = "成交价:<font color=\"#ff6600\">¥" + StringUtils.formatPriceComma(vo.actualPrice) + "</font>"
        findViewById<TextView>(R.id.tv_dealPrice).text = Html.fromHtml(dealPriceStr)
        findViewById<TextView>(R.id.tv_orderNumber).text = "订单编号:" + vo.orderNo
        // The car image is loaded through the shared GlideUtil helper into the thumbnail view.
        GlideUtil.defaultLoad(vo.carImg, findViewById<ImageView>(R.id.iv_carPic))
        findViewById<TextView>(R.id.tv_carName).text = vo.carName
        findViewById<TextView>(R.id.tv_status).text = vo.sellerOrderStatuName
    }

    override fun onViewRefresh() {

    }
}
