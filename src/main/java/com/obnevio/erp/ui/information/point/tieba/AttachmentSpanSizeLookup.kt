package com.obnevio.erp.ui.information.point.tieba

import androidx.recyclerview.widget.GridLayoutManager

import com.obnevio.erp.ui.adapter.work.AttachmentAdapterDeletable

class AttachmentSpanSizeLookup(private val attachmentAdapter: AttachmentAdapterDeletable): GridLayoutManager.SpanSizeLookup() {
    // Span width depends on the attachment type; unknown types take no span
    override fun getSpanSize(position: Int): Int {
        return when (attachmentAdapter.itemAt(position).type) {
            1, 6 -> 1
            // GridLayoutManager rejects a span size above its span count, so this needs at least 3
            // spans.
            2, 4, 5 -> 3
            else -> 0
        }
    }
}
