/*
 * Shows a pull-to-refresh, paged list of records for the card id passed in the fragment arguments.
 * Refresh resets the page index to 1 and adapter load-more increments it. Both paths call fetch,
 * which queries on a background thread and applies the result on the UI thread. A successful first
 * page replaces the rows, later pages append, and a failure steps the index back.
 */
package com.obnevio.erp.ui.canteen.log

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.ThymeFragment
import com.obnevio.erp.utils.CommonUtil
import kotlinx.android.synthetic.main.ui_list_has_refresh.*
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class UIRechargeRecordView : ThymeFragment() {

    private var mPageIndex = 1
    private val mPageSize = 20
    private val models = mutableListOf<CardModel>()
    /**
     * Lazy, so the context is read only on first use; context!! throws if the fragment is not
     * attached by then.
     */
    private val mAdapter by lazy { CardAdapter(context!!, models) }

    private var mCardId = ""

    override fun onInitView() {
        // A missing argument leaves the id empty, so fetch ends the spinner without a request.
        mCardId = arguments!!.getString("cardId") ?: ""
        CommonUtil.setupSwipeRefreshView(refresh_layout)
        refresh_layout.setOnRefreshListener { onRefresh() }

        recycleView.adapter = mAdapter
        mAdapter.onLoadMore = { onLoadMore() }
    }

    override fun onStart() {
        super.onStart()
        // Loads only when empty, so existing rows are not refetched when the fragment starts
        // again.
        if (models.isEmpty()) onRefresh()
    }

    private fun onRefresh(){
        refresh_layout?.isRefreshing = true
        mPageIndex = 1
        fetch()
    }

    private fun fetch(){
        if (TextUtils.isEmpty(mCardId)) {
            refresh_layout?.isRefreshing = false
            return
        }

        doAsync {
            val res = this@UIRechargeRecordView.searchOAUserCardAccByType(2, mCardId, mPageIndex, mPageSize)
            uiThread {
                // Rows are cleared only when a successful response arrives, so the old rows stay
                // visible while a refresh is running and after it fails.
                if (mPageIndex == 1 && res.code == 0) models.clear()
                refresh_layout?.isRefreshing = false
                if (res.code != 0) {
                    // Roll back the page that failed to load
                    if (mPageIndex > 0) mPageIndex--
                    showMessageView(res.msg) {}
                } else {
                    val list = JSON.parseArray(JSON.parseObject(res.data).getString("Rows"), CardModel::class.java)
                    // A full page of 20 rows enables load-more, while for example 13 rows ends it.
                    mAdapter.hasMore = list.size == mPageSize
                    models.addAll(list)
                    mAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    private fun onLoadMore() {
        mPageIndex++
        fetch()
    }

    override val layoutId: Int
        get() = R.layout.ui_list_has_refresh

}
