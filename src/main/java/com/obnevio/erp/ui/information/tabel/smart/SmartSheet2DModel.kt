/*
 * Describes one column as a tree node mapped to JSON by fastjson: a key, a column name, an index
 * that defaults to -1, and nested child columns.
 */
package com.obnevio.erp.ui.information.tabel.smart

import com.alibaba.fastjson.annotation.JSONField

class SmartSheet2DModel(@JSONField(name = "key") var key: String = "",
                        @JSONField(name = "columnName") var columnName: String = "",
                        @JSONField(name = "index")  var index: Int = -1,
                        @JSONField(name = "columns")  var columns: MutableList<SmartSheet2DModel> = ArrayList()) {
}
