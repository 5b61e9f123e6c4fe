package com.obnevio.erp.model

/**
 * Every field has a default, so an item can be built without arguments.
 */
data class ParamItem(
    var key: String = "",
    var value: String = "",
    var code: String = "",
    var codeValue: String = "",
    var selected: Boolean = false,
    var id: String = "",
    var attr1: String = "",
    var attr2: String = "",
) {
    /*** name is what is shown (value), value what is sent (codeValue). */
    constructor(name: String, value: String) : this(value = name, codeValue = value)
}
