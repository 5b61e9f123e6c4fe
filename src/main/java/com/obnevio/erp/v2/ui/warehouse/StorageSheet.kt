/*
 * Table fragment whose row click opens a style detail screen. It reads SysStyleId and DesignType
 * from the clicked row's map and passes them as KEY_ID and KEY_DESIGN_TYPE to ContentActivityNew,
 * naming UIStyleView as the content fragment and giving a fixed title.
 */
package com.obnevio.erp.v2.ui.warehouse

import android.content.Intent
import android.os.Bundle

import com.bin.david.form.data.column.Column
import com.bin.david.form.data.table.TableData
import com.michael.ui.ContentActivityNew
import com.obnevio.erp.ui.information.design.mainscan.UIStyleView
import com.yx.common.ui.DataTableFragment1DNewApi

class StorageSheet : DataTableFragment1DNewApi() {

    /**
     * The getter builds a new listener object each time it is read.
     */
    override val onRowClickListener: TableData.OnRowClickListener<Any>? get() =
            object : TableData.OnRowClickListener<Any> {
                override fun onClick(column: Column<Any>?, o: Any?, i: Int, i1: Int) {
                    // The cast assumes every row object is a string map, and a missing key puts a
                    // null string into the bundle.
                    val map = o as HashMap<String,String>
                    val designId = map["SysStyleId"]
                    val sysDesignType = map["DesignType"]
                    val intent = Intent(
                            activity,
                            ContentActivityNew::class.java)
                    val bundle = Bundle()
                    bundle.putString("KEY_ID", designId)
                    bundle.putString("KEY_DESIGN_TYPE", sysDesignType)
                    // The fragment is passed by its class name, and the bundle below is sent under
                    // the arguments key.
                    intent.putExtra(
                            "com.michael.EXTRA_CONTENT_FRAGMENT",
                            UIStyleView::class.java.name
                    )
                    intent.putExtra(
                            "com.michael.EXTRA_CONTENT_ARGS",
                            bundle
                    )
                    intent.putExtra(
                            "com.michael.EXTRA_TITLE",
                            "查看"
                    )
                    startActivity(intent)
                }
            }
}
