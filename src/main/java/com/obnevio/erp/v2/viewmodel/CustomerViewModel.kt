/*
 * Loads customer rows from the server into customerList, once at construction and again on each
 * search. searchCustomerList merges the caller's filters with fixed request keys and marks access
 * as busy. It then runs a blocking request on an io thread, converts the rows to Customer objects,
 * publishes them and clears the busy state. On failure it clears the busy state and reports the
 * error message.
 */
package com.obnevio.erp.v2.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSON
import com.obnevio.erp.v2.vo.Customer
import com.yx.common.vo.ResultRowsColumns
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class CustomerViewModel(application: Application) : AppViewModel(application) {

    /* business data */
    val customerList: LiveData<List<Customer>> = MutableLiveData<List<Customer>>()

    init {
        if (customerList.value == null) {
            // init customer list
            searchCustomerList(emptyMap())
        }
    }

    /**
     * Search target customer from server.
     */
    fun searchCustomerList(params: Map<String, String>) {
        val requestParams = LinkedHashMap<String, String>()
        requestParams.putAll(params)

        // These puts come after putAll, so these fixed keys replace any same-named keys the caller
        // passes.
        requestParams.put("OpType", "App_BranchsInformation")
        requestParams.put("SysPinPM", "QF")
        requestParams.put("LoginBranchId", currentUser.branchCode)

        // Missing filters are sent as empty strings: passing only GroupId=7 also sends
        // BranchCategoryId and BranchId as "".
        if (!requestParams.containsKey("GroupId")) {
            requestParams["GroupId"] = ""
        }

        if (!requestParams.containsKey("BranchCategoryId")) {
            requestParams["BranchCategoryId"] = ""
        }

        if (!requestParams.containsKey("BranchId")) {
            requestParams["BranchId"] = ""
        }

        // update UI
        updateAccessState(true)

        val disposable = Single.create<List<Customer>> { emitter ->
            val rr = webService.requestOld("BaseInfoWebService.ashx", requestParams, ResultRowsColumns::class.java)
                    .blockingGet().result

            val customerList = JSON.parseArray(JSON.toJSONString(rr?.rows), Customer::class.java) ?: emptyList()

            if (!emitter.isDisposed) {
                emitter.onSuccess(customerList)
            }
        }
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // No observeOn is set, so this callback runs on the io scheduler.
                    tryUpdateLiveDataValue(it, customerList)

                    // update UI
                    updateAccessState(false)
                }, {
                    // update UI
                    updateAccessState(false)
                    // update UI
                    updateMessage(it.message)
                })

        addDisposable(disposable)
    }
}
