/*
 * Lets a table fragment open image cells: tapping a cell strips the image marker and, if the rest
 * is a web URL, opens the large-picture viewer on that one image. The view model comes from the
 * host activity.
 */
package com.obnevio.erp.v2.ui.tabledata

import androidx.lifecycle.ViewModelProviders

import com.bin.david.form.data.column.Column
import com.bin.david.form.data.table.TableData
import com.obnevio.erp.v2.utils.IntentHelper
import com.yx.common.ui.SimpleDataTableFilter
import com.yx.common.ui.SimpleDataTableFragment
import com.yx.common.viewmodel.BaseTableDataViewModel
import com.yx.common.viewmodel.SimpleTableDataViewModel1D

class DataTableFragment1DImage : SimpleDataTableFragment() {

    /**
     * A new filter instance is created on every read of this property.
     */
    override val filter: SimpleDataTableFilter get() = SimpleDataTableFilter()

    override val tableDataViewModel: BaseTableDataViewModel get() = activity?.let {
        ViewModelProviders.of(it).get(SimpleTableDataViewModel1D::class.java) }
        ?: throw NullPointerException()

    override val onItemClickListener: TableData.OnItemClickListener<Any>? get() =
        object : TableData.OnItemClickListener<Any> {

            override fun onClick(column: Column<Any>, value: String, t: Any?, position: Int, row: Int) {
                // Image cells hold the URL behind an "image//" prefix
                val imageUrl = value.replace("image//", "")
                if (imageUrl.startsWith("http")) {
                    startActivity(IntentHelper.scanLargePic(context, arrayListOf(imageUrl), 0))
                }
            }

        }

}
