package com.welbelix.arch.ui

import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Footer rows of SimpleRVAdapter are bound with null.
 */
abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bindData(data: T?)
}
