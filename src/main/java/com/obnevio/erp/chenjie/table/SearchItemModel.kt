/*
 * Holds one search field: key is the value searched by, value the text shown, type picks how
 * onItemClick fills it, and span sets its grid width.
 */
package com.obnevio.erp.chenjie.table

import com.obnevio.erp.model.ui.SelectorItemModel

data class SearchItemModel(var label: String = "", var hint: String = "", var key: String = "", var value: Any = "", var type: Int = VIEW_INPUT, var data: ArrayList<SelectorItemModel<*>> = arrayListOf(), var span: Int = 1, var selectMode: Int = 0) {
    companion object {
        const val VIEW_INPUT = 0 // 文本输入
        const val VIEW_USER = 1 // 人员选择
        const val VIEW_DATE = 2 // 日期选择
        const val VIEW_SELECT = 3 // 列表选择
        const val VIEW_SCAN = 4 // 扫一扫
        /**
         * The base onItemClick has no branch for checkbox, time or the custom types, so clicks on
         * them do nothing there unless a subclass overrides it.
         */
        const val VIEW_CHECKBOX = 5 //复选框
        const val VIEW_CIRCLE = 6 //选择圈子
        const val VIEW_TIME = 7
        const val VIEW_CIRCLE_CUSTOM = 100 //选择圈子
        const val VIEW_ROLE_CUSTOM = 101 //角色管理
        const val TYPE_MATERIALS = 11 //选择物料
        const val VIEW_SEARCH = 99 //执行查询的ITEM
    }
}
