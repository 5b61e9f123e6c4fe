/*
 * Base fragment that pushes TableData into a SmartTable. configSmartTable runs once, before the
 * first data is set, and each new TableData gets whichever click listeners the subclass supplies
 * before it is assigned to the view.
 */
package com.yx.common.ui

import com.bin.david.form.core.SmartTable
import com.bin.david.form.data.table.TableData
import com.welbelix.arch.ui.BaseFragment

abstract class BaseDataTableFragment : BaseFragment() {

    abstract val smartTableView: SmartTable<Any>

    open val onRowClickListener: TableData.OnRowClickListener<Any>?
        get() = null

    open val onItemClickListener: TableData.OnItemClickListener<Any>?
        get() = null

    open val onColumnClickListener: TableData.OnColumnClickListener<Any>?
        get() = null

    abstract fun configSmartTable(smartTable: SmartTable<Any>)

    private var tableViewConfiged = false

    fun tableDataChanged(newTableData: TableData<Any>) {
        if (!tableViewConfiged) {
            configSmartTable(smartTableView)
            tableViewConfiged = true
        }
        // The listeners are attached to each new TableData object rather than to the view, so they
        // must be reattached on every change; null listeners are skipped.
        onRowClickListener?.let { newTableData.setOnRowClickListener(it) }
        onItemClickListener?.let { newTableData.setOnItemClickListener(it) }
        onColumnClickListener?.let { newTableData.setOnColumnClickListener(it) }
        smartTableView.tableData = newTableData
    }
}
