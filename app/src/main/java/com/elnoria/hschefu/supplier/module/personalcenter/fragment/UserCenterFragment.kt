/*
 * Shows the seller's personal center: balance, expected income, phone, bank-card count,
 * certification status, cache size and app version, plus click-throughs to related screens.
 * onViewRefresh asks the presenter for version, user info and cache size, and the results come
 * back through refreshVersion, refreshView and refreshCache. refreshView stores the seller in
 * sellerVo, and the withdraw and logout handlers read it when clicked. Until the first
 * refreshView, sellerVo is null, so withdraw only shows a toast and logout passes 0.
 */
package com.elnoria.hschefu.supplier.module.personalcenter.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.elnoria.hschefu.framework.annotation.InjectLayoutId
import com.elnoria.hschefu.framework.annotation.InjectPresenter
import com.elnoria.hschefu.framework.context.ContextHandler
import com.elnoria.hschefu.framework.helper.WarningHelper
import com.elnoria.hschefu.framework.utils.viewutils.SystemBarUtil
import com.elnoria.hschefu.framework.utils.viewutils.ToastUtil
import com.elnoria.hschefu.supplier.R
import com.elnoria.hschefu.supplier.model.vo.SellerVo
import com.elnoria.hschefu.supplier.module.bank.activity.BankListActivity
import com.elnoria.hschefu.supplier.module.idcard.activity.SendCardActivity
import com.elnoria.hschefu.supplier.module.login.activity.LoginActivity
import com.elnoria.hschefu.supplier.module.money.activity.IncomeListActivity
import com.elnoria.hschefu.supplier.module.money.activity.PaymentListActivity
import com.elnoria.hschefu.supplier.module.personalcenter.contract.UserContract
import com.elnoria.hschefu.supplier.module.personalcenter.presenter.UserPresenter
import com.elnoria.hschefu.supplier.module.withdrawals.activity.WithdrawalsActivity
import com.elnoria.hschefu.supplier.ui.BaseFragment
import com.elnoria.hschefu.supplier.util.DensityUtils
import com.elnoria.hschefu.supplier.util.StringUtils
import com.elnoria.hschefu.supplier.util.VersionUtil

@InjectLayoutId(ID = R.layout.fragment_user_center)
class UserCenterFragment : BaseFragment(), UserContract.View {

    @InjectPresenter
    private lateinit var presenter: UserPresenter

    /**
     * All views stay null until onViewInit looks them up, and every use goes through ?., so an
     * update before then does nothing.
     */
    private var balanceText: TextView? = null
    private var balanceDetailed: View? = null
    private var withdrawalsText: View? = null
    private var nameZone: View? = null
    private var incomeText: TextView? = null
    private var incomeDetailed: View? = null
    private var phoneText: TextView? = null
    private var cardText: TextView? = null
    private var myBank: View? = null
    private var cacheZone: View? = null
    private var exitText: View? = null
    private var cacheText: TextView? = null
    private var versionZone: View? = null
    private var versionText: TextView? = null
    private var nameText: TextView? = null
    private var userState: TextView? = null
    /**
     * Last seller passed to refreshView; the click handlers read it at click time rather than
     * capturing it.
     */
    private var sellerVo: SellerVo? = null

    override fun onViewInit() {
        balanceDetailed = mRootView.findViewById(R.id.balance_detailed)
        incomeDetailed = mRootView.findViewById(R.id.income_detailed)
        withdrawalsText = mRootView.findViewById(R.id.withdrawals_text)
        nameZone = mRootView.findViewById(R.id.name_zone)
        myBank = mRootView.findViewById(R.id.my_bank)
        exitText = mRootView.findViewById(R.id.exit_text)
        cacheText = mRootView.findViewById(R.id.cache_text)
        versionZone = mRootView.findViewById(R.id.version_zone)
        versionText = mRootView.findViewById(R.id.version_text)
        cardText = mRootView.findViewById(R.id.card_text)
        balanceText = mRootView.findViewById(R.id.balance_text)
        incomeText = mRootView.findViewById(R.id.income_text)
        phoneText = mRootView.findViewById(R.id.phone_text)
        nameText = mRootView.findViewById(R.id.name_text)
        userState = mRootView.findViewById(R.id.user_state)
        cacheZone = mRootView.findViewById(R.id.cache_zone)
        cacheZone?.setOnClickListener {
            presenter.clearCache(activity as Context)
        }

        incomeDetailed?.setOnClickListener {
            startActivity(Intent(activity as Context, IncomeListActivity::class.java))
        }

        withdrawalsText?.setOnClickListener {
            // Only certStatus 1 allows withdrawal; any other status, or no seller loaded yet,
            // shows the toast.
            if (sellerVo?.certStatus == 1)
                startActivity(Intent(activity as Context, WithdrawalsActivity::class.java))
            else
                ToastUtil.showToast("身份验证未通过，不能进行提现。")
        }

        balanceDetailed?.setOnClickListener {
            startActivity(Intent(activity as Context, PaymentListActivity::class.java))
        }

        myBank?.setOnClickListener {
            startActivity(Intent(activity as Context, BankListActivity::class.java))
        }

        exitText?.setOnClickListener {
            // Falls back to id 0 when no seller has been loaded.
            presenter.loginOff(sellerVo?.lastLoginId ?: 0)
        }
    }


    @SuppressLint("SetTextI18n")
    override fun refreshView(sellerVo: SellerVo) {
        this.sellerVo = sellerVo
        // Both amounts are formatted by StringUtils.formatPriceComma.
        balanceText?.text = StringUtils.formatPriceComma(sellerVo.withdrawAmount)
        incomeText?.text = StringUtils.formatPriceComma(sellerVo.predictIncome)
        phoneText?.text = sellerVo.mobile
        cardText?.text = "${sellerVo.bankCardCount}张"

        // Each call resets the badge and both click listeners for the current status. Status 1
        // shows the badge and disables clicks, 2 and 3 open SendCardActivity, and any other value
        // clears the badge and clicks. Setting null removes listeners left over from an earlier
        // status.
        if (sellerVo.certStatus == 1) {
            val stateBadge: Drawable = WarningHelper.getDrawable(R.mipmap.renzheng_img)
            // setCompoundDrawables draws a drawable at its own bounds, so they must be set first:
            // 19×16 dp here.
            stateBadge.setBounds(0, 0, DensityUtils.dip2px(activity as Context, 19f), DensityUtils.dip2px(activity as Context, 16f))
            userState?.setCompoundDrawables(stateBadge, null, null, null)
            nameZone?.setOnClickListener(null)
            phoneText?.setOnClickListener(null)
        } else if (sellerVo.certStatus == 2) {
            userState?.setCompoundDrawables(null, null, null, null)
            nameZone?.setOnClickListener {
                // The lambda captures this call's sellerVo, so the "state" extra is the status at
                // the time of this refresh.
                startActivity(Intent(activity as Context, SendCardActivity::class.java).putExtra("state", sellerVo.certStatus))
            }
            phoneText?.setOnClickListener {
                startActivity(Intent(activity as Context, SendCardActivity::class.java).putExtra("state", sellerVo.certStatus))
            }
        } else if (sellerVo.certStatus == 3) {
            userState?.setCompoundDrawables(null, null, null, null)
            nameZone?.setOnClickListener {
                startActivity(Intent(activity as Context, SendCardActivity::class.java).putExtra("state", sellerVo.certStatus))
            }
            phoneText?.setOnClickListener {
                startActivity(Intent(activity as Context, SendCardActivity::class.java).putExtra("state", sellerVo.certStatus))
            }
        } else {
            userState?.setCompoundDrawables(null, null, null, null)
            nameZone?.setOnClickListener(null)
            phoneText?.setOnClickListener(null)
        }
        // Sets text and measures widths on the UI thread; runOnUiThread runs the block at once if
        // already on that thread.
        activity!!.runOnUiThread {
            userState?.text = sellerVo.stateStr
            // UNSPECIFIED with size 0 measures the view's natural width with no limit.
            val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            userState?.measure(spec, spec)
            val stateTextWidth = userState?.measuredWidth

            nameText?.text = sellerVo.name
            val spec2 = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            nameText?.measure(spec2, spec2)
            val nameTextWidth = nameText?.measuredWidth
            // 名字最多占用名字栏除去认证状态后的宽度
            var maxWidth = (nameZone?.width ?: 0) - (stateTextWidth ?: 0)
            val params = nameText?.layoutParams
            if ((nameTextWidth ?: 0) >= maxWidth) {
                params?.width = maxWidth
                // maxWidth is set as well as the params width, so the text view also keeps the
                // limit when wrapping.
                nameText?.maxWidth = maxWidth

            } else {
                params?.width = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            // Assigning layoutParams back makes the view lay out again with the new width.
            nameText?.layoutParams = params

        }
    }

    override fun skipToLogin() {
        // NEW_TASK with CLEAR_TASK removes every existing activity, so login becomes the only
        // screen and back cannot return here.
        startActivity(Intent(activity as Context, LoginActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }

    // 界面重新加载时刷新
    override fun onViewRefresh() {
        // Runs on every reload: recolors the status bar and requests fresh version, user and cache
        // data.
        SystemBarUtil.getInstance().setBar(ContextHandler.currentActivity(), R.color.black)
        presenter.checkVersion()
        presenter.getUserInfo()
        presenter.checkCache(activity as Context)
    }

    override fun refreshCache(cache: String?) {
        cacheText?.text = cache
    }

    override fun refreshVersion(version: String?) {
        // Compares the fetched version with the installed version name through
        // VersionUtil.checkUpdateVersion.
        if (VersionUtil.checkUpdateVersion(activity as Context, version, VersionUtil.getVersionName(activity as Context))) {
            versionText?.text = "有新版本更新了"
            var newVersionBadge = WarningHelper.getDrawable(R.mipmap.new_img)
            // Badge bounds 33×18 dp, set for the same reason as the certification badge.
            newVersionBadge.setBounds(0, 0, DensityUtils.dip2px(activity as Context, 33f), DensityUtils.dip2px(activity as Context, 18f))
            versionText?.setCompoundDrawables(newVersionBadge, null, null, null)
            // Tapping the version row opens the update page through VersionUtil.skipToUpdateWeb.
            versionZone?.setOnClickListener {
                VersionUtil.skipToUpdateWeb(activity as Context)
            }
        } else {
            // No update: shows the installed version name and removes the badge.
            versionText?.text = VersionUtil.getVersionName(activity as Context)
            versionText?.setCompoundDrawables(null, null, null, null)
        }
    }
}
