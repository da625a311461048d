/*
 * Hosts two money lists, income and expenditure, in one frame and switches between them with two
 * tab labels. It also shows an amount passed in through RefreshMoneyListener. type records the
 * selected tab, 0 for income and 1 for expenditure. Each tab click restyles both labels and calls
 * changeFragment only when the tab actually changes. changeFragment creates each MoneyFragment on
 * first use and afterwards only hides and shows the two, so both stay attached across switches.
 */
package com.elnoria.hschefu.supplier.module.money.activity

import android.os.Bundle

import com.elnoria.hschefu.framework.annotation.InjectLayoutId
import com.elnoria.hschefu.framework.helper.WarningHelper
import com.elnoria.hschefu.supplier.R
import com.elnoria.hschefu.supplier.module.money.RefreshMoneyListener
import com.elnoria.hschefu.supplier.module.money.fragment.MoneyFragment
import com.elnoria.hschefu.supplier.ui.BaseActivity
import com.elnoria.hschefu.supplier.util.StringUtils

import kotlinx.android.synthetic.main.activity_payment_list.*

@InjectLayoutId(ID = R.layout.activity_payment_list)
class PaymentListActivity : BaseActivity(), RefreshMoneyListener {

    // Starts at 0, so the call at the end of onViewInit shows the income list first.
    private var type = 0
    private var incomeFragment: MoneyFragment? = null
    private var expenditureFragment: MoneyFragment? = null

    override fun onMoneyChanged(money: Int) {
        money_text.text = StringUtils.formatPriceComma(money)
    }

    override fun onViewInit() {
        toolbar_back.setOnClickListener { onBackPressed() }
        expenditure_text.setOnClickListener {
            // The labels are restyled on every click, even when this tab is already selected.
            expenditure_text.setBackgroundColor(WarningHelper.getColor(R.color.white))
            expenditure_text.setTextColor(WarningHelper.getColor(R.color.app_color))
            income_text.setBackgroundColor(WarningHelper.getColor(R.color.app_color))
            income_text.setTextColor(WarningHelper.getColor(R.color.white))
            if (type != 1) {
                type = 1
                changeFragment()
            }
        }
        income_text.setOnClickListener {
            income_text.setBackgroundColor(WarningHelper.getColor(R.color.white))
            income_text.setTextColor(WarningHelper.getColor(R.color.app_color))
            expenditure_text.setBackgroundColor(WarningHelper.getColor(R.color.app_color))
            expenditure_text.setTextColor(WarningHelper.getColor(R.color.white))
            if (type != 0) {
                type = 0
                changeFragment()
            }
        }
        changeFragment()
    }

    private fun changeFragment() {
        val bundle = Bundle()
        bundle.putInt("type", type)
        val tran = supportFragmentManager.beginTransaction()
        if (type == 1) {
            if (incomeFragment != null) {
                // The other fragment is hidden, not removed, so it stays in the fragment manager
                // with its state.
                tran.hide(incomeFragment)
            }
            if (expenditureFragment == null) {
                expenditureFragment = MoneyFragment()
                // The type reaches a fragment only here, when the fragment is created; it never
                // gets new arguments after that.
                expenditureFragment?.arguments = bundle
                tran.add(R.id.recycler_frame, expenditureFragment)
            } else {
                tran.show(expenditureFragment)
            }
        } else {
            if (expenditureFragment != null) {
                tran.hide(expenditureFragment)
            }
            if (incomeFragment == null) {
                incomeFragment = MoneyFragment()
                incomeFragment?.arguments = bundle
                tran.add(R.id.recycler_frame, incomeFragment)
            } else {
                tran.show(incomeFragment)
            }
        }
        // The hide and the add or show are committed together as one transaction.
        tran.commit()
    }

    override fun onViewRefresh() {

    }
}
