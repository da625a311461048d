/*
 * Entry screen that either starts the ID card upload or sends the user to bind a bank card, chosen
 * by the type extra read in onViewInit. Backing out logs the user out and returns to login.
 */
package com.elnoria.hschefu.supplier.module.idcard.activity

import android.content.Intent

import com.elnoria.hschefu.framework.annotation.InjectActionBar
import com.elnoria.hschefu.framework.annotation.InjectLayoutId
import com.elnoria.hschefu.framework.utils.SharedPreferenceUtil
import com.elnoria.hschefu.supplier.R
import com.elnoria.hschefu.supplier.module.bank.activity.AddCardActivity
import com.elnoria.hschefu.supplier.module.login.activity.LoginActivity
import com.elnoria.hschefu.supplier.ui.BaseActivity
import com.elnoria.hschefu.supplier.widget.actionbar.ActionBarViewOperate
import kotlinx.android.synthetic.main.activity_upload_main.*

@InjectLayoutId(ID = R.layout.activity_upload_main)
class UploadMainActivity : BaseActivity() {

    @InjectActionBar(TOOL_RIGHT = 5)
    private lateinit var mActionBarViewOperate: ActionBarViewOperate
    /**
     * 0-初次进入 ；1-需要绑定银行卡
     */
    private var type = 0

    override fun onViewInit() {
        mActionBarViewOperate.setTitle("惠卖车")
        mActionBarViewOperate.setLeftContainerVisible(false)
        // Any type other than 0 gets the bank card path, not only 1.
        type = intent.getIntExtra("type", 0)
        if (type == 0) {
            ready_button.text = "我准备好了"
            ready_button.setOnClickListener {
                startActivity(Intent(this, SendCardActivity::class.java))
            }
        } else {
            ready_button.text = "去绑定银行卡"
            ready_button.setOnClickListener {
                startActivity(Intent(this, AddCardActivity::class.java))
            }
        }
    }

    override fun onViewRefresh() {

    }

    override fun onBackPressed() {
        // Removing TOKEN before leaving makes back act as a logout. super is not called, and the
        // CLEAR_TASK flags replace the whole task with LoginActivity, where type 1 prefills the
        // phone from USER_PHONE.
        SharedPreferenceUtil.remove("TOKEN")
        startActivity(Intent(this, LoginActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).putExtra("type", 1))
    }
}
