/*
 * Adds a blank gap of space pixels under every RecyclerView item, the last included. Only the
 * bottom offset is set.
 */
package com.obnevio.erp.ui.information.okr

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpaceDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = space
    }
}
