/*
 * The page that queries type 3 with the current keyword, page index and page size.
 */
package com.obnevio.erp.ui.information.teambition.list

// 项目列表：全部
class All : BaseProjectList() {
    override fun createParams() = hashMapOf<String, Any>("type" to 3, "keyWord" to keyWord, "pageIndex" to pageIndex, "pageSize" to pageSize)
}
