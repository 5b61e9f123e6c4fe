/*
 * Adapters and one shared row holder for storage item lists: Selected shows a fixed list whose
 * rows offer delete, Paged shows a paginated list whose rows can be checked and clicked. Both
 * build ItemHolder with callbacks that receive the holder's adapter position when the click
 * happens, and map it to a StorageItem or pass it on. Rows typed ITEM_TYPE_SELECTED hide the
 * checkbox and show delete.
 */
package com.obnevio.erp.v2.ui.warehouse

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import com.welbelix.arch.ui.BaseViewHolder
import com.welbelix.arch.ui.PagedListAdapter
import com.welbelix.arch.ui.StaticItemsRVAdapter
import com.obnevio.erp.R
import com.yx.common.utils.ImageLoader

class StorageItemAdapter {
    companion object {
        private var ITEM_TYPE_SELECTED = 1025
    }

    class Selected(
        dataList: List<StorageItem>,
        private val onItemDeleted: (deletedIndex: Int)->Unit
    ): StaticItemsRVAdapter<StorageItem, ItemHolder>(dataList) {
        /**
         * A negative position, from a detached holder, is ignored. The adapter only signals the
         * removal and reports the index; it does not take the item out of dataList itself.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
            return ItemHolder(parent,
                onDeleteListener = {
                    if (it >= 0) {
                        notifyItemRemoved(it)
                        onItemDeleted.invoke(it)
                    }
                })
        }

        /**
         * Rows inside dataList get the selected type, which bindData uses to show the delete
         * button; positions past the list fall back to the base type.
         */
        override fun getItemViewType(position: Int): Int {
            return if (position < dataList.size) ITEM_TYPE_SELECTED
            else super.getItemViewType(position)
        }
    }


    class Paged(
        onLoadMore: (() -> Boolean),
        private val onItemSelectChanged: ((StorageItem, selected:Boolean)->Unit)? = null
    ) : PagedListAdapter<StorageItem, ItemHolder>(
        onLoadMore
    ) {
        var onItemClickedListener:((StorageItem)->Unit)? = null
        override fun onCreateItemViewHolder(parent: ViewGroup): ItemHolder {
            return ItemHolder(
                parent,
                onItemSelectChanged = { holderPos, selected ->
                    val storageItem = dataSet()[holderPos]
                    val oldState = storageItem.selected
                    storageItem.selected = selected
                    if (storageItem.selected != oldState) {
                        // Runs only on a real change because bindData sets checkBox.isChecked,
                        // which re-fires this listener with the stored value; without the
                        // comparison each notifyItemChanged would trigger another.
                        onItemSelectChanged?.invoke(storageItem, selected)
                        notifyItemChanged(holderPos)
                    }
                },
                onItemClickListener = { holderPos ->
                    onItemClickedListener?.invoke(dataSet()[holderPos])
                })
        }
    }

    class ItemHolder(
        parent: ViewGroup,
        onItemSelectChanged: ((Int, selected:Boolean)->Unit)? = null,
        onDeleteListener: ((Int)->Unit)? = null,
        onItemClickListener: ((Int)->Unit)? = null)
        : BaseViewHolder<StorageItem>(LayoutInflater.from(parent.context).inflate(R.layout.warehouse_item, parent, false)) {

        private val checkBox: CheckBox = itemView.findViewById(R.id.cb_select)
        private val image: ImageView = itemView.findViewById(R.id.iv_image)

        private val tvInfo: TextView = itemView.findViewById(R.id.tv_info)
        private val btnDelete: ImageButton = itemView.findViewById(R.id.btn_delete)


        /**
         * Listeners read adapterPosition when fired, so a recycled holder reports its current row;
         * delete and row clicks are wired only when a callback was given.
         */
        init {
            checkBox.setOnCheckedChangeListener{_,selected->
                onItemSelectChanged?.invoke(adapterPosition, selected)
            }
            if (onDeleteListener!=null) {
                btnDelete.setOnClickListener{
                    onDeleteListener.invoke(adapterPosition)
                }
            }
            if (onItemClickListener!=null) {
                itemView.setOnClickListener{
                    onItemClickListener.invoke(adapterPosition)
                }
            }
        }

        override fun bindData(data: StorageItem?) {
            checkBox.isChecked = data?.selected == true
            val imageUrl = data?.imageUrl
            if (!imageUrl.isNullOrEmpty()) {
                ImageLoader.loadImage(imageUrl, image)
            }else {
                image.setImageResource(R.drawable.background_image)
            }
            tvInfo.text = data?.info

            // Null data gives an unchecked row with the placeholder image. The checkbox shows only
            // for selectable items, but the selected view type below hides it anyway.
            if (data?.selectable == true) {
                checkBox.visibility = View.VISIBLE
            } else {
                checkBox.visibility = View.GONE
            }

            if (itemViewType == ITEM_TYPE_SELECTED) {
                btnDelete.visibility = View.VISIBLE
                checkBox.visibility = View.GONE
            }else {
                btnDelete.visibility = View.GONE
            }
        }
    }


    /**
     * As a data class, equals and hashCode include the mutable selected flag, which Paged changes
     * in place.
     */
    data class StorageItem(
        val id: Int,
        var selected:Boolean = false,
        var imageUrl:String = "",
        var info: String = "",
        var selectable: Boolean = false)
}
