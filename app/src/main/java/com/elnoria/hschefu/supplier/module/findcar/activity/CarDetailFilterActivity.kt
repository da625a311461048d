/*
 * Lets the user narrow a car search with three range sliders (age, mileage, displacement) and
 * seven option grids. onViewInit reads a CarFilterForm from the intent, runs it through
 * BeanUtil.beanCopy into a new CarDetailFilterForm, and hands both forms to the presenter before
 * building the layout from the detail form. Each slider move is rounded to whole numbers, turned
 * into a summary label on its title, and passed to the presenter as a lower and upper bound, with
 * null meaning no bound. The grid adapters come from the presenter, which reports back through
 * setFilterCount and the set...Label methods. Tapping a title folds or unfolds its section, and
 * the confirm button asks the presenter to set the result.
 */
package com.elnoria.hschefu.supplier.module.findcar.activity

import android.support.v7.widget.GridLayoutManager
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.elnoria.hschefu.framework.annotation.InjectActionBar
import com.elnoria.hschefu.framework.annotation.InjectLayoutId
import com.elnoria.hschefu.framework.annotation.InjectPresenter
import com.elnoria.hschefu.framework.utils.BeanUtil
import com.elnoria.hschefu.supplier.R
import com.elnoria.hschefu.supplier.database.JsonDataHelper
import com.elnoria.hschefu.supplier.database.PoDataHelper
import com.elnoria.hschefu.supplier.module.findcar.contract.CarDetailFilterContract
import com.elnoria.hschefu.supplier.module.findcar.form.CarDetailFilterForm
import com.elnoria.hschefu.supplier.module.findcar.form.CarFilterForm
import com.elnoria.hschefu.supplier.module.findcar.presenter.CarDetailFilterPresenter
import com.elnoria.hschefu.supplier.ui.BaseActivity
import com.elnoria.hschefu.supplier.util.MathUtil
import com.elnoria.hschefu.supplier.widget.RangeSeekBar
import com.elnoria.hschefu.supplier.widget.StretchingRecyclerView
import com.elnoria.hschefu.supplier.widget.TitleLayout
import com.elnoria.hschefu.supplier.widget.actionbar.ActionBarViewOperate

import org.jetbrains.anko.onClick

/**
 * 筛选车辆详细信息
 *
 */
@InjectLayoutId(ID = R.layout.activity_car_detail_filter)
class CarDetailFilterActivity : BaseActivity(), CarDetailFilterContract.View {
    @InjectActionBar(TEXT_RES_ID = R.string.detail_filter, TOOL_RIGHT = 3)
    private lateinit var mActionBarViewOperate: ActionBarViewOperate

    /**
     * lateinit, so any use before the framework injects it throws; onViewInit uses it right away.
     */
    @InjectPresenter
    private lateinit var mPresenter: CarDetailFilterPresenter

    override fun onViewInit() {
        // The caller must put a CarFilterForm under this key; if the extra is missing, the cast of
        // null to a non-null type throws.
        val carFilterForm = intent.getSerializableExtra("carFilterForm") as CarFilterForm
        val carDetailFilterForm = CarDetailFilterForm()
        BeanUtil.beanCopy(carFilterForm, carDetailFilterForm)

        // Must run before initLayout, because the grid adapters and slider callbacks built there
        // all go through the presenter.
        mPresenter.setFilterForm(carDetailFilterForm, carFilterForm)

        val btnConfirm = findViewById<Button>(R.id.btn_confirm)
        btnConfirm.onClick {
            mPresenter.setResult()
        }
        initLayout(carDetailFilterForm)
    }

    override fun onViewRefresh() {
    }

    /**
     * Order is sliders, then grids, then titles; each step looks its views up again by id and
     * keeps no references in fields.
     */
    override fun initLayout(carDetailFilterForm: CarDetailFilterForm) {
        initSeekBar(carDetailFilterForm)
        initRecyclerView()
        initTitleLayout(carDetailFilterForm)
        val btnConfirm = findViewById<Button>(R.id.btn_confirm)
        btnConfirm.onClick {
            mPresenter.setResult()
        }
    }

    /**
     * 初始化SeekBar
     */
    private fun initSeekBar(carDetailFilterForm: CarDetailFilterForm) {
        // Listeners are attached before the setValue calls below, so if setValue reports a change,
        // the titles get their labels too. Math.round turns slider floats into whole units, e.g.
        // 2.6 becomes 3.
        findViewById<RangeSeekBar>(R.id.rsb_carAge).setOnRangeChangedListener(object : RangeSeekBar.OnRangeChangedListener {
            override fun onRangeChanged(seekBar: RangeSeekBar, min: Float, max: Float, fromUser: Boolean) {
                changeCarAgeLayout(Math.round(min), Math.round(max))
            }
        })
        findViewById<RangeSeekBar>(R.id.rsb_kilometre).setOnRangeChangedListener(object : RangeSeekBar.OnRangeChangedListener {
            override fun onRangeChanged(seekBar: RangeSeekBar, min: Float, max: Float, fromUser: Boolean) {
                changeKilometreLayout(Math.round(min), Math.round(max))
            }
        })
        findViewById<RangeSeekBar>(R.id.rsb_displacement).setOnRangeChangedListener(object : RangeSeekBar.OnRangeChangedListener {
            override fun onRangeChanged(seekBar: RangeSeekBar, min: Float, max: Float, fromUser: Boolean) {
                changeDisplacementLayout(Math.round(min), Math.round(max))
            }
        })
        // A missing bound falls back to the slider's end: 0 for min and 5 for max.
        // changeCarAgeLayout treats 5 as open-ended, so an empty form means no age limit.
        findViewById<RangeSeekBar>(R.id.rsb_carAge).setValue(carDetailFilterForm.minAge?.toFloat() ?: 0f, carDetailFilterForm.maxAge?.toFloat()
                ?: 5f)
        // Stored displacement is divided by 1000 for the slider, e.g. 1600 gives 1.6; since the
        // listener rounds, 1.6 reaches the presenter as 2.
        findViewById<RangeSeekBar>(R.id.rsb_displacement).setValue(carDetailFilterForm.minMl?.let { it / 1000f } ?: 0f, carDetailFilterForm.maxMl?.let { it / 1000f }
                ?: 5f)
        // Mileage is scaled through MathUtil.dividedBy10000, and its labels count in units of ten
        // thousand kilometres. The default top is 15, the open-ended value in
        // changeKilometreLayout.
        findViewById<RangeSeekBar>(R.id.rsb_kilometre).setValue(carDetailFilterForm.minMileage?.let { MathUtil.dividedBy10000(it).toFloat() } ?: 0f, carDetailFilterForm.maxMileage?.let { MathUtil.dividedBy10000(it).toFloat() }
                ?: 15f)
    }

    /**
     * 初始化RecyclerView
     */
    private fun initRecyclerView() {
        findViewById<StretchingRecyclerView>(R.id.srlv_carType).layoutManager = GridLayoutManager(this, 3)
        // Each grid must get the TYPE_ constant of its own section, or it gets another section's
        // options.
        findViewById<StretchingRecyclerView>(R.id.srlv_carType).adapter = mPresenter.getGridAdapter(CarDetailFilterContract.TYPE_CAR_TYPE)
        findViewById<StretchingRecyclerView>(R.id.srlv_displacementStandard).layoutManager = GridLayoutManager(this, 3)
        findViewById<StretchingRecyclerView>(R.id.srlv_displacementStandard).adapter = mPresenter.getGridAdapter(CarDetailFilterContract.TYPE_DISPLACEMENT_STANDARD)
        findViewById<StretchingRecyclerView>(R.id.srlv_color).layoutManager = GridLayoutManager(this, 3)
        findViewById<StretchingRecyclerView>(R.id.srlv_color).adapter = mPresenter.getGridAdapter(CarDetailFilterContract.TYPE_CAR_COLOR)
        findViewById<StretchingRecyclerView>(R.id.srlv_gearbox).layoutManager = GridLayoutManager(this, 3)
        findViewById<StretchingRecyclerView>(R.id.srlv_gearbox).adapter = mPresenter.getGridAdapter(CarDetailFilterContract.TYPE_GEAR_BOX)
        findViewById<StretchingRecyclerView>(R.id.srlv_seatCount).layoutManager = GridLayoutManager(this, 3)
        findViewById<StretchingRecyclerView>(R.id.srlv_seatCount).adapter = mPresenter.getGridAdapter(CarDetailFilterContract.TYPE_SEAT_COUNT)
        findViewById<StretchingRecyclerView>(R.id.srlv_powerType).layoutManager = GridLayoutManager(this, 3)
        findViewById<StretchingRecyclerView>(R.id.srlv_powerType).adapter = mPresenter.getGridAdapter(CarDetailFilterContract.TYPE_POWER_TYPE)
        findViewById<StretchingRecyclerView>(R.id.srlv_carCountry).layoutManager = GridLayoutManager(this, 3)
        findViewById<StretchingRecyclerView>(R.id.srlv_carCountry).adapter = mPresenter.getGridAdapter(CarDetailFilterContract.TYPE_CAR_COUNTRY)
    }

    /**
     * 初始化TitleLayout
     * 判断哪些参数是具体指定过的，在加载页面的同时加载TitleLayout的标签
     */
    private fun initTitleLayout(carDetailFilterForm: CarDetailFilterForm) {
        // Each title opens with the display name of the value already in the form, found through
        // PoDataHelper or JsonDataHelper; a null field passes null to setContent.
        findViewById<TitleLayout>(R.id.tl_carType).setContent(carDetailFilterForm.type?.let { PoDataHelper.queryCarTypeFast(it).name })
        // mlStandard and seat are turned into strings to serve as lookup keys, while gearbox,
        // fuelType and nationality are passed as they are.
        findViewById<TitleLayout>(R.id.tl_displacementStandardTitle).setContent(carDetailFilterForm.mlStandard?.let { JsonDataHelper.queryFieldValue(JsonDataHelper.CAR_DISPLACEMENT_STANDARD, it.toString()) })
        findViewById<TitleLayout>(R.id.tl_colorTitle).setContent(carDetailFilterForm.color?.let { PoDataHelper.queryColorFast(it).text })
        findViewById<TitleLayout>(R.id.tl_gearboxTitle).setContent(carDetailFilterForm.gearbox?.let { JsonDataHelper.queryFieldValue(JsonDataHelper.GEAR_BOX, it) })
        findViewById<TitleLayout>(R.id.tl_seatCountTitle).setContent(carDetailFilterForm.seat?.let { JsonDataHelper.queryFieldValue(JsonDataHelper.SEAT_COUNT, it.toString()) })
        findViewById<TitleLayout>(R.id.tl_powerTypeTitle).setContent(carDetailFilterForm.fuelType?.let { JsonDataHelper.queryFieldValue(JsonDataHelper.POWER_TYPE, it) })
        findViewById<TitleLayout>(R.id.tl_carCountryTitle).setContent(carDetailFilterForm.nationality?.let { JsonDataHelper.queryFieldValue(JsonDataHelper.CAR_COUNTRY, it) })

        // The age, mileage and displacement titles fold the LinearLayouts that hold their sliders,
        // and the other titles fold their grids.
        val carTypeTitle = findViewById<TitleLayout>(R.id.tl_carType)
        carTypeTitle.onClick {
            controlViewDisplayOrHide(findViewById<StretchingRecyclerView>(R.id.srlv_carType), carTypeTitle)
        }
        val carAgeTitle = findViewById<TitleLayout>(R.id.tl_carAgeTitle)
        carAgeTitle.onClick {
            controlViewDisplayOrHide(findViewById<LinearLayout>(R.id.ll_carAge), carAgeTitle)
        }
        val kilometreTitle = findViewById<TitleLayout>(R.id.tl_kilometreTitle)
        kilometreTitle.onClick {
            controlViewDisplayOrHide(findViewById<LinearLayout>(R.id.ll_kilometre), kilometreTitle)
        }
        val displacementTitle = findViewById<TitleLayout>(R.id.tl_displacementTitle)
        displacementTitle.onClick {
            controlViewDisplayOrHide(findViewById<LinearLayout>(R.id.ll_displacement), displacementTitle)
        }
        val displacementStandardTitle = findViewById<TitleLayout>(R.id.tl_displacementStandardTitle)
        displacementStandardTitle.onClick {
            controlViewDisplayOrHide(findViewById<StretchingRecyclerView>(R.id.srlv_displacementStandard), displacementStandardTitle)
        }
        val colorTitle = findViewById<TitleLayout>(R.id.tl_colorTitle)
        colorTitle.onClick {
            controlViewDisplayOrHide(findViewById<StretchingRecyclerView>(R.id.srlv_color), colorTitle)
        }
        val gearboxTitle = findViewById<TitleLayout>(R.id.tl_gearboxTitle)
        gearboxTitle.onClick {
            controlViewDisplayOrHide(findViewById<StretchingRecyclerView>(R.id.srlv_gearbox), gearboxTitle)

        }
        val seatCountTitle = findViewById<TitleLayout>(R.id.tl_seatCountTitle)
        seatCountTitle.onClick {
            controlViewDisplayOrHide(findViewById<StretchingRecyclerView>(R.id.srlv_seatCount), seatCountTitle)
        }
        val powerTypeTitle = findViewById<TitleLayout>(R.id.tl_powerTypeTitle)
        powerTypeTitle.onClick {
            controlViewDisplayOrHide(findViewById<StretchingRecyclerView>(R.id.srlv_powerType), powerTypeTitle)
        }
        val carCountryTitle = findViewById<TitleLayout>(R.id.tl_carCountryTitle)
        carCountryTitle.onClick {
            controlViewDisplayOrHide(findViewById<StretchingRecyclerView>(R.id.srlv_carCountry), carCountryTitle)
        }
    }

    /**
     * 根据SeekBar的进度改变调整与之息息相关的TitleLayout的文本
     */
    private fun changeCarAgeLayout(min: Int, max: Int) {
        // Branch order settles the edge cases. (0,0) falls into the second branch, giving an "up
        // to 0" label and setCarAge(null, 0). (5,5) falls into the first, giving a "5 and up"
        // label and setCarAge(5, null). So the equal-ends branch only sees values from 1 to 4,
        // e.g. (2,2) gives a single "2 years" label with setCarAge(2, 2). (0,5) reaches the fourth
        // branch and clears both bounds.
        findViewById<TitleLayout>(R.id.tl_carAgeTitle).setContent(if (min != 0 && max == 5) {
            mPresenter.setCarAge(min, null)
            "$min" + "年以上"
        } else if (min == 0 && max != 5) {
            mPresenter.setCarAge(null, max)
            "$max" + "年以下"
        } else if (min == max) {
            mPresenter.setCarAge(min, max)
            "$max" + "年"
        } else if (min == 0 && max == 5) {
            mPresenter.setCarAge(null, null)
            "不限"
        } else {
            mPresenter.setCarAge(min, max)
            "$min" + "年-" + max + "年"
        })
    }

    /**
     * Same scheme as changeCarAgeLayout, with 15 as the open-ended top. For example, (3,15) sends
     * setKilometre(3, null), and (0,15) clears both bounds.
     */
    private fun changeKilometreLayout(min: Int, max: Int) {
        findViewById<TitleLayout>(R.id.tl_kilometreTitle).setContent(if (min != 0 && max == 15) {
            mPresenter.setKilometre(min, null)
            "$min" + "万公里以上"
        } else if (min == 0 && max != 15) {
            mPresenter.setKilometre(null, max)
            "$max" + "万公里以下"
        } else if (min == max) {
            mPresenter.setKilometre(min, max)
            "$max" + "万公里"
        } else if (min == 0 && max == 15) {
            mPresenter.setKilometre(null, null)
            "不限"
        } else {
            mPresenter.setKilometre(min, max)
            "$min" + "万公里-" + max + "万公里"
        })
    }

    /**
     * Same scheme again, with 5 as the open-ended top. The presenter gets whole numbers in slider
     * units, not the millilitre values stored in the form.
     */
    private fun changeDisplacementLayout(min: Int, max: Int) {
        findViewById<TitleLayout>(R.id.tl_displacementTitle).setContent(if (min != 0 && max == 5) {
            mPresenter.setDisplacement(min, null)
            "$min" + "升以上"
        } else if (min == 0 && max != 5) {
            mPresenter.setDisplacement(null, max)
            "$max" + "升以下"
        } else if (min == max) {
            mPresenter.setDisplacement(min, max)
            "$max" + "升"
        } else if (min == 0 && max == 5) {
            mPresenter.setDisplacement(null, null)
            "不限"
        } else {
            mPresenter.setDisplacement(min, max)
            "$min" + "升-" + max + "升"
        })
    }

    /**
     * 控制RecyclerView和LinearLayout的Display和Hide属性。
     * 当控件为VISIBLE时点击title转成GONE，反之转成VISIBLE
     *
     * @param view         RecyclerView和LinearLayout均可
     * @param titleLayout 对应的title
     */
    private fun controlViewDisplayOrHide(view: View, titleLayout: TitleLayout) {
        // Only VISIBLE counts as shown; INVISIBLE or GONE both take the else branch and become
        // VISIBLE. The arrow flag passed to the title is true when folding and false when
        // unfolding.
        if (view.visibility == View.VISIBLE) {
            view.visibility = View.GONE
            titleLayout.arrowOrientation(true)
        } else {
            view.visibility = View.VISIBLE
            titleLayout.arrowOrientation(false)
        }
    }

    /**
     * Called by the presenter; a null string leaves the TextView empty, as TextView.setText treats
     * null as empty text.
     */
    override fun setFilterCount(countStr: String?) {
        findViewById<TextView>(R.id.tv_filterCount).setText(countStr)
    }

    /**
     * Each label setter replaces the title content that initTitleLayout set from the incoming
     * form, so the presenter can refresh a title after its grid changes.
     */
    override fun setCarTypeLabel(carType: String?) {
        findViewById<TitleLayout>(R.id.tl_carType).setContent(carType)
    }

    override fun setDisplacementStandardLabel(displacementStandard: String?) {
        findViewById<TitleLayout>(R.id.tl_displacementStandardTitle).setContent(displacementStandard)
    }

    override fun setColorLabel(colorLabel: String?) {
        findViewById<TitleLayout>(R.id.tl_colorTitle).setContent(colorLabel)
    }

    override fun setGearBoxLabel(gearBoxLabel: String?) {
        findViewById<TitleLayout>(R.id.tl_gearboxTitle).setContent(gearBoxLabel)
    }

    override fun setPowerTypeLabel(powerTypeLabel: String?) {
        findViewById<TitleLayout>(R.id.tl_powerTypeTitle).setContent(powerTypeLabel)
    }

    override fun setCarCountryLabel(carCountry: String?) {
        findViewById<TitleLayout>(R.id.tl_carCountryTitle).setContent(carCountry)
    }

    override fun setSeatCountLabel(seatCountLabel: String?) {
        findViewById<TitleLayout>(R.id.tl_seatCountTitle).setContent(seatCountLabel)
    }

    /**
     * Not part of the view contract; it only hands off to the presenter, which was given both
     * forms in onViewInit.
     */
    fun reset() {
        mPresenter.reset()
    }
}
