/*
 * Shows cities in a three-column grid whose adapter, city list and index letters all come from the
 * presenter, with a letter side bar for jumping through the grid. Picking a letter scrolls the
 * grid to the first city whose pinyin equals that letter, and the "全" entry scrolls back to the
 * top.
 */
package com.elnoria.hschefu.supplier.module.findcar.activity

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.elnoria.hschefu.framework.annotation.InjectActionBar
import com.elnoria.hschefu.framework.annotation.InjectLayoutId
import com.elnoria.hschefu.framework.annotation.InjectPresenter
import com.elnoria.hschefu.supplier.R
import com.elnoria.hschefu.supplier.module.findcar.contract.CityFilterContract
import com.elnoria.hschefu.supplier.module.findcar.presenter.CityFilterPresenter
import com.elnoria.hschefu.supplier.ui.BaseActivity
import com.elnoria.hschefu.supplier.widget.WaveSideBar
import com.elnoria.hschefu.supplier.widget.actionbar.ActionBarViewOperate
import kotlinx.android.synthetic.main.activity_city_filter.*

@InjectLayoutId(ID = R.layout.activity_city_filter)
class CityFilterActivity : BaseActivity(), CityFilterContract.View {

    @InjectActionBar(BG_RES_ID = R.color.white)
    private lateinit var mActionBarViewOperate: ActionBarViewOperate

    @InjectPresenter
    private lateinit var mPresenter: CityFilterPresenter

    override fun onViewInit() {
        mActionBarViewOperate.setTitle("当前选择城市")
        // GridLayoutManager extends LinearLayoutManager, which is why the side-bar listener can
        // cast to LinearLayoutManager to call scrollToPositionWithOffset.
        rlv_cityContainer.layoutManager = GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false)
        rlv_cityContainer.adapter = mPresenter.getCityFilterAdapter()
        wsb_navigationBar.setIndexItemArray(mPresenter.getCityLetterArray())
        wsb_navigationBar.setOnSelectIndexItemListener(object : WaveSideBar.OnSelectIndexItemListener {
            override fun onSelectIndexItem(letter: String) {
                if (letter != "全") {
                    val cityVoList = mPresenter.getCityList()
                    for ((index, cityVo) in cityVoList.withIndex()) {
                        // The adapter may hold rows ahead of the cities, so the city index is
                        // shifted by itemCount minus the list size: with 25 items and 20 cities,
                        // city index 3 becomes adapter position 8, scrolled flush to the top.
                        if (letter == cityVo.pinyin) {
                            (rlv_cityContainer.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(index + rlv_cityContainer.adapter!!.itemCount - cityVoList.size, 0)
                            break
                        }
                    }
                } else {
                    (rlv_cityContainer.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(0, 0)
                }
            }
        })
    }

    override fun onViewRefresh() {

    }
}
