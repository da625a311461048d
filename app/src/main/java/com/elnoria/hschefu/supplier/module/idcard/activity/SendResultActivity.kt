/*
 * Shows the outcome of a submission and decides where the user goes next. onViewInit reads the
 * type, result and state extras once and picks one of four layouts: type 1 success, other success
 * with state 1, other success with any other state, or failure. onBackPressed repeats the same
 * branching on the stored fields, so the buttons that call it and the system back key lead to the
 * same place. Every layout hides the action bar's left container, leaving the buttons and system
 * back as the only exits.
 */
package com.elnoria.hschefu.supplier.module.idcard.activity

import android.content.Intent
import android.view.View

import com.elnoria.hschefu.framework.annotation.InjectActionBar
import com.elnoria.hschefu.framework.annotation.InjectLayoutId
import com.elnoria.hschefu.supplier.R
import com.elnoria.hschefu.supplier.module.bank.activity.AddCardActivity
import com.elnoria.hschefu.supplier.module.idcard.CardMessageManager
import com.elnoria.hschefu.supplier.module.main.MainActivity
import com.elnoria.hschefu.supplier.ui.BaseActivity
import com.elnoria.hschefu.supplier.widget.actionbar.ActionBarViewOperate
import kotlinx.android.synthetic.main.activity_send_result.*

@InjectLayoutId(ID = R.layout.activity_send_result)
class SendResultActivity : BaseActivity() {


    /**
     * 1-提现界面
     */
    private var type = 0
    // Only "S" counts as success. Any other result, or none, shows the failure screen, and back
    // then simply finishes this screen.
    private var ret: String? = "S"
    // Read from the state extra. After a successful non-type-1 submission, 1 sends the user home
    // and any other value routes them toward bank card binding.
    private var cardState = 0

    @InjectActionBar(TOOL_RIGHT = 0)
    private lateinit var mActionBarViewOperate: ActionBarViewOperate

    override fun onViewInit() {
        mActionBarViewOperate.setTitle("身份验证")
        type = intent.getIntExtra("type", 0)
        ret = intent.getStringExtra("result")
        cardState = intent.getIntExtra("state", 0)
        if (ret == "S") {
            if (type == 1) {
                result_image.setImageResource(R.mipmap.success_logo)
                result_message.text = resources.getString(R.string.bank_result_success)
                result_title.text = "提现申请已提交"
                commit_button.text = "我知道了"
                back_zone.visibility = View.GONE
                mActionBarViewOperate.setLeftContainerVisible(false)
                commit_button.setOnClickListener {
                    // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already in the back stack
                    // and drops the screens above it, instead of stacking a second copy.
                    startActivity(Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP))
                }
            } else {
                result_image.setImageResource(R.mipmap.success_logo)
                result_message.text = resources.getString(R.string.result_success)
                result_title.text = "信息提交成功"
                back_zone.visibility = View.VISIBLE
                mActionBarViewOperate.setLeftContainerVisible(false)
                // CardMessageManager.clear() runs only on a successful non-type-1 submission, so a
                // failed one leaves it untouched.
                CardMessageManager.clear()
                if (cardState == 1) {
                    commit_button.text = "返回首页"
                    back_zone.visibility = View.GONE
                    commit_button.setOnClickListener {
                        startActivity(Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP))
                    }
                } else {
                    commit_button.text = "去绑定银行卡"
                    // Goes through onBackPressed, which in this case restarts UploadMainActivity
                    // with type 1 on a fresh task.
                    back_zone.setOnClickListener {
                        onBackPressed()
                    }
                    commit_button.setOnClickListener {
                        startActivity(Intent(this, AddCardActivity::class.java))
                    }
                }
            }
        } else {
            result_image.setImageResource(R.mipmap.failed_logo)
            result_message.text = resources.getString(R.string.result_failed)
            result_title.text = "信息提交失败"
            commit_button.text = "返回"
            commit_button.setOnClickListener {
                onBackPressed()
            }
            mActionBarViewOperate.setLeftContainerVisible(false)
            back_zone.visibility = View.GONE
        }
    }

    override fun onViewRefresh() {

    }

    // Launches the next screen before super.onBackPressed() finishes this one. Example: with ret
    // "S", type 0 and cardState 0 it opens UploadMainActivity with type 1, whose button then leads
    // to AddCardActivity.
    override fun onBackPressed() {
        if (ret == "S") {
            if (type == 1) {
                startActivity(Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP))
            } else {
                if (cardState == 1) {
                    startActivity(Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP))
                } else {
                    // CLEAR_TASK with NEW_TASK empties the whole task, so back from the upload
                    // screen cannot return here or to the earlier submission screens.
                    startActivity(Intent(this, UploadMainActivity::class.java).putExtra("type", 1).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
            }
        }
        super.onBackPressed()
    }
}
