/*
 * Loads the current user's clock records from OAWebService.ashx one page at a time and publishes
 * each fetched page, not the accumulated list, through a LiveData. refreshData cancels any load in
 * flight and restarts from page 1. loadNextAttendance requests the page at pageIndex and moves
 * pageIndex on only after that page parses. Access state is set true when a request starts and
 * back to false when it ends, whether it succeeded or failed.
 */
package com.obnevio.erp.v2.viewmodel.usercenter

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.alibaba.fastjson.JSON
import com.obnevio.erp.v2.viewmodel.AppViewModel
import com.obnevio.erp.v2.vo.usercenter.CheckWorkInfo

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class UserCheckWorkViewModel(application: Application) : AppViewModel(application) {

    private val newDataList: MutableLiveData<List<CheckWorkInfo>> = MutableLiveData()
    /**
     * The index is 1-based and holds the next page to request, so after page 1 loads it becomes 2.
     */
    var pageIndex = 1
    val pageSize = 20
    private var loadDisposable: Disposable? = null

    fun getNewDataList(): LiveData<List<CheckWorkInfo>> = newDataList

    fun refreshData() {
        // Disposing first stops a superseded request from publishing its page after the reset.
        loadDisposable?.dispose()
        pageIndex = 1
        loadNextAttendance()
    }

    fun loadNextAttendance() {
        this.updateAccessState(true)
        val params = mapOf(
            "OpType" to "RedClockRecord",
            "SysPinPM" to "QF",
            "UserCode" to currentUser.userCode,
            "StartTime" to "",
            "Days" to "0",
            "PageIndex" to pageIndex.toString(),
            "PageSize" to pageSize.toString()
        )
        val disposable = webService.requestOld("OAWebService.ashx", params, String::class.java)
            .subscribeOn(Schedulers.io())
            .subscribe(Consumer { response ->
                if (response.success) {
                    try {
                        // The result is a JSON object whose "tab" field holds the record array as
                        // text. A missing or malformed field throws and is reported through
                        // updateMessage, which leaves pageIndex unchanged so the same page is
                        // requested again.
                        val parsedObject = JSON.parseObject(response.result)
                        val parsedArray = parsedObject.getString("tab")
                        val newList: List<CheckWorkInfo> = JSON.parseArray(parsedArray, CheckWorkInfo::class.java)
                        tryUpdateLiveDataValue(newList, newDataList)
                        pageIndex++
                    } catch (e: Exception) {
                        updateMessage(e.message)
                    }
                } else {
                    updateMessage(response.reason)
                }
                this.updateAccessState(false)
            }, Consumer {
                updateMessage(it.message)
                this.updateAccessState(false)
            })
        // Kept apart so refreshData can cancel just this load, and also registered through
        // addDisposable.
        loadDisposable = disposable
        this.addDisposable(disposable)
    }
}
