/*
 * Fetches the modules for the current user from the "LogOnService.ashx" endpoint when the view
 * model is created, and publishes them to moduleList. The access state is raised while the request
 * runs. It is cleared again on success, on a failed reply and on an error, so any loading
 * indicator always ends.
 */
package com.obnevio.erp.v2.viewmodel.main

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.alibaba.fastjson.JSON
import com.obnevio.erp.v2.viewmodel.AppViewModel
import com.obnevio.erp.v2.vo.main.ModuleInfo
import com.yx.common.vo.ResultRowsColumns

import io.reactivex.schedulers.Schedulers

class PipelineMainViewModel(application: Application) : AppViewModel(application) {
    val moduleList: LiveData<List<ModuleInfo>> = MutableLiveData()

    init {
        getModuleInfo()
    }

    fun getModuleInfo() {
        updateAccessState(true)
        val params = mapOf(
            "OpType" to "GetModules",
            "SysPinPM" to "QF",
            "ApplicationId" to "11",
            "UserCode" to currentUser.userCode
        )

        addDisposable(webService.requestOld(
            "LogOnService.ashx",
            params,
            ResultRowsColumns::class.java
        ).subscribeOn(Schedulers.io())
            .subscribe({ response ->
                if (response.success) {
                    val rows = response.result?.rows ?: listOf()
                    // Rows are serialized back to JSON and parsed again, so each generic row maps
                    // onto ModuleInfo by field name. A missing result gives an empty list.
                    val result = JSON.parseArray(JSON.toJSONString(rows), ModuleInfo::class.java)
                    tryUpdateLiveDataValue(result, moduleList)
                } else {
                    // A failed reply only shows its reason and leaves the previous moduleList in
                    // place.
                    updateMessage(response.reason)
                }

                updateAccessState(false)
            }, {
                updateMessage(it.message)
                updateAccessState(false)
            })
        )
    }
}
