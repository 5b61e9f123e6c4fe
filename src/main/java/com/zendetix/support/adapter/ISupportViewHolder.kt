/*
 * Gives view holders a bindView hook that does nothing until a subclass overrides it.
 */
package com.zendetix.support.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

@Suppress("unused", "SpellCheckingInspection", "UNUSED_PARAMETER")
open class ISupportViewHolder<T> (view: View): RecyclerView.ViewHolder(view) {
    open fun bindView(itemModel: T) {}
}
