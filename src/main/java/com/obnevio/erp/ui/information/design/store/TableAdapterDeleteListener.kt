/*
 * Deletes the row at the index captured when this listener was built.
 */
package com.obnevio.erp.ui.information.design.store

import android.view.View

class TableAdapterDeleteListener(
    private val storage: UiFabricsStorage,
    private val row: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        storage.deleteRow(row)
    }
}
