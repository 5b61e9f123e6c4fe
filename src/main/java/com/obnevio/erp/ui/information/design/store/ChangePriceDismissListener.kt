/*
 * Stateless dialog button handler that closes the dialog no matter which button fired.
 */
package com.obnevio.erp.ui.information.design.store

import android.content.DialogInterface

object ChangePriceDismissListener : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        di.dismiss()
    }
}
