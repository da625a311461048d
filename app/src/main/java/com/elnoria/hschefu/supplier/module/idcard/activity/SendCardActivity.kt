/*
 * Lets the user fill three ID card photo slots, "front", "opposite" and "positive", and upload
 * each one. A tap on a slot records the slot in photoType and opens a camera/album sheet. The
 * picked or shot image comes back through onActivityResult or onTakePhotoResult, is shown locally
 * and is queued on OSSUtil. The upload outcome arrives as a CardImageBean event in refreshCard,
 * which stores the remote URL in the CardMessageManager singleton under the slot that photoType
 * names at that moment. The next screen can only be opened once CardMessageManager reports its
 * card URLs as not empty, and that shared state is cleared on back-confirm and on destroy.
 */
package com.elnoria.hschefu.supplier.module.idcard.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.View

import com.elnoria.hschefu.framework.BaseApplication
import com.elnoria.hschefu.framework.annotation.InjectActionBar
import com.elnoria.hschefu.framework.annotation.InjectLayoutId
import com.elnoria.hschefu.framework.annotation.InjectPresenter
import com.elnoria.hschefu.framework.context.ContextHandler
import com.elnoria.hschefu.framework.utils.PhotoUtil
import com.elnoria.hschefu.framework.utils.viewutils.ToastUtil
import com.elnoria.hschefu.supplier.R
import com.elnoria.hschefu.supplier.module.idcard.CardMessageManager
import com.elnoria.hschefu.supplier.module.idcard.bean.CardImageBean
import com.elnoria.hschefu.supplier.module.idcard.contract.SendCardContract
import com.elnoria.hschefu.supplier.module.idcard.presenter.SendCardPresenter
import com.elnoria.hschefu.supplier.ui.BaseActivity
import com.elnoria.hschefu.supplier.util.ImageUtil
import com.elnoria.hschefu.supplier.util.OSSUtil
import com.elnoria.hschefu.supplier.util.viewutils.GlideUtil
import com.elnoria.hschefu.supplier.widget.actionbar.ActionBarViewOperate
import com.elnoria.hschefu.supplier.widget.dialog.IOSTextDialog
import com.elnoria.hschefu.supplier.widget.dialog.UploadingDialog
import com.elnoria.hschefu.supplier.widget.photodialog.dialog.listener.OnOperItemClickL
import com.elnoria.hschefu.supplier.widget.photodialog.dialog.widget.ActionSheetDialog

import java.io.File

import kotlinx.android.synthetic.main.activity_send_card.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Inflated from activity_send_card through the annotation; the view fields used below come from
 * the synthetic import of that layout.
 */
@InjectLayoutId(ID = R.layout.activity_send_card)
class SendCardActivity : BaseActivity(), SendCardContract.View {
    /**
     * action bar 按钮操作封装
     */
    @InjectActionBar(TOOL_RIGHT = 0)
    private lateinit var mActionBarViewOperate: ActionBarViewOperate


    /**
     * Injected by the framework; it serves takePhoto, pickPhoto and getMessageInfo, and it calls
     * back into refreshInfo and skipToCardCamera.
     */
    @InjectPresenter
    private lateinit var presenter: SendCardPresenter

    /**
     * 当前上传的图片信息
     */
    private var imageBean = CardImageBean()

    /**
     * 当前选择的证件图片类型
     */
    private var photoType = "front"

    /**
     * The register call here is paired with unregister in onDestroy.
     */
    override fun onViewInit() {


        (ContextHandler.getApplication() as? BaseApplication)?.register(this)

        initTitle()


        // A missing extra gives -1, which shows a blank form. 2 loads the previous submission and
        // shows the failure reason. 3 loads it without the reason. Any other value closes the
        // screen.
        state = intent.getIntExtra("state", -1)
        when (state) {
            -1 -> error_zone.visibility = View.GONE
            2 -> {
                presenter.getMessageInfo()
                error_zone.visibility = View.VISIBLE
            }
            3 -> {
                presenter.getMessageInfo()
                error_zone.visibility = View.GONE
            }
            else -> {
                ToastUtil.showToast("该状态不允许提交审核")
                this.finish()
                error_zone.visibility = View.GONE
            }
        }


        //全图展示

        card_front_full.setOnClickListener {
            // These full-view buttons pass the stored remote URL, so they show the uploaded copy
            // and not the local file.
            startActivity(Intent(this@SendCardActivity, FullPhotoActivity::class.java).putExtra("img", CardMessageManager.getInstance().frontUrl))

        }
        card_opposite_full.setOnClickListener {
            startActivity(Intent(this@SendCardActivity, FullPhotoActivity::class.java).putExtra("img", CardMessageManager.getInstance().backUrl))

        }
        card_positive_full.setOnClickListener {
            startActivity(Intent(this@SendCardActivity, FullPhotoActivity::class.java).putExtra("img", CardMessageManager.getInstance().handUrl))

        }


        // photoType must be set before the sheet opens, because every later result, display and
        // upload event for this tap is routed by it.
        card_front.setOnClickListener {
            imageBean.type = "front"
            photoType = "front"
            showActionSheetDialog()
        }


        // A delete resets only the slot it names and nulls that URL in CardMessageManager; an
        // upload already queued is not touched.
        card_front_delete.setOnClickListener {
            deleteCardImage("front")
        }

        card_opposite.setOnClickListener {
            imageBean.type = "opposite"
            photoType = "opposite"
            showActionSheetDialog()
        }
        card_opposite_delete.setOnClickListener {
            deleteCardImage("opposite")
        }

        card_positive.setOnClickListener {
            imageBean.type = "positive"
            photoType = "positive"
            showActionSheetDialog()
        }
        card_positive_delete.setOnClickListener {
            deleteCardImage("positive")
        }


        // state is passed on so the next screen knows which kind of submission it is handling.
        next_button.setOnClickListener {
            if (!CardMessageManager.getInstance().isCardUrlEmpty()) {
                startActivity(Intent(this@SendCardActivity, SendCardMessageActivity::class.java).putExtra("state", state))
            } else {
                ToastUtil.showToast("图片未上传完成")
            }
        }


    }

    /**
     * Shows all three stored URLs at once and marks every slot as filled, as the data for a prior
     * submission.
     */
    @SuppressLint("SetTextI18n")
    override fun refreshInfo() {
        GlideUtil.defaultLoad(CardMessageManager.getInstance().frontUrl, card_front)
        card_front_delete.visibility = View.VISIBLE
        card_front_full.visibility = View.VISIBLE
        card_front_success.visibility = View.VISIBLE

        GlideUtil.defaultLoad(CardMessageManager.getInstance().backUrl, card_opposite)
        card_opposite_delete.visibility = View.VISIBLE
        card_opposite_full.visibility = View.VISIBLE
        card_opposite_success.visibility = View.VISIBLE

        GlideUtil.defaultLoad(CardMessageManager.getInstance().handUrl, card_positive)
        card_positive_delete.visibility = View.VISIBLE
        card_positive_full.visibility = View.VISIBLE
        card_positive_success.visibility = View.VISIBLE

        // The reason is always written, but it is only seen when error_zone was made visible
        // (state 2).
        error_reason.text = "认证失败原因：${CardMessageManager.getInstance().msg}"


    }

    override fun onViewRefresh() {

    }

    private fun initTitle() {
        mActionBarViewOperate.setTitle("身份认证")
    }


    private var path: String? = null
    /**
     * Holds the camera output path; the 668 branch of notifyCard reads it when the camera returns.
     */
    override fun skipToCardCamera(intent: Intent?, path: String) {
        startActivityForResult(intent, 668)
        this.path = path
    }


    private var state = -1

    /**
     * 显示弹窗
     */
    private fun showActionSheetDialog() {
        // Item positions matter: 0 runs the camera path and 1 runs the album path.
        val stringItems = arrayOf(
            "拍照", "从手机相册选择")
        val dialog = ActionSheetDialog(this , stringItems, null)
        dialog.isTitleShow(false).layoutAnimation(null).show()
        dialog.setOnOperItemClickL(OnOperItemClickL { _, _, position, _ ->
            when (position) {
                0 -> {
                    //0：拍照
                    try {
                        // If takePhoto throws, the early return skips dismiss, so the sheet stays
                        // open.
                        presenter.takePhoto(photoType)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return@OnOperItemClickL
                    }

                }
                1 -> {
                    //1：从相册中选取
                    presenter.pickPhoto(1)
                }


            }
            // Reached after either option, and also for any other position.
            dialog.dismiss()
        })

    }


    override fun onBackPressed() {

        // Confirming finishes the screen and drops the stored URLs; cancelling leaves everything
        // as it was.
        IOSTextDialog.Builder(this)
                .setContentText("确认放弃您已填写的信息？")
                .setConfirmListener {
                    this.finish()
                    CardMessageManager.clear()

                }.create().show()
    }

    /**
     * 删除图片
     */
    @SuppressLint("SetTextI18n")
    private fun deleteCardImage(type: String) {
        // Restores the example placeholder, hides the delete/full/success marks and shows the hint
        // text again. An unknown type does nothing.
        when (type) {
            "opposite" -> {
                card_opposite.setImageResource(R.mipmap.card_background_example)
                card_opposite_delete.visibility = View.GONE
                card_opposite_full.visibility = View.GONE
                card_opposite_success.visibility = View.GONE
                back_text.visibility = View.VISIBLE
                CardMessageManager.saveCardBack(null)

            }

            "front" -> {
                card_front.setImageResource(R.mipmap.card_front_example)
                card_front_delete.visibility = View.GONE
                card_front_full.visibility = View.GONE
                card_front_success.visibility = View.GONE
                front_text.visibility = View.VISIBLE
                CardMessageManager.saveCardFront(null)

            }
            "positive" -> {
                card_positive.setImageResource(R.mipmap.card_positive_example)
                card_positive_delete.visibility = View.GONE
                card_positive_full.visibility = View.GONE
                card_positive_success.visibility = View.GONE
                hand_text.visibility = View.VISIBLE
                CardMessageManager.saveCardHand(null)

            }


        }
    }

    /**
     * Clearing here means a later visit starts with no stored URLs.
     */
    override fun onDestroy() {
        super.onDestroy()
        (ContextHandler.getApplication() as? BaseApplication)?.unregister(this)
        CardMessageManager.clear()
    }

    /**
     * Both branches build a fresh CardImageBean, merge the picked file through
     * ImageUtil.mergeImage, show it and queue it for upload. The album branch uses
     * PhotoUtil.PICK_PHOTO and the camera branch uses 668, the code passed to
     * startActivityForResult.
     */
    private fun notifyCard(requestCode: Int, data: Intent?) {
        val images: ArrayList<String>?
        when (requestCode) {
            PhotoUtil.PICK_PHOTO -> {
                //显示图片
                if (data != null) {
                    images = data.getStringArrayListExtra(PhotoUtil.SELECTED_PHOTOS)
                    // A null or empty selection returns before any state changes, so the slot
                    // keeps what it had.
                    if (images == null  || images.isEmpty()) {
                        return
                    }
                    imageBean = CardImageBean()

                    // Only the first selected path is used; any others are ignored.
                    imageBean.localImg = ImageUtil.mergeImage(this , images [0])

                    // 0 marks the bean as pending. refreshCard reacts only to 200 (success) and
                    // 500 (failure).
                    imageBean.isUpdate = 0
                    val uri = Uri.parse(imageBean.localImg)
                    notifyCard(uri)
                    OSSUtil.instance()?.addQueue(imageBean)
                    showUploading()

                }
            }

            668 -> {
                //显示图片
                if (data != null) {
                    // Blocks the main thread for 500 ms before the file at path is read.
                    SystemClock.sleep(500)

                    // path was stored by skipToCardCamera. This branch runs only if the camera
                    // also returned a non-null Intent.
                    val file = File( path)

                    imageBean = CardImageBean()
                    imageBean.localImg = ImageUtil.mergeImage(this , file.absolutePath)
                    imageBean.isUpdate = 0
                    val uri = Uri.parse(imageBean.localImg)
                    notifyCard(uri)

                    OSSUtil.instance()?.addQueue(imageBean)
                    showUploading()
                    // Reset so a stale path is not reused by a later result.
                    path = null
                }

            }

        }
    }


    /**
     * Shows the local image in the slot chosen by photoType and marks it as filled; an unknown
     * photoType leaves the UI unchanged.
     */
    private fun notifyCard(uri: Uri) {


        when (photoType) {
            "opposite" -> {
                card_opposite.setCropToPadding(true)
                card_opposite.setImageURI(uri)
                card_opposite_delete.visibility = View.VISIBLE
                card_opposite_full.visibility = View.VISIBLE
                card_opposite_success.visibility = View.VISIBLE
                back_text.visibility = View.GONE
            }
            "front" -> {
                card_front.setCropToPadding(true)
                card_front.setImageURI(uri)
                card_front_delete.visibility = View.VISIBLE
                card_front_full.visibility = View.VISIBLE
                card_front_success.visibility = View.VISIBLE
                front_text.visibility = View.GONE
            }
            "positive" -> {
                card_positive.setCropToPadding(true)
                card_positive.setImageURI(uri)
                card_positive_delete.visibility = View.VISIBLE
                card_positive_full.visibility = View.VISIBLE
                card_positive_success.visibility = View.VISIBLE
                hand_text.visibility = View.GONE
            }

        }


    }


    /**
     * Runs on the main thread. The slot comes from the current photoType, not from the event. For
     * example, if an upload for "front" ends after the user has tapped "positive", the URL is
     * saved as the hand image.
     */
    @Subscribe(priority = 5, sticky = false, threadMode = ThreadMode.MAIN)
    fun refreshCard(mainEvent: CardImageBean) {

        // Any exception thrown while updating the UI is caught and dropped with no message.
        try {


            // On failure the slot is reset as if deleted, which also nulls its stored URL, and the
            // uploading dialog is closed.
            if (mainEvent.isUpdate == 500) {
                //失败了


                //上传url失败
                ToastUtil.showToast("图片上传失败")

                deleteCardImage(photoType)
                dismissUploading()




            } else if (mainEvent.isUpdate == 200) {
                //成功
                when (photoType) {
                    "opposite" -> {
                        CardMessageManager.saveCardBack(mainEvent.img)
                        GlideUtil.defaultLoad(mainEvent.img, card_opposite)
                        dismissUploading()

                    }
                    "front" -> {
                        CardMessageManager.saveCardFront(mainEvent.img)
                        GlideUtil.defaultLoad(mainEvent.img, card_front)
                        dismissUploading()


                    }
                    "positive" -> {
                        CardMessageManager.saveCardHand(mainEvent.img)
                        GlideUtil.defaultLoad(mainEvent.img, card_positive)
                        dismissUploading()
                    }


                }

            }

        } catch (e: Exception) {

        }
    }

    /**
     * Unlike the album and 668 paths, this path queues the raw file with no merge step and shows
     * no uploading dialog.
     */
    override fun onTakePhotoResult(file: File?) {
        super.onTakePhotoResult(file)

        val uri = Uri.fromFile(file)
        notifyCard(uri)
        //加入OSS上传队列
        imageBean = CardImageBean()
        imageBean.localImg = file?.path

        imageBean.isUpdate = 0
        OSSUtil.instance()?.addQueue(imageBean)

    }

    /**
     * Only RESULT_OK is forwarded, so a cancelled camera or album leaves the slot and path
     * untouched.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            Activity.RESULT_OK -> notifyCard(requestCode, data)


        }
    }


    /**
     * Created once on first use and reused for every later upload.
     */
    private var dialog: UploadingDialog? = null

    private fun showUploading() {
        if (dialog == null) {
            dialog = UploadingDialog.Builder(this).create()
        }
        dialog?.loadingStart()
        dialog?.show()
    }
    /**
     * Does nothing if no upload dialog was ever shown.
     */
    private fun dismissUploading() {
        if (dialog != null) {
            dialog?.dismiss()
            dialog?.loadingComplete()

        }

    }
}
