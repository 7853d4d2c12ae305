/*
 * Shows a protocol page as HTML in an X5 web view. The HTML comes either from the launching intent
 * or from the presenter. initView reads the "protocol_type", "title" and "content" extras into
 * fields and attaches a link-handling client to the web view. initData then uses type to choose a
 * path: type 0 renders the passed title and content directly, and any other type asks the
 * presenter for the data. The presenter's answer arrives in getProtocalDataResult.
 */
package com.module.web.protocol

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.module.web.R
import com.module.web.X5WebView
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import module.common.base.BaseActivity
import module.common.data.entiry.Protocol
import module.common.utils.LogUtils
import module.common.utils.StringUtils
import module.common.view.ActionBarView

/**
 * 协议类
 */
class ProtocolActivity : BaseActivity<ProtocolPresenter>(), ProtocolContract.View {
    /**
     * Defaults to 0 when the extra is absent, which selects the inline-content path in initData.
     */
    var type = 0
    var title: String? = null
    var content: String? = null

    override fun setPresenter(): ProtocolPresenter {
        return ProtocolPresenter(this, this);
    }

    override fun getLayoutView(): Int {
        return R.layout.web_activity_protocol
    }

    override fun initView(savedInstanceState: Bundle?) {
        type = intent.getIntExtra("protocol_type", 0)
        title = intent.getStringExtra("title")
        content = intent.getStringExtra("content")
        LogUtils.i("type=$type")
        // Starts with an empty title; the real title is set later in initData or
        // getProtocalDataResult.
        findViewById<ActionBarView>(R.id.actionBarView).setData(this, "")
        findViewById<X5WebView>(R.id.contentWV).webViewClient = object : WebViewClient() {
            // Returning true in both branches means the view never loads a URL by itself: tapped
            // anchors and image anchors go to an external ACTION_VIEW activity, and every other
            // navigation is reloaded into this same view.
            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                val hitTestResult = view.hitTestResult
                //如果是链接类型或者是带有图片链接的类型
                if (hitTestResult != null && (hitTestResult.type == WebView.HitTestResult.SRC_ANCHOR_TYPE || hitTestResult.type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)
                ) {
                    //使用系统浏览器打开
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(url)
                    startActivity(intent)
                } else {
                    view.loadUrl(url)
                }
                return true
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Reads the fields that initView fills from the intent, so those values must already be
        // set.
        if (type == 0) {
            findViewById<ActionBarView>(R.id.actionBarView).setTitle(StringUtils.packNull(title))
            findViewById<X5WebView>(R.id.contentWV).loadDataWithBaseURL(null, StringUtils.packNull(content), "text/html", "UTF-8", null)
        } else {
            // The result comes back asynchronously through getProtocalDataResult.
            mPresenter.getProtocalData(type);
        }
    }

    override fun getProtocalDataResult(protocol: Protocol?) {
        // A null result leaves the empty title and blank page from initView in place.
        if (protocol != null) {
            findViewById<ActionBarView>(R.id.actionBarView).setTitle(StringUtils.packNull(protocol.title))
            findViewById<X5WebView>(R.id.contentWV).loadDataWithBaseURL(null, StringUtils.packNull(protocol.content), "text/html", "UTF-8", null)
        }
    }


}
