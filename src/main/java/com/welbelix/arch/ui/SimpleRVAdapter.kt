/*
 * Shows the items followed by exactly one footer row, whose kind depends on hasMoreData and on
 * whether the list is empty. While more data is expected, the footer is a load-more spinner;
 * binding it calls onLoadMore and clears hasMoreData. Otherwise the footer is an end-of-list text,
 * or an empty-state view when there are no items. Subclasses create the item holders and may
 * replace any footer holder.
 */
package com.welbelix.arch.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.annotation.DrawableRes

import com.welbelix.arch.R

abstract class SimpleRVAdapter<M, VH : BaseViewHolder<M>>(
    protected val dataList: List<M>,
    private val onLoadMore: (() -> Unit)?
) : BaseRVAdapter<M, BaseViewHolder<M>>() {

    companion object {
        private const val ITEM_TYPE_NORMAL = 2
        private const val ITEM_TYPE_LAST_ITEM = 1
        private const val ITEM_TYPE_LOAD_MORE = 3
        private const val ITEM_TYPE_EMPTY = 4
    }

    /**
     * Starts true, so the first footer is the spinner. This class only sets it to false, when the
     * spinner is bound with a non-null onLoadMore; nothing here sets it back to true.
     */
    var hasMoreData = true

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<M> {
        return when (viewType) {
            ITEM_TYPE_LAST_ITEM -> onCreateLastViewHolder(parent)
            ITEM_TYPE_LOAD_MORE -> onCreateLoadMoreViewHolder(parent)
            ITEM_TYPE_EMPTY -> onCreateEmptyViewHolder(parent)
            else -> onCreateItemViewHolder(parent)
        }
    }

    /**
     * With three items, positions 0 to 2 are normal and position 3 is the footer: load-more if
     * hasMoreData, else the last-item row. With no items, position 0 is load-more, or the empty
     * view once hasMoreData is false.
     */
    override fun getItemViewType(position: Int): Int {
        if (position >= dataList.size) {
            if (position == dataList.size) {
                return if (hasMoreData) {
                    //还有更多数据，展示load more
                    ITEM_TYPE_LOAD_MORE
                } else {
                    //没有更多数据，则展示最后一项样式
                    if (dataList.isEmpty()) {
                        ITEM_TYPE_EMPTY
                    } else {
                        ITEM_TYPE_LAST_ITEM
                    }
                }
            }
        }
        //返回普通Item（非load more、非最后一项）
        return ITEM_TYPE_NORMAL
    }

    @CallSuper
    override fun onBindViewHolder(holder: BaseViewHolder<M>, position: Int) {
        // Footer holders receive null, because the footer position has no list element.
        if (position < dataList.size) {
            holder.bindData(dataList[position])
        } else {
            holder.bindData(null)
        }
        // hasMoreData is cleared right after the request, so a later bind of the same holder does
        // not call onLoadMore again.
        if (holder.itemViewType == ITEM_TYPE_LOAD_MORE && onLoadMore != null) {
            onLoadMore.invoke()
            hasMoreData = false
        }
    }

    /**
     * Always one more than the data size, to make room for the footer row.
     */
    override fun getItemCount() = dataList.size + 1

    abstract fun onCreateItemViewHolder(parent: ViewGroup): VH

    open fun onCreateEmptyViewHolder(parent: ViewGroup): BaseViewHolder<M> = EmptyVH(parent)

    open fun onCreateLastViewHolder(parent: ViewGroup): BaseViewHolder<M> = LastItemVH(parent)

    open fun onCreateLoadMoreViewHolder(parent: ViewGroup): BaseViewHolder<M> = LoadMoreVH(parent)

    class LastItemVH<T>(
        parent: ViewGroup,
        private val text: String = "真的没有更多了！"
    ) : BaseViewHolder<T>(TextView(parent.context)) {

        override fun bindData(data: T?) {
            if (itemView is TextView) {
                (itemView as TextView).text = text
            }
        }
    }

    class LoadMoreVH<T>(parent: ViewGroup) : BaseViewHolder<T>(ProgressBar(parent.context)) {
        init {
            itemView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        override fun bindData(data: T?) {
            //do nothing
        }
    }

    class EmptyVH<T>(
        parent: ViewGroup,
        emptyText: String = "好像什么都没有",
        @DrawableRes emptyIcon: Int = R.mipmap.ic_empty
    ) : BaseViewHolder<T>(LayoutInflater.from(parent.context).inflate(R.layout.empty_list_item, parent, false)) {

        private val emptyTextView: TextView = itemView.findViewById(R.id.tv_empty)

        init {
            emptyTextView.text = emptyText
            // The icon is drawn above the text. Both are set once in init, because this holder
            // ignores the bound data.
            emptyTextView.setCompoundDrawablesWithIntrinsicBounds(0, emptyIcon, 0, 0)
        }

        override fun bindData(data: T?) {
            //do nothing
        }
    }
}
