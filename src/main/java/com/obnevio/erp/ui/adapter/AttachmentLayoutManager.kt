/*
 * A four-column grid layout manager that installs its own nested span-size lookup at construction,
 * so that lookup decides each item's span.
 */
package com.obnevio.erp.ui.adapter

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

class AttachmentLayoutManager(ctx: Context) : GridLayoutManager(ctx, 4) {
    init {
        setSpanSizeLookup(SpanSizeLookup())
    }

    private class SpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            TODO("not implemented")
        }
    }
}
