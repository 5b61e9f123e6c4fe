/*
 * Extends the Tencent SDK WebView with a thin horizontal progress bar added as a child view, and
 * applies a fixed set of page settings when it is built. The client set in init keeps every link
 * load inside this same view, cancels any page that reports an SSL error, and hides the bar once a
 * page finishes. Nothing in this class reports load progress itself, so callers must pass it to
 * onProgressChanged to show and fill the bar.
 */
package com.obnevio.erp.utils.web

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ProgressBar
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import kotlin.jvm.JvmOverloads

class TbsWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {
    /**
     * Built lazily on first use in init, after the parent constructor has run, so the view's
     * context is ready.
     */
    private val mProgress by lazy {
        ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
    }

    init {
        // The height of 10 is in pixels, so the bar stays a thin strip across the page.
        mProgress.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10)
        mProgress.max = 100
        addView(mProgress)
        val webSettings = settings
        //设置使用够执行JS脚本
        webSettings.javaScriptEnabled = true
        //支持viewport
        webSettings.useWideViewPort = true
        //设置布局算法
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        //设置WebView是否使用预览模式加载界面。
        webSettings.loadWithOverviewMode = true
        //设置可以访问文件
        webSettings.allowFileAccess = true
        //允许JS自动打开窗口
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        //设置支持缩放
        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = true //缩放工具
        webSettings.displayZoomControls = false
        webSettings.loadsImagesAutomatically = true
        webSettings.databaseEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.allowContentAccess = true

        //设置缓存模式(不使用缓存)
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        setWebViewClient(object : WebViewClient() {
            // Loading the URL here and returning true keeps navigation in this view instead of
            // passing it to another app.
            override fun shouldOverrideUrlLoading(webView: WebView?, str: String?): Boolean {
                //调用进程内部加载html页面
                webView?.loadUrl(str)
                return true
            }

            override fun onReceivedSslError(
                webView: WebView?,
                sslErrorHandler: SslErrorHandler?,
                sslError: SslError?
            ) {
                // Cancelling stops the load, so a page with any certificate error stays blank.
                sslErrorHandler?.cancel()
            }

            //当页面加载完成时调用
            override fun onPageFinished(webView: WebView?, str: String?) {
                mProgress.visibility = GONE
                super.onPageFinished(webView, str)
            }
        })
    }


    /**
     * Example: 40 makes a hidden bar visible and fills it to 40 of 100, while 100 hides it until a
     * lower value arrives.
     */
    fun onProgressChanged(progress: Int) {
        if (progress == 100) {
            mProgress.visibility = GONE
        } else {
            if (mProgress.visibility == GONE)
                mProgress.visibility = VISIBLE
            mProgress.progress = progress
        }
    }
}
