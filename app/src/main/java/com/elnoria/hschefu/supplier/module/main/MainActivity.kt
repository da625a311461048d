/*
 * Hosts three tab fragments in one container and switches between them from a radio group, hiding
 * the previous fragment and then showing or adding the selected one. On setup it asks the location
 * helper for the current city. A stored preference then decides whether it prompts the user,
 * silently updates the stored city or leaves it alone. Each checked change maps the button to an
 * index and calls changeFragment, which uses mLastIndex to know what to hide. Finishing the
 * activity takes two back presses within 2000 ms.
 */
package com.elnoria.hschefu.supplier.module.main

import android.support.v4.app.Fragment
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.RadioGroup
import com.elnoria.hschefu.framework.annotation.InjectLayoutId
import com.elnoria.hschefu.framework.utils.SharedPreferenceUtil
import com.elnoria.hschefu.framework.utils.viewutils.ToastUtil
import com.elnoria.hschefu.supplier.R
import com.elnoria.hschefu.supplier.module.findcar.fragment.FindCarFragment
import com.elnoria.hschefu.supplier.module.ordercontrol.fragment.OrderCenterFragment
import com.elnoria.hschefu.supplier.module.personalcenter.fragment.UserCenterFragment
import com.elnoria.hschefu.supplier.ui.BaseActivity
import com.elnoria.hschefu.supplier.util.BaiduLocationUtil
import com.elnoria.hschefu.supplier.widget.dialog.IOSTextDialog

/**
 * 主页面
 */
@InjectLayoutId(ID = R.layout.activity_main)
class MainActivity : BaseActivity() {

    private lateinit var mainGroup: RadioGroup
    /** 当前页面索引 */
    private var mCurrentIndex: Int = 0
    /** 上一个页面索引 */
    private var mLastIndex = -1
    /** 首页，找车页面，个人页面 */
    private val mFragmentArray = arrayOf<Fragment>(OrderCenterFragment(), FindCarFragment(), UserCenterFragment())


    /** 再次退出 */
    private var mExitTime: Long = 0

    override fun onViewInit() {

        BaiduLocationUtil.getLocationDetail(object : BaiduLocationUtil.OnReceiveLocationListener {
            override fun onReceive(cityName: String?) {
                val autoChangeCity = SharedPreferenceUtil.getValue("AUTO_CHANGE_LOCATION")
                val currentCity = SharedPreferenceUtil.getValue("LOCATION_CITY")

                // A null preference means the user has never answered, so the prompt appears only
                // then and only if the located city differs, e.g. stored A and located B.
                // Confirming stores B plus AUTO_CHANGE, and cancelling stores MANUAL_CHANGE, so
                // the dialog is not shown again.
                if (autoChangeCity == null && !TextUtils.equals(cityName, currentCity)) {
                    IOSTextDialog.Builder(this@MainActivity)
                            .setContentText("检测到您当前城市在$cityName" + "是否自动切换到当前定位城市")
                            .setCancelText("取消")
                            .setConfirmText("确定")
                            .setConfirmListener(View.OnClickListener {
                                SharedPreferenceUtil.push("LOCATION_CITY", cityName)
                                SharedPreferenceUtil.push("AUTO_CHANGE_LOCATION", "AUTO_CHANGE")
                            })
                            .setCancelListener(View.OnClickListener {
                                SharedPreferenceUtil.push("AUTO_CHANGE_LOCATION", "MANUAL_CHANGE")
                            })
                            .create().show()
                } else if (TextUtils.equals(autoChangeCity, "MANUAL_CHANGE")) {
                    // 用户选择手动切换时保持原城市
                } else if (TextUtils.equals(autoChangeCity, "AUTO_CHANGE")) {
                    // Once AUTO_CHANGE is saved, later location results overwrite the stored city
                    // without asking.
                    SharedPreferenceUtil.push("LOCATION_CITY", cityName)
                }
            }
        })

        mainGroup = mRootView.findViewById(R.id.main_group)

        // The listener is registered before the initial check below, so that check fires it and
        // loads the first fragment.
        mainGroup.setOnCheckedChangeListener (object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                when (checkedId) {
                    R.id.order_center -> mCurrentIndex = 0
                    R.id.find_car -> mCurrentIndex = 1
                    R.id.user_center -> mCurrentIndex = 2
                }
                // Re-checking the current tab, or an id outside the three, leaves the index equal
                // to mLastIndex and skips the transaction.
                if (mCurrentIndex != mLastIndex) {
                    changeFragment()
                }
            }
        })

        //根据传值进行首页的加载
        val type = intent.getIntExtra("type", 0)
        when(type) {
            0 -> {
                mainGroup.check(R.id.user_center)
            }
            1 -> {
                mainGroup.check(R.id.user_center)
            }
            2 -> {
                mainGroup.check(R.id.user_center)
            }
            else -> {
                mainGroup.check(R.id.user_center)
            }
        }
    }

    override fun onViewRefresh() {

    }

    private fun changeFragment() {
        val beginTransaction = supportFragmentManager.beginTransaction()
        if (mLastIndex != -1 && mLastIndex != mCurrentIndex) {
            beginTransaction.hide(mFragmentArray[mLastIndex])
        }
        // A fragment that was shown before and later hidden is shown again, and one never added is
        // added. An already visible one needs nothing.
        if (mFragmentArray[mCurrentIndex].isHidden) {
            beginTransaction.show(mFragmentArray[mCurrentIndex])
        } else if (!mFragmentArray[mCurrentIndex].isAdded) {
            beginTransaction.add(R.id.main_frame, mFragmentArray[mCurrentIndex])
        }
        // The commit runs synchronously, so isHidden and isAdded are current at the next switch,
        // and it does not throw if state was already saved.
        beginTransaction.commitNowAllowingStateLoss()
        mLastIndex = mCurrentIndex
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit()
            false
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    private fun exit() {
        // Example: a press at 10000 ms stamps the time and toasts. A press at 11500 ms (1500 ≤
        // 2000) finishes the activity, while one at 12500 ms would restamp instead.
        if (System.currentTimeMillis() - this.mExitTime > 2000L) {
            this.mExitTime = System.currentTimeMillis()
            ToastUtil.showToast("再按一次退出程序")
        } else {
            this.finish()
        }
    }
}
