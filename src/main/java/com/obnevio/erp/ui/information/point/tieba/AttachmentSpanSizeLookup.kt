package com.obnevio.erp.ui.information.point.tieba

import androidx.recyclerview.widget.GridLayoutManager

import com.obnevio.erp.ui.adapter.work.AttachmentAdapterDeletable

/**
 * Types 2, 4 and 5 return columns, so columns should equal the grid's span count.
 */
class AttachmentSpanSizeLookup(private val attachmentAdapter: AttachmentAdapterDeletable, private val columns: Int = 3): GridLayoutManager.SpanSizeLookup() {
    // Span width depends on the attachment type; unknown types take no span
    override fun getSpanSize(position: Int): Int {
        return when (attachmentAdapter.itemAt(position).type) {
            1, 6 -> 1
            2, 4, 5 -> columns
            else -> 0
        }
    }
}
