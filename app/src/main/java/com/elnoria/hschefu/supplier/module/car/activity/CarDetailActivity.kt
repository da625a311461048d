/*
 * Shows the detail screen for one car, chosen by the car id in the launching intent. onViewInit
 * sets up the collapsing toolbar, checks the id and asks the presenter to query the car. The
 * screen is filled only in queryDetailSuccess, which writes the text fields, turns codes into
 * display names through JsonDataHelper and PoDataHelper, and attaches the presenter's pager and
 * list adapters. The same method also wires the picture counter and the buttons that lead to the
 * image and configuration views. The toolbar title shows only while the app bar is collapsed.
 */
package com.elnoria.hschefu.supplier.module.car.activity

import android.annotation.SuppressLint
import android.graphics.Paint
import android.support.design.widget.AppBarLayout
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.elnoria.hschefu.framework.annotation.InjectLayoutId
import com.elnoria.hschefu.framework.annotation.InjectPresenter
import com.elnoria.hschefu.framework.utils.viewutils.ToastUtil
import com.elnoria.hschefu.supplier.R
import com.elnoria.hschefu.supplier.database.JsonDataHelper
import com.elnoria.hschefu.supplier.database.PoDataHelper
import com.elnoria.hschefu.supplier.model.vo.CarDetailVo
import com.elnoria.hschefu.supplier.module.car.contract.CarDetailContract
import com.elnoria.hschefu.supplier.module.car.presenter.CarDetailPresenter
import com.elnoria.hschefu.supplier.ui.BaseActivity
import com.elnoria.hschefu.supplier.util.UnitUtil
import com.elnoria.hschefu.supplier.widget.StretchingRecyclerView
import com.elnoria.hschefu.supplier.widget.actionbar.AppBarStateChangeListener

import org.jetbrains.anko.onClick

/**
 * 车辆详情
 */
@InjectLayoutId(ID = R.layout.activity_car_detail)
class CarDetailActivity : BaseActivity(), CarDetailContract.View {

    /**
     * The injected presenter runs the detail query and supplies the adapters. It also handles
     * navigation to the image and configuration views.
     */
    @InjectPresenter
    private lateinit var mPresenter: CarDetailPresenter

    override fun onViewInit() {
        // The toolbar is wired first, whether or not the query can start.
        initToolBar()

        val carId = intent.getStringExtra("carId")
        // TextUtils.isEmpty treats both null and "" as missing. The return keeps the query from
        // being issued without an id.
        if (TextUtils.isEmpty(carId)) {
            ToastUtil.showErrorToast("获取车辆ID失败")
            finish()
            return
        }

        mPresenter.queryCarDetail(carId)
    }

    override fun onViewRefresh() {
    }

    /**
     * Lint is suppressed because the displayed text is built from templates and concatenation, not
     * from string resources.
     */
    @SuppressLint("SetTextI18n")
    override fun queryDetailSuccess(carDetailVo: CarDetailVo) {
        // The counter starts on the first picture. For example, 5 images gives "1/5".
        // onPageSelected below keeps it current.
        findViewById<TextView>(R.id.tv_limit).text = "1/${carDetailVo.car_imgs.size}"
        findViewById<TextView>(R.id.tv_carNumber).text = "车源号: ${carDetailVo.car_sn}"
        findViewById<TextView>(R.id.tv_carName).text = carDetailVo.car_detail_name
        findViewById<TextView>(R.id.tv_ownerPrice).text =
            UnitUtil.formatMoney(carDetailVo.car_price)
        findViewById<TextView>(R.id.tv_newCarPrice).text =
            UnitUtil.formatMoney(carDetailVo.car_detail_price)
        // The new-car price is drawn struck through, next to the owner's asking price.
        findViewById<TextView>(R.id.tv_newCarPrice).paintFlags = Paint.STRIKE_THRU_TEXT_FLAG //中划线
        findViewById<TextView>(R.id.tv_kilometre).text = UnitUtil.formatMileage(carDetailVo.car_mileage)
        // The numeric emission code is turned into a string key to look up its display name in the
        // CAR_DISPLACEMENT_STANDARD table.
        findViewById<TextView>(R.id.tv_displacementStandard).text =
                JsonDataHelper.queryFieldValue(
                        JsonDataHelper.CAR_DISPLACEMENT_STANDARD,
                        carDetailVo.car_detail_emission.toString()
                )
        // An age of 0 shows the "within one year" text. Any other value gets the year suffix, so 3
        // becomes "3年".
        findViewById<TextView>(R.id.tv_carAge).text =
                if (carDetailVo.car_life == 0) "一年内" else "${carDetailVo.car_life}年"
        findViewById<TextView>(R.id.tv_gearbox).text =
                JsonDataHelper.queryFieldValue(
                        JsonDataHelper.GEAR_BOX,
                        carDetailVo.car_detail_gearbox
                )
        // When there is no plate city, "无" is shown. Otherwise the city name is looked up from its
        // code.
        if (carDetailVo.car_lpn_city == null) {
            findViewById<TextView>(R.id.tv_cityName).text = "无"
        } else {
            findViewById<TextView>(R.id.tv_cityName).text =
                    PoDataHelper.queryCityFast(carDetailVo.car_lpn_city).name
        }
        findViewById<TextView>(R.id.tv_displacement).text =
                UnitUtil.formatDisplacement(carDetailVo.car_detail_displacement)
        // The label starts with the prefix and appends the family name and then the label,
        // skipping each one that is null. If both are null, only the prefix remains.
        var ownerNameStr = "车主 "
        if (carDetailVo.car_info.ownerFamilyName != null)
            ownerNameStr += carDetailVo.car_info.ownerFamilyName
        if (carDetailVo.car_info.ownerLabel != null)
            ownerNameStr += carDetailVo.car_info.ownerLabel
        findViewById<TextView>(R.id.tv_ownerName).text = ownerNameStr
        findViewById<TextView>(R.id.tv_ownerCity).text =
                PoDataHelper.queryCityFast(carDetailVo.car_city).name
        findViewById<TextView>(R.id.tv_ownerDescription).text = carDetailVo.car_info.desc
        // For each of the three expiry dates, the elvis operator substitutes "无" when the date is
        // null.
        findViewById<TextView>(R.id.tv_annualInspection).text =
                "年检到期日期" +
                        (carDetailVo.car_info.certExpire ?: "无")
        findViewById<TextView>(R.id.tv_commercialInsurance).text =
                "商业保险到期日期" +
                        (carDetailVo.car_info.insuranceExpire ?: "无")
        findViewById<TextView>(R.id.tv_compulsoryInsurance).text =
                "交强险到期日期" +
                        (carDetailVo.car_info.liabilityExpire ?: "无")

        // A null transfer count is shown as zero transfers.
        if (carDetailVo.car_info.transferTimes == null) {
            findViewById<TextView>(R.id.tv_transferTimes).text = "过户次数：0次"
        } else {
            findViewById<TextView>(R.id.tv_transferTimes).text =
                    "过户次数：" + carDetailVo.car_info.transferTimes + "次"
        }

        // "View all" opens the image viewer at the first picture, index 0.
        findViewById<TextView>(R.id.tv_viewAllCarPic).onClick {
            mPresenter.goForwardViewImage(0)
        }

        findViewById<TextView>(R.id.tv_viewConfig).onClick {
            mPresenter.goForwardViewConfig()
        }

        // Only onPageSelected does any work. Its position is 0-based, so page 2 of 5 images shows
        // "3/5". The lambda captures this carDetailVo, so the total stays tied to this result.
        findViewById<ViewPager>(R.id.vp_carPicContainer).adapter = mPresenter.getPagerAdapter()
        findViewById<ViewPager>(R.id.vp_carPicContainer).addOnPageChangeListener(object :
                ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                findViewById<TextView>(R.id.tv_limit).text =
                        "${position + 1}/${carDetailVo.car_imgs.size}"
            }
        })

        // The stretching list gets a vertical layout manager before its adapter is attached.
        findViewById<StretchingRecyclerView>(R.id.srlv_carPicAndDesc).layoutManager =
                LinearLayoutManager(this)
        findViewById<StretchingRecyclerView>(R.id.srlv_carPicAndDesc).adapter =
                mPresenter.getPicAndDescAdapter()
    }

    /**
     * Sets the fixed title and the back button, installs the Toolbar as the support action bar,
     * and ties the title's visibility to the app bar state.
     */
    private fun initToolBar() {
        findViewById<TextView>(R.id.tv_title).text = "车辆详情"
        findViewById<ImageView>(R.id.iv_back).onClick { finish() }

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        findViewById<AppBarLayout>(R.id.appbar).addOnOffsetChangedListener(object :
                AppBarStateChangeListener() {
            override fun onStateChanged(
                appBarLayout: AppBarLayout,
                state: AppBarStateChangeListener.State
            ) {
                // EXPANDED hides the title and COLLAPSED shows it. Any other state leaves the
                // current visibility unchanged.
                when (state) {
                    AppBarStateChangeListener.State.EXPANDED -> findViewById<TextView>(R.id.tv_title).visibility = View.GONE
                    AppBarStateChangeListener.State.COLLAPSED -> findViewById<TextView>(R.id.tv_title).visibility =
                            View.VISIBLE
                    else -> {
                    }
                }
            }
        })
    }
}
