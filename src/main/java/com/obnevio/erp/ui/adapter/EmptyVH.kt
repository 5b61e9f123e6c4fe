/*
 * A placeholder row that inflates the platform's single-line list item, shows a fixed string
 * resource, and ignores any data bound to it.
 */
package com.obnevio.erp.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import com.obnevio.erp.R

class EmptyVH<T>(parent: ViewGroup, @StringRes emptyRes: Int = R.string.empty_text) : VH<T>(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)) {

    init {
        (itemView as TextView).setText(emptyRes)
    }

    override fun bindData(data: T?) {}
}
