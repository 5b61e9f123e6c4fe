/*
 * Same list query as the others, but with type 4.
 */
package com.obnevio.erp.ui.information.teambition.list

// 项目列表：已取消
class Canceled : BaseProjectList() {
    override fun createParams() = hashMapOf<String, Any>("type" to 4, "keyWord" to keyWord, "pageIndex" to pageIndex, "pageSize" to pageSize)
}
