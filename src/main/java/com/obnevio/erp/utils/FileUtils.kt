/*
 * Uploads files to Qiniu storage and describes local files as WorkFileInfo. All calls share one
 * OkHttp client and one UploadManager. uploadFileToQiniu first fetches a token with a blocking
 * request, so it must run off the main thread. It then hands the file to the SDK, which reports
 * through the given handlers, while uploadFile passes a whole list to QiuNiuClient instead.
 */
package com.obnevio.erp.utils

import android.graphics.BitmapFactory
import com.qiniu.android.storage.UpCancellationSignal
import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UpProgressHandler
import com.qiniu.android.storage.UploadManager
import com.qiniu.android.storage.UploadOptions
import com.obnevio.erp.chenjie.QiuNiuClient
import com.obnevio.erp.model.ui.work.WorkFileInfo
import okhttp3.OkHttpClient
import java.io.File

object FileUtils {

    val httpClient = OkHttpClient.Builder().build()
    val uploadManager = UploadManager()

    fun uploadFileToQiniu(
        file: File,
        progressHandler: UpProgressHandler,
        completionHandler: UpCompletionHandler,
        cancellationSignal: UpCancellationSignal? = null,
        bucket: String = "sysimg") {
        // The millisecond prefix gives repeated uploads of one file name different keys unless
        // they start in the same millisecond, e.g. "123_a.jpg".
        val key = "${System.currentTimeMillis()}_${file.name}"
        // An empty token from a failed request is passed on unchanged.
        val upToken = CommonUtil.getUpToken(httpClient, bucket)
        val finalOptions = UploadOptions(null, null, false, progressHandler, cancellationSignal)
        uploadManager.put(file, key, upToken, completionHandler, finalOptions)
    }

    /**
     * inJustDecodeBounds makes decodeFile read only the header: outWidth, outHeight and
     * outMimeType are filled without allocating a bitmap.
     */
    fun getImageSizeOptions(localPath: String) : BitmapFactory.Options {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(localPath, options)
        return options
    }

    fun getUploadFile(localPath: String) : WorkFileInfo {
        val path = localPath.toLowerCase()
        val type =
            when {
                // Matching is on the lower-cased ending only, with no dot required. So "Scan.JPG"
                // gives 1, "a.jpeg" falls to 3 and "xpng" still gives 1.
                path.endsWith("png") or path.endsWith("jpg") -> 1
                path.endsWith("pdf") -> 2
                path.endsWith("doc") or path.endsWith("docx") or path.endsWith("xls") or path.endsWith("xlsx") or path.endsWith("ppt") or path.endsWith("pptx") -> 5
                path.endsWith("mp4") or path.endsWith("mov") -> 999
                else -> 3
            }
        val info = WorkFileInfo()
        // Name and url both hold the local path, with isUploaded false.
        info.name = localPath
        info.url = localPath
        info.isUploaded = false
        info.type = type
        return info
    }

    fun uploadFile(files: List<WorkFileInfo>, listener: QiuNiuClient.QiuNiuUploadListener) {
        // A new QiuNiuClient is made per call, and its listener is set before upload() starts.
        var client = QiuNiuClient(files)
        client.setUploadListener(listener)
        client.upload()
    }


}
