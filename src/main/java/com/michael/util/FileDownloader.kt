/*
 * Downloads a URL to a file on a background thread with OkHttp and reports progress and the
 * outcome through OnFileDownloaded. downloadFile rejects an empty or non-http URL by calling the
 * callback directly on the caller's thread. Otherwise a new thread builds the request and picks
 * the target file. It then either reports an existing finished file at once or streams the body to
 * disk. On that thread path, progress and completion are posted to a Handler on the main looper,
 * so those callbacks run on the main thread in the order posted. The OkHttpClient and Handler are
 * created once and shared by every download.
 */
package com.michael.util

import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.UnknownHostException
import kotlin.jvm.JvmOverloads
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * 下载文件
 */
object FileDownloader {
    /**
     * 回调
     */
    interface OnFileDownloaded {
        /**
         * success is true only together with a non-null path; on failure, reason holds the
         * exception and path is null.
         */
        fun onFileDownloaded(success: Boolean, reason: Throwable?, path: String?)

        /**
         * Receives a percentage from 0 to 100, posted after each chunk only when the server
         * reports a content length.
         */
        fun onProgressUpdated(progress: Int)
    }

    /**
     * Upper bound in bytes on the reported content length; a larger body is refused before any
     * data is written.
     */
    private val MAX_CONTENT_LENGTH = 2122317824L

    private val httpClient: OkHttpClient
    private val mainHandler = Handler(Looper.getMainLooper())

    init {
        httpClient = OkHttpClient.Builder().build()
    }

    private fun validateFileUrl(url: String): Boolean {
        // Only a prefix check, so both http and https URLs pass; URLs OkHttp cannot parse are
        // caught later when the request is built.
        return url.startsWith("http")
    }

    /**
     * Generates a two-argument overload for Java callers with filePath null, so the file name is
     * taken from the URL.
     */
    @JvmOverloads
    fun downloadFile(url: String, callback: OnFileDownloaded, filePath: String? = null) {
        if (TextUtils.isEmpty(url)) {
            callback.onFileDownloaded(false, IllegalArgumentException("File url is empty"), null)
            return
        }

        if (!validateFileUrl(url)) {
            callback.onFileDownloaded(false, IllegalArgumentException("Invalid file url"), null)
            return
        }

        object : Thread() {
            override fun run() {
                // Request.Builder.url throws IllegalArgumentException for a URL OkHttp cannot
                // parse; that is reported as a failure before any file is touched.
                val request = try {
                    Request.Builder()
                            .url(url)
                            .get()
                            .build()
                } catch (e: IllegalArgumentException) {
                    downloadFileComplete(false, e, null, callback)
                    return
                }

                var fileTemp: File? = null
                try {
                    if (TextUtils.isEmpty(filePath)) {
                        var filename = "tmp"
                        val fileNameIndex = url.lastIndexOf('/')
                        if (fileNameIndex > 0 && fileNameIndex < url.length - 1) {
                            filename = url.substring(fileNameIndex + 1)
                        }
                        // The default location is the Downloads folder under external storage.
                        val path = (Environment.getExternalStorageDirectory().toString()
                                + "/"
                                + Environment.DIRECTORY_DOWNLOADS)
                        fileTemp = File(path, filename)
                    } else {
                        fileTemp = File(filePath!!)
                    }

                    // 判断缓存文件
                    if (!fileTemp!!.exists()) {
                        fileTemp.createNewFile()
                    } else if (fileTemp.exists()) {
                        // tmp文件已存在视为下载失败的文件
                        if (!fileTemp.absolutePath.endsWith("tmp")) {
                            downloadFileComplete(true, null, fileTemp.absolutePath, callback)
                            return
                        }
                    }

                    // execute blocks this worker thread until the response arrives.
                    val response = httpClient.newCall(request).execute()
                    if (response.code() == 200) {
                        val body = response.body() ?: throw IOException("Null content")
                        val inputStream = body.byteStream()
                        // contentLength is -1 when the server sends no length, so the size check
                        // passes and no progress is reported.
                        val total = body.contentLength()

                        if (total > MAX_CONTENT_LENGTH) {
                            inputStream.close()
                            body.close()
                            response.close()
                            fileTemp.delete()
                            downloadFileComplete(false, IllegalArgumentException("Content is to large"), null, callback)
                        } else {
                            try {
                                val out = FileOutputStream(fileTemp)
                                try {
                                    var sum: Long = 0
                                    val buf = ByteArray(1024)

                                    while (true) {
                                        val len = inputStream.read(buf)

                                        if (len <= 0) {
                                            break
                                        }

                                        out.write(buf, 0, len)
                                        sum += len.toLong()
                                        if (total > 0) {
                                            // Computed as a Long before narrowing, e.g. 1024 of
                                            // 2048 bytes gives 50.
                                            val progress = (100 * sum / total).toInt()
                                            mainHandler.post { callback.onProgressUpdated(progress) }
                                        }
                                    }

                                    inputStream.close()
                                    body.close()
                                    response.close()

                                    out.flush()
                                } finally {
                                    out.close()
                                }
                            } finally {
                                response.close()
                            }

                            downloadFileComplete(true, null, fileTemp.absolutePath, callback)
                        }
                    } else {
                        // Any status other than 200 deletes the target file and reports a failure
                        // with the code in the message, e.g. Code 404.
                        response.close()
                        fileTemp.delete()
                        downloadFileComplete(false, UnknownHostException("Code " + response.code()), null, callback)
                    }
                } catch (ioe: IOException) {
                    // A file created before an IOException is deleted, so the next call downloads again.
                    fileTemp?.delete()
                    downloadFileComplete(false, ioe, null, callback)
                }

            }
        }.start()
    }

    private fun downloadFileComplete(success: Boolean, reason: Throwable?, path: String?, callback: OnFileDownloaded) {
        // Posting to the same main handler as the progress updates makes the completion callback
        // run after every progress update already posted.
        mainHandler.post { callback.onFileDownloaded(success, reason, path) }
    }
}
