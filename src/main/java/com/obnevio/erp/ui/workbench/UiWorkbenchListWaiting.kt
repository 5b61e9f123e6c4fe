/*
 * Waiting-tab list that returns state 0 and no extra request parameters.
 */
package com.obnevio.erp.ui.workbench

/**
 * 会员服务·待处理
 */
class UiWorkbenchListWaiting : BaseWorkbenchList() {

    override fun createParams(): HashMap<String, Any> {
        return HashMap()
    }

    override fun getState(): Int {
        return 0
    }

}
