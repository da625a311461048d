/*
 * Lets the user enter a withdrawal amount, pick a bank card and submit the request through
 * WithdrawalsPresenter. Two fields link the parts: totalPrice, set in refreshMoney, bounds the
 * amount the text watcher accepts, and bankVo, set in refreshBank, supplies the card id sent on
 * commit. The card comes either from the View callback or from the BankListActivity result for
 * request code 9902. Once the presenter reports back, finishWithdrawals opens a result screen or
 * shows a toast.
 */
package com.elnoria.hschefu.supplier.module.withdrawals.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.elnoria.hschefu.framework.annotation.InjectActionBar
import com.elnoria.hschefu.framework.annotation.InjectLayoutId
import com.elnoria.hschefu.framework.annotation.InjectPresenter
import com.elnoria.hschefu.supplier.R
import com.elnoria.hschefu.supplier.module.bank.activity.BankListActivity
import com.elnoria.hschefu.supplier.module.bank.bean.BankVo
import com.elnoria.hschefu.supplier.module.idcard.activity.SendResultActivity
import com.elnoria.hschefu.supplier.module.money.bean.SellerAssetsVo
import com.elnoria.hschefu.supplier.module.withdrawals.contract.WithdrawalsContract
import com.elnoria.hschefu.supplier.module.withdrawals.presenter.WithdrawalsPresenter
import com.elnoria.hschefu.supplier.ui.BaseActivity
import com.elnoria.hschefu.supplier.util.StringUtils
import com.elnoria.hschefu.supplier.util.viewutils.GlideUtil
import com.elnoria.hschefu.supplier.widget.actionbar.ActionBarViewOperate

@InjectLayoutId(ID = R.layout.activity_withdrawals)
class WithdrawalsActivity : BaseActivity(), WithdrawalsContract.View {
    @InjectActionBar(TOOL_RIGHT = 0)
    private lateinit var mActionBarViewOperate: ActionBarViewOperate
    @InjectPresenter
    private lateinit var presenter: WithdrawalsPresenter
    private var bankVo: BankVo? = null
    private var sellerAssetsVo: SellerAssetsVo? = null
    /**
     * Whole units of the withdrawable balance: assetsAmount divided by 100 with integer division,
     * so 123456 gives 1234. It stays 0 until refreshMoney runs, and until then every amount of 500
     * or more fails the upper check.
     */
    private var totalPrice: Int = 0
    override fun onViewInit() {
        mActionBarViewOperate.setTitle("提现")
        findViewById<LinearLayout>(R.id.card_zone).setOnClickListener(View.OnClickListener {
            // Request code 9902 is matched in onActivityResult to take the picked card.
            startActivityForResult(Intent(this, BankListActivity::class.java).putExtra("type", 1), 9902)
        })
        presenter.getBankList()
        findViewById<EditText>(R.id.price_edit).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Commas are stripped before parsing, so "1,000" checks as 1000. Empty or
                // non-numeric text throws and is caught, which turns the button off and leaves the
                // messages as they were.
                val price = StringUtils.deleteComma(s.toString())
                try {
                    val priceNum = price.toInt()
                    // Worked case with totalPrice 1234: 300 shows the minimum-amount message, 1500
                    // shows the over-limit message, and 800 enables commit and shows the balance
                    // line in place of the error.
                    if(priceNum < 500) {
                        checkCommit(false)
                        findViewById<TextView>(R.id.total_price).visibility = View.INVISIBLE
                        findViewById<TextView>(R.id.error_text).text = "提现金额需大于500"
                        findViewById<TextView>(R.id.error_text).visibility = View.VISIBLE
                    } else if(priceNum > totalPrice) {
                        checkCommit(false)
                        findViewById<TextView>(R.id.total_price).visibility = View.INVISIBLE
                        findViewById<TextView>(R.id.error_text).text = "金额已超过可提现金额"
                        findViewById<TextView>(R.id.error_text).visibility = View.VISIBLE
                    } else {
                        checkCommit(true)
                        findViewById<TextView>(R.id.total_price).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.error_text).visibility = View.INVISIBLE
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    checkCommit(false)
                }
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        findViewById<Button>(R.id.commit_button).setOnClickListener(View.OnClickListener {
            try {
                val priceEdit = findViewById<EditText>(R.id.price_edit)
                val priceNum = StringUtils.deleteComma(priceEdit.text.toString()).toInt()
                // Parses the field the same way as the watcher does; with no card chosen, the card
                // id sent is 0.
                presenter.commitWithdrawals(priceNum, bankVo?.id ?: 0)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
        findViewById<TextView>(R.id.all_price_button).setOnClickListener(View.OnClickListener {
            // Fills in the same whole-unit value that totalPrice holds, so it passes the upper
            // bound, and the watcher then re-checks it like typed text.
            findViewById<EditText>(R.id.price_edit).setText(((sellerAssetsVo?.assetsAmount ?: 0)/100).toString())
        })
    }
    /**
     * Toggles both the click state and the background, so the button looks and acts enabled or
     * disabled together.
     */
    fun checkCommit(flag: Boolean) {
        if(flag) {
            findViewById<Button>(R.id.commit_button).setClickable(true)
            findViewById<Button>(R.id.commit_button).setBackgroundResource(R.drawable.login_bg_checked)
        } else {
            findViewById<Button>(R.id.commit_button).setClickable(false)
            findViewById<Button>(R.id.commit_button).setBackgroundResource(R.drawable.login_bg_unchecked)
        }
    }
    override fun onViewRefresh() {}
    @SuppressLint("SetTextI18n")
    override fun refreshMoney(vo: SellerAssetsVo?) {
        sellerAssetsVo = vo
        // The label is formatted from the raw assetsAmount, while the amount check uses the value
        // divided by 100.
        totalPrice = (vo?.assetsAmount ?: 0)/100
        findViewById<TextView>(R.id.total_price).setText("可提现金额：" + StringUtils.formatPriceComma(vo?.assetsAmount ?: 0))
    }
    /**
     * Called both as a View callback and directly from onActivityResult; a null vo clears the name
     * and number text.
     */
    override fun refreshBank(vo: BankVo?) {
        bankVo = vo
        GlideUtil.defaultLoad(vo?.logoUrl, findViewById<ImageView>(R.id.bank_img))
        findViewById<TextView>(R.id.bank_name).text = vo?.name
        findViewById<TextView>(R.id.bank_num).text = vo?.cardNo
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 9902) {
                // The picked card arrives as the serializable "bankVo" extra and replaces the
                // current bankVo.
                refreshBank(data?.getSerializableExtra("bankVo") as BankVo)
            }
        }
    }
    override fun finishWithdrawals(ret: String?) {
        // Only the exact string "S" counts as success; it opens SendResultActivity with result "S"
        // and type 1, and any other value, null included, shows a failure toast.
        if(ret == "S") {
            startActivity(Intent(this, SendResultActivity::class.java)
                    .putExtra("result", "S")
                    .putExtra("type", 1))
        } else {
            Toast.makeText(this, "提现申请提交失败", Toast.LENGTH_SHORT).show()
        }
    }
}
