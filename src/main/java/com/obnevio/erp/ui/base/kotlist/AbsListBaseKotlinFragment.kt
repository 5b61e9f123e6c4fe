/*
 * Base fragment for paged lists that inflates a shared list layout and keeps the paging state
 * (page number, fixed page size, last load time) that subclasses work with. Subclasses supply
 * loading, request parameters and item detail handling. Pull-to-refresh sets the page back to 1
 * and calls the subclass's loadData.
 */
package com.obnevio.erp.ui.base.kotlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.AbsKotlinFragment
import com.obnevio.erp.utils.CommonUtil

abstract class AbsListBaseKotlinFragment:AbsKotlinFragment() {

    /**
     * Fixed at 10 and read-only, so subclasses can read it but not change it.
     */
    val pageSize = 10

    /**
     * One-based page number that pull-to-refresh resets to 1.
     */
    var pageIndex = 1

    var lastLoadTime = 0L

    abstract fun loadData()
    abstract fun showDetail(position: Int)

    abstract fun createParams(): HashMap<String,Any>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.abs_list_base,container,false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        CommonUtil.setupSwipeRefreshView(requireView().findViewById(R.id.refresh_layout))
        // Pull-to-refresh restarts from the first page
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            pageIndex = 1
            loadData()
        }

    }
}
