/*
 * Column type for SmartTable rows that are org.json JSONObjects: each cell is read from the row
 * with optString on the column's fieldName. The constructors only forward to Column. getData
 * serves single lookups, and fillData loads the whole column and feeds every value to the count
 * logic.
 */
package com.obnevio.erp.ui.information.tabel.smart

import com.bin.david.form.data.column.Column
import com.bin.david.form.data.format.IFormat
import com.bin.david.form.data.format.draw.IDrawFormat
import org.json.JSONObject

/**
 * 用于Json类型列
 * 内置格式化兼容
 */

class JSONColumn<T>: Column<T> {

    constructor(columnName: String, fieldName: String)
            : super(columnName, fieldName)

    constructor(columnName: String, children: List<*>)
            : super(columnName, children)

    constructor(columnName: String, vararg children: Column<*>)
            : super(columnName, *children)

    constructor(columnName: String, fieldName: String, format: IFormat<*>)
            : super(columnName, fieldName, format)

    constructor(columnName: String, fieldName: String, dFormat: IDrawFormat<*>)
            : super(columnName, fieldName, dFormat)

    constructor(columnName: String, fieldName: String, format: IFormat<*>, dFormat: IDrawFormat<*>)
            : super(columnName, fieldName, format, dFormat)

    override fun getData(`object`: Any?): T? {
        // A row that is not a JSONObject, or lacks the field, yields "". The cast to T is
        // unchecked, so a non-String T only fails where the value is used.
        return if(`object` is JSONObject){
            @Suppress("UNCHECKED_CAST")
            `object`.optString(this.fieldName, "") as T
        }
        else {
            "" as T
        }
    }

    override fun fillData(list: List<*>) {

        // The count is cleared first, so totals do not build up across reloads.
        if (countFormat != null) countFormat.clearCount()
        if (list.isNotEmpty()) {
            val length = list.size
            for (i in 0 until length) {
                val `object` = list[i]
                // The first row that is not a JSONObject adds one null value and stops the loop,
                // so later rows get no values.
                if(`object` !is JSONObject) {
                    this.addData(null, true)
                    this.countColumnValue(null)
                    break
                }
                var value = `object`.optString(fieldName, "") ?: ""
                // A field whose text is "null" is shown as empty, the same as a missing field.
                if (value == "null") value = ""
                @Suppress("UNCHECKED_CAST")
                this.addData(value as T, true)
                @Suppress("UNCHECKED_CAST")
                countColumnValue(value as T)
            }
        }
    }

}
