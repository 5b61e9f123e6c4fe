/*
 * Base reply-row holder whose onBindView does nothing unless a subclass overrides it.
 */
package com.obnevio.erp.ui.rolemarket

import android.view.View

import androidx.recyclerview.widget.RecyclerView

open class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    open fun onBindView(model: RoleMarketReplyModel) {

    }
}
