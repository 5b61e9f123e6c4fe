/*
 * Wraps the two table-sheet data sources in LiveData that emits a single RepoResult. Each function
 * builds its source and observes the source's LiveData through a MediatorLiveData. It skips
 * interim responses, and on the first final response it detaches the source and maps that response
 * into a RepoResult. The two functions differ only in the source class and in the payload type,
 * SimpleTableModel or TableModel.
 */
package com.obnevio.erp.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import com.obnevio.erp.datasource.TableSheetData2DSource
import com.obnevio.erp.datasource.TableSheetDataSource
import com.obnevio.erp.model.ui.SimpleTableModel
import com.obnevio.erp.ui.base.TableModel

fun getTableSheetData(
    pathSegment: String,
    opType: String,
    paramData: Map<String, Any>
): LiveData<RepoResult<SimpleTableModel>> {

    val tableSheetData = TableSheetDataSource(pathSegment, opType, paramData)
    val mediatorLiveData = MediatorLiveData<RepoResult<SimpleTableModel>>()
    val apiResult = tableSheetData.asLiveData

    mediatorLiveData.addSource(apiResult) {
        // A code of Int.MIN_VALUE is not a final response; keep waiting
        if (it != null && it.code == Int.MIN_VALUE) return@addSource
        // Detaching here makes the result emit once, so later emissions from the source are no
        // longer forwarded.
        mediatorLiveData.removeSource(apiResult)
        // Status maps as follows: a successful response gives 0, and a failed response gives its
        // own code (a failure with code 404 gives 404). A null response gives -1, with a null
        // message and null data.
        mediatorLiveData.value = RepoResult(
            it?.let { apiResponse ->
                if (apiResponse.isSuccess) return@let 0
                else return@let apiResponse.code
            } ?: -1,
            it?.message,
            it?.data
        )
    }
    return mediatorLiveData
}

fun getTableSheetData2D(
    pathSegment: String,
    opType: String,
    paramData: Map<String, Any>
): LiveData<RepoResult<TableModel>> {

    val tableSheetData = TableSheetData2DSource(pathSegment, opType, paramData)
    val mediatorLiveData = MediatorLiveData<RepoResult<TableModel>>()
    val apiResult = tableSheetData.asLiveData

    mediatorLiveData.addSource(apiResult) {
        // A code of Int.MIN_VALUE is not a final response; keep waiting
        if (it != null && it.code == Int.MIN_VALUE) return@addSource
        // Same one-shot detach and status mapping as getTableSheetData.
        mediatorLiveData.removeSource(apiResult)
        mediatorLiveData.value = RepoResult(
            it?.let { apiResponse ->
                if (apiResponse.isSuccess) return@let 0
                else return@let apiResponse.code
            } ?: -1,
            it?.message,
            it?.data
        )
    }
    return mediatorLiveData
}
