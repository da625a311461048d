/*
 * Shows a paged order list with pull-to-refresh and load-more, filtered by three status tabs. The
 * fragment only wires views to the presenter, which supplies the adapter and keeps the query type.
 * Setup order matters: the query type is set to 1 before the tabs are built and the first fetch
 * runs, so the first list matches the first tab. Each tab selection sets the type to tab position
 * plus one and fetches again. The presenter checks the refresh state through isOnRefresh and
 * isOnLoadMore and ends it through finishRefreshAndLoadMore or stopRefresh.
 */
package com.elnoria.hschefu.supplier.module.ordercontrol.fragment

import android.graphics.drawable.Drawable
import android.support.design.widget.TabLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.elnoria.hschefu.framework.annotation.InjectLayoutId
import com.elnoria.hschefu.framework.annotation.InjectPresenter
import com.elnoria.hschefu.framework.context.ContextHandler
import com.elnoria.hschefu.framework.helper.WarningHelper
import com.elnoria.hschefu.framework.utils.viewutils.SystemBarUtil
import com.elnoria.hschefu.supplier.R
import com.elnoria.hschefu.supplier.module.ordercontrol.contract.OrderCenterContract
import com.elnoria.hschefu.supplier.module.ordercontrol.presenter.OrderCenterPresenter
import com.elnoria.hschefu.supplier.ui.BaseFragment
import com.elnoria.hschefu.supplier.util.viewutils.TabLayoutUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 *
 * 订单中心
 *
 */

@InjectLayoutId(ID = R.layout.fragment_order_center)
class OrderCenterFragment : BaseFragment(), OrderCenterContract.View {

    @InjectPresenter
    private lateinit var mPresenter: OrderCenterPresenter

    override fun onViewInit() {
        // 初始化订单列表
        view!!.findViewById<RecyclerView>(R.id.rlv_orderContainer).layoutManager = LinearLayoutManager(ContextHandler.currentActivity())
        // The presenter owns the adapter, so list contents change only through the presenter and
        // never from this fragment.
        view!!.findViewById<RecyclerView>(R.id.rlv_orderContainer).adapter = mPresenter.getOrderAdapter()

        // 添加下拉刷新
        view!!.findViewById<SmartRefreshLayout>(R.id.srl_refresh).setOnRefreshListener {
            mPresenter.refresh()
        }

        // 添加上拉加载
        view!!.findViewById<SmartRefreshLayout>(R.id.srl_refresh).setOnLoadmoreListener {
            mPresenter.loadMore()
        }

        // 设置请求参数
        mPresenter.setQueryType(1)

        // 初始化TAB栏
        createTab()

        // 获取订单数据
        mPresenter.getOrderList()
    }

    // 界面重新加载时刷新
    override fun onViewRefresh() {
        SystemBarUtil.getInstance().setBar(ContextHandler.currentActivity(), R.color.color_4B4C51)
    }

    // 判断是否正在进行下拉刷新
    override fun isOnRefresh(): Boolean = view!!.findViewById<SmartRefreshLayout>(R.id.srl_refresh).isRefreshing

    // 判断是否正在进行上拉加载
    override fun isOnLoadMore(): Boolean = view!!.findViewById<SmartRefreshLayout>(R.id.srl_refresh).isLoading

    // 结束刷新或加载
    override fun finishRefreshAndLoadMore() {
        // Both finish calls always run, so one call ends whichever gesture, refresh or load-more,
        // is active.
        view!!.findViewById<SmartRefreshLayout>(R.id.srl_refresh).finishRefresh()
        view!!.findViewById<SmartRefreshLayout>(R.id.srl_refresh).finishLoadmore()
    }

    // 结束刷新和加载
    override fun stopRefresh() {
        finishRefreshAndLoadMore()
    }

    // 初始化tab
    private fun createTab() {
        val processDrawable: Drawable = WarningHelper.getDrawable(R.drawable.selector_order_center_tab_process)
        val finishedDrawable: Drawable = WarningHelper.getDrawable(R.drawable.selector_order_center_tab_finished)
        val discardedDrawable: Drawable = WarningHelper.getDrawable(R.drawable.selector_order_center_tab_discarded)
        // The order of these tabs fixes their positions (进行中 0, 已完成 1, 已废弃 2), and onTabSelected
        // turns a position into a query type, so reordering them changes which orders each tab
        // fetches.
        view!!.findViewById<TabLayout>(R.id.tl_indicator).addTab(view!!.findViewById<TabLayout>(R.id.tl_indicator).newTab().setText("进行中").setIcon(processDrawable))
        view!!.findViewById<TabLayout>(R.id.tl_indicator).addTab(view!!.findViewById<TabLayout>(R.id.tl_indicator).newTab().setText("已完成").setIcon(finishedDrawable))
        view!!.findViewById<TabLayout>(R.id.tl_indicator).addTab(view!!.findViewById<TabLayout>(R.id.tl_indicator).newTab().setText("已废弃").setIcon(discardedDrawable))
        // Deferred with post so the indicator is adjusted after the pending layout pass, once the
        // tabs have been measured.
        view!!.findViewById<TabLayout>(R.id.tl_indicator).post { TabLayoutUtil.setIndicator(view!!.findViewById<TabLayout>(R.id.tl_indicator), 30, 30) }
        // The listener is added after the tabs: TabLayout auto-selects the first tab it is given,
        // so adding the listener earlier would fire an extra getOrderList next to the explicit one
        // in onViewInit.
        view!!.findViewById<TabLayout>(R.id.tl_indicator).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Reselecting the current tab does nothing, so it does not reload the list.
            override fun onTabReselected(tab: TabLayout.Tab?) {}

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Position to query type, for example the 已废弃 tab at position 2 gives type 3.
                mPresenter.setQueryType(tab.position + 1)
                mPresenter.getOrderList()
            }
        })
    }

}
