/*
 * Fetches RoleMarketModel pages from CirclePlusService.ashx for the list fragment. onRefresh
 * resets to page 1 and onLoadMore moves to the next page. Both return early while isLoading is
 * set, so only one request runs at a time. On success, the result's "Rows" array is parsed and
 * passed to onLoadComplete with the page number. An empty result or a failure steps the page back,
 * and the onResponse callback clears isLoading and hides the spinner.
 */
package com.obnevio.erp.ui.rolemarket

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.obnevio.erp.App
import com.obnevio.erp.chenjie.OkHttpRequest
import com.yx.common.vo.UserInfo

class UIRoleMarketListPresenter(
        val type: Int,
        val listener: RoleMarketListPresenter,
        var show: Boolean = false
) {
    private var mPageIndex = 1
    private var isLoading = false

    fun onRefresh() {
        if (isLoading) {
            return
        }
        mPageIndex = 1
        fetch()
    }

    fun onLoadMore() {
        if (isLoading) {
            return
        }
        // The page is advanced before the request is sent, and the fetch callbacks undo this when
        // the page fails or comes back empty.
        mPageIndex++
        fetch()
    }

    private fun fetch() {
        isLoading = true
        OkHttpRequest()
                .api("CirclePlusService.ashx")
                .params("SearchOA_CirclePlusMarket", mutableMapOf(
                        "type" to 1,
                        "dtype" to type,
                        "select" to 1,
                        "sid" to -1,
                        // Only the current user's entries when showing "mine"
                        "createMan" to (if (show) UserInfo.current(App.getInstance()).userCode else ""),
                        "pageIndex" to mPageIndex,
                        "pageSize" to PAGE_SIZE
                ))
                .onSuccess { response ->
                    if (!TextUtils.isEmpty(response.result)) {
                        val list = JSON.parseArray(JSON.parseObject(response.result).getString("Rows"), RoleMarketModel::class.java)
                        listener.onLoadComplete(mPageIndex, list)
                    } else if (mPageIndex > 1) {
                        // For example, if page 3 comes back empty, the index returns to 2, so the
                        // next load-more asks for page 3 again; page 1 is never decremented.
                        mPageIndex--
                    }
                }.onFailure {
                    if (mPageIndex > 1) mPageIndex--
                    listener.toast(it.toString())
                }.onResponse {
                    // Without this reset, every later refresh and load-more would be ignored.
                    isLoading = false
                    listener.hideSwipeRefresh()
                }
                .build()
    }

    companion object {
        /**
         * The fragment compares each page with this value: 10 rows set hasMore, while 7 rows clear
         * it.
         */
        const val PAGE_SIZE = 10
    }

    /**
     * The fragment implements this interface. The swipe-refresh methods have empty defaults, and
     * this presenter calls only hideSwipeRefresh, toast and onLoadComplete.
     */
    interface RoleMarketListPresenter {
        fun showLoading(message: String? = null)
        fun hideLoading()
        fun finish()
        fun showSwipeRefresh() {}
        fun hideSwipeRefresh() {}
        fun toast(message: String)
        fun onLoadComplete(page: Int, list: MutableList<RoleMarketModel>)
    }
}
