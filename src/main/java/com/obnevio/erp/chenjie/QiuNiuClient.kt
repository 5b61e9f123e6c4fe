/*
 * Uploads a list of WorkFileInfo files one at a time through the Qiniu UploadManager and reports
 * the outcome to an optional listener. upload() fetches a token off the main thread, then on the
 * UI thread clears the results list and starts doUpload. doUpload chains itself from the
 * completion handler until hasUploaded finds every entry flagged. Each success mutates the entry
 * in place. A failure stops the chain, and a later upload() call resumes from the first unflagged
 * entry.
 */
package com.obnevio.erp.chenjie

import android.text.TextUtils
import android.util.Log
import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UploadManager
import com.obnevio.erp.model.ui.work.WorkFileInfo
import com.obnevio.erp.utils.CommonUtil
import java.io.File
import okhttp3.OkHttpClient
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class QiuNiuClient(private val list: List<WorkFileInfo>, private val bucket: String = "sysimg") {
    private var listener: QiuNiuUploadListener? = null
    private var token = ""
    private val uploadManager = UploadManager()
    /**
     * Holds only the entries uploaded in the current run, so entries flagged earlier are not
     * reported here.
     */
    private val uploadComplete: MutableList<WorkFileInfo> = ArrayList()

    fun setUploadListener(listener: QiuNiuUploadListener) {
        this.listener = listener
    }

    fun upload() {
        // An empty list also counts as fully uploaded, so it reports success without any network
        // call.
        if (hasUploaded()) {
            listener?.uploadComplete(list)
            listener?.onSuccess()
            return
        }
        doAsync {
            // The upload token is fetched once and reused for every file
            if (TextUtils.isEmpty(token)) {
                token = CommonUtil.getUpToken(OkHttpClient.Builder().build(), bucket)
            }
            uiThread {
                uploadComplete.clear()
                doUpload()
            }
        }
    }

    // Uploads the next pending file; each success triggers the following one
    private fun doUpload() {
        // Callers reach this only while hasUploaded() is false, so first always finds an entry.
        val workFileInfo = list.first { !it.isUploaded }
        var file = File(workFileInfo.name)
        // The name is tried as a local path first, and url is used when nothing exists there.
        if (!file.exists()) {
            file = File(workFileInfo.url)
        }
        // For example, time 123 and file a.jpg give the key Android_123_a.jpg.
        val key = "Android_${System.currentTimeMillis()}_${file.name}"
        uploadManager.put(file, key, token, UpCompletionHandler { resultKey, info, res ->
            if (info.isOK) {
                Log.d("QiuNiu", "$res")
                workFileInfo.isUploaded = true
                // After success, url holds the key returned by the server instead of a local path.
                workFileInfo.url = resultKey
                uploadComplete.add(workFileInfo)
                if (hasUploaded()) {
                    listener?.uploadComplete(uploadComplete)
                    listener?.onSuccess()
                } else {
                    doUpload()
                }
            } else {
                // The response body is preferred and info's text is the fallback.
                listener?.uploadFailure(res?.toString() ?: info.toString())
                listener?.onFailure()
            }
        }, null)
    }

    /**
     * Returns true for an empty list.
     */
    private fun hasUploaded(): Boolean {
        for (info in list) {
            if (!info.isUploaded) {
                return false
            }
        }
        return true
    }

    interface QiuNiuUploadListener {
        fun onFailure() {}

        fun onSuccess() {}

        fun uploadComplete(uploaded: List<WorkFileInfo>) {}

        fun uploadFailure(message: String) {}
    }
}
