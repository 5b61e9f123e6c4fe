/*
 * Shows a web page in a DWebView and lets its JavaScript call native actions through a bridge
 * object. The JSAPI methods read JSON arguments from the page. Each either answers at once from
 * stored preferences or keeps its CompletionHandler in a field to answer later. The video handler
 * is completed in onActivityResult, and the WeChat login handler when a WXLoginEvent arrives
 * through EventBus. The page loads on the first onStart only. A chrome client swaps fullscreen
 * video views in and out and forces the orientation, which onConfigurationChanged turns into
 * window fullscreen flags.
 */
package com.obnevio.erp.utils.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import com.alibaba.fastjson.JSON
import com.welbelix.arch.ui.CompatActivity
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.obnevio.erp.R
import com.obnevio.erp.ui.information.integral.UIEmployeeStudy
import com.obnevio.erp.ui.videoplayer.VideoPlayerActivity2
import com.obnevio.erp.utils.ShareDataUtil
import com.obnevio.erp.v2.utils.IntentHelper

import java.io.ByteArrayOutputStream
import java.net.URL

import kotlinx.android.synthetic.main.ui_ds_web.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

import wendu.dsbridge.CompletionHandler
import wendu.dsbridge.DWebView

class UiSuperGuideWeb : CompatActivity() {

    /**
     * Created on first access; regToWx, onDestroy and the bridge methods all share this one
     * instance.
     */
    val wxApi: IWXAPI by lazy {
        WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true)
    }
    /**
     * Set by loadUrl, so onStart loads the page only once, not each time the activity returns from
     * the video player or WeChat.
     */
    private var isLoaded: Boolean = false
    /**
     * Kept until onWXLogin answers it; a second request overwrites it, so only the latest page
     * callback is answered.
     */
    private var wxHandler: CompletionHandler<String>? = null
    /**
     * Filled by playVideoLocally and answered in onActivityResult for request code 1111.
     */
    private var videoHandler: CompletionHandler<String>? = null
    private var videoCallbackStr: String? = null
    /**
     * Created during construction on the main thread, so posted reloads run there; onDestroy
     * clears it so no reload hits a destroyed view.
     */
    private val reloadHandler = Handler()

    companion object {
        const val KEY_URL = "KEY_URL"
        fun navToWebView(context: Context, url: String) {
            val intent = Intent(context, UiSuperGuideWeb::class.java)
            intent.putExtra(KEY_URL, url)
            context.startActivity(intent)
        }
    }

    /**
     * Registered with a null namespace in onCreate, so the page calls these methods by their bare
     * names; Android calls JavascriptInterface methods on a WebView background thread, not the
     * main thread.
     */
    inner class JSAPI {
        /**
         * 本地视频播放
         * */
        @JavascriptInterface
        fun playVideoLocally(msg: Any, handler: CompletionHandler<String>) {
            // The argument must be a JSON object carrying videoPath; anything else makes
            // parseObject throw here.
            val str = JSON.parseObject(msg.toString()).getString("videoPath")
            val data = ArrayList<String>()
            val intent = Intent(baseContext, VideoPlayerActivity2::class.java)
            data.add(
                JSON.toJSONString(
                    UIEmployeeStudy.FileModel(
                        filePath = str
                    )
                )
            )
            // The player receives a one-item list, and position 0 selects that item.
            intent.putStringArrayListExtra("EXTRA_VIDEO_DATA", data)
            intent.putExtra("EXTRA_VIDEO_POSITION", 0)

            startActivityForResult(intent, 1111)
            videoHandler = handler
            // On RESULT_OK the page gets back its own argument, serialized again, rather than any
            // data from the player.
            videoCallbackStr = JSON.toJSONString(msg)
        }


        @JavascriptInterface
        fun getLogindWeChatInfo(msg: Any, handler: CompletionHandler<String>) {
            // Without WeChat, the method returns without completing the handler, so the page
            // callback does not fire.
            if (!wxApi.isWXAppInstalled) {
                Toast.makeText(this@UiSuperGuideWeb, "您还未安装微信客户端", Toast.LENGTH_SHORT).show()
                return
            }
            val req = SendAuth.Req()

            req.scope = "snsapi_userinfo"

            // WeChat returns this state value with its authorization response.
            req.state = "com.obnevio.erp"


            wxApi.sendReq(req)

            // Answered by onWXLogin once the login event is posted.
            wxHandler = handler
        }

        @JavascriptInterface
        fun getLogindUserInfo(msg: Any, handler: CompletionHandler<String>) {
            // Returns the stored user info string, or an empty string when nothing is saved under
            // that key.
            handler.complete(
                ShareDataUtil.getString(
                    baseContext,
                    "USERINFO_VM_DATA",
                    ""
                )
            )
        }

        @JavascriptInterface
        fun getLogindUserInfo_back(msg: Any, handler: CompletionHandler<String>) {
            handler.complete(
                ShareDataUtil.getString(
                    baseContext,
                    "USERINFO_VM_DATA",
                    ""
                )
            )
        }

        @JavascriptInterface
        fun shareSuperGuideWeb(msg: Any, handler: CompletionHandler<String>) {
            // Expects url, title, content and image keys; a missing one comes back as null.
            val json = JSON.parseObject(msg.toString())
            val url = json.getString("url")
            val title = json.getString("title")
            val des = json.getString("content")
            val imageUrl = json.getString("image")
            // The first lambda handles exceptions: if the download, decoding or scaling throws,
            // the handler completes with no value.
            doAsync({ handler.complete() }) {
                // Network I/O must stay off the main thread; the image is decoded at full size
                // before scaling.
                val bmp = URL(imageUrl).openStream().use { BitmapFactory.decodeStream(it) }
                // Shrunk to 30x30 so the encoded thumbnail stays small enough for the share
                // message.
                val thumbBmp = Bitmap.createScaledBitmap(bmp, 30, 30, true)
                // createScaledBitmap may return the source itself when it is already 30x30
                if (thumbBmp !== bmp) {
                    bmp.recycle()
                }
                uiThread {
                    val webpage = WXWebpageObject()
                    webpage.webpageUrl = url
                    val msg = WXMediaMessage(webpage)
                    msg.title = title
                    msg.description = des
                    // needRecycle is true, so the thumbnail is recycled once encoded and must not
                    // be used afterwards.
                    msg.thumbData = bmpToByteArray(thumbBmp, true)
                    val req = SendMessageToWX.Req()
                    // Gives a unique id such as "webpage" followed by the current milliseconds.
                    req.transaction = buildTransaction("webpage")
                    req.message = msg
                    // Sends the page to a chat session.
                    req.scene = SendMessageToWX.Req.WXSceneSession
                    wxApi.sendReq(req)
                }
            }

        }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_ds_web)
        // Stays registered until onDestroy, so login events still arrive while WeChat is in front.
        EventBus.getDefault().register(this)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        webView.isVerticalScrollBarEnabled = false
        webView.settings.setSupportZoom(false)
        webView.settings.javaScriptEnabled = true
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        webView.settings.pluginState = WebSettings.PluginState.ON
        webView.settings.allowFileAccess = true
        webView.settings.blockNetworkImage = false
        webView.settings.loadWithOverviewMode = true
        webView.settings.useWideViewPort = true
        webView.settings.domStorageEnabled = true
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            }
        }
        webView.webViewClient = mWebViewClient
        webView.webChromeClient = mChromeClient
        // Remote debugging of the page is switched on only in debuggable builds.
        DWebView.setWebContentsDebuggingEnabled((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        webView.addJavascriptObject(JSAPI(), null)
        iv_back.setOnClickListener {
            webView.goBack()
        }
        iv_refresh.setOnClickListener {
            // Reloads the starting address, not whatever page the user has since navigated to.
            loadUrl()
        }
        iv_close.setOnClickListener {
            this.finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWXLogin(event: WXLoginEvent) {
        // Passes the event payload to the page, then reloads it after 5000 ms.
        wxHandler?.complete(event.str)
        //延迟重新加载
        reloadHandler.postDelayed({ webView.reload() }, 5000)
    }

    fun bmpToByteArray(bmp: Bitmap, needRecycle: Boolean): ByteArray {
        val output = ByteArrayOutputStream()
        // PNG is lossless, so the quality value of 100 has no effect.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output)
        if (needRecycle) {
            bmp.recycle()
        }

        val result = output.toByteArray()
        output.close()
        return result
    }

    fun buildTransaction(type: String?): String {
        // A null type yields just the milliseconds, e.g. "1234"; "webpage" gives "webpage1234".
        return if (type == null) System.currentTimeMillis().toString() else type + System.currentTimeMillis()
    }

    override fun onStart() {
        super.onStart()
        regToWx()
        if (!isLoaded) loadUrl()
    }

    private fun loadUrl() {
        // Seconds since the epoch, e.g. 123456789 ms becomes 123456; as a query value it makes
        // each load a new address.
        val url = System.currentTimeMillis().div(1000)
        // A missing or empty extra falls back to the default page.
        if (!TextUtils.isEmpty(intent.getStringExtra(KEY_URL))) {
            val url = intent.getStringExtra(KEY_URL)!!
            webView.loadUrl(url)
            isLoaded = true
        } else {
            val url = "http://h5.example:3661/h5/?time=$url"
            webView.loadUrl(url)
            isLoaded = true
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Portrait leaves fullscreen and landscape enters it, matching the orientation forced by
        // the chrome client.
        when (newConfig.orientation) {
            Configuration.ORIENTATION_PORTRAIT //竖屏
            -> {
                //quit full screen
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
            }
            Configuration.ORIENTATION_LANDSCAPE//横屏
            -> {
                //full screen
                window
                    .clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
                window.addFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                )

            }

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Other result codes leave videoHandler pending with no answer.
        if (resultCode == Activity.RESULT_OK && requestCode == 1111) {
            videoHandler?.complete(videoCallbackStr)
        }
    }

    override fun onPause() {
        super.onPause()
        // Pauses the WebView's own processing along with the activity.
        webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView.onResume()
    }

    override fun onBackPressed() {
        // History inside the WebView is used up before the activity itself closes.
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        reloadHandler.removeCallbacksAndMessages(null)
        wxApi.unregisterApp()
        super.onDestroy()
        webView.destroy()
    }

    private fun regToWx() {
        wxApi.registerApp("YOUR_WX_APP_ID")
    }

    private val mWebViewClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {

            url?.let {
                // PDFs, matched case-insensitively, open through an outside viewer intent;
                // returning true keeps the WebView from loading them, and false lets it load
                // everything else.
                if (url.endsWith(".pdf",true)) {
                    startActivity(IntentHelper.fileScanIntentNoShare(view!!.context,url))
                    return true
                }
                return false
            } ?: let {
                view?.loadUrl("")
                return true
            }
        }

        override fun onPageFinished(view: WebView?, s: String?) {
            var title = view?.title
            if (TextUtils.isEmpty(title)) {
                title = "超级导购"
            }
            // The view is revealed and the loading indicator hidden only after the first page
            // finishes.
            webView?.visibility = View.VISIBLE
            loading?.visibility = View.GONE
            tv_title.text = title
        }
    }

    private val mChromeClient = object : WebChromeClient() {
        // Non-null while a fullscreen video view is attached to lay_frame.
        private var mCustomView: View? = null //框架中的View
        private var mCustomViewCallback: WebChromeClient.CustomViewCallback? = null
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            progress.progress = newProgress
            if (newProgress >= 100) {
                progress.visibility = View.GONE //加载完网页进度条消失
            }
        }

        override fun onReceivedTitle(view: WebView?, title: String?) {
            //动态显示网页标题
            var t = title
            if (t == null) {
                t = "超级导购"
            }
            // Titles beginning with www or http are skipped so the bar does not show a raw address
            // during loading.
            if (!t.startsWith("www") && !t.startsWith("http")) {
                tv_title.text = t
            }
        }

        //点击视频
        override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
            super.onShowCustomView(view, callback)
            // A second view is refused at once through its callback while one is already shown.
            if (mCustomView != null) {
                callback?.onCustomViewHidden()
                return
            }
            mCustomView = view
            lay_frame.addView(mCustomView)
            mCustomViewCallback = callback //传进来的回调
            lay_web.visibility = View.GONE //用来隐藏网页的视图，不然会预留一块空白区域
            // This orientation change reaches onConfigurationChanged, which then adds the
            // fullscreen flag.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE //强制全屏
        }

        override fun onHideCustomView() {
            // Done before the null check, so the page is always shown again even if no video view
            // was attached.
            lay_web.visibility = View.VISIBLE //把网页的视图显示
            if (mCustomView == null) return //不能播放时不执行
            mCustomView?.visibility = View.GONE
            lay_frame.removeView(mCustomView) //把视频的view从框架移除
            mCustomViewCallback?.onCustomViewHidden()
            mCustomView = null
            //retrun user SCREEN
            requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            super.onHideCustomView()
        }
    }

}
