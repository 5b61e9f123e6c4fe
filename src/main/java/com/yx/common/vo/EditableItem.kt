/*
 * Describes one editable field, whose type is one of the companion codes for input, select or
 * prompt.
 */
package com.yx.common.vo

class EditableItem(
    val type: Int,
    val hint: String,
    var options: Map<String, Any?>? = null,
    var editable: Boolean = true,
    var currentValue: Any? = null
) {
    companion object {
        const val TYPE_INPUT = 0

        const val TYPE_SELECT = 1

        const val TYPE_PROMPT = 2
    }
}
