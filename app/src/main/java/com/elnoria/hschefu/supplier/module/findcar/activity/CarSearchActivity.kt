/*
 * Provides a search screen where the back button closes it and the search button sends the trimmed
 * query to the presenter. It shows two presenter-supplied lists: search history as a single column
 * and hot searches as a two-column grid.
 */
package com.elnoria.hschefu.supplier.module.findcar.activity

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager

import com.elnoria.hschefu.framework.annotation.InjectLayoutId
import com.elnoria.hschefu.framework.annotation.InjectPresenter
import com.elnoria.hschefu.supplier.R
import com.elnoria.hschefu.supplier.module.findcar.contract.CarSearchContract
import com.elnoria.hschefu.supplier.module.findcar.presenter.CarSearchPresenter
import com.elnoria.hschefu.supplier.ui.BaseActivity

import kotlinx.android.synthetic.main.activity_car_search.*

import org.jetbrains.anko.onClick

@InjectLayoutId(ID = R.layout.activity_car_search)
class CarSearchActivity : BaseActivity(), CarSearchContract.View {

    @InjectPresenter
    private lateinit var mPresenter: CarSearchPresenter

    override fun onViewInit() {

        iv_back.onClick {
            // Closing here sets no result for the caller.
            finish()
        }

        // Taps on an empty or blank field do nothing. Otherwise the query is sent with
        // surrounding whitespace trimmed.
        tv_search.onClick {
            //不能为null 也不能为空
            if (et_searchContent.text != null && et_searchContent.text.isNotBlank()){
                mPresenter.search(et_searchContent.text.toString().trim())
            }
        }

        srlv_searchHistory.layoutManager = LinearLayoutManager(this)
        srlv_searchHistory.adapter = mPresenter.getCarSearchHistoryAdapter()

        // Hot search items fill rows of two, left to right.
        srlv_hotSearch.layoutManager = GridLayoutManager(this, 2)
        srlv_hotSearch.adapter = mPresenter.getCarSearchHotHistoryAdapter()

    }

    override fun onViewRefresh() {

    }
}
