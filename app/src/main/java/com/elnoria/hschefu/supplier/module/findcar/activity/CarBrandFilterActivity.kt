/*
 * Lets the user pick a car brand from a vertical list, with a letter side bar that jumps to the
 * first brand starting with the tapped letter. When the presenter calls displayModelsView, a model
 * list slides in from the right. A rightward swipe of more than 30 pixels hides that list again.
 * The chosen CarBrandForm is handed back through setResult, which also closes the screen.
 */
package com.elnoria.hschefu.supplier.module.findcar.activity

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils

import com.elnoria.hschefu.framework.annotation.InjectActionBar
import com.elnoria.hschefu.framework.annotation.InjectLayoutId
import com.elnoria.hschefu.framework.annotation.InjectPresenter
import com.elnoria.hschefu.framework.context.ContextHandler
import com.elnoria.hschefu.supplier.R
import com.elnoria.hschefu.supplier.module.findcar.contract.CarBrandFilterContract
import com.elnoria.hschefu.supplier.module.findcar.form.CarBrandForm
import com.elnoria.hschefu.supplier.module.findcar.presenter.CarBrandPresenter
import com.elnoria.hschefu.supplier.ui.BaseActivity
import com.elnoria.hschefu.supplier.widget.WaveSideBar
import com.elnoria.hschefu.supplier.widget.actionbar.ActionBarViewOperate

import kotlinx.android.synthetic.main.activity_car_brand_filter.*

@InjectLayoutId(ID = R.layout.activity_car_brand_filter)
class CarBrandFilterActivity : BaseActivity(), CarBrandFilterContract.View {

    @InjectActionBar(BG_RES_ID = R.color.white, TEXT_RES_ID = R.string.brand_choose)
    private lateinit var mActionBarViewOperate: ActionBarViewOperate
    @InjectPresenter
    private lateinit var mPresenter: CarBrandPresenter

    // Both animations are loaded once from the application context and reused on every show and
    // hide.
    private val mRightLeftDisplayAnim = AnimationUtils.loadAnimation(ContextHandler.getApplication(), R.anim.translate_right_left_display_duration250)

    private val mLeftRightHideAnim = AnimationUtils.loadAnimation(ContextHandler.getApplication(), R.anim.translate_left_right_hide_duration250)

    // This holds the x position of the last ACTION_DOWN, which dispatchTouchEvent compares against
    // on ACTION_UP.
    private var mDownX: Float = 0.toFloat()


    override fun onViewInit() {

        rlv_brandContainer.layoutManager = LinearLayoutManager(this)
        rlv_brandContainer.adapter = mPresenter.brandListAdapter

        wsb_navigationBar.setIndexItemArray(mPresenter.getBrandLetterArray())

        wsb_navigationBar.setOnSelectIndexItemListener(object : WaveSideBar.OnSelectIndexItemListener {
            override fun onSelectIndexItem(letter: String?) {


                // "*" scrolls to adapter position 1. Any other letter scans mBrandVoList for the
                // first brand whose pinyin starts with that letter, and does not scroll at all
                // when no brand matches.
                if ("*" != letter) {
                    for ((index, carBrandVo) in mPresenter.mBrandVoList.withIndex()) {

                        if (letter == carBrandVo.car_brand_name_pinyin.substring(0, 1)) {
                            val layoutManager = rlv_brandContainer.layoutManager as LinearLayoutManager
                            // The list index is shifted by 2 to get the adapter position, so brand
                            // index 0 scrolls to position 2. An offset of 0 pins that row to the
                            // top of the list.
                            layoutManager.scrollToPositionWithOffset(index + 2, 0)
                            break
                        }

                    }
                }else {
                    val layoutManager = rlv_brandContainer.layoutManager as LinearLayoutManager
                    layoutManager.scrollToPositionWithOffset(1, 0)
                }
            }
        })

        rlv_brandModels.layoutManager = LinearLayoutManager(this)
        rlv_brandModels.adapter = mPresenter.brandModelsListAdapter
    }

    override fun onViewRefresh() {
    }

    override fun displayModelsView() {
        // The slide-in animation starts at the same moment the panel becomes visible, so it
        // appears already in motion.
        ll_brandModels.startAnimation(mRightLeftDisplayAnim)
        ll_brandModels.visibility = View.VISIBLE
    }

    // This runs before child views receive the touch. With the model panel visible, a touch that
    // goes down at x=100 and up at x=140 has moved 40 pixels, which exceeds 30, so the panel hides
    // and the up event is consumed. Shorter or leftward moves are passed on unchanged.
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            mDownX = ev.x
        } else if (ev.action == MotionEvent.ACTION_UP) {
            if (ll_brandModels.visibility == View.VISIBLE) {
                if (ev.x - mDownX > 30) {
                    ll_brandModels.startAnimation(mLeftRightHideAnim)
                    ll_brandModels.visibility = View.GONE
                    return true
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun setResult(carBrandForm: CarBrandForm) {
        val dataIntent = Intent()
        // Callers read the result under the "carBrandForm" key.
        dataIntent.putExtra("carBrandForm", carBrandForm)
        // RESULT_OK followed by finish hands the form back to the activity that started this
        // screen for a result.
        setResult(RESULT_OK, dataIntent)
        finish()
    }

}
