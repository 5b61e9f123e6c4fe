/*
 * Backs a RecyclerView with an internal ArrayList of models. Each mutator edits that list and then
 * sends the matching notify call, so the view stays in step. Binding passes the model at a
 * position to the holder's bindView. Click and long-click listeners are only stored here, for
 * subclasses to wire into their holders.
 */
package com.zendetix.support.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

@Suppress("unused", "UNUSED_PARAMETER")
abstract class ISupportRecyclerViewAdapter<M, H: ISupportViewHolder<M>> : RecyclerView.Adapter<H>() {
    private val models : ArrayList<M> = ArrayList()
    protected var onClickListener: OnItemClickListener? = null
    protected var onLongClickListener: OnItemLongClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    interface OnItemLongClickListener {
        fun onItemLongClick(view: View, position: Int): Boolean
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onClickListener = listener
    }

    fun setOnItemLongClickListener(listener: OnItemLongClickListener) {
        onLongClickListener = listener
    }

    /**
     * Returns the live list itself, so edits made through it are not announced to the view.
     */
    fun getDataSource(): ArrayList<M> {
        return models
    }

    open fun getItem(position: Int): M {
        return models[position]
    }

    open fun add(element: M) {
        models.add(element)
        // Adding to three items notifies position 3, the new last index.
        notifyItemInserted(models.size - 1)
    }

    open fun add(index: Int, element: M) {
        models.add(index, element)
        notifyItemInserted(index)
    }

    open fun addAll(elements: Collection<M>) {
        models.addAll(elements)
        notifyDataSetChanged()
    }

    open fun addAll(index: Int, elements: Collection<M>) {
        models.addAll(index, elements)
        // The notify call reports elements.size items starting at index, so an empty collection
        // notifies zero items.
        notifyItemRangeInserted(index, elements.size)
    }

    open fun replaceAll(elements: Collection<M>) {
        models.clear()
        models.addAll(elements)
        notifyDataSetChanged()
    }

    open fun remove(element: M) {
        // Only the first equal element is removed, and an element that is not found changes
        // nothing and notifies nothing.
        val index = models.indexOf(element)
        if (index >= 0) {
            removeAt(index)
        }
    }

    open fun removeAt(position: Int) {
        models.removeAt(position)
        notifyItemRemoved(position)
    }

    override fun getItemCount(): Int {
        return models.size
    }

    override fun onBindViewHolder(holder: H, position: Int) {
        holder.bindView(getItem(position))
    }
}
