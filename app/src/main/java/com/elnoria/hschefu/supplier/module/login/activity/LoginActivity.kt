/*
 * Phone and SMS-code login screen that keeps validation and requests in LoginPresenter, while the
 * screen itself only reads input and toggles views. Every edit of either field calls
 * presenter.checkLogin. The phone field also recomputes the error hint and whether the code button
 * may be enabled. setCodeAble, setLoginAble, skipToMain and skipToBind implement
 * LoginContract.View, and both skip methods finish this screen so that back does not return to
 * login.
 */
package com.elnoria.hschefu.supplier.module.login.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.elnoria.hschefu.framework.annotation.InjectLayoutId
import com.elnoria.hschefu.framework.annotation.InjectPresenter
import com.elnoria.hschefu.framework.helper.WarningHelper
import com.elnoria.hschefu.framework.utils.SharedPreferenceUtil
import com.elnoria.hschefu.supplier.R
import com.elnoria.hschefu.supplier.module.idcard.activity.UploadMainActivity
import com.elnoria.hschefu.supplier.module.login.CodeTimeListener
import com.elnoria.hschefu.supplier.module.login.contract.LoginContract
import com.elnoria.hschefu.supplier.module.login.presenter.LoginPresenter
import com.elnoria.hschefu.supplier.module.main.MainActivity
import com.elnoria.hschefu.supplier.module.web.activity.WebServiceActivity
import com.elnoria.hschefu.supplier.ui.BaseActivity
import com.elnoria.hschefu.supplier.util.CodeTimerUtil
import kotlinx.android.synthetic.main.activity_login.*

@InjectLayoutId(ID = R.layout.activity_login)
class LoginActivity : BaseActivity(), LoginContract.View {

    @InjectPresenter
    lateinit var presenter: LoginPresenter

    private var type = 0

    override fun onViewRefresh() {
    }

    @SuppressLint("SetTextI18n")
    override fun onViewInit() {
        // UploadMainActivity sends type 1 on logout, and that type prefills the phone from
        // USER_PHONE.
        type = intent.getIntExtra("type", 0)
        login_button.setOnClickListener {
            val phone = phone_edit.text.toString()
            val code = code_edit.text.toString()
            val androidId = Settings.System.getString(contentResolver, Settings.Secure.ANDROID_ID)
            presenter.login(phone, code, androidId)
        }
        // Must follow setOnClickListener, because setting a listener makes a view clickable again.
        // The button starts disabled until setLoginAble(true).
        login_button.isClickable = false
        if (type == 1) {
            // The watcher is added only after this setText, so a prefilled phone enables neither
            // button until the user edits a field.
            phone_edit.setText(SharedPreferenceUtil.getValue("USER_PHONE"))
        }
        phone_edit.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                if (!presenter.checkPhoneError(s.toString())) {
                    phone_error_message.visibility = View.VISIBLE
                } else {
                    phone_error_message.visibility = View.INVISIBLE
                }
                // The code button returns only for an 11-character phone that passes
                // checkPhoneError while codeTime is 0, so edits during a countdown cannot
                // re-enable it.
                if (s != null && s.length == 11 && codeTimerUtil.codeTime == 0 && presenter.checkPhoneError(s.toString())) {
                    setCodeAble(true)
                } else {
                    setCodeAble(false)
                }
                presenter.checkLogin(s.toString(), code_edit.text.toString())
            }

        })

        code_edit.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                presenter.checkLogin(phone_edit.text.toString(), s.toString())
            }
        })
        code_button.setOnClickListener {
            presenter.sendMessage(phone_edit.text.toString())
            // The presenter request is sent before the timer starts. Each callback rewrites the
            // label with the remaining seconds, and at 0 setCodeAble(true) re-enables the button
            // without rechecking the phone.
            codeTimerUtil.startTimer(object : CodeTimeListener {
                override fun onTimeChanged(time: Int) {
                    if (time != 0) {
                        code_button.text = "${time}s后重新获取"
                    } else {
                        setCodeAble(true)
                    }
                }
            })
        }
        // Same ordering reason as the login button: the click listener set above made the code
        // button clickable.
        setCodeAble(false)
        service_text.setOnClickListener {
            startActivity(Intent(this, WebServiceActivity::class.java).putExtra("type", 0))
        }

    }

    // Initialized at construction, so it exists before the listeners set up in onViewInit read
    // codeTime, even though it is declared below them.
    var codeTimerUtil = CodeTimerUtil()

    // Disabling leaves the text unchanged, so calls made during a countdown keep its seconds
    // label. Enabling restores the default label and the gold style.
    override fun setCodeAble(flag: Boolean) {
        if (flag) {
            code_button.isClickable = true
            code_button.setBackgroundResource(R.drawable.gold_stoke_button_3)
            code_button.text = "获取验证码"
            code_button.setTextColor(WarningHelper.getColor(R.color.app_color))
        } else {
            code_button.isClickable = false
            code_button.setBackgroundResource(R.drawable.gray_stoke_button_3)
            code_button.setTextColor(WarningHelper.getColor(R.color.color_929292))
        }
    }

    override fun setLoginAble(flag: Boolean) {
        if (flag) {
            login_button.isClickable = true
            login_button.setBackgroundResource(R.drawable.login_bg_checked)
        } else {
            login_button.isClickable = false
            login_button.setBackgroundResource(R.drawable.login_bg_unchecked)
        }
    }

    override fun skipToMain(type: Int) {
        startActivity(Intent(this, MainActivity::class.java).putExtra("type", type))
        finish()
    }

    // Passes its type through to UploadMainActivity, where 0 shows the upload start and any other
    // value shows the bank card button.
    override fun skipToBind(type: Int) {
        startActivity(Intent(this, UploadMainActivity::class.java).putExtra("type", type))
        finish()
    }
}
