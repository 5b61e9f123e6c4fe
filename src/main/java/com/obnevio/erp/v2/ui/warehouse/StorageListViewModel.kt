/*
 * Backs a paged warehouse storage list with item selection and batch operations. loadNextPage asks
 * warehousingApi for 20 rows at a time and merges the results into loadDataList, which is used for
 * lookup by id, and into _dataList, which holds the rows shown. Each new page is also emitted as a
 * one-shot event, and refreshData resets paging before it loads again. Selection edits run on a
 * single-thread executor, which posts the selected count and the save-enabled flag. saveOperation
 * sends the selected items, reloads with the last search parameters on success, and then clears
 * the selection.
 */
package com.obnevio.erp.v2.ui.warehouse

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.obnevio.erp.model.dao.entity.UserContact
import com.obnevio.erp.v2.datasource.WareHouseOperation
import com.obnevio.erp.v2.datasource.WarehousingApi
import com.obnevio.erp.v2.datasource.WarehousingApi.DataModel
import com.obnevio.erp.v2.viewmodel.AppViewModel
import com.obnevio.erp.v2.vo.LiveDataEvent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.Executors

class StorageListViewModel(application: Application) : AppViewModel(application) {

    /**
     * A single thread, so selection edits queued here run one at a time in the order they are
     * submitted.
     */
    private val ioExecutor = Executors.newSingleThreadExecutor()

    /**
     * The in-flight page request, which refreshData disposes so a stale page does not append to
     * the reset list.
     */
    private var pageDisposable: Disposable? = null

    private val _selectedItems = ArrayList<WarehousingApi.DataModel>()
    private val _selectedCount = MutableLiveData<Int>()
    private val warehousingApi = WarehousingApi(this.currentUser)
    /**
     * Every item received across pages. refreshData does not clear it, so a repeated id replaces
     * the older entry instead of duplicating it.
     */
    private val loadDataList = ArrayList<DataModel>()


    /**
     * Parameters of the last page request, which saveOperation reuses to reload after a successful
     * operation.
     */
    private var lastSearchParams: Map<String, String>? = null
    private val _newPageData = MutableLiveData<LiveDataEvent<List<DataModel>>>()
    private val _dataList = ArrayList<DataModel>()

    /**
     * The next page to request, starting at 1 and incremented after each successful page.
     */
    private var pageNum = 1
    /**
     * Becomes false after a short page or a failed request.
     */
    private var hasMore = true
    private val _snackBarMessage = MutableLiveData<LiveDataEvent<String?>>()
    private val _transferUser = MutableLiveData<UserContact>()
    fun transferUserLiveData(): LiveData<UserContact> = _transferUser


    fun updateTransferUser(user: UserContact) {
        tryUpdateLiveDataValue(user, _transferUser)
    }

    fun snackBarMessageLiveData(): LiveData<LiveDataEvent<String?>> = _snackBarMessage

    fun dataList(): List<DataModel> = _dataList

    fun selectedCountLiveData(): LiveData<Int> = _selectedCount


    private val totalCount: LiveData<Int> =
        MutableLiveData<Int>()

    fun totalCountLiveData(): LiveData<Int> = totalCount

    fun pageDataLiveData(): LiveData<LiveDataEvent<List<WarehousingApi.DataModel>>> = _newPageData


    // Returns a placeholder item with id -1 when no loaded item matches
    fun findDataItemById(id: Int): WarehousingApi.DataModel {
        val default = WarehousingApi.DataModel(-1)
        for (m in loadDataList) {
            if (m.id == id) return m
        }

        return default
    }

    fun refreshData(params: Map<String, String>): Boolean {
        pageDisposable?.dispose()
        // Opens the guard again, since the disposed request may have left it closed.
        loadListDataEnabled = true
        pageNum = 1
        hasMore = true
        _dataList.clear()
        // The request is asynchronous, so this returns the freshly reset hasMore, which is true.
        return loadNextPage(params)
    }

    fun selectedItems(): List<WarehousingApi.DataModel> = _selectedItems

    fun selectedItemCount(): Int = _selectedItems.size

    fun itemSelectChanged(item: WarehousingApi.DataModel, selected: Boolean) {
        // Removes every entry with the same id before adding, so at most one copy remains. For
        // example, selecting id 5 and then deselecting id 5 leaves the list empty, the count at 0
        // and the save flag false.
        ioExecutor.execute {
            val it = _selectedItems.iterator()
            while (it.hasNext()) {
                val existing = it.next()
                if (existing.id == item.id) {
                    it.remove()
                }
            }
            if (selected) _selectedItems.add(item)
            tryUpdateLiveDataValue(_selectedItems.size, _selectedCount)
            tryUpdateLiveDataEvent(
                _selectedItems.size > 0, saveOperationEnabled
            )
        }
    }

    val saveOperationEnabled: LiveData<LiveDataEvent<Boolean>> =
        MutableLiveData<LiveDataEvent<Boolean>>()


    /**
     * Cleared when a page request starts and set again in doFinally, so page requests never
     * overlap.
     */
    private var loadListDataEnabled = true

    fun currentPage(): Int {
        // pageNum is the next page to fetch, so the last loaded page is pageNum - 1. After two
        // pages pageNum is 3 and this returns 2, and before any load it returns 1.
        return if (pageNum < 2) pageNum else pageNum - 1
    }

    fun loadNextPage(params: Map<String, String>): Boolean {
        // While a request is running, the call only returns the current hasMore.
        if (loadListDataEnabled) {
            lastSearchParams = params
            // Works on a copy, so the caller's map and lastSearchParams carry no paging keys.
            with(params.toMutableMap()) {
                put("PageNum", "$pageNum")
                // This must match the full-page check of 20 in the success handler.
                put("PageSize", "20")
                println("Search data[$this]")
                loadListDataEnabled = false
                val disposable = warehousingApi.searchDataList(this)
                    .map {
                        // A failed response becomes an error, which shows the reason and stops
                        // paging.
                        if (!it.success) throw Throwable(it.reason)
                        val dataList = it.result ?: emptyList()
                        // Drop previously loaded entries that are replaced by this page
                        dataList.forEach { it ->
                            val iterator = loadDataList.iterator()
                            while (iterator.hasNext()) if (iterator.next().id == it.id) iterator.remove()
                        }
                        tryUpdateLiveDataValue(it.total, totalCount)
                        loadDataList.addAll(dataList)
                        return@map dataList
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally {
                        // Runs after success, error or disposal.
                        loadListDataEnabled = true
                    }
                    .subscribe({
                        tryUpdateLiveDataEvent(it, _newPageData)
                        _dataList.addAll(it)
                        pageNum++
                        // A full page means there may be more data
                        hasMore = it.size == 20
                    }, {
                        updateSnackBarMessage(it.message)
                        hasMore = false
                    })
                pageDisposable = disposable
                addDisposable(disposable)
            }
        }
        // Reflects the state before this page's response arrives.
        return hasMore
    }

    fun saveOperation(operation: WareHouseOperation, toUsr: String) {
        // With an empty selection nothing happens, and the save flag is left unchanged.
        if (_selectedItems.size == 0) return
        // Save stays disabled until doFinally enables it again, which blocks repeated submits.
        tryUpdateLiveDataEvent(false, saveOperationEnabled)
        // Each selected item becomes the triple sysStyleId, designType, XGId.
        val assets = Array(_selectedItems.size) {
            _selectedItems[it].run {
                intArrayOf(sysStyleId, designType, XGId)
            }

        }
        val disposable =
            warehousingApi.warehouseOperation(assets, operation = operation, toUser = toUsr)
                .doOnSuccess {
                    // Runs before the success handler and reloads from page 1, using an empty map
                    // if nothing was searched yet.
                    refreshData(lastSearchParams ?: emptyMap())
                }
                .subscribeOn(Schedulers.io())
                .doFinally { tryUpdateLiveDataEvent(true, saveOperationEnabled) }
                .subscribe({
                    updateSnackBarMessage(it.reason)
                    // Clearing goes through ioExecutor, so it runs after any selection edits
                    // already queued there.
                    ioExecutor.execute {
                        _selectedItems.clear()
                        _selectedCount.postValue(0)
                    }
                }, {
                    updateSnackBarMessage(it.message)
                })
        addDisposable(disposable)
    }

    private fun <T> tryUpdateLiveDataEvent(content: T, target: LiveData<LiveDataEvent<T>>) {
        // Only mutable targets are updated, each time with a new event wrapper.
        if (target is MutableLiveData) target.postValue(LiveDataEvent(content))
    }

    private fun updateSnackBarMessage(message: String?) {
        _snackBarMessage.postValue(LiveDataEvent(message))
    }

    override fun onCleared() {
        super.onCleared()
        // shutdown still lets tasks already queued on the executor finish.
        ioExecutor.shutdown()
    }

    init {
        // Starts the count at 0 so observers see a value before any selection.
        _selectedCount.value = 0
    }
}
