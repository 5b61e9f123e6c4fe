package com.welbelix.arch.ui

import java.util.TreeMap

/**
 * Shows the pages submitted so far in page order. Binding the load-more row asks onLoadMore for
 * the next page; its answer tells whether more pages may follow.
 */
abstract class PagedListAdapter<M, VH : BaseViewHolder<M>>(
    private val onLoadMore: () -> Boolean
) : SimpleRVAdapter<M, VH>(ArrayList(), null) {

    private val pages = TreeMap<Int, List<M>>()

    fun dataSet(): List<M> = dataList

    /**
     * A page submitted again replaces its earlier items.
     */
    fun summit(page: Int, items: List<M>) {
        pages[page] = items
        (dataList as MutableList<M>).run {
            clear()
            pages.values.forEach { addAll(it) }
        }
        notifyDataSetChanged()
    }

    fun invalidate() {
        pages.clear()
        (dataList as MutableList<M>).clear()
        hasMoreData = true
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BaseViewHolder<M>, position: Int) {
        super.onBindViewHolder(holder, position)
        if (position == dataList.size && hasMoreData) {
            hasMoreData = onLoadMore()
        }
    }
}
