package com.yx.common.vo

/**
 * 筛选参数
 */
open class FilterItem(
    var key: String = "",// Unique  value in list  for identify
    var hint: String = "",
    var type: Int = -1,
    var paramKey: String = "",// Upload to server as the param key
    var options: Map<String, String>? = null,
    var paramValue: String = "",
    var dateFormat: String = "yyyy-MM-dd",
    var emptyJoinAll: Boolean = false,// joined with all value when paramValue is empty
    var active: Boolean = true,// show in list
    var customValue: String = "" // Custom of the type if not present others
) {
    companion object {
        const val INPUT = 0
        const val SELECT = 1
        const val SELECT_MULTI = 2
        const val DATE = 3
        const val CHECK = 4
        const val PLACEHOLDER = 5
    }

    /**
     * Convert [paramValue] to  string value to display
     */
    fun showValue(): String {
        // Types without a case here, such as the default -1 and PLACEHOLDER, display customValue
        // instead.
        return when (type) {
            INPUT, DATE, CHECK -> paramValue
            SELECT, SELECT_MULTI -> {
                // Keys are trimmed and mapped to option labels, and unknown keys and empty labels
                // are dropped. For example, "1, 2" with options 1→A and 2→B shows "A, B".
                paramValue.split(",").toList()
                    .mapNotNull {
                        val value = it.trim()
                        return@mapNotNull options?.get(value)
                    }
                    .filter { it.isNotEmpty() }
                    .joinToString()
            }
            else -> customValue
        }
    }

    fun isSelect() = type == SELECT || type == SELECT_MULTI
}
