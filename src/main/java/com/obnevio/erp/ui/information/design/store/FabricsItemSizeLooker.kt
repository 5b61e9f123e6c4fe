/*
 * Gives the table one fixed row height for every row, and makes column 0 full width and every
 * other column three quarters of that width.
 */
package com.obnevio.erp.ui.information.design.store

import com.obnevio.erp.ui.base.SimpleTableFragment

class FabricsItemSizeLooker(
    private val rowHeight: Int,
    private val columnWidth: Int
) : SimpleTableFragment.SimpleTableAdapter.ItemSizeLooker() {
    override fun findRowHeight(row: Int): Int {
        return rowHeight
    }

    override fun findColumnWidth(column: Int): Int {
        // For columnWidth 150, the later columns get 112, because toInt truncates 112.5.
        return if (column == 0) {
            columnWidth
        } else {
            (columnWidth * 0.75).toInt()
        }
    }
}
