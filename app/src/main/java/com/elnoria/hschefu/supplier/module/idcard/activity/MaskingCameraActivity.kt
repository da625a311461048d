/*
 * Camera screen for ID card photos that draws a mask image over the preview, the mask being chosen
 * by the "type" extra. The camera is opened when the preview surface is created and released when
 * it is destroyed. Touching the mask starts autofocus, and safeToTakePicture blocks shooting until
 * focus succeeds and a beep plays. takePicture applies a picture size and then captures, and the
 * picture callback saves a JPEG to the EXTRA_OUTPUT uri's path, falling back to the "path" extra.
 * It then asks the media scanner to index the file, returns the path as RESULT_OK and finishes.
 */
package com.elnoria.hschefu.supplier.module.idcard.activity

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.hardware.Camera
import android.media.AudioManager
import android.media.ToneGenerator
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View

import com.elnoria.hschefu.framework.annotation.InjectLayoutId
import com.elnoria.hschefu.framework.utils.viewutils.ToastUtil
import com.elnoria.hschefu.supplier.R
import com.elnoria.hschefu.supplier.ui.BaseActivity
import com.elnoria.hschefu.supplier.widget.customtoast.CustomToast
import kotlinx.android.synthetic.main.act_masking.*

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * 身份证 拍照界面
 */

@InjectLayoutId(ID = R.layout.act_masking)
class MaskingCameraActivity : BaseActivity() {


    /**
     * Non-null only between surfaceCreated and surfaceDestroyed; the touch listener and
     * takePicture dereference it with !!, so they depend on the surface being live.
     */
    private var camera: Camera? = null
    private var imgUri: Uri? = null
    private var imgPath: String? = null
    private var tone: ToneGenerator? = null
    private var type = "front"

    /**
     * Cleared when focusing starts and set again only on a successful focus, so a failed focus
     * keeps capture blocked until a later focus succeeds.
     */
    private var safeToTakePicture = true

    override fun onViewInit() {

        // EXTRA_OUTPUT and "type" are required, since missing extras make the !! and the cast
        // throw during setup.
        imgUri = intent.extras!!.get(MediaStore.EXTRA_OUTPUT) as Uri
        imgPath = intent.getStringExtra("path")
        type = intent.getStringExtra("type")
        // Any other type value leaves the mask image as the layout defines it.
        when (type) {
            "front" -> masking.setImageResource(R.mipmap.card_front)
            "opposite" -> masking.setImageResource(R.mipmap.card_opposite)
            "positive" -> masking.setImageResource(R.mipmap.card_positive)
        }


        masking.setOnTouchListener { v, event ->
            safeToTakePicture = false
            camera!!.autoFocus(myAutoFocusCallback)
            // Returning false leaves the touch event unconsumed.
            false
        }

        val surfaceView = findViewById<SurfaceView>(R.id.surfaceview)
        val holder = surfaceView.holder
        // 关键字保持屏幕常亮
        holder.setKeepScreenOn(true)
        // 设置类型
        holder.setType(SurfaceHolder.SURFACE_TYPE_NORMAL)
        holder.addCallback(MySurfaceCallback())
        holder.lockCanvas()

    }

    override fun onViewRefresh() {

    }

    fun finishCemera(view: View) {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    /**
     * 回调函数
     */
    private val myAutoFocusCallback = Camera.AutoFocusCallback { success, _ ->
        if (success) {
            // A new ToneGenerator is created for every successful focus, after the previous one is
            // released.
            tone?.release()
            tone = ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME)
            tone!!.startTone(ToneGenerator.TONE_PROP_BEEP2)
            safeToTakePicture = true
        }
    }
    private var mShutterCallback: Camera.ShutterCallback = Camera.ShutterCallback {}
    /**
     * The JPEG bytes from the camera are decoded and then re-encoded as JPEG at quality 100 into
     * the target file.
     */
    private var mPictureCallback: Camera.PictureCallback = Camera.PictureCallback { data, _ ->
        val bitmap = BitmapFactory.decodeByteArray(data, 0, data.size)
        try {
            var file: File
            try {
                // With a null uri the path is null and File(null) throws, so the catch falls back
                // to the "path" extra; it also falls back when creating the file fails.
                file = File(imgUri?.path)
                if (!file.exists()) {
                    file.parentFile?.mkdirs()
                    file.createNewFile()
                }
            } catch (e: Exception) {
                file = File(imgPath)
                if (!file.exists()) {
                    file.parentFile?.mkdirs()
                    file.createNewFile()
                }
            }

            val os = BufferedOutputStream(FileOutputStream(file))
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os)
            os.flush()
            os.close()

            /**
             * 其次把文件插入到系统图库
             */
            this@MaskingCameraActivity.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)))
            // The result reuses the starting intent with "path" overwritten by the path actually
            // written.
            this@MaskingCameraActivity.setResult(Activity.RESULT_OK, intent.putExtra("path", file.path))
            finish()
        } catch (e: IOException) {
            e.printStackTrace()
            ToastUtil.showToast("保存失败,不能写入存储卡")
            finish()
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtil.showToast("拍照失败，请重试")
            finish()
        }
    }

    private inner class MySurfaceCallback : SurfaceHolder.Callback {

        override fun surfaceCreated(holder: SurfaceHolder) {

            try {
                // Camera.open opens the first back-facing camera and returns null when there is
                // none, in which case the !! throws a NullPointerException that the
                // RuntimeException branch catches.
                camera = Camera.open()
                camera!!.setPreviewDisplay(findViewById<SurfaceView>(R.id.surfaceview).holder)
                camera!!.startPreview()
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: RuntimeException) {
                // Camera.open throws when another app holds the camera or it is unavailable.
                e.printStackTrace()
                ToastUtil.showToast("相机不可用")
                finish()
            }

        }

        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {

        }

        /**
         * Releasing here frees the camera whenever the preview surface goes away, for example when
         * the screen leaves the foreground.
         */
        override fun surfaceDestroyed(holder: SurfaceHolder) {
            if (camera != null) {
                camera!!.release()
                camera = null
            }
        }
    }


    fun takePicture(v: View) {
        // The size is set again before every shot; a shot requested while safeToTakePicture is
        // false is ignored without any message.
        setPictureSize(camera!!)
        try {
            if (safeToTakePicture) camera!!.takePicture(null, null, mPictureCallback)
        } catch (e: Exception) {
            CustomToast.Tsuccess(this, "拍照失败，请重试")
        }

    }

    /**
     * 适配相机
     */
    private fun setPictureSize(camera: Camera, newWidth: Int? = 2048, newHeight: Int? = 1536) {
        // Looks for a supported size whose width equals the wanted width, which is 2048 unless
        // null is passed, in which case the screen width is used. The height comes from the
        // matched entry. With widths [4000, 1920, 640] and no 2048, index 0 is used; with [640,
        // 1920, 4000], the last index is used.
        val params = camera.parameters
        val supportedPictureSizes = params.supportedPictureSizes
        val wantWidth = newWidth
                ?: Resources.getSystem().displayMetrics.widthPixels
        var findIndex: Int? = null
        for (i in supportedPictureSizes.indices) {
            Log.i("size", i.toString() + "=========w====" + supportedPictureSizes[i].width + "==h==" + supportedPictureSizes[i].height)
            if (Math.abs(wantWidth - supportedPictureSizes[i].width) == 0) {
                findIndex = i
                break
            }
        }
        // A value of -1 marks that no exact width match was found, and the fallback then picks
        // whichever end of the list has the larger width.
        val realIndex: Int = findIndex ?: -1
        val index: Int
        index = if (realIndex == -1) {
            if (supportedPictureSizes[0].width > supportedPictureSizes.last().width) {
                0
            } else {
                supportedPictureSizes.lastIndex
            }

        } else {
            realIndex
        }
        Log.e("size", "$index===========")
        params.setPictureSize(supportedPictureSizes[index].width, supportedPictureSizes[index].height)
// 设置好参数之后不要忘记重新把参数设置到相机中：
        camera.parameters = params
    }

}
