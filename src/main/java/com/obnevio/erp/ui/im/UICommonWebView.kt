/*
 * Hosts a TbsWebView as the fragment's whole view, passes the chrome client's load progress back
 * into that view, and loads the KEY_URL argument once the view exists. The view's pause, resume
 * and destroy follow the fragment's lifecycle, and mWebView is the reference that subclasses and
 * every lifecycle method share.
 */
package com.obnevio.erp.ui.im

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.obnevio.erp.utils.web.TbsWebView
import com.obnevio.erp.v2.ui.BaseFragment

/**
 * Shows the page at the KEY_URL argument (a chat message's TargetUrl, a blessing link).
 */
open class UICommonWebView : BaseFragment() {
    protected var mWebView: TbsWebView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mWebView = TbsWebView(context!!)
        mWebView!!.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return mWebView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mWebView?.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(webView: WebView?, progress: Int) {
                mWebView?.onProgressChanged(progress)
            }
        }
        // A missing KEY_URL argument falls back to loading an empty string.
        mWebView?.loadUrl(arguments?.getString("KEY_URL") ?: "")
    }

    override fun onPause() {
        super.onPause()
        mWebView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        mWebView?.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Destroying and then clearing the reference makes the later null-safe calls skip the
        // released view; onCreateView builds a new one if the view is recreated.
        mWebView?.destroy()
        mWebView = null
    }
}
