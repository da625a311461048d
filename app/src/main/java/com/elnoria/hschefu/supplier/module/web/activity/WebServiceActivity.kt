/*
 * Shows a service-agreement page in a WebView with JavaScript enabled, choosing which page address
 * to use from the launching intent's "type" extra.
 */
package com.elnoria.hschefu.supplier.module.web.activity

import android.webkit.WebView
import com.elnoria.hschefu.framework.annotation.InjectActionBar
import com.elnoria.hschefu.framework.annotation.InjectLayoutId
import com.elnoria.hschefu.supplier.R
import com.elnoria.hschefu.supplier.remote.helper.PropertyHelper
import com.elnoria.hschefu.supplier.ui.BaseActivity
import com.elnoria.hschefu.supplier.widget.actionbar.ActionBarViewOperate

@InjectLayoutId(ID = R.layout.activity_web_service)
class WebServiceActivity : BaseActivity() {
    @InjectActionBar(TOOL_RIGHT = 0)
    private lateinit var mActionBarViewOperate : ActionBarViewOperate
    private var type: Int = 0
    private var url: String = ""

    override fun onViewInit() {
        mActionBarViewOperate.setTitle("服务协议")
        // A missing extra reads as 0, and every value other than 1 falls through to the service
        // URL.
        type = intent.getIntExtra("type", 0)
        url = if (type == 1) {
            PropertyHelper.getCardURL()
        } else {
            PropertyHelper.getServiceURL()
        }
        val webView: WebView = findViewById(R.id.webView)
        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true
    }
    override fun onViewRefresh() {
        // Loads the url stored by onViewInit, so that method must have run first for the chosen
        // page to load.
        findViewById<WebView>(R.id.webView).loadUrl(url)
    }
}
