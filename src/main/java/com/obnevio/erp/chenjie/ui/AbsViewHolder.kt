package com.obnevio.erp.chenjie.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A row that shows one model; the adapter hands each bound model to onBindView.
 */
abstract class AbsViewHolder<in T>(view: View) : RecyclerView.ViewHolder(view) {

    abstract fun onBindView(model: T)
}
