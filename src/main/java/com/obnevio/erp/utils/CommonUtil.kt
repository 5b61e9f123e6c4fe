/*
 * Shared Android helpers for logout, pull-to-refresh styling, hiding the keyboard, status dialogs,
 * Uri paths, upload tokens and a device string. logout clears local data at once, then unbinds
 * push and chat off the UI thread. Only after that does it switch back to disconnect chat, stop
 * the alarm service and hand the caller a login intent. Both prompt builders use one layout and
 * the same mapping from prompt type to views. getUpToken makes a blocking HTTP call, so Android
 * forbids running it on the main thread.
 */
package com.obnevio.erp.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zendetix.im.MqttChatManager
import com.obnevio.erp.App
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.service.AlarmService
import com.obnevio.erp.v2.ui.LoginActivity
import com.yx.common.config.ServerConfig
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject
import java.io.IOException
import android.view.View
import android.view.inputmethod.InputMethodManager

object CommonUtil {

    /**
     * App data and the two stored flags are cleared synchronously, before any network work starts.
     * onSuccess gets the login intent; the caller decides how to start it.
     */
    fun logout(context: Context, onSuccess: ((Intent) -> Unit)) {
        App.getInstance().clearData()
        ShareDataUtil.clearData(context, "DayZBComplate")
        ShareDataUtil.clearData(context, "MonthZBComplate")
        // Runs in the background: the server drops this device's client id, then the chat service
        // logs out the current user using its mqttId and clientId.
        doAsync {
            // 清除推送绑定
            val parameters = HashMap<String, Any>()
            parameters["OpType"] = "DeleteClientId"
            parameters["SysPinPM"] = "QF"
            parameters["UuId"] = App.getInstance().deviceId_2

            DataProvider.requestRaw("LogOnService.ashx", parameters)

            // The server-side chat logout happens before the disconnect below, which only runs
            // once this thread reaches uiThread.
            val user = MqttChatManager.getInstance().loginUser
            MqttChatManager.getInstance().service.logout(user.mqttId, user.clientId)

            // Disconnect, service stop and the callback run on the UI thread, so onSuccess can
            // start the activity directly.
            uiThread {
                MqttChatManager.getInstance().disconnect(context)

                context.stopService(Intent(context, AlarmService::class.java))

                val intent = Intent(context, LoginActivity::class.java)
                // NEW_TASK allows starting from a non-Activity context; CLEAR_TASK removes the
                // existing back stack, so Back cannot return to earlier screens.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                onSuccess.invoke(intent)
            }
        }
    }

    fun setupSwipeRefreshView(swipeRefreshLayout: SwipeRefreshLayout) {
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorYellow500, R.color.colorBlue800)
        // The ARGB value F0 gives alpha 240 of 255 over white.
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(Color.parseColor("#F0FFFFFF"))
    }

    fun hideSoftInput(ctx: Context) {
        val inputMethodManager = ctx.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Only an Activity's focused view supplies a token; for any other context, or when nothing
        // has focus, null is passed.
        val windowToken = (ctx as? Activity)?.currentFocus?.windowToken
        inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
    }

    /**
     * Builds and immediately shows a dialog from a PromptModel and returns it for later dismissal.
     */
    fun showPrompt(ctx: Context, prompt: PromptModel) : Dialog {
        val builder = AlertDialog.Builder(ctx, R.style.Dialog)
        // Back and outside taps cannot close it, so the caller must dismiss it.
        builder.setCancelable(false)
        val view = LayoutInflater.from(ctx).inflate(R.layout.prompt_content, null, false)
        val progressBar = view.findViewById<ProgressBar>(R.id.progress)
        val imageView = view.findViewById<ImageView>(R.id.iv_image)
        val tvMessage = view.findViewById<TextView>(R.id.tv_message)
        tvMessage.text = prompt.msg
        tvMessage.visibility = if (TextUtils.isEmpty(prompt.msg)) View.GONE else View.VISIBLE
        // Type 0 shows the spinner, 1 ic_close_grey_36dp, 2 ic_right_36dp, and any other type
        // shows neither. For example, type 2 with a message shows icon and text; type 0 with an
        // empty msg shows a lone spinner.
        progressBar.visibility = if (prompt.type == 0) View.VISIBLE else View.GONE
        when (prompt.type) {
            1 -> {
                imageView.visibility = View.VISIBLE
                imageView.setImageResource(R.drawable.ic_close_grey_36dp)
            }
            2 -> {
                imageView.visibility = View.VISIBLE
                imageView.setImageResource(R.drawable.ic_right_36dp)
            }
            else -> {
                imageView.visibility = View.GONE
            }
        }
        builder.setView(view)
        val dialog = builder.create()
        dialog.show()
        return dialog
    }

    /**
     * Same view setup as showPrompt, but returns the dialog unshown, so the caller can change it
     * before calling show().
     */
    fun createPrompt(ctx: Context, prompt: PromptModel) : Dialog {
        val builder = AlertDialog.Builder(ctx, R.style.Dialog)
        builder.setCancelable(false)
        val view = LayoutInflater.from(ctx).inflate(R.layout.prompt_content, null, false)
        val progressBar = view.findViewById<ProgressBar>(R.id.progress)
        val imageView = view.findViewById<ImageView>(R.id.iv_image)
        val tvMessage = view.findViewById<TextView>(R.id.tv_message)
        tvMessage.text = prompt.msg
        tvMessage.visibility = if (TextUtils.isEmpty(prompt.msg)) View.GONE else View.VISIBLE
        progressBar.visibility = if (prompt.type == 0) View.VISIBLE else View.GONE
        when (prompt.type) {
            1 -> {
                imageView.visibility = View.VISIBLE
                imageView.setImageResource(R.drawable.ic_close_grey_36dp)
            }
            2 -> {
                imageView.visibility = View.VISIBLE
                imageView.setImageResource(R.drawable.ic_right_36dp)
            }
            else -> {
                imageView.visibility = View.GONE
            }
        }
        builder.setView(view)
        return builder.create()
    }

    /**
     * 根据 Uri 获取文件路径
     */
    fun getUriFilePath(ctx: Context, uri: Uri?) : String {
        // A null Uri gives "", and a missing or file scheme gives the Uri's path. A content Uri is
        // queried for the DATA column of its first row. Any other scheme, a null cursor, no rows
        // or a missing column gives "".
        return when {
            uri == null -> ""
            uri.scheme == null -> uri.path
            "file" == uri.scheme -> uri.path
            "content" == uri.scheme -> {
                var path = ""
                val projections = arrayOf(MediaStore.Images.Media.DATA)
                val query = ctx.contentResolver.query(uri, projections, null, null, null)
                if (query != null) {
                    if (query.moveToFirst()) {
                        val index = query.getColumnIndex(MediaStore.Images.Media.DATA)
                        // getColumnIndex returns -1 when the cursor lacks the DATA column, leaving
                        // path empty.
                        if (index > -1) {
                            path = query.getString(index)
                        }
                    }
                    query.close()
                }
                path
            }
            else -> ""
        }
    }

    /**
     * 获取七牛上传凭证
     */
    fun getUpToken(client: OkHttpClient, bucket: String = "sysimg") : String {
        // Posts OpType=QiniuUpToken and the bucket as form fields to SysWebService.ashx on the
        // ServerConfig server, returning the JSON "result" field. An IO error, a non-200 status,
        // an unparsable body or an empty result all return "", so callers must treat "" as
        // failure.
        var token = ""
        val hashMap = HashMap<String, String?>(2)
        hashMap["OpType"] = "QiniuUpToken"
        hashMap["bucket"] = bucket
        val httpUrlBuilder = HttpUrl.Builder()
            .scheme("http")
            .host(ServerConfig.HOST)
            .port(ServerConfig.PORT)
            .addPathSegments(ServerConfig.PATH_SEGMENTS)
            .addPathSegment("SysWebService.ashx")
        val httpUrl = httpUrlBuilder.build()
        val formBuilder = FormBody.Builder()
        for (key in hashMap.keys) {
            formBuilder.add(key, hashMap[key].toString())
        }
        val request = Request.Builder()
            .url(httpUrl)
            .post(formBuilder.build())
            .build()
        try {
            val response = client.newCall(request).execute()
            if (response.code() == 200) {
                try {
                    // A null body becomes "", which JSONObject rejects; the catch below handles
                    // that the same way as a missing result.
                    val content = JSONObject(response.body()?.string() ?: "").optString("result")
                    if (TextUtils.isEmpty(content)) {
                        // Thrown only to reach the catch below, leaving token empty.
                        throw IllegalArgumentException("Up token is null")
                    }
                    token = content
                } catch (ignored: Exception) {

                }
            }
            response.close()
        } catch (ignored: IOException) {

        }
        return token
    }

    /**
     * Joins Build.MODEL and ANDROID_ID with an underscore; for example, model X1 with id abc gives
     * "X1_abc".
     */
    @SuppressLint("HardwareIds")
    fun getModelInfo(context: Context?): String {
        return "${Build.MODEL}_${Settings.Secure.getString(context?.contentResolver, Settings.Secure.ANDROID_ID)}"
    }
}
