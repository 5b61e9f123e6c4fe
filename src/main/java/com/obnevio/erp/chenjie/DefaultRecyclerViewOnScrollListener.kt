package com.obnevio.erp.chenjie

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class DefaultRecyclerViewOnScrollListener(private val refreshLayout: SwipeRefreshLayout) :
    RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val firstVisibleTop = if (recyclerView.getChildCount() == 0) 0
            else recyclerView.getChildAt(0).getTop()
        // Pull-to-refresh is enabled only while the first attached child is the first item and its
        // top is not above the list's top. An empty list counts as being at the top.
        refreshLayout.isEnabled = firstVisibleTop >= 0 && (recyclerView.getChildCount() == 0 ||
            recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0)) == 0)
    }
}
