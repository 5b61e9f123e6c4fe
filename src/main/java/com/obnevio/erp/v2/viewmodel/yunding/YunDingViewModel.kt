/*
 * Pages through the customer list from the YunDing web service. customerList accumulates every
 * loaded page, while newCustomerList publishes only the latest one. Pages are 0-based:
 * refreshCustomerList resets pageIndex to 0 and fetches. Each successful response is handled on
 * the main thread through mainHandler, where it appends its page and advances the index. A
 * response whose page no longer matches pageIndex is dropped.
 */
package com.obnevio.erp.v2.viewmodel.yunding

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.alibaba.fastjson.JSON
import com.obnevio.erp.v2.datasource.YunDingWebService
import com.obnevio.erp.v2.viewmodel.AppViewModel
import com.obnevio.erp.v2.vo.YunDingVO

import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody

class YunDingViewModel(application: Application) : AppViewModel(application) {
    companion object {
        private val TAG = YunDingViewModel::class.java.simpleName
    }

    private var pageIndex: Int = 0

    private var pageSize: Int = 20

    /**
     * In the success path this list is changed only inside mainHandler posts.
     */
    private val customerList: MutableList<YunDingVO.CustomerInfo> = ArrayList()

    private val newCustomerList: MutableLiveData<List<YunDingVO.CustomerInfo>> = MutableLiveData()

    private val mainHandler = Handler(Looper.getMainLooper())

    private val yunDingWebService: YunDingWebService

    init {
        yunDingWebService = YunDingWebService.instance
    }

    fun getCustomerList(): List<YunDingVO.CustomerInfo> = customerList

    fun getNewCustomerList(): LiveData<List<YunDingVO.CustomerInfo>> = newCustomerList

    fun refreshCustomerList() {
        updateAccessState(true)
        pageIndex = 0
        getNextPageList()
    }

    fun getNextPageList() {
        // The page number is captured so the callback can tell whether a refresh moved pageIndex
        // while this request ran.
        val requestPage = pageIndex
        val disposable = yunDingWebService.getCustomerList(requestPage, pageSize)
                .subscribeOn(Schedulers.io())
                .subscribe({ list ->
                    mainHandler.post {
                        // For example, if page 3 is in flight and a refresh resets pageIndex to 0,
                        // page 3 is ignored when it returns because 3 != 0. Access state is still
                        // cleared.
                        if (requestPage == pageIndex) {
                            onNewCustomerList(list)
                            pageIndex++
                        }
                        updateAccessState(false)
                    }
                }, {
                    // A failure leaves pageIndex as it is, so the next call requests the same page
                    // again.
                    Log.d(TAG, "Get next page list failed[${it.message}]")
                    updateAccessState(false)
                    updateMessage(it.message)
                })
        addDisposable(disposable)
    }

    private fun onNewCustomerList(newList: List<YunDingVO.CustomerInfo>) {
        // This runs before pageIndex++, so page 0 replaces the accumulated list and later pages
        // append to it.
        if (pageIndex == 0) {
            customerList.clear()
        }
        customerList.addAll(newList)
        tryUpdateLiveDataValue(newList, newCustomerList)
    }

    private fun buildRequestBody(body: Any): RequestBody {
        return RequestBody.create(MediaType.parse("application/json"), JSON.toJSONString(body))
    }

    private fun defaultHeaders(token: String = ""): Map<String, String>
            = mapOf("api-version" to "v1",
            "Authorization" to token,
            "accept" to "*/*",
            "Content-Type" to "application/json")

}
