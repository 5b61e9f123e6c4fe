/*
 * A RecyclerView holder that wraps the given view and has no binding logic.
 */
package com.obnevio.erp.ui.common

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class NomoreViewHolder(view: View):RecyclerView.ViewHolder(view) {
}
