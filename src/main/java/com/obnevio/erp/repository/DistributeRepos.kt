/*
 * Exposes three display-detail calls as single-result LiveData: update the table, fetch it, and
 * save a check result. Each function builds its resource, attaches that resource's LiveData to a
 * MediatorLiveData and skips responses whose code is Int.MIN_VALUE. It then detaches and publishes
 * one RepoResult: code 0 on success, the server code on failure, or -1 for a null response.
 */
package com.obnevio.erp.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.obnevio.erp.datasource.ApiResponse
import com.obnevio.erp.datasource.GetDisplayDetailResource
import com.obnevio.erp.datasource.SaveDisplayCheckResource
import com.obnevio.erp.datasource.UpdateDisplayByTableResource
import com.obnevio.erp.model.DisplayDetail
import com.obnevio.erp.model.DisplayDetailItem

//更新配货明细表
fun updateDisplayTable(dataList: List<DisplayDetailItem>, type: String): LiveData<RepoResult<String>> {
    return MediatorLiveData<RepoResult<String>>().apply {
        val resultLiveData = UpdateDisplayByTableResource(dataList, type).asLiveData

        this.addSource(resultLiveData, object : Observer<ApiResponse<String>?> {
            override fun onChanged(response: ApiResponse<String>?) {

                // Int.MIN_VALUE responses leave the source attached, so the observer keeps waiting
                // for the final reply.
                if (response?.code == Int.MIN_VALUE){
                    return
                }

                // Removing the source before setting the value means later emissions from this
                // resource are not forwarded.
                this@apply.removeSource(resultLiveData)
                this@apply.value =
                    RepoResult(if (response?.isSuccess == true) 0 else response?.code ?: -1, response?.message, response?.data)
            }
        })
    }
}

//获取配货明细表
fun getDisplayTable(branchId: String, type: String): LiveData<RepoResult<DisplayDetail>> {
    return MediatorLiveData<RepoResult<DisplayDetail>>().apply {
        val resultLiveData = GetDisplayDetailResource(branchId, type).asLiveData

        this.addSource(resultLiveData, object : Observer<ApiResponse<DisplayDetail>?> {
            override fun onChanged(response: ApiResponse<DisplayDetail>?) {

                if (response?.code == Int.MIN_VALUE){
                    return
                }

                this@apply.removeSource(resultLiveData)
                // A null response gives RepoResult(-1, null, null), so the DisplayDetail in the
                // result may be null.
                this@apply.value =
                    RepoResult(if (response?.isSuccess == true) 0 else response?.code ?: -1, response?.message, response?.data)
            }
        })
    }
}

//完成盘点
fun saveDisplayCheck(branchId: String, checkState: Boolean, remark: String, areaTypeId: String,typeSubName: String): LiveData<RepoResult<String>> {
    return MediatorLiveData<RepoResult<String>>().apply {
        // All five arguments are handed straight to SaveDisplayCheckResource; this function adds
        // no checks of its own.
        val resultLiveData = SaveDisplayCheckResource(branchId, checkState, remark, areaTypeId, typeSubName).asLiveData

        this.addSource(resultLiveData, object : Observer<ApiResponse<String>?> {
            override fun onChanged(response: ApiResponse<String>?) {

                if (response?.code == Int.MIN_VALUE){
                    return
                }

                this@apply.removeSource(resultLiveData)
                this@apply.value =
                    RepoResult(if (response?.isSuccess == true) 0 else response?.code ?: -1, response?.message, response?.data)
            }
        })
    }
}
