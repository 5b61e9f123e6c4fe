/*
 * Base holder for typed rows, where each subclass binds an item of type T that may be null.
 */
package com.obnevio.erp.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class VH<T>(root: View) : RecyclerView.ViewHolder(root) {
    abstract fun bindData(data: T?)
}
