/*
 * Classifies a file URL into a numeric fileType by its ending, then makes the file available
 * locally and reports its progress through downloadState. updateFileUrl is the entry point. A path
 * that does not start with "http" is published as already complete. Otherwise downloadFile saves
 * the file into the public Downloads folder and uses sharedPrefs to skip downloads that already
 * finished. fileDownloaded reads the last published progress.
 */
package com.obnevio.erp.v2.viewmodel.fileviewer

import android.app.Application
import android.os.Environment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.obnevio.erp.model.ui.work.WorkFileInfo
import com.obnevio.erp.v2.viewmodel.AppViewModel
import com.yx.common.vo.FileDownloadState

import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.Locale

class FileViewerViewModel(application: Application) : AppViewModel(application) {
    private var fileUrl: String = ""
    val fileName: LiveData<String> = MutableLiveData()
    val downloadState: LiveData<FileDownloadState> = MutableLiveData()
    var fileType: Int = -1

    fun updateFileUrl(url: String) {
        fileUrl = url
        // Lowercasing makes "REPORT.PDF" match. The checks test only the end of the whole string,
        // so a URL ending in "txt" with no dot still gives 5.
        val ext = url.toLowerCase(Locale.CHINA)
        // 3: office, 5: text, 2: photo, 4: pdf, 1: video, -1: others
        when {
            ext.endsWith("doc") || ext.endsWith("docx")
                    || ext.endsWith("xls") || ext.endsWith("xlsx")
                    || ext.endsWith("ppt") || ext.endsWith("pptx") -> {
                fileType = 3
            }
            ext.endsWith("txt") -> {
                fileType = 5
            }
            ext.endsWith("png") || ext.endsWith("jpg") -> {
                fileType = 2
            }
            ext.endsWith("pdf") -> {
                fileType = 4
            }
            ext.endsWith("mp4") || ext.endsWith("mov") -> {
                fileType = 1
            }
            else -> fileType = -1
        }

        // Non-http values are taken as local paths and marked 100 at once. .value is set directly
        // here, so this method must be called on the main thread.
        if (!fileUrl.startsWith("http")) {
            (fileName as MutableLiveData).value = WorkFileInfo.getFileName(File(fileUrl).name)
            (downloadState as MutableLiveData).value = FileDownloadState(100, fileUrl)
            return
        }

        downloadFile(fileUrl)
    }

    fun fileDownloaded() : Boolean {
        // A null state (nothing published yet) compares unequal to 100 and gives false.
        return downloadState.value?.progress == 100
    }

    private fun downloadFile(url: String) {
        if (fileUrl.isEmpty()) {
            tryUpdateLiveDataValue(FileDownloadState(-1, "", "文件不存在"), downloadState)
        }
        val downloaded = sharedPrefs.getBoolean(url, false)
        val lastIdx = url.lastIndexOf("/")
        val fileName = if (lastIdx > 0) {
            url.substring(lastIdx + 1)
        } else {
            "tmp"
        }
        val dir = "${Environment.getExternalStorageDirectory()}" +
                "/${Environment.DIRECTORY_DOWNLOADS}"
        val file = File(dir, fileName)
        // Both checks are needed: the flag alone misses a deleted file, and the file alone may be
        // partial. URLs that share a last segment share the file, so it also records whose it is.
        if (downloaded && file.exists() && sharedPrefs.getString(file.path, url) == url) {
            tryUpdateLiveDataValue(FileDownloadState(
                    100, file.absolutePath
            ), downloadState)
            return
        }
        // The flag is reset before downloading so that an interrupted run is never taken as
        // finished. The file path is then claimed for this URL.
        sharedPrefs.putBoolean(url, false)
        sharedPrefs.putString(file.path, url)

        addDisposable(webService.downloadFile(
            url,
            file
        ).subscribeOn(Schedulers.io())
            .doOnComplete {
                sharedPrefs.putBoolean(url, true)
            }.subscribe({
                tryUpdateLiveDataValue(it, downloadState)
            }, {
                // Errors are shown as progress -1 with the throwable's message, or an empty
                // message if it has none.
                tryUpdateLiveDataValue(FileDownloadState(
                    -1, "", it.message ?: ""
                ), downloadState)
            })
        )
    }
}
