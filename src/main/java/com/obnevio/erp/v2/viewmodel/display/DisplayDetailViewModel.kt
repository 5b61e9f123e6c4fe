/*
 * Uploads a single image file on the IO scheduler and returns a new LiveData for each call, which
 * receives the result once it arrives.
 */
package com.obnevio.erp.v2.viewmodel.display

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.obnevio.erp.v2.viewmodel.AppViewModel
import com.yx.common.vo.ResultFileUpload

import io.reactivex.schedulers.Schedulers

import java.io.File

class DisplayDetailViewModel(application: Application) : AppViewModel(application) {
    fun uploadImageFile(file: File) : LiveData<ResultFileUpload> {
        val result = MutableLiveData<ResultFileUpload>()
        addDisposable(webService.uploadImageFile(getApplication(), file).subscribeOn(Schedulers.io())
            .subscribe({
                result.postValue(it)
            }, {
                // If the upload fails, a failure result built from the same file is still posted,
                // so observers always get an answer; postValue is used because the callbacks run
                // on the IO thread.
                result.postValue(ResultFileUpload(file, "", false))
            }))
        return result
    }
}
