/*
 * Plain RecyclerView holder that wraps the given view with no added behaviour.
 */
package com.obnevio.erp.ui.adapter.work

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class NoMoreViewHolder(view: View) : RecyclerView.ViewHolder(view)
