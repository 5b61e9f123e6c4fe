/*
 * The shop repair form, reused with its own task type code.
 */
package com.obnevio.erp.ui.task

class UIAddMachineRepair : UIAddShopRepair() {
    override fun taskType(): String {
        return "0002"
    }
}
