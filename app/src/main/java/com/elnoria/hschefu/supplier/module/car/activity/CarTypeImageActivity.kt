/*
 * Shows one vertical list whose adapter, and therefore its rows and their data, comes entirely
 * from the presenter, with the action bar title taken from R.string.all_image.
 */
package com.elnoria.hschefu.supplier.module.car.activity

import android.support.v7.widget.LinearLayoutManager

import com.elnoria.hschefu.framework.annotation.InjectActionBar
import com.elnoria.hschefu.framework.annotation.InjectLayoutId
import com.elnoria.hschefu.framework.annotation.InjectPresenter
import com.elnoria.hschefu.supplier.R
import com.elnoria.hschefu.supplier.module.car.contract.CarTypeImageContract
import com.elnoria.hschefu.supplier.module.car.presenter.CarTypeImagePresenter
import com.elnoria.hschefu.supplier.ui.BaseActivity
import com.elnoria.hschefu.supplier.widget.actionbar.ActionBarViewOperate

import kotlinx.android.synthetic.main.activity_car_type_image.*

/**
 * 查看全部图片
 */
@InjectLayoutId(ID = R.layout.activity_car_type_image)
class CarTypeImageActivity : BaseActivity(), CarTypeImageContract.View {

    @InjectActionBar(TEXT_RES_ID = R.string.all_image)
    private lateinit var mActionBarViewOperate: ActionBarViewOperate
    @InjectPresenter
    private lateinit var mPresenter: CarTypeImagePresenter

    override fun onViewInit() {

        rlv_imageTypeContainer.layoutManager = LinearLayoutManager(this)
        // The layout manager is set before the adapter so that the presenter's rows can be laid
        // out as soon as they are bound.
        rlv_imageTypeContainer.adapter = mPresenter.getCarTypeImageAdapter()

    }

    override fun onViewRefresh() {
    }
}
