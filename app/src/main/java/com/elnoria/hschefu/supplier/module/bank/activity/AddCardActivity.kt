/*
 * Lets the user bind a bank card: the holder name comes from the server, the number is regrouped
 * into blocks of four as it is typed, and submit posts the name, the digits without spaces and the
 * opening bank to addBankCard. Submit checks, in order, the formatted length, a non-empty bank
 * name and the agreement flag. The type extra sets where the screen goes after success.
 */
package com.elnoria.hschefu.supplier.module.bank.activity

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.elnoria.hschefu.framework.annotation.InjectActionBar
import com.elnoria.hschefu.framework.annotation.InjectLayoutId
import com.elnoria.hschefu.framework.utils.viewutils.ToastUtil
import com.elnoria.hschefu.supplier.R
import com.elnoria.hschefu.supplier.module.idcard.bean.UserCardBean
import com.elnoria.hschefu.supplier.module.main.MainActivity
import com.elnoria.hschefu.supplier.module.web.activity.WebServiceActivity
import com.elnoria.hschefu.supplier.remote.rxhttp.RxHttpPost
import com.elnoria.hschefu.supplier.remote.rxhttp.SupplierObserver
import com.elnoria.hschefu.supplier.remote.transfer.BaseResponse
import com.elnoria.hschefu.supplier.ui.BaseActivity
import com.elnoria.hschefu.supplier.util.StringUtils
import com.elnoria.hschefu.supplier.widget.actionbar.ActionBarViewOperate
import com.elnoria.hschefu.supplier.widget.dialog.IOSTitleSingleButtonDialog
import com.elnoria.hschefu.supplier.widget.dialog.SuccessDialog

@InjectLayoutId(ID = R.layout.activity_add_card)
class AddCardActivity : BaseActivity() {

    @InjectActionBar(TOOL_RIGHT = 0)
    private lateinit var mActionBarViewOperate: ActionBarViewOperate
    /**
     * Agreement state, flipped on every checkbox tap and required to be true before a card is
     * sent.
     */
    var serviceState: Boolean = false
    /**
     * Taken from the launch extra; 1 means a caller waits for a result, as BankListActivity does.
     */
    var type = 0
    /**
     * Holder name, set only when getMessageInfo succeeds, and sent unchanged with the card.
     */
    var name = ""
    override fun onViewInit() {
        mActionBarViewOperate.setTitle("添加银行卡")
        type = intent.getIntExtra("type", 0)
        getMessageInfo()
        findViewById<ImageView>(R.id.service_checkbox).setOnClickListener {
            // The image follows the flag: resource 0 clears the tick, the hook image shows it, and
            // the flag flips after the image is set.
            if (serviceState) {
                findViewById<ImageView>(R.id.service_checkbox).setImageResource(0)
            } else {
                findViewById<ImageView>(R.id.service_checkbox).setImageResource(R.mipmap.hook)
            }
            serviceState = !serviceState
        }

        findViewById<TextView>(R.id.service_text).setOnClickListener {
            startActivity(
                Intent(this, WebServiceActivity::class.java).putExtra(
                    "type",
                    1
                )
            )
        }
        findViewById<ImageView>(R.id.message_img).setOnClickListener {
            IOSTitleSingleButtonDialog.Builder(this)
                .setTitleText("持卡人说明")
                .setContentText("为了资金安全，只能绑定当前持卡人\n的银行卡")
                .setConfirmText("我知道了")
                .create().show()
        }
        findViewById<EditText>(R.id.card_edit).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Regroups the card number into blocks of four digits separated by spaces
            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                beforeLength: Int,
                afterLength: Int
            ) {

                // An emptied field needs no grouping, so the text and cursor are left alone.
                if (s == null || s.isEmpty()) return
                val sb = StringBuilder()
                // Spaces survive only at indices 4, 9, 14 and 19, where separators belong; any
                // other space is dropped. When the built text reaches 5, 10, 15 or 20 characters
                // with a digit last, a space goes in before that digit. Example: typing 12345
                // gives 1234 5.
                s.forEachIndexed { index, char ->
                    if (index == 4 || index == 9 || index == 14 || index == 19 || char != ' ') {
                        sb.append(char)
                        if (sb.length == 5 || sb.length == 10 || sb.length == 15 || sb.length == 20) {
                            if (sb[sb.length - 1] != ' ')
                                sb.insert(sb.length - 1, ' ')
                        }
                    }
                }
                // setText below fires this listener again; on that pass the text is already
                // grouped, so the strings match and the repeat stops here.
                if (sb.toString() != s.toString()) {

                    // The cursor goes after the edited character. If that position now holds a
                    // separator, it steps past it on insert or back over it on delete. Otherwise,
                    // deleting one character moves it back one. A dropped space can leave the text
                    // shorter than the edit position; the cursor then stays at the end.
                    var index: Int = start + 1
                    // Example: typing the fifth digit gives start 4 and beforeLength 0, so index
                    // starts at 5; sb[4] is the new space, so the cursor moves to 6, right after
                    // the digit.
                    if (sb.getOrNull(start) == ' ') {
                        if (beforeLength == 0) {
                            index++
                        } else {
                            index--
                        }
                    } else {
                        if (beforeLength == 1) {
                            index--
                        }
                    }
                    findViewById<EditText>(R.id.card_edit).setText(sb.toString())
                    findViewById<EditText>(R.id.card_edit).setSelection(minOf(index, sb.length))
                }


            }

        })
        findViewById<TextView>(R.id.commit_button).setOnClickListener {
            var cardNo = findViewById<EditText>(R.id.card_edit).text.toString()
            var map = HashMap<String, String>()
            // The length counts the separators, so 16 digits grouped as 1234 5678 9012 3456 are
            // the shortest number that passes.
            if (cardNo.length < 19) {
                ToastUtil.showToast("请输入正确的银行卡号码")
            } else if (findViewById<EditText>(R.id.address_edit).text.toString().isEmpty()) {
                ToastUtil.showToast("请输入正确的开户行名称")
            } else if (serviceState) {
                map.put("name", name)
                map.put("cardNo", StringUtils.deleteSpace(cardNo))
                map.put("openingBank", findViewById<EditText>(R.id.address_edit).text.toString())
                RxHttpPost.getInstance().post<Any>("addBankCard", map).subscribe(object : SupplierObserver<Any>() {
                    override fun onSuccess(t: BaseResponse<Any>) {
                        SuccessDialog.Builder(this@AddCardActivity).create().show()
                        // The success dialog stays up for 1000 ms before the screen moves on.
                        Handler().postDelayed({
                            // Type 1 hands RESULT_OK back to the caller. Otherwise MainActivity
                            // starts with CLEAR_TOP and SINGLE_TOP, which reuses a running
                            // instance and removes the activities above it.
                            if(type == 1){
                                setResult(Activity.RESULT_OK)
                                finish()
                            }else{
                                startActivity(
                                    Intent(this@AddCardActivity,MainActivity::class.java)
                                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                )
                            }
                        }, 1000)
                    }

                    override fun onFailure(t: BaseResponse<Any>) {

                    }
                })
            } else {
                ToastUtil.showToast("请同意我们的用户协议")
            }
        }


    }

    /**
     * Copies the returned name into the field used at submit and into the name label; a failed
     * answer leaves both unchanged.
     */
    private fun getMessageInfo() {
        RxHttpPost.getInstance().post<UserCardBean>("getCertificateInfo", null)
            .subscribe(object : SupplierObserver<UserCardBean>() {
                override fun onSuccess(t: BaseResponse<UserCardBean>) {
                    name = t.data.name
                    findViewById<TextView>(R.id.name_text).text = t.data.name
                }

                override fun onFailure(t: BaseResponse<UserCardBean>) {

                }
            })
    }


    override fun onViewRefresh() {

    }
}
