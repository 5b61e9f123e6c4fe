/*
 * Generic RecyclerView adapter that binds each element of models to its AbsViewHolder by position,
 * with the item count equal to the list size.
 */
package com.obnevio.erp.chenjie.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

open class AbsRecyclerViewAdapter<T>(val models: List<T>) : RecyclerView.Adapter<AbsViewHolder<T>>() {

    /**
     * Only this constructor sets mContext and mInflater; built with the list alone, reading them
     * throws UninitializedPropertyAccessException.
     */
    constructor(ctx: Context?, models: List<T>) : this(models) {
        mContext = ctx!!
        mInflater = LayoutInflater.from(ctx)
    }

    protected lateinit var mContext: Context
    protected lateinit var mInflater: LayoutInflater

    var onItemClick: (position: Int) -> Unit = {

    }

    override fun onBindViewHolder(holder: AbsViewHolder<T>, position: Int) {
        holder.onBindView(models[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsViewHolder<T> {
        return super.createViewHolder(parent, viewType)
    }

    override fun getItemCount(): Int {
        return models.size
    }
}
