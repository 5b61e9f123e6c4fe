/*
 * Shows one Excel file in a TbsWebView. The file comes from the KEY_DATA argument as JSON, and the
 * page address is built from the current user's code and company, an edit flag and the document
 * id. The web client passes the page title to the action bar. The options menu shares a link,
 * opens UIAddExcelFile to edit the file (this screen closes on RESULT_OK) or reloads the page. The
 * web view lives from onCreateView to onDestroyView and gets the fragment's pause and resume
 * calls.
 */
package com.obnevio.erp.ui.excel

import android.app.Activity
import android.graphics.PixelFormat
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ShareCompat
import com.alibaba.fastjson.JSON
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.obnevio.erp.R
import com.obnevio.erp.utils.web.TbsWebView
import com.obnevio.erp.v2.ui.BaseFragment
import com.obnevio.erp.v2.utils.IntentHelper
import com.yx.common.vo.UserInfo

class UIExcelFileInfo : BaseFragment() {
    companion object {
        /**
         * Argument key whose value is the ExcelFileModel as JSON.
         */
        const val KEY_DATA = "key-data"
        /**
         * Both the viewing and the sharing addresses are this base plus a route and query.
         */
        private val BASE_URL = "http://erp.example:3667/#/excel/"
    }

    /**
     * Nullable because it exists only between onCreateView and onDestroyView.
     */
    private var mWebView: TbsWebView? = null
    private val model by lazy {
        JSON.parseObject(arguments!!.getString(KEY_DATA), ExcelFileModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity!!.window.setFormat(PixelFormat.TRANSLUCENT)
        // Without this, onCreateOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The fragment must be attached here, or the context!! throws.
        mWebView = TbsWebView(context!!)
        mWebView!!.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return mWebView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val info = UserInfo.current(context)
        // An empty company is replaced by a fixed code.
        val company = if (TextUtils.isEmpty(info.company)) "YXSY" else info.company
        // Only rights value 6 enables editing: 6 gives canEdit=1, any other value such as 4 gives
        // 0.
        val hasEdit = if (model.rights==6) 1 else 0
        // For user u1, company YXSY, rights 6, docId 42 and creator c7, the URL ends in
        // excelIndex?userId=u1&company=YXSY&canEdit=1&id=42&createMan=c7. Values are not
        // URL-encoded, and a null createUser adds the text null.
        val url = BASE_URL + "excelIndex?userId=" + info.userCode + "&company=" + company + "&canEdit=" + hasEdit + "&id=" + model.docId  + "&createMan=" + model.createUser?.userId
        mWebView?.loadUrl(url)
        mWebView?.setWebChromeClient(object : WebChromeClient() {
            override fun onProgressChanged(webView: WebView?, progress: Int) {
                mWebView?.onProgressChanged(progress)
            }

            override fun onReceivedTitle(webView: WebView?, title: String?) {
                // An empty page title falls back to the loaded URL.
                @Suppress("NAME_SHADOWING") val title = if (TextUtils.isEmpty(title)) url else title
                val activity=activity
                // Only an AppCompatActivity has a support action bar; any other host keeps its
                // title.
                if (activity is AppCompatActivity) {
                    val actionBar = activity.supportActionBar
                    actionBar?.title = title
                }
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        if (menu!=null){
            // The item ids come from integer resources and are matched in onOptionsItemSelected.
            menu.add(Menu.NONE, R.integer.action_share, Menu.NONE, R.string.action_share)
                    .setIcon(R.drawable.ic_share_black_24dp)
                 .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            menu.add(Menu.NONE, R.integer.actionAdd, Menu.NONE, R.string.action_add)
                    .setIcon(R.drawable.ic_mode_edit_gold_16dp)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            menu.add(Menu.NONE, R.integer.action_refresh, Menu.NONE, R.string.action_refresh)
                    .setIcon(R.drawable.ic_refresh_black_24dp)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            R.integer.action_refresh -> {
                mWebView?.reload()
                context?.let {
                    Toast.makeText(it,"正在刷新...",Toast.LENGTH_SHORT).show()
                }
                return true
            }

            R.integer.action_share -> {
                // The shared link carries only the document id, with none of the user or edit
                // parameters.
                val text = BASE_URL + "excelIndexShare?DocId=" + model.docId
                // The cast needs the fragment to be attached to an activity.
                ShareCompat.IntentBuilder.from(activity as Activity)
                        .setSubject(text)
                        .setText(text)
                        .setType("text/plain")
                        .startChooser()
                return true
            }
            R.integer.actionAdd -> {
                edit()
                return true
            }
            else -> {
                // Menu items not handled here go to the base class.
                super.onOptionsItemSelected(item)
            }
        }
    }

    private fun edit() {
        // Passes this fragment's own arguments, so the edit screen gets the same KEY_DATA; request
        // code 0 is matched below.
        startActivityForResult(IntentHelper.startFragment(context, arguments, UIAddExcelFile::class.java.name,
                "编辑文件"),0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when(requestCode){
            0->{
                if (resultCode== Activity.RESULT_OK)
                {
                    // The model is parsed once per fragment, so after a successful edit the screen
                    // closes instead of showing stale values.
                    activity?.finish()
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onPause() {
        super.onPause()
        // Pauses the web view together with the fragment.
        mWebView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        mWebView?.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Destroyed with the view hierarchy; nulling it makes later calls through ?. do nothing.
        mWebView?.destroy()
        mWebView=null
    }
}
