/*
 * Runs an identity-card entry screen: each field is written into the shared `CardMessageManager`
 * singleton as soon as the user leaves it or picks a date, and submission reads from that manager,
 * not from the views. The integer "state" extra picks the mode. In states 2 and 3 the presenter
 * loads saved details and calls back `refreshInfo`. A card number is sent to `checkCardNo`, and
 * the answer comes back through `saveCardNo`. The next button calls `updateCardInfo`, and the
 * presenter then opens the result screen through `skipToResult`. Because text is saved only on
 * focus loss, focus is parked on `test_view` before anything reads the manager, and `finish`
 * clears the manager.
 */
package com.elnoria.hschefu.supplier.module.idcard.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.elnoria.hschefu.framework.annotation.InjectActionBar
import com.elnoria.hschefu.framework.annotation.InjectLayoutId
import com.elnoria.hschefu.framework.annotation.InjectPresenter
import com.elnoria.hschefu.framework.utils.viewutils.ToastUtil
import com.elnoria.hschefu.supplier.R
import com.elnoria.hschefu.supplier.module.idcard.CardMessageManager
import com.elnoria.hschefu.supplier.module.idcard.contract.SendCardMessageContract
import com.elnoria.hschefu.supplier.module.idcard.presenter.SendCardMessagePresenter
import com.elnoria.hschefu.supplier.ui.BaseActivity
import com.elnoria.hschefu.supplier.util.StringUtils
import com.elnoria.hschefu.supplier.util.TimeUtils
import com.elnoria.hschefu.supplier.widget.KeyboardStatusDetector
import com.elnoria.hschefu.supplier.widget.actionbar.ActionBarViewOperate
import com.elnoria.hschefu.supplier.widget.dialog.IOSTextDialog
import com.elnoria.hschefu.supplier.widget.timeselector.TimeSelector
import java.text.SimpleDateFormat
import java.util.Date

/**
 * The layout is set through this annotation, so the activity never calls setContentView itself.
 */
@InjectLayoutId(
        ID = R.layout.activity_send_card_message
)
/**
 * Acts as the View half of the contract; the presenter calls `saveCardNo`, `refreshInfo` and
 * `skipToResult` back on this instance.
 */
class SendCardMessageActivity : BaseActivity(), SendCardMessageContract.View {

    /**
     * This is lateinit, so it must be filled by the injection the annotation asks for before
     * `onViewInit` sets the title, or the access throws.
     */
    @InjectActionBar(TOOL_RIGHT = 0)
    private lateinit var mActionBarViewOperate: ActionBarViewOperate

    /**
     * Also lateinit and injected; every presenter call below relies on it being set before
     * `onViewInit` runs.
     */
    @InjectPresenter
    private lateinit var presenter: SendCardMessagePresenter

    private var screenHeight = 0//屏幕高度
    private var keyHeight = 0//软键盘弹出的高度
    /**
     * Records which label opened a picker, either "birthday", "start_day" or "end_day"; the
     * selector handlers switch on it, so it must be set before a selector is shown.
     */
    private var timeType: String ?= null
    /**
     * Serves both birthday and validity start, bounded from 1950-01-01 up to the moment the screen
     * opened.
     */
    private var startTimeSelector: TimeSelector? = null
    /**
     * Serves only validity end, bounded from the moment the screen opened up to 2050-12-31.
     */
    private var endTimeSelector: TimeSelector? = null
    /**
     * Holds -1 when the intent has no "state" extra; `onViewInit` and `refreshInfo` branch on it.
     */
    private var state: Int  = -1

    /**
     * The presenter calls this with the outcome of `checkCardNo`: null means the number is already
     * certified, so it shows a toast and the stored number is cleared; any other value is stored
     * as the card number.
     */
    override fun saveCardNo(cardNo: String?) {
        if (cardNo == null) {
            Toast.makeText(this, "该身份证号已认证。", Toast.LENGTH_SHORT).show()
            CardMessageManager.saveCertNo(null)
        } else {
            CardMessageManager.saveCertNo(cardNo)
        }
    }

    override fun onViewInit() {
        mActionBarViewOperate.setTitle("身份认证")
        val wm = this.windowManager
        screenHeight = wm.defaultDisplay.height
        // One third of the screen height, e.g. 1920 px gives 640, is handed to the
        // `KeyboardStatusDetector` below.
        keyHeight = screenHeight / 3
        state = intent.getIntExtra("state",-1)
        // Seed the manager with defaults so birthday and validity start have values even if the
        // user never opens a picker; the labels show them, as the sex boxes show theirs. A picked
        // date or loaded info overwrites them.
        CardMessageManager.saveBirthday("2000-01-01")
        CardMessageManager.saveValidityStartDate("2018-01-01")
        findViewById<TextView>(R.id.birthday_text).text = CardMessageManager.getInstance().birthday
        findViewById<TextView>(R.id.startday_text).text = CardMessageManager.getInstance().validityStartDate
        //初始化各个数据
        when(state){
            -1 -> {
                findViewById<RelativeLayout>(R.id.error_zone).visibility = View.GONE
            }
            2 -> {
                presenter.getMessageInfo()
                findViewById<RelativeLayout>(R.id.error_zone).visibility = View.VISIBLE
            }
            3 -> {
                findViewById<EditText>(R.id.card_id_edit).isClickable = false
                findViewById<EditText>(R.id.card_id_edit).isFocusable = false
                presenter.getMessageInfo()
                findViewById<RelativeLayout>(R.id.error_zone).visibility = View.GONE
            }
            else -> {
                ToastUtil.showToast("该状态不允许提交审核")
                // finish() does not return from this method, so the return below keeps the rest of
                // onViewInit from storing values into the manager that finish has just cleared.
                this@SendCardMessageActivity.finish()
                findViewById<RelativeLayout>(R.id.error_zone).visibility = View.GONE
                return
            }
        }

        // When the keyboard hides, focus moves to the hidden `test_view`, so the field being
        // edited loses focus and its listener saves the text.
        val detector = KeyboardStatusDetector(keyHeight)
        detector.registerView(findViewById(R.id.content))
        detector.setVisibilityListener {
            visible ->
            if (!visible){
                findViewById<EditText>(R.id.test_view).requestFocus()
            }
        }

        //初始化男女
        if (CardMessageManager.getInstance().sex == 0){
            findViewById<CheckBox>(R.id.man_sex_checkbox).isChecked = true
            findViewById<CheckBox>(R.id.woman_sex_checkbox).isChecked = false
            CardMessageManager.saveSex(1)
        }

        // The label holds yyyy-MM-dd, so "2000-01-01" becomes "2000-01-01 00:00:00" to position
        // the picker; an empty label opens it at the current time.
        findViewById<TextView>(R.id.birthday_text).setOnClickListener {
            val time = findViewById<TextView>(R.id.birthday_text).text.toString()
            if (time.isEmpty()){
                showStartTimer("birthday",null)
            }else{
                showStartTimer("birthday",TimeUtils.dateFormat(time,"yyyy-MM-dd","yyyy-MM-dd HH:mm:ss"))
            }
        }
        findViewById<TextView>(R.id.startday_text).setOnClickListener {
            val time = findViewById<TextView>(R.id.startday_text).text.toString()
            if (time.isEmpty()) {
                showStartTimer("start_day",null)
            }else{
                showStartTimer("start_day",TimeUtils.dateFormat(time,"yyyy-MM-dd","yyyy-MM-dd HH:mm:ss"))
            }
        }
        findViewById<TextView>(R.id.endday_text).setOnClickListener {
            val time = findViewById<TextView>(R.id.endday_text).text.toString()
            if (time.isEmpty()){
                showEndTimer("end_day",null)
            }else{
                showEndTimer("end_day",TimeUtils.dateFormat(time,"yyyy-MM-dd","yyyy-MM-dd HH:mm:ss"))
            }

        }

        // Computed once, to the minute, and used as the upper bound of the start selector and the
        // lower bound of the end selector, so these bounds stay fixed while the screen is open.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
        val nowDate = sdf.format(Date())
        startTimeSelector = TimeSelector(this@SendCardMessageActivity, object : TimeSelector.ResultHandler {
            override fun handle(time: String?) {
                when(timeType){
                    "birthday" -> {
                        // A birthday is kept only when the one-argument `isDateOneBigger` check is
                        // false; otherwise a toast is shown and the label and manager keep their
                        // old value.
                        if (!TimeUtils.isDateOneBigger(time)){
                            findViewById<TextView>(R.id.birthday_text).text = time
                            CardMessageManager.saveBirthday(findViewById<TextView>(R.id.birthday_text).text.toString())
                        }else{
                            ToastUtil.showToast(resources.getString(R.string.start_date_bigger_now))
                        }

                    }

                    "start_day" -> {
                        // With an end day filled, a start day is rejected if the one-argument
                        // check is true or if it is later than the end day. With no end day, it is
                        // stored unchecked. The return leaves only the handler.
                        if (findViewById<TextView>(R.id.endday_text).text.toString().isNotEmpty()){
                            if (TimeUtils.isDateOneBigger(time)){
                                ToastUtil.showToast(resources.getString(R.string.start_date_bigger_now))
                                return
                            }
                            if (TimeUtils.isDateOneBigger(time,findViewById<TextView>(R.id.endday_text).text.toString())){
                                ToastUtil.showToast(resources.getString(R.string.start_date_bigger))
                            }else{
                                findViewById<TextView>(R.id.startday_text).text = time
                                CardMessageManager.saveValidityStartDate(findViewById<TextView>(R.id.startday_text).text.toString())
                            }
                        }else{
                            findViewById<TextView>(R.id.startday_text).text = time
                            CardMessageManager.saveValidityStartDate(findViewById<TextView>(R.id.startday_text).text.toString())
                        }
                    }
                }
            }

        },"1950-01-01 00:00",nowDate)

        endTimeSelector = TimeSelector(this@SendCardMessageActivity, object : TimeSelector.ResultHandler {
            override fun handle(time: String?) {
                // Only `showEndTimer` opens this selector, and it always sets "end_day", so this
                // is the single branch.
                when(timeType){
                    "end_day" -> {
                        //校验一下时间，结束日期不能早于开始时间
                        if (findViewById<TextView>(R.id.startday_text).text.toString().isNotEmpty()){
                            // The end day is rejected if the start day is later, and also unless
                            // the one-argument check is true, the opposite of the rule for start
                            // and birthday; with an empty start day it is stored unchecked.
                            if (TimeUtils.isDateOneBigger(findViewById<TextView>(R.id.startday_text).text.toString(),time)){
                                ToastUtil.showToast(resources.getString(R.string.start_date_bigger))
                            }else{
                                if (! TimeUtils.isDateOneBigger(time)){
                                    ToastUtil.showToast(resources.getString(R.string.start_date_lower_now))
                                    return
                                }

                                findViewById<TextView>(R.id.endday_text).text = time
                                CardMessageManager.saveValidityEndDate(findViewById<TextView>(R.id.endday_text).text.toString())
                            }
                        }else{
                            findViewById<TextView>(R.id.endday_text).text = time
                            CardMessageManager.saveValidityEndDate(findViewById<TextView>(R.id.endday_text).text.toString())
                        }
                    }

                }
            }

        },nowDate,"2050-12-31 00:00")


        //各种控件数据上传
        findViewById<EditText>(R.id.name_edit).onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus){
                // A name shorter than two characters, e.g. a single character, stores null and
                // shows a toast, so submission sees the field as missing.
                if (findViewById<EditText>(R.id.name_edit).text.toString().length >= 2){
                    CardMessageManager.saveName(findViewById<EditText>(R.id.name_edit).text.toString())
                }else{
                    CardMessageManager.saveName(null)
                    ToastUtil.showToast("请输入正确的姓名")
                }
            }
        }

        findViewById<EditText>(R.id.nation_edit).onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus){
                // Blank input stores null, so clearing a field also clears the value held in the
                // manager.
                if (findViewById<EditText>(R.id.nation_edit).text.toString().isNotEmpty()){
                    CardMessageManager.saveNation(findViewById<EditText>(R.id.nation_edit).text.toString())
                }else{
                    CardMessageManager.saveNation(null)
                }
            }
        }

        findViewById<EditText>(R.id.card_id_edit).onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus){
                // A valid-looking number is not stored here; it goes to `checkCardNo`, and only
                // the `saveCardNo` callback stores it. In state 3 the field is not focusable, so
                // this listener does not run.
                if (StringUtils.isCardId(findViewById<EditText>(R.id.card_id_edit).text.toString())){
                    presenter.checkCardNo(findViewById<EditText>(R.id.card_id_edit).text.toString())
                }else{
                    CardMessageManager.saveCertNo(null)
                    ToastUtil.showToast("请输入正确的身份证号")
                }
            }
        }

        findViewById<EditText>(R.id.mechanism_edit).onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus){
                if (findViewById<EditText>(R.id.mechanism_edit).text.toString().isNotEmpty()){
                    CardMessageManager.saveIssuingAuthority(findViewById<EditText>(R.id.mechanism_edit).text.toString())
                }else{
                    CardMessageManager.saveIssuingAuthority(null)
                }
            }
        }
        findViewById<EditText>(R.id.address_edit).onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus){
                if (findViewById<EditText>(R.id.address_edit).text.toString().isNotEmpty()){
                    CardMessageManager.saveAddress(findViewById<EditText>(R.id.address_edit).text.toString())
                }else{
                    CardMessageManager.saveAddress(null)
                }
            }
        }

        // Starts with focus on the hidden view so that no input field opens focused.
        findViewById<EditText>(R.id.test_view).requestFocus()
        //下一步：提交信息
        findViewById<TextView>(R.id.next_button).setOnClickListener {
            // Taking focus away from the field being edited runs its listener first, so its latest
            // text is in the manager before the checks below read it.
            findViewById<EditText>(R.id.test_view).requestFocus()
            //校验一下所有的数据
            val message = CardMessageManager.getInstance()
            when {
                // Checks run in order: missing data stops submission, then the end date must pass
                // the same one-argument check the end picker uses, and only then does the
                // presenter submit.
                message.isUploadEmpty -> {
                    ToastUtil.showToast("信息上传不完整")
                    return@setOnClickListener
                }
                !TimeUtils.isDateOneBigger(message.validityEndDate) -> ToastUtil.showToast(resources.getString(R.string.start_date_lower_now))
                else -> presenter.updateCardInfo()
            }
        }

    }


    override fun skipToResult(result: String?, cardState: Int) {
         // The result text and card state go to `SendResultActivity` under the extras "result" and
         // "state".
         startActivity(Intent(this@SendCardMessageActivity, SendResultActivity::class.java)
                .putExtra("result", result)
                .putExtra("state", cardState)
                )
    }

    @SuppressLint("SetTextI18n")
    override fun refreshInfo() {

        //用已有的认证信息填充界面
        val messageBean = CardMessageManager.getInstance()
        messageBean?.let {
            findViewById<EditText>(R.id.name_edit).setText(it.name)
            if (it.sex == 1){
                findViewById<CheckBox>(R.id.man_sex_checkbox).isChecked = true
                findViewById<CheckBox>(R.id.woman_sex_checkbox).isChecked = false
            }else{
                findViewById<CheckBox>(R.id.man_sex_checkbox).isChecked = false
                findViewById<CheckBox>(R.id.woman_sex_checkbox).isChecked = true
            }
            findViewById<EditText>(R.id.nation_edit).setText(it.nation)
            findViewById<TextView>(R.id.birthday_text).text = it.birthday
            findViewById<EditText>(R.id.card_id_edit).setText(it.certNo)
            if (state == 2){
                if (StringUtils.isCardId(findViewById<EditText>(R.id.card_id_edit).text.toString())){
                    presenter.checkCardNo(findViewById<EditText>(R.id.card_id_edit).text.toString())
                }else{
                    CardMessageManager.saveCertNo(null)
                    ToastUtil.showToast("请输入正确的身份证号")
                }
            }

            findViewById<TextView>(R.id.startday_text).text = it.validityStartDate
            findViewById<TextView>(R.id.endday_text).text = it.validityEndDate
            findViewById<EditText>(R.id.mechanism_edit).setText(it.issuingAuthority)
            findViewById<EditText>(R.id.address_edit).setText(it.address)
        }
        // Shows the stored failure message in the error zone, which is visible only in state 2.
        findViewById<TextView>(R.id.error_reason).text = "认证失败原因："+ CardMessageManager.getInstance().msg

        // When the loaded certStatus is 3, the card number and name can no longer be edited.
        if (messageBean.certStatus == 3){
            findViewById<EditText>(R.id.card_id_edit).isEnabled = false
            findViewById<EditText>(R.id.name_edit).isEnabled = false
        }
    }


    override fun finish() {
        // Both the confirmed back press and the refused-state path end here, so the singleton is
        // emptied and a later visit starts from fresh defaults.
        super.finish()
        CardMessageManager.clearMessage()
    }

    override fun onViewRefresh() {

    }


    /**
     * Sets `timeType` before showing so the shared handler knows which label to fill. With no time
     * given, the picker opens at the current moment via `stampToDate`.
     */
    private fun showStartTimer(type: String,time:String?) {
        timeType = type
        startTimeSelector?.let {
            it.setMode(TimeSelector.MODE.YMD)//只显示年月日
            startTimeSelector?.setIsLoop(false)//不允许循环滚动
            startTimeSelector?.show(time ?: TimeUtils.stampToDate(System.currentTimeMillis().toString()))
        }
    }

    /**
     * Mirrors `showStartTimer` but drives the end selector, whose range starts at the opening
     * time.
     */
    private fun showEndTimer(type: String,time: String?) {

        timeType = type
        endTimeSelector?.let {
            it.setMode(TimeSelector.MODE.YMD)//只显示年月日
            endTimeSelector?.setIsLoop(false)//不允许循环滚动
            endTimeSelector?.show(time ?: TimeUtils.stampToDate(System.currentTimeMillis().toString()))
        }
    }


    /**
     * Leaving needs confirmation; dismissing the dialog keeps the screen and the data entered so
     * far.
     */
    override fun onBackPressed() {
        IOSTextDialog.Builder(this@SendCardMessageActivity)
                .setContentText("确认放弃您已填写的信息？")
                .setConfirmListener {
                    finish()
                }
                .create().show()

    }



    /**
     * Keeps the two boxes mutually exclusive: it unchecks man, checks woman and stores 2.
     */
    fun womanZone(view:View){
        if (findViewById<CheckBox>(R.id.man_sex_checkbox).isChecked){
            findViewById<CheckBox>(R.id.man_sex_checkbox).isChecked = false
        }
        findViewById<CheckBox>(R.id.woman_sex_checkbox).isChecked = true
        CardMessageManager.saveSex(2)
    }

    /**
     * Counterpart of `womanZone`: it unchecks woman, checks man and stores 1, the same value used
     * for the unset default.
     */
    fun manZone(view:View){
        if (findViewById<CheckBox>(R.id.woman_sex_checkbox).isChecked){
            findViewById<CheckBox>(R.id.woman_sex_checkbox).isChecked = false
        }
        findViewById<CheckBox>(R.id.man_sex_checkbox).isChecked = true
        CardMessageManager.saveSex(1)
    }

}
