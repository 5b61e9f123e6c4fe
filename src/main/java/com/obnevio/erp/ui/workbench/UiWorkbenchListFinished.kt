/*
 * Finished-tab list that returns state 1 and no extra request parameters.
 */
package com.obnevio.erp.ui.workbench

/**
 * 会员服务·已处理
 */
class UiWorkbenchListFinished : BaseWorkbenchList() {
    override fun createParams(): HashMap<String, Any> {
        return HashMap()
    }

    override fun getState(): Int {
        return 1
    }

}
