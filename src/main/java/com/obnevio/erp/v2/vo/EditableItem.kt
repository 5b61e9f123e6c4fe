/*
 * Adds layout and input settings to a FilterItem: all nine inherited constructor arguments pass
 * through unchanged, while colCount and inputType are kept here.
 */
package com.obnevio.erp.v2.vo

import com.yx.common.vo.FilterItem

class EditableItem(
    key: String = "",
    hint: String = "",
    type: Int = -1,
    paramKey: String = "",
    options: Map<String, String>? = null,
    paramValue: String = "",
    dateFormat: String = "yyyy-MM-dd",
    emptyJoinAll: Boolean = false,
    active: Boolean = true,
    var colCount: Int = 1,
    var inputType: Int = INPUT_TYPE_TEXT
) : FilterItem(key, hint, type, paramKey, options, paramValue, dateFormat, emptyJoinAll, active) {
    /**
     * These are the values offered for inputType, which starts at INPUT_TYPE_TEXT unless a caller
     * passes another.
     */
    companion object {
        const val INPUT_TYPE_TEXT = 1
        const val INPUT_TYPE_PHONE = 3
        const val INPUT_TYPE_DECIMAL = 8194
        const val INPUT_TYPE_INTEGER = 4098
        const val INPUT_TYPE_PASSWORD = 129
    }
}
