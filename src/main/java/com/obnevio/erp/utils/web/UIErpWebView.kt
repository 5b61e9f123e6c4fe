/*
 * Hosts a web page in a Tencent X5 WebView, sets identity cookies before loading it, and exposes a
 * JavaScript bridge through which the page asks for native actions. Bridge calls arrive as JSON
 * strings, are moved to the UI thread and routed by their "api" field to media picking, image
 * viewing, user details or toggling the search menu item. Picked media is collected in mediaList,
 * optionally uploaded with the Qiniu SDK, and returned to the page by evaluating chooseMedia_back
 * with a JSON file list. onActivityResult passes every result both to the media handler and to the
 * page's pending file-chooser callbacks, which are answered and then cleared.
 */
package com.obnevio.erp.utils.web

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.Toast

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.qiniu.android.storage.UpCancellationSignal
import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UpProgressHandler
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.OnDialogSearchListener
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.model.ui.work.WorkFileInfo
import com.obnevio.erp.utils.CommonUtil
import com.obnevio.erp.utils.FileUtils
import com.obnevio.erp.v2.ui.BaseActivity
import com.obnevio.erp.v2.utils.IntentHelper
import com.yx.common.vo.UserInfo

import java.io.File

import kotlinx.android.synthetic.main.ui_erp_web_view.*

import me.iwf.photopicker.PhotoPicker

import org.jetbrains.anko.alert
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * Acts as the search listener for ListenWriteSearchFilter; doSearch forwards the filter's
 * parameters to the page.
 */
class UIErpWebView : BaseActivity(), OnDialogSearchListener {

    /**
     * Set by the page's showSearchButton call and read when the options panel is prepared, to show
     * or hide the search item.
     */
    private var mShowMenu: Boolean = false

    override fun getData(data: Any) {
        super.getData(data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFormat(PixelFormat.TRANSLUCENT)
        setContentView(R.layout.ui_erp_web_view)

        setSupportActionBar(mTencentToolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        onInitView()
    }

    private fun onInitView() {
        // The address comes from the "url" extra set by the companion startActivity, and it serves
        // as the toolbar title until the page reports its own.
        val actionUrl = intent.getStringExtra("url")

        val userInfo = UserInfo.current(this)
        val companyCode = userInfo.company

        setActionBarTitle(actionUrl)

        // Cookies are set for the target URL before loadUrl, so the first request already carries
        // the user code and company.
        CookieManager.getInstance().setCookie(actionUrl, "YX_CUserId=${userInfo.userCode}")

        // When the user's company is null or empty, a fixed fallback company code is sent instead.
        CookieManager.getInstance().setCookie(actionUrl, "YX_Company=${if (TextUtils.isEmpty(companyCode)) "YXSY" else companyCode}")

        mTencentWebView.loadUrl(actionUrl)
        // Progress is forwarded to the view's own onProgressChanged, and non-empty page titles
        // replace the toolbar title.
        mTencentWebView.setWebChromeClient(object : WebChromeClient() {

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                mTencentWebView?.onProgressChanged(newProgress)
            }


            override fun onReceivedTitle(view: WebView?, title: String?) {
                if (!TextUtils.isEmpty(title)) {
                    setActionBarTitle(title!!)
                }
            }

            // Single-file chooser path: the callback is held in mUploadMessage until
            // onActivityResult answers it with the picked Uri or null.
            override fun openFileChooser(uploadMsg: ValueCallback<Uri>, acceptType: String?, capture: String?) {
                mUploadMessage = uploadMsg

                val i = Intent(
                        Intent.ACTION_GET_CONTENT)

                i.addCategory(Intent.CATEGORY_OPENABLE)

                i.type = "*/*"

                this@UIErpWebView.startActivityForResult(
                        Intent.createChooser(i, "File Browser"),
                        FILE_CHOOSER_RESULT_CODE)

            }

            override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: WebChromeClient.FileChooserParams): Boolean {
                // Cancel any pending request before starting a new one
                if (uploadMessage != null) {
                    uploadMessage?.onReceiveValue(null)
                    uploadMessage = null
                }

                uploadMessage = filePathCallback

                val intent = fileChooserParams.createIntent()

                intent.type = "*/*"
                try {
                    this@UIErpWebView.startActivityForResult(intent, REQUEST_SELECT_FILE)
                } catch (e: ActivityNotFoundException) {
                    // If no app can handle the intent, the callback is dropped and false tells the
                    // WebView that no chooser was shown.
                    uploadMessage = null
                    Toast.makeText(this@UIErpWebView, "Cannot Open File Chooser", Toast.LENGTH_SHORT).show()
                    return false
                }

                return true
            }

        })
        // Bridge the page calls as objAndroid.handle(json)
        mTencentWebView.addJavascriptInterface(object {

            @JavascriptInterface
            fun handle(params: String) {
                Log.d(LOG_TAG, params)
                if (TextUtils.isEmpty(params)) {
                    return
                }

                // JavaScript interface methods are not called on the main thread, so the action is
                // posted to the UI thread because it touches the menu and starts activities.
                runOnUiThread { doAction(params) }

            }

        }, "objAndroid")
    }

    @SuppressLint("CheckResult")
    private fun doAction(params: String) {
        // Expects {"api": name, "data": object}, and unknown api names do nothing. Example:
        // {"api":"showSearchButton","data":{"show":1}} sets mShowMenu to true, and
        // invalidateOptionsMenu makes the menu be prepared again so the search item appears; any
        // other show value hides it.
        val root = JSON.parseObject(params)
        val data = root.getJSONObject("data")
        when (root.getString("api")) {
            "chooseMedia" -> showMediaSelect(data)
            "showSearchButton" -> {
                mShowMenu = data.getIntValue("show") == 1
                invalidateOptionsMenu()
            }
            "showImages" -> {
                val index = data.getIntValue("index")
                // imageUrls arrives as a JSON array encoded inside a string, and the viewer opens
                // at index only when the parsed list is non-empty.
                val imageUrls = JSON.parseArray(data.getString("imageUrls"), String::class.java)

                val images = ArrayList<String>()
                if (!imageUrls.isEmpty()) {
                    for (url in imageUrls) {
                        images.add(url)
                    }

                    this@UIErpWebView.startActivity(IntentHelper.scanLargePic(this@UIErpWebView, images, index))
                }

            }
            "showUser" -> {
                val userId = data.getString("userId")
                if (!TextUtils.isEmpty(userId)) {
                    // The id is looked up in the local database, and the detail screen is started
                    // with the stored record's id.
                    val userInfo = DBHelper.instance().getUserInfo(userId)
                    this@UIErpWebView.startActivity(IntentHelper.showUserDetailIntent(this@UIErpWebView, userInfo.id))
                }

            }
        }
    }


    /**
     * mAutoUpload and mExt are captured on each chooseMedia call and used later when the result
     * returns; mExt is echoed back unchanged in the payload.
     */
    private var mAutoUpload: Boolean = false

    private var mExt = ""

    /**
     * Also stores the bucket for uploads. albumType 1 opens the photo picker limited to maxPhoto,
     * 2 opens capture with maxTime seconds converted to milliseconds (15 gives 15000), 3 asks via
     * a two-item dialog, and any other value does nothing.
     */
    private fun showMediaSelect(data: JSONObject) {
        val maxTime = data.getIntValue("maxTime")
        val maxPhoto = data.getIntValue("maxPhoto")
        mAutoUpload = data.getBooleanValue("autoUpload")
        val albumType = data.getIntValue("albumType")
        mBucket = data.getString("bucket")
        mExt = data.getString("ext")
        when (albumType) {
            1 -> {
                PhotoPicker.builder().setPhotoCount(maxPhoto).setShowCamera(true).setPreviewEnabled(true).start(this@UIErpWebView, REQUEST_SELECT_PHOTO)
            }
            2 -> {
                val takeIntent = IntentHelper.takePhotoOrVideo(this, maxTime * 1000)
                this.startActivityForResult(takeIntent, REQUEST_SELECT_VIDEO)
            }
            3 -> {
                // Position 0 launches the same capture intent as albumType 2, and position 1
                // launches the same photo picker as albumType 1.
                val items = mutableListOf("拍摄", "相册")
                alert {
                    title = "选择"
                    items(items) { _, position ->
                        when (position) {
                            0 -> {
                                val takeIntent = IntentHelper.takePhotoOrVideo(this@UIErpWebView, maxTime * 1000)
                                this@UIErpWebView.startActivityForResult(takeIntent, REQUEST_SELECT_VIDEO)
                            }
                            1 -> {
                                PhotoPicker.builder().setPhotoCount(maxPhoto).setShowCamera(true).setPreviewEnabled(true).start(this@UIErpWebView, REQUEST_SELECT_PHOTO)
                            }
                            else -> {
                            }
                        }
                    }
                }.show()
            }
            else -> {
            }
        }
    }

    /**
     * The parameters are serialized to JSON and injected as the argument of the page function, so
     * {"k":"v"} becomes javascript:searchListenLearnList({"k":"v"}).
     */
    override fun doSearch(params: Map<String, Any>) {
        mTencentWebView?.loadUrl("javascript:searchListenLearnList(${JSON.toJSONString(params)})")
    }

    private fun setActionBarTitle(title: String) {
        supportActionBar?.title = title
    }


    /**
     * Created on the first search tap and reused afterwards, with this activity as its listener.
     */
    private var mFilter: ListenWriteSearchFilter? = null

    /**
     * Both items are always added, and the search item's visibility is decided later from
     * mShowMenu in onPrepareOptionsPanel.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu!!.add(0, R.integer.action_refresh, 0, R.string.action_refresh)
                .setIcon(R.drawable.ic_refresh_black_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        menu.add(0, R.integer.actionSearch, 0, R.string.action_search)
                .setIcon(R.drawable.ic_search_golden_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return true
    }

    override fun onPrepareOptionsPanel(view: View?, menu: Menu?): Boolean {
        val searchItem = menu!!.findItem(R.integer.actionSearch)!!
        searchItem.isVisible = mShowMenu
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> finish()
            R.integer.action_refresh -> {
                mTencentWebView?.reload()
                Toast.makeText(this, "正在刷新...", Toast.LENGTH_SHORT).show()
            }
            R.integer.actionSearch -> {
                if (mFilter == null) {
                    mFilter = ListenWriteSearchFilter()
                    mFilter!!.listener = this
                }
                // isAdded prevents showing the same dialog fragment twice on repeated taps.
                if (!mFilter!!.isAdded) {
                    mFilter!!.show(supportFragmentManager, "show")
                }
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * Holds the files from the latest media result; each filling branch clears it first, so only
     * the newest selection is sent to the page.
     */
    private val mediaList: MutableList<WorkFileInfo> = ArrayList()

    /**
     * For REQUEST_SELECT_VIDEO, the capture screen reports through custom result codes. 103
     * records the file with type 1 and 102 records it with type 999, while other codes leave
     * mediaList untouched. The entries are then uploaded or submitted as local paths.
     */
    private fun onMediaResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_SELECT_VIDEO -> {
                if (resultCode == 103) {
                    mediaList.clear()
                    val path = data?.getStringExtra("result_path")
                    val fileInfo = WorkFileInfo()
                    fileInfo.isUploaded = false
                    fileInfo.url = path
                    fileInfo.type = 1
                    fileInfo.name = getFileName(path!!)
                    mediaList.add(fileInfo)
                    Log.d(LOG_TAG, path)
                    if (mAutoUpload) {
                        uploadFiles()
                    } else {
                        submitData()
                    }

                } else if (resultCode == 102) {
                    mediaList.clear()
                    val path = data?.getStringExtra("result_path")
                    val fileInfo = WorkFileInfo()
                    fileInfo.isUploaded = false
                    fileInfo.url = path
                    fileInfo.type = 999
                    fileInfo.name = getFileName(path!!)
                    mediaList.add(fileInfo)
                    Log.d(LOG_TAG, path)
                    if (mAutoUpload) {
                        uploadFiles()
                    } else {
                        submitData()
                    }

                }
            }
            // Paths come in the SELECTED_PHOTOS extra; a null or empty list keeps the previous
            // mediaList and sends nothing to the page.
            REQUEST_SELECT_PHOTO -> {
                val photos = data?.getStringArrayListExtra("SELECTED_PHOTOS")
                photos?.let {
                    if (!it.isEmpty()) {
                        mediaList.clear()
                        for (photo in it) {
                            val fileInfo = WorkFileInfo()
                            fileInfo.isUploaded = false
                            fileInfo.url = photo
                            fileInfo.type = 1
                            fileInfo.name = getFileName(photo)
                            mediaList.add(fileInfo)
                        }
                        if (mAutoUpload) {
                            uploadFiles()
                        } else {
                            submitData()
                        }

                    }
                }
            }
            else -> {
            }
        }
    }


    /**
     * Bucket passed to the Qiniu upload, replaced by the page's "bucket" value on every
     * chooseMedia call.
     */
    internal var mBucket = "bucket"

    /**
     * Volatile because the upload's cancellation signal reads it off the main thread, while back
     * presses set it on the main thread.
     */
    @Volatile
    internal var isCancelled = false

    /**
     * Progress dialog of the running upload; cleared on completion, on cancellation by back, and
     * in onDestroy.
     */
    internal var mLoading: Dialog? = null

    /**
     * Sends only mediaList[0], in the background. The completion handler returns to the UI thread
     * to dismiss the dialog and, on success, rewrites that entry before calling submitData.
     */
    private fun uploadFiles() {
        // Reset so that an earlier cancelled upload does not abort this one.
        isCancelled = false
        mLoading = CommonUtil.showPrompt(this, PromptModel("正在上传...", 0))

        val fileInfo = mediaList[0]
        doAsync {
            FileUtils.uploadFileToQiniu(File(fileInfo.url), UpProgressHandler { _, _ -> }, UpCompletionHandler { key, info, _ ->
                uiThread {
                    if (mLoading != null) {
                        if (mLoading!!.isShowing) {
                            mLoading!!.dismiss()
                            mLoading = null
                        }
                    }
                    // On success, the entry's url becomes the CDN prefix plus the returned key and
                    // its name becomes the key. On failure only a toast is shown, and the page
                    // receives nothing.
                    if (info.isOK) {
                        fileInfo.url = "http://cdn.example/" + key
                        fileInfo.name = key
                        fileInfo.isUploaded = true
                        Log.d(LOG_TAG, key)
                        this@UIErpWebView.submitData()
                    } else {
                        Toast.makeText(this@UIErpWebView, "文件上传失败", Toast.LENGTH_SHORT).show()
                    }
                }
            }, UpCancellationSignal { this@UIErpWebView.isCancelled }, mBucket)
        }

    }

    /**
     * Builds the callback payload. For example, one local photo "/a/b.jpg" yields
     * {"ext":mExt,"fileList":[{"name":"b.jpg","url":"/a/b.jpg","fileType":1,"ifUpload":false}]},
     * which is passed to chooseMedia_back.
     */
    internal fun submitData() {

        val files = ArrayList<MutableMap<String, Any?>>()
        for (info in mediaList) {
            val file = mutableMapOf<String, Any?>()
            file["name"] = info.name
            file["url"] = info.url
            file["fileType"] = info.type
            file["ifUpload"] = info.isUploaded
            files.add(file)
        }

        val params = mutableMapOf<String, Any?>("ext" to mExt, "fileList" to files)

        val str = JSON.toJSONString(params)
        Log.d(LOG_TAG, str)

        mTencentWebView?.loadUrl("javascript:chooseMedia_back($str)")
    }

    /**
     * Returns the text after the last slash, so "/sdcard/a/b.jpg" gives "b.jpg". A path without a
     * slash gives index -1 + 1 = 0 and is returned whole.
     */
    private fun getFileName(path: String): String {
        val index = path.lastIndexOf("/") + 1
        return path.substring(index)
    }

    /**
     * mUploadMessage serves openFileChooser and uploadMessage serves onShowFileChooser; each is
     * answered once and then set to null.
     */
    private var mUploadMessage: ValueCallback<Uri>? = null
    var uploadMessage: ValueCallback<Array<Uri>>? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Every result reaches onMediaResult first, whatever its request code, before the
        // file-chooser callbacks are handled.
        onMediaResult(requestCode, resultCode, data)

        // OK results deliver the picked Uri to the matching chooser callback. Any other result
        // answers both pending callbacks with empty values and clears them, so the page is not
        // left waiting on a chooser.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                FILE_CHOOSER_RESULT_CODE -> {
                    val intent = if (data == null
                            || resultCode != Activity.RESULT_OK)
                        null
                    else
                        data.data
                    if (mUploadMessage != null) {
                        mUploadMessage!!.onReceiveValue(intent)
                    }
                    mUploadMessage = null
                }
                REQUEST_SELECT_FILE -> {

                    if (uploadMessage == null)
                        return
                    if (uploadMessage != null) {
                        uploadMessage!!.onReceiveValue(arrayOf<Uri>(data!!.data))
                    }
                    uploadMessage = null
                }
            }
        } else {
            if (uploadMessage != null) {
                uploadMessage?.onReceiveValue(arrayOf())
            }
            if (mUploadMessage != null) {
                mUploadMessage?.onReceiveValue(null)
            }
            mUploadMessage = null
            uploadMessage = null
        }
    }

    override fun checkLogin(): Boolean = false

    /**
     * Keeps the web view's paused state in step with the activity lifecycle.
     */
    override fun onResume() {
        super.onResume()

        mTencentWebView?.onResume()
    }

    override fun onPause() {
        super.onPause()

        mTencentWebView?.onPause()
    }


    /**
     * Setting isCancelled is picked up by the upload's cancellation signal, and the dialog
     * reference is cleared so the completion handler skips dismissing it.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first cancels a running upload, then navigates the web history
            if (mLoading != null) {
                if (mLoading!!.isShowing) {
                    isCancelled = true
                    mLoading!!.dismiss()
                    mLoading = null
                    return true
                }
            }
            if (mTencentWebView != null && mTencentWebView.canGoBack()) {
                mTencentWebView.goBack()
                true
            } else {
                super.onKeyDown(keyCode, event)
            }
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    /**
     * The upload dialog is dismissed before the activity goes away, and the web view is destroyed
     * before super.onDestroy.
     */
    override fun onDestroy() {
        if (mLoading != null) {
            if (mLoading!!.isShowing) {
                mLoading!!.dismiss()
                mLoading = null
            }
        }
        mTencentWebView?.destroy()
        super.onDestroy()
    }

    /**
     * Request codes tell apart the startActivityForResult sources in onActivityResult.
     */
    companion object {
        private val LOG_TAG = UIErpWebView::class.java.simpleName

        private val FILE_CHOOSER_RESULT_CODE = 2
        private val REQUEST_SELECT_FILE = 100
        private val REQUEST_SELECT_VIDEO = 101

        private val REQUEST_SELECT_PHOTO = 102

        /**
         * Entry point for opening a page; onInitView reads the url extra.
         */
        fun startActivity(context: Context, url: String) {
            val intent = Intent(context, UIErpWebView::class.java)
            intent.putExtra("url", url)
            context.startActivity(intent)
        }
    }
}
