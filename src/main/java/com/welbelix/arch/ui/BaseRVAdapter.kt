/*
 * Ties an adapter to view holders that bind model type M.
 */
package com.welbelix.arch.ui

import androidx.recyclerview.widget.RecyclerView

abstract class BaseRVAdapter<M, VH : BaseViewHolder<M>> : RecyclerView.Adapter<VH>()
