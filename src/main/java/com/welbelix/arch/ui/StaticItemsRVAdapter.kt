/*
 * Binds each position directly to the matching list element, with no footer row, so the item count
 * equals the list size.
 */
package com.welbelix.arch.ui

import androidx.annotation.CallSuper

abstract class StaticItemsRVAdapter<Model, ViewHolder : BaseViewHolder<Model>>(protected val dataList: List<Model>)
    : BaseRVAdapter<Model, ViewHolder>() {

    @CallSuper
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(dataList[position])
    }

    override fun getItemCount() = dataList.size
}
