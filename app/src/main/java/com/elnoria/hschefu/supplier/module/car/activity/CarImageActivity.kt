/*
 * Shows car images in a swipeable pager, with a horizontal thumbnail strip below it and both
 * adapters supplied by the presenter. The screen keeps a "current/total" counter and the action
 * bar title in step with the selected page. The counter and title are set once for the starting
 * page and then again on every page selection. The presenter can move the pager through
 * pagerChange, and that path updates the counter in the same way.
 */
package com.elnoria.hschefu.supplier.module.car.activity

import android.annotation.SuppressLint
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager

import com.elnoria.hschefu.framework.annotation.InjectActionBar
import com.elnoria.hschefu.framework.annotation.InjectLayoutId
import com.elnoria.hschefu.framework.annotation.InjectPresenter
import com.elnoria.hschefu.supplier.R
import com.elnoria.hschefu.supplier.module.car.contract.CarImageContract
import com.elnoria.hschefu.supplier.module.car.presenter.CarImagePresenter
import com.elnoria.hschefu.supplier.ui.BaseActivity
import com.elnoria.hschefu.supplier.widget.actionbar.ActionBarViewOperate

import kotlinx.android.synthetic.main.activity_car_image.*

@InjectLayoutId(ID = R.layout.activity_car_image)
class CarImageActivity : BaseActivity(), CarImageContract.View {

    @InjectActionBar(TOOL_RIGHT = 4)
    private lateinit var mActionBarViewOperate: ActionBarViewOperate
    @InjectPresenter
    private lateinit var mPresenter: CarImagePresenter


    override fun onViewInit() {
        // The starting index is zero-based and defaults to 0, the first image, when the "position"
        // extra is missing.
        var startPosition = intent.getIntExtra("position", 0)

        // setLimit takes a one-based number, so a start index of 2 shows "3/total" and the title
        // for image index 2.
        setLimit(startPosition + 1)


        vp_carPicContainer.adapter = mPresenter.getPagerAdapter()
        // This is set after the adapter is attached so that the requested page exists in the
        // pager.
        vp_carPicContainer.currentItem = startPosition

        vp_carPicContainer.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Swiping to page index 4 shows "5/total" together with that page's title.
            override fun onPageSelected(position: Int) {
                setLimit(position + 1)
            }
        })

        rlv_carPicContainer.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rlv_carPicContainer.adapter = mPresenter.getImageHorizontalAdapter()
    }

    override fun onViewRefresh() {
    }

    @SuppressLint("SetTextI18n")
    private fun setLimit(limit: Int){

        tv_limit.text = limit.toString() + "/" + mPresenter.getImageListSize()

        // This converts the one-based counter back to the zero-based index that getTitleText is
        // called with.
        mActionBarViewOperate.setTitle(mPresenter.getTitleText(limit - 1))
    }

    // Changing currentItem to a different page fires onPageSelected, which refreshes the counter
    // and title.
    override fun pagerChange(position: Int) {
        vp_carPicContainer.currentItem = position;
    }

    fun viewAllImage(){
        mPresenter.viewAllImage()
    }
}
