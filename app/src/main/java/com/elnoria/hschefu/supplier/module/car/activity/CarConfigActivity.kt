/*
 * Shows one car's configuration parameter groups as a vertical list. The car name and a serialized
 * list of CarConfigTypeVo come from the launching intent. The name becomes the action bar title,
 * the list goes to the presenter, and the presenter's adapter is then attached to the
 * RecyclerView.
 */
package com.elnoria.hschefu.supplier.module.car.activity

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.elnoria.hschefu.framework.annotation.InjectActionBar
import com.elnoria.hschefu.framework.annotation.InjectLayoutId
import com.elnoria.hschefu.framework.annotation.InjectPresenter
import com.elnoria.hschefu.framework.utils.viewutils.ToastUtil
import com.elnoria.hschefu.supplier.R
import com.elnoria.hschefu.supplier.model.vo.CarConfigTypeVo
import com.elnoria.hschefu.supplier.module.car.contract.CarConfigContract
import com.elnoria.hschefu.supplier.module.car.presenter.CarConfigPresenter
import com.elnoria.hschefu.supplier.ui.BaseActivity
import com.elnoria.hschefu.supplier.widget.actionbar.ActionBarViewOperate

/**
 * 车辆配置参数
 */
@InjectLayoutId(ID = R.layout.activity_car_config)
class CarConfigActivity : BaseActivity(), CarConfigContract.View {

    /**
     * The framework fills this through the annotation. It is used here only to set the title.
     */
    @InjectActionBar
    private lateinit var mActionBarViewOperate: ActionBarViewOperate

    /**
     * The injected presenter keeps the configuration list and builds the adapter that renders it.
     */
    @InjectPresenter
    private lateinit var mPresenter: CarConfigPresenter

    override fun onViewInit() {
        val carName = intent.getStringExtra("carName")
        val carConfigList = intent.getSerializableExtra("carConfig") as List<CarConfigTypeVo>
        if (carConfigList.isEmpty()) {
            ToastUtil.showErrorToast("获取配置参数列表失败")
            finish()
        }

        mActionBarViewOperate.setTitle(carName)
        // The list is handed over before the adapter is requested and attached below.
        mPresenter.setConfigList(carConfigList)

        // With only a context, LinearLayoutManager lays items out vertically.
        findViewById<RecyclerView>(R.id.rlv_configTypeContainer).layoutManager = LinearLayoutManager(
                this
        )

        findViewById<RecyclerView>(R.id.rlv_configTypeContainer).adapter = mPresenter.getCarConfigTypeAdapter()
    }

    override fun onViewRefresh() {
    }

}
