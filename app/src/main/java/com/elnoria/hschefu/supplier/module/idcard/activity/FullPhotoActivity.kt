/*
 * Shows one image full screen, loading the URL or path passed in the "img" extra through GlideUtil
 * when that extra is present, and closes when closeImg is called.
 */
package com.elnoria.hschefu.supplier.module.idcard.activity

import android.net.Uri
import android.os.Bundle
import android.view.View

import com.elnoria.hschefu.framework.annotation.InjectLayoutId
import com.elnoria.hschefu.supplier.R
import com.elnoria.hschefu.supplier.ui.BaseActivity
import com.elnoria.hschefu.supplier.util.viewutils.GlideUtil
import kotlinx.android.synthetic.main.activity_full_photo.*

@InjectLayoutId(ID = R.layout.activity_full_photo)
class FullPhotoActivity : BaseActivity() {
    override fun onViewInit() {}

    override fun onViewRefresh() {}

    private var img: String? = null
    private var localImg: Uri? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        img = intent.getStringExtra("img")
        initView()
    }

    // Takes a View so it can serve as a click handler; it only finishes the activity.
    fun closeImg(view: View) {
        finish()
    }

    // Any exception from loading is swallowed, so a failed load leaves the image view blank
    // without closing the screen.
    private fun initView() {
        try {
            if (img != null) {
                GlideUtil.loadOriginalImage(img!!,full_image)
            } else {
                full_image.setImageURI(localImg)
            }
        } catch (e: Exception) {
        }

    }
}
