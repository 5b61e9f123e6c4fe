/*
 * Base fragment whose whole view is a full-size TbsWebView, with subclasses supplying search() and
 * optionally overriding getPath(). onCreateView creates the web view, and onViewCreated routes
 * page-load progress to it. onStart calls search() every time the fragment starts, and onPause and
 * onResume are forwarded to the web view. onDestroyView destroys the view and clears the field.
 * The options menu adds search and refresh actions whose ids are matched in onOptionsItemSelected.
 */
package com.obnevio.erp.ui.amiba

import android.app.Activity
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.obnevio.erp.R
import com.obnevio.erp.utils.web.TbsWebView
import com.obnevio.erp.v2.ui.BaseFragment

abstract class BaseAmibaSheet : BaseFragment() {
    protected var mWebView: TbsWebView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This sets the format on the host activity's window, so it affects the whole activity,
        // not only this fragment.
        activity?.window?.setFormat(PixelFormat.TRANSLUCENT)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // context!! throws if the fragment is not attached when its view is created.
        mWebView = TbsWebView(context!!)
        mWebView!!.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return mWebView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Progress values from the Chrome client are passed to the TbsWebView's own
        // onProgressChanged.
        mWebView?.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(webView: WebView?, progress: Int) {
                mWebView?.onProgressChanged(progress)
            }
        }

    }

    //弹出menu菜单
    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        menu?.let {
            // R.integer resource ids serve as menu item ids, and onOptionsItemSelected switches on
            // the same two ids.
            it.add(0, R.integer.actionSearch, 0, R.string.action_search)?.setIcon(R.drawable.ic_search_golden_24dp)?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            it.add(0, R.integer.action_refresh, 0, R.string.action_refresh)?.setIcon(R.drawable.ic_refresh_black_24dp)?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.integer.actionSearch -> {
                search()
            }
            R.integer.action_refresh -> {
                // This reloads the current page and shows a short "refreshing" toast, but only
                // when a context is present.
                mWebView?.reload()
                context?.let {
                    val toast = Toast.makeText(it, "正在刷新...", Toast.LENGTH_SHORT)
                    toast.show()
                }
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * This is the default base path; subclasses may override it.
     */
    open fun getPath():String{
        return "http://erp.example:3667/#/mobile/"
    }

    abstract fun search()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 0 with RESULT_OK finishes the host activity; every result is still
        // passed to super.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK){
            activity?.finish()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onStart() {
        super.onStart()
        // This runs on each start, including a return from another screen, so search() must cope
        // with repeated calls.
        search()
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
        mWebView?.apply {
            destroy()
        }
        // The field is cleared after destroy, so the ?. calls in the other callbacks skip the web
        // view once it is gone.
        mWebView = null
    }


}
