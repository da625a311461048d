/*
 * Shows a car list with a filter bar and hands every filter change to FindCarPresenter, which owns
 * the list adapter, the filter form and the list requests. Sort type and price open as in-page
 * dropdowns over a shared shadow overlay, and each dropdown's checkbox state decides whether its
 * panel is shown. Brand, detail, city and search open separate activities. Their results come back
 * through onActivityResult, keyed by the companion request codes. The presenter calls back through
 * the contract to finish refresh or load-more and to redraw the row of active conditions.
 */
package com.elnoria.hschefu.supplier.module.findcar.fragment

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView
import com.elnoria.hschefu.framework.annotation.InjectLayoutId
import com.elnoria.hschefu.framework.annotation.InjectPresenter
import com.elnoria.hschefu.framework.context.ContextHandler
import com.elnoria.hschefu.framework.helper.WarningHelper
import com.elnoria.hschefu.framework.utils.viewutils.SystemBarUtil
import com.elnoria.hschefu.supplier.R
import com.elnoria.hschefu.supplier.model.vo.CityVo
import com.elnoria.hschefu.supplier.module.findcar.activity.CarBrandFilterActivity
import com.elnoria.hschefu.supplier.module.findcar.activity.CarDetailFilterActivity
import com.elnoria.hschefu.supplier.module.findcar.activity.CarSearchActivity
import com.elnoria.hschefu.supplier.module.findcar.activity.CityFilterActivity
import com.elnoria.hschefu.supplier.module.findcar.adapter.SortTypeAdapter
import com.elnoria.hschefu.supplier.module.findcar.contract.FindCarContract
import com.elnoria.hschefu.supplier.module.findcar.form.CarBrandForm
import com.elnoria.hschefu.supplier.module.findcar.form.CarDetailFilterForm
import com.elnoria.hschefu.supplier.module.findcar.presenter.FindCarPresenter
import com.elnoria.hschefu.supplier.ui.BaseFragment
import java.util.HashMap
import kotlinx.android.synthetic.main.fragment_find_car.*
import org.jetbrains.anko.onClick

@InjectLayoutId(ID = R.layout.fragment_find_car)
class FindCarFragment : BaseFragment(), FindCarContract.View {

    /**
     * The four animations are loaded once from the application context when the fragment is
     * constructed. The same Animation instances are reused on the shadow, the sort panel and the
     * price panel.
     */
    private val mTopDownDisplayAnim = AnimationUtils.loadAnimation(ContextHandler.getApplication(), R.anim.translate_top_down_display_duration250)

    private val mBottomUpHideAnim = AnimationUtils.loadAnimation(ContextHandler.getApplication(), R.anim.translate_bottom_up_hide_duration250)

    private val mAlphaDisplayAnim = AnimationUtils.loadAnimation(ContextHandler.getApplication(), R.anim.alpha_display_duration250)

    private val mAlphaHideAnim = AnimationUtils.loadAnimation(ContextHandler.getApplication(), R.anim.alpha_hide_duration250)

    @InjectPresenter
    private lateinit var mPresenter: FindCarPresenter

    /**
     * Reports the refresh layout's loading state to the presenter. The declared type is nullable,
     * but this always returns a non-null value.
     */
    override fun isOnLoadMore(): Boolean? = isLoadingLayout()

    override fun isOnRefresh(): Boolean? = isRefreshingLayout()

    /**
     * Listeners, the layout manager and the presenter's adapter are all set before getCarList, so
     * the first results arrive into a list that is already wired.
     */
    override fun onViewInit() {
        tv_carLocation.setOnClickListener { startActivityForResult(Intent(context, CityFilterActivity::class.java), CITY_FILTER_REQUEST_CODE) }
        iv_search.setOnClickListener { startActivityForResult(Intent(context, CarSearchActivity::class.java), SEARCH_REQUEST_CODE) }
        rlv_carList.layoutManager = LinearLayoutManager(context)
        rlv_carList.adapter = mPresenter.carListAdapter
        srl_refresh.setOnRefreshListener { mPresenter.baseRefresh() }
        srl_refresh.setOnLoadmoreListener { mPresenter.loadMore() }
        tv_reset.onClick { mPresenter.reset() }
        initLayout()
        mPresenter.getCarList()
    }

    override fun onViewRefresh() {
        SystemBarUtil.getInstance().setBar(ContextHandler.currentActivity(), R.color.black)
    }

    override fun initLayout() {
        initFilter()
    }

    private fun initFilter() {

        // 阴影背景点击事件
        fl_shadow.onClick {
            // Unchecking fires each checkbox's listener, and those listeners hide the open panel
            // and the shadow, so tapping the overlay closes whichever dropdown is open.
            cb_typeFilter.isChecked = false
            cb_priceFilter.isChecked = false
        }

        // 排序选择
        cb_typeFilter.setOnCheckedChangeListener { _, isChecked ->
            iv_triangleType.isEnabled = !isChecked
            // The sort checkbox is the only switch for the sort panel. Checking it opens the panel
            // and unchecking it closes it.
            controlSortTypeFilter(isChecked)
        }
        // 品牌选择
        cb_brandFilter.setOnCheckedChangeListener { _, isChecked ->
            iv_triangleBrand.isEnabled = !isChecked
            // The brand tab works like a button. It closes both dropdowns, then unchecks itself,
            // which re-enters this listener with false, and then launches the brand picker.
            if (isChecked) {
                cb_typeFilter.isChecked = false
                cb_priceFilter.isChecked = false
                cb_brandFilter.isChecked = false
                iv_triangleBrand.isEnabled = true
                startActivityForResult(Intent(context, CarBrandFilterActivity::class.java), BRAND_FILTER_REQUEST_CODE)
            }
        }
        // 价格选择
        cb_priceFilter.setOnCheckedChangeListener { _, isChecked ->
            iv_trianglePrice.isEnabled = !isChecked
            controlPriceFilter(isChecked)
        }
        // 详细条件选择
        cb_detailFilter.setOnCheckedChangeListener { _, isChecked ->
            iv_triangleDetail.isEnabled = !isChecked
            // Works like the brand tab. It closes the dropdowns, resets its own check state, and
            // opens the detail screen with the presenter's current form, so existing selections
            // start pre-filled.
            if (isChecked){
                cb_typeFilter.isChecked = false
                cb_priceFilter.isChecked = false
                cb_detailFilter.isChecked = false
                iv_triangleDetail.isEnabled = true
                startActivityForResult(
                        Intent(context, CarDetailFilterActivity::class.java).putExtra("carFilterForm", mPresenter.form),
                        DETAIL_FILTER_REQUEST_CODE
                )
            }
        }

        // 排序Adapter
        rlv_sortTypeContainer.layoutManager = LinearLayoutManager(context)
        val sortTypeAdapter = SortTypeAdapter()
        // Picking a sort redraws the list, stores the choice in the presenter, closes the dropdown
        // by unchecking the tab, and shows the chosen textDesc as the tab's label.
        sortTypeAdapter.setOnItemClickListener { _, bean ->
            sortTypeAdapter.notifyDataSetChanged()
            mPresenter.setSortType(bean)
            cb_typeFilter.isChecked = false
            cb_typeFilter.text = bean.textDesc
        }
        rlv_sortTypeContainer.adapter = sortTypeAdapter

        // 价格选择
        nrg_priceFilter.setOnCheckedChangeListener { _, id ->
            when (id) {
                // Each preset maps to a min/max pair in the units shown by the 万 labels, where
                // null means that end has no limit. For example, rb_moreThan20 gives (20, null).
                R.id.rb_withoutPrice -> setFixedPrice(null, null)
                R.id.rb_lessThan3 -> setFixedPrice(0, 3)
                R.id.rb_3to5 -> setFixedPrice(3, 5)
                R.id.rb_5to7 -> setFixedPrice(5, 7)
                R.id.rb_7to9 -> setFixedPrice(7, 9)
                R.id.rb_9to12 -> setFixedPrice(9, 12)
                R.id.rb_12to16 -> setFixedPrice(12, 16)
                R.id.rb_16to20 -> setFixedPrice(16, 20)
                R.id.rb_moreThan20 -> setFixedPrice(20, null)
            }
        }
        // The slider runs from 0 to 50. A rounded left end of 0 or a rounded right end of 50 means
        // that side is unbounded.
        rsb_price.setValue(0f, 50f)
        rsb_price.setOnRangeChangedListener { _, leftValue, rightValue, _ ->
            val leftInt = Math.round(leftValue)
            val rightInt = Math.round(rightValue)
            val content: String
            // The branches are checked in order, so the first match wins. Left 0 and right 50
            // reaches the 不限 case. Left 50 and right 50 matches the first branch and shows
            // "50万以上". Left 0 and right 0 shows "0万以下". Left 7 and right 7 shows "7万". Left 3 and
            // right 12 shows "3万-12万".
            when {
                leftInt != 0 && rightInt == 50 -> {
                    content = leftInt.toString() + "万以上"
                    tv_customPrice.setTextColor(WarningHelper.getColor(R.color.app_color))
                }
                leftInt == 0 && rightInt != 50 -> {
                    content = rightInt.toString() + "万以下"
                    tv_customPrice.setTextColor(WarningHelper.getColor(R.color.app_color))
                }
                leftInt == rightInt                     -> {
                    content = rightInt.toString() + "万"
                    tv_customPrice.setTextColor(WarningHelper.getColor(R.color.app_color))
                }
                leftInt == 0 && rightInt == 50         -> {
                    content = "不限"
                    tv_customPrice.setTextColor(WarningHelper.getColor(R.color.color_191D2B))
                }
                else                                     -> {
                    content = leftInt.toString() + "万-" + rightInt.toString() + "万"
                    tv_customPrice.setTextColor(WarningHelper.getColor(R.color.app_color))
                }
            }
            tv_customPrice.text = content
        }

        tv_confirmPrice.setOnClickListener {
            var minPrice: Int? = null; var maxPrice: Int? = null
            // Both thumbs are rounded, and a thumb at either end becomes null. For example, a
            // range of 0.4 to 49.6 rounds to 0 and 50, so both bounds are null and no price limit
            // is sent.
            if (Math.round(rsb_price.currentRange[0]) != 0) {
                minPrice = Math.round(rsb_price.currentRange[0])
            }
            if (Math.round(rsb_price.currentRange[1]) != 50) {
                maxPrice = Math.round(rsb_price.currentRange[1])
            }
            cb_priceFilter.isChecked = false
            mPresenter.setPriceFilter(minPrice, maxPrice)
        }
    }

    private fun setFixedPrice(minPrice: Int?, maxPrice: Int?) {
        // Moves the slider to match the preset, with a null bound placed at the slider end. For
        // example, (20, null) sets the slider to 20..50.
        rsb_price.setValue(minPrice?.toFloat() ?: 0f, maxPrice?.toFloat() ?: 50f)
        // Closing the dropdown before applying the filter hides the panel and the shadow through
        // the checkbox listener.
        cb_priceFilter.isChecked = false
        mPresenter.setPriceFilter(minPrice, maxPrice)
    }

    /** 如果要显示，要隐藏已显示的 */
    private fun controlPriceFilter(display: Boolean) {
        // If the sort panel is open, unchecking its tab runs controlSortTypeFilter(false), which
        // hides the shadow. The check below then finds the shadow GONE and fades it back in.
        if (display) {
            if (rlv_sortTypeContainer.visibility == View.VISIBLE) {
                cb_typeFilter.isChecked = false
            }

            // The shadow is animated only when its visibility actually changes, so opening a
            // second panel over a visible shadow does not replay the fade.
            if (fl_shadow.visibility == View.GONE) {
                fl_shadow.startAnimation(mAlphaDisplayAnim)
                fl_shadow.visibility = View.VISIBLE
            }

            // The animation is started before the view becomes visible, so the panel slides in
            // from the top rather than popping into place.
            include_priceFilter.startAnimation(mTopDownDisplayAnim)
            include_priceFilter.visibility = View.VISIBLE
        } else {
            if (fl_shadow.visibility == View.VISIBLE) {
                fl_shadow.startAnimation(mAlphaHideAnim)
                fl_shadow.visibility = View.GONE
            }

            include_priceFilter.startAnimation(mBottomUpHideAnim)
            include_priceFilter.visibility = View.GONE
        }
    }

    /** 如果要显示，要隐藏已显示的 */
    private fun controlSortTypeFilter(display: Boolean) {
        // Mirrors controlPriceFilter with the two panels swapped. Opening sort first unchecks the
        // price tab if the price panel is visible.
        if (display) {
            if (include_priceFilter.visibility == View.VISIBLE) {
                cb_priceFilter.isChecked = false
            }

            if (fl_shadow.visibility == View.GONE) {
                fl_shadow.startAnimation(mAlphaDisplayAnim)
                fl_shadow.visibility = View.VISIBLE
            }

            rlv_sortTypeContainer.startAnimation(mTopDownDisplayAnim)
            rlv_sortTypeContainer.visibility = View.VISIBLE
        } else {
            if (fl_shadow.visibility == View.VISIBLE) {
                fl_shadow.startAnimation(mAlphaHideAnim)
                fl_shadow.visibility = View.GONE
            }

            rlv_sortTypeContainer.startAnimation(mBottomUpHideAnim)
            rlv_sortTypeContainer.visibility = View.GONE
        }
    }

    /**
     * Feeds isOnRefresh. The loading check below feeds isOnLoadMore.
     */
    fun isRefreshingLayout(): Boolean = srl_refresh.isRefreshing

    fun isLoadingLayout(): Boolean = srl_refresh.isLoading

    /**
     * Ends both the refresh and the load-more indicators whichever one was running, so one call
     * covers both paths. stopRefresh delegates here.
     */
    override fun finishRefreshAndLoadMore() {
        srl_refresh.finishRefresh()
        srl_refresh.finishLoadmore()
    }

    override fun stopRefresh() = finishRefreshAndLoadMore()

    /**
     * Rebuilds all chips from scratch on every call. An empty map hides the whole condition row.
     * Chips appear in HashMap key order, which need not match the order the conditions were added.
     */
    override fun refreshConditionView(conditionMap: HashMap<String, String>) {
        wwv_conditionContainer.removeAllViews()
        if (conditionMap.size == 0) {
            ll_condition.visibility = View.GONE
        } else {
            ll_condition.visibility = View.VISIBLE
            conditionMap.keys.forEach { key ->
                val conditionView = LayoutInflater.from(activity).inflate(R.layout.item_filter_condition_ll, wwv_conditionContainer, false)
                conditionView.findViewById<TextView>(R.id.tv_label).apply {
                    text = conditionMap[key]
                    // Each chip passes its own map key to deleteCondition. The presenter is then
                    // expected to call this method again with the updated map.
                    onClick { mPresenter.deleteCondition(key) }
                }
                wwv_conditionContainer.addView(conditionView)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results are applied, so a cancelled picker leaves every filter unchanged.
        // Each request code reads its extra under a fixed key.
        if (resultCode == Activity.RESULT_OK)
            when (requestCode) {
                BRAND_FILTER_REQUEST_CODE  -> {
                    val carBrandForm = data?.getSerializableExtra("carBrandForm") as CarBrandForm
                    mPresenter.setBrandFilter(carBrandForm)
                }
                DETAIL_FILTER_REQUEST_CODE  -> {
                    val carDetailFilterForm = data?.getSerializableExtra("carDetailFilterForm") as CarDetailFilterForm
                    mPresenter.setDetailFilter(carDetailFilterForm)
                }
                CITY_FILTER_REQUEST_CODE -> {
                    val cityVo = data?.getSerializableExtra("cityVo") as CityVo
                    // The chosen city name replaces the location label before the city filter is
                    // applied.
                    tv_carLocation.text = cityVo.name
                    mPresenter.setCityFilter(cityVo)
                }
                SEARCH_REQUEST_CODE      -> {
                    // The keyword may be null, and it is passed to the presenter as is.
                    val keyword = data?.getStringExtra("keyword")
                    mPresenter.setKeywordFilter(keyword)
                }
                else -> {}
            }
    }

    /**
     * The request codes tell onActivityResult which launched activity returned, so each value must
     * stay distinct from the others.
     */
    companion object {
        /** 定位请求码 */
        const val CITY_FILTER_REQUEST_CODE = 8888

        /** 车辆详细条件筛选请求码 */
        const val DETAIL_FILTER_REQUEST_CODE = 7777

        /** 品牌筛选请求码 */
        const val BRAND_FILTER_REQUEST_CODE = 6666

        /** 搜索请求码 */
        const val SEARCH_REQUEST_CODE = 9999
    }
}
