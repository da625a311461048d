/*
 * Shows a supplier's income records as a paged list with pull-to-refresh and load-more, and opens
 * a detail screen when a record is tapped. onViewInit wires up the list and asks the presenter for
 * page 1. The presenter answers through refreshView, refreshMoney or onLoadFailed. The activity's
 * own pagerBean holds the page it expects next, and only a reply for that page is added to the
 * shared list the adapter renders.
 */
package com.elnoria.hschefu.supplier.module.money.activity

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager

import com.elnoria.hschefu.framework.annotation.InjectLayoutId
import com.elnoria.hschefu.framework.annotation.InjectPresenter
import com.elnoria.hschefu.supplier.R
import com.elnoria.hschefu.supplier.module.money.adapter.IncomeAdapter
import com.elnoria.hschefu.supplier.module.money.bean.IncomeVo
import com.elnoria.hschefu.supplier.module.money.bean.PagerBean
import com.elnoria.hschefu.supplier.module.money.bean.SellerAssetsVo
import com.elnoria.hschefu.supplier.module.money.contract.IncomeContract
import com.elnoria.hschefu.supplier.module.money.presenter.IncomePresenter
import com.elnoria.hschefu.supplier.ui.BaseActivity
import com.elnoria.hschefu.supplier.util.StringUtils

import kotlinx.android.synthetic.main.activity_income_list.*

@InjectLayoutId(ID = R.layout.activity_income_list)
class IncomeListActivity : BaseActivity() , IncomeContract.View {

    @InjectPresenter
    private lateinit var presenter: IncomePresenter
    private var adapter: IncomeAdapter? = null
    private var pagerBean = PagerBean()
    // The adapter is given this same list object, so the list is cleared and appended in place
    // rather than reassigned.
    private var list = ArrayList<IncomeVo>()

    override fun onViewInit() {
        toolbar_back.setOnClickListener { onBackPressed() }
        adapter = IncomeAdapter(list)
        money_recycler.adapter = adapter
        money_recycler.layoutManager = LinearLayoutManager(this)
        adapter?.setListener(object : IncomeAdapter.onItemClickListener {
            override fun onItemClick(position: Int, bean: IncomeVo) {
                // The tapped IncomeVo is passed to IncomeDetailActivity as the "vo" extra,
                // together with type 2.
                startActivity(Intent(this@IncomeListActivity, IncomeDetailActivity::class.java)
                        .putExtra("type", 2)
                        .putExtra("vo", bean))
            }

        })
        refreshLayout.setOnRefreshListener({
            // Pull-to-refresh restarts at page 1 so that refreshView clears and refills the list.
            // Load-more sends the stored page unchanged, because it already points one past the
            // last page loaded.
            pagerBean.page = 1
            presenter.getIncomeList(pagerBean)
        })
        refreshLayout.setOnLoadmoreListener(({
            presenter.getIncomeList(pagerBean)
        }))
        pagerBean.page = 1
        list.clear()
        presenter.getIncomeList(pagerBean)
    }

    override fun onViewRefresh() {

    }

    override fun refreshView(list: ArrayList<IncomeVo>?, pagerBean: PagerBean?) {
        // Both indicators are stopped on every reply, whether or not its page is used.
        refreshLayout.finishLoadmore(1000)
        refreshLayout.finishRefresh(1000)
        if (pagerBean != null) {
            // Page 1, when awaited, replaces the shown list rather than extending it.
            if (pagerBean.page == 1 && this.pagerBean.page == 1) {
                this.list.clear()
            }
            // Replies for any other page are dropped. For example, with page 3 awaited, a reply
            // for page 3 is appended and the next request asks for 4, while a late reply for page
            // 2 changes nothing.
            if (pagerBean.page == this.pagerBean.page) {
                this.pagerBean.page++
                try {
                    this.list.addAll(list!!)
                    adapter?.notifyDataSetChanged()
                } catch (e : Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun refreshMoney(vo: SellerAssetsVo?) {
        // A null vo, or a null expectAmount, shows 0.
        money_text.text = StringUtils.formatPriceComma(vo?.expectAmount ?: 0)
    }

    override fun onLoadFailed(pagerBean: PagerBean?) {
        refreshLayout.finishLoadmore(1000)
        refreshLayout.finishRefresh(1000)
        if (pagerBean != null) {
            // The pager from the failed request replaces the stored one, so the next refresh or
            // load-more goes on from its page value.
            this.pagerBean = pagerBean
        }
    }
}
