/*
 * Menu entry record; its companion constants name the item types and the open modes.
 */
package com.obnevio.erp.ui.circle

data class MenuModel(var itemType: Int, var text: String, var className: String?, var parentId: Int, var openType: Int = OPEN_TYPE_REPLACE) {
    companion object {
        const val TYPE_PARENT = 0
        const val TYPE_CHILD = 1

        const val OPEN_TYPE_REPLACE = 0
        const val OPEN_TYPE_NEW = 1
        const val OPEN_TYPE_ACTIVITY = 2
    }

    /**
     * Declared in the body, so equals, hashCode and copy ignore it.
     */
    var expand = true
}
