/*
 * Shows the user's bank cards and, when launched with type 1, lets the caller pick one.
 * onViewRefresh asks BankPresenter for the list. refreshView, the BankListContract.View callback,
 * builds a fresh BankAdapter from the result and attaches the delete and pick listeners. The add
 * button opens AddCardActivity for result with type 1 and request 9100, so that screen finishes
 * back here after a card is added.
 */
package com.elnoria.hschefu.supplier.module.bank.activity

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.elnoria.hschefu.framework.annotation.InjectLayoutId
import com.elnoria.hschefu.framework.annotation.InjectPresenter
import com.elnoria.hschefu.supplier.R
import com.elnoria.hschefu.supplier.module.bank.adapter.BankAdapter
import com.elnoria.hschefu.supplier.module.bank.bean.BankResult
import com.elnoria.hschefu.supplier.module.bank.bean.BankVo
import com.elnoria.hschefu.supplier.module.bank.contract.BankListContract
import com.elnoria.hschefu.supplier.module.bank.presenter.BankPresenter
import com.elnoria.hschefu.supplier.ui.BaseActivity

@InjectLayoutId(ID = R.layout.activity_bank_list)
class BankListActivity : BaseActivity(), BankListContract.View {

    @InjectPresenter
    private lateinit var presenter: BankPresenter
    private var adapter: BankAdapter? = null
    /**
     * 1 means a caller wants a card chosen; a tap on a card then returns it.
     */
    private var type: Int = 0

    override fun onViewInit() {
        type = intent.getIntExtra("type", 0)
        findViewById<TextView>(R.id.title_label).text = "我的银行卡"
        findViewById<ImageView>(R.id.toolbar_back).setOnClickListener { onBackPressed() }
        findViewById<ImageView>(R.id.btnRight).setOnClickListener {
            startActivityForResult(
                Intent(this, AddCardActivity::class.java).putExtra("type", 1),
                9100
            )
        }

        // Taps on the blank area go to the adapter; before the first refreshView the adapter is
        // null and the tap does nothing.
        findViewById<View>(R.id.space_zone).setOnClickListener { adapter?.notifySelect() }
        findViewById<RecyclerView>(R.id.bank_recycler).layoutManager = LinearLayoutManager(this)

    }

    override fun onViewRefresh() {
        presenter.getBankList()
    }

    override fun refreshView(result: BankResult?) {
        // A new adapter is built on every refresh, so the listeners below are attached again each
        // time. An answer without cards gives an empty list.
        adapter = BankAdapter(result?.bankInfoList ?: ArrayList())
        findViewById<RecyclerView>(R.id.bank_recycler).adapter = adapter
        adapter?.setDeleteListener(object : BankAdapter.DeleteListener {
            override fun onDelete(bank: BankVo, position: Int) {
                // Only the card is passed on; deletion is left to the presenter.
                presenter.deleteBank(bank)
            }
        })
        if (type == 1) {
            adapter?.setOnItemListener(object : BankAdapter.OnItemClickListener {
                // The chosen card goes back under the bankVo extra with RESULT_OK, and the list
                // closes.
                override fun onItemClick(vo: BankVo, position: Int) {
                    var intent = Intent()
                    intent.putExtra("bankVo", vo)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            })
        }
    }

    /**
     * Only defers to the base class; request 9100 gets no handling of its own here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }
}
