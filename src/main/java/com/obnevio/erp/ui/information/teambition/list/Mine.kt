/*
 * Requests type 2 pages with the current keyword and paging.
 */
package com.obnevio.erp.ui.information.teambition.list

// 项目列表：我创建的
class Mine : BaseProjectList() {
    override fun createParams() = hashMapOf<String, Any>("type" to 2, "keyWord" to keyWord, "pageIndex" to pageIndex, "pageSize" to pageSize)
}
