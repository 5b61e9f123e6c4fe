/*
 * Wraps three background jobs as one-shot LiveData results: upload to Qiniu, image compression and
 * parameter lookup. Each function creates a MediatorLiveData, attaches the job's source, and
 * detaches it after the first final value, so the returned LiveData emits a single RepoResult.
 * Responses whose code is Int.MIN_VALUE are treated as not yet final and ignored. The upload runs
 * in two steps: the token request must finish before UploadManager.put starts.
 */
package com.obnevio.erp.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UploadManager
import com.obnevio.erp.App
import com.obnevio.erp.datasource.ApiResponse
import com.obnevio.erp.datasource.CompressImageResource
import com.obnevio.erp.datasource.GetParamInfos
import com.obnevio.erp.datasource.QiNiuTokenResource
import com.obnevio.erp.datasource.QiNiuUploadResult
import com.obnevio.erp.model.ParamItem
import java.io.File

/** 七牛文件上传 */
fun uploadFileToQiNiu(file: File): LiveData<RepoResult<QiNiuUploadResult>> {
    val liveData = MediatorLiveData<RepoResult<QiNiuUploadResult>>()
    val liveDataToken = QiNiuTokenResource().asLiveData
    val uploadManager = UploadManager()
    liveData.addSource(liveDataToken, object : Observer<ApiResponse<String>?> {
        override fun onChanged(value: ApiResponse<String>?) {
            // A null value or any code other than Int.MIN_VALUE ends the wait. The source is
            // dropped so that a later token emission cannot start a second upload.
            if (value == null || value.code != Int.MIN_VALUE) {
                liveData.removeSource(liveDataToken)
                if (value != null && value.isSuccess) {
                    val token = value.data
                    // The millisecond prefix makes the object key differ between uploads of files
                    // with the same name, e.g. "<millis>-photo.jpg".
                    val fileName =
                        System.currentTimeMillis().toString() + "-" + file.name
                    uploadManager.put(
                        file,
                        fileName,
                        token,
                        UpCompletionHandler { key, info, _ ->
                            if (info.isOK()) {
                                // Success is reported with code 0 and the generated file name. The
                                // failure branch below passes the Qiniu status code and error text
                                // instead.
                                liveData.value = RepoResult(
                                    0,
                                    null,
                                    QiNiuUploadResult(
                                        file,
                                        fileName,
                                        info.statusCode
                                    )
                                )
                            } else {
                                liveData.value = RepoResult(
                                    info.statusCode,
                                    info.error,
                                    QiNiuUploadResult(file, key, info.statusCode)
                                )
                            }
                        },
                        null
                    )
                } else {
                    // A failed or missing token response means no upload happens. The code falls
                    // back to -1 when the value is null.
                    liveData.value = RepoResult(
                        value?.code ?: -1,
                        value?.message,
                        null
                    )
                }
            }
        }
    })
    return liveData
}

/**
 * 图片压缩
 */
fun compressImageFile(file: File): LiveData<RepoResult<File>> {
    return MediatorLiveData<RepoResult<File>>().apply {

        val resultLiveData =
            CompressImageResource(App.getInstance(), file).getAsLiveData()

        // The first emission is taken as the compressed file and the source is removed, so only
        // one result is delivered.
        this.addSource(resultLiveData, object : Observer<File?> {
            override fun onChanged(result: File?) {
                this@apply.removeSource(resultLiveData)
                this@apply.value = RepoResult.success(result!!)
            }
        })
    }
}

/** 获取參數資料 */
fun getParamInfo(op: String, branchId : String): LiveData<RepoResult<List<ParamItem>>> {
    return MediatorLiveData<RepoResult<List<ParamItem>>>().apply {

        val resultLiveData =
            GetParamInfos(op,branchId).asLiveData

        this.addSource(resultLiveData, object : Observer<ApiResponse<List<ParamItem>>?> {
            override fun onChanged(response: ApiResponse<List<ParamItem>>?) {

                if (response?.code == Int.MIN_VALUE){
                    return
                }

                this@apply.removeSource(resultLiveData)
                // Success maps to code 0. Otherwise the server code is kept, or -1 when the
                // response is null; e.g. code 500 with isSuccess false gives RepoResult(500,
                // message, data).
                this@apply.value =
                    RepoResult(if (response?.isSuccess == true) 0 else response?.code ?: -1, response?.message, response?.data)
            }
        })
    }
}
