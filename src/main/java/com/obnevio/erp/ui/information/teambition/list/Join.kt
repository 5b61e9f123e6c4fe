/*
 * Lists projects for type 1, with the shared paging and keyword.
 */
package com.obnevio.erp.ui.information.teambition.list

// 项目列表：我参与的
class Join : BaseProjectList() {
    override fun createParams() = hashMapOf<String, Any>("type" to 1, "keyWord" to keyWord, "pageIndex" to pageIndex, "pageSize" to pageSize)
}
