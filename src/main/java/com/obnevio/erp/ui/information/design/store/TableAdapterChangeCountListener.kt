/*
 * Row click handler that takes the model at its fixed row index and asks the storage to change its
 * count. The index is captured at creation.
 */
package com.obnevio.erp.ui.information.design.store

import android.view.View

class TableAdapterChangeCountListener(
    private val storage: UiFabricsStorage,
    private val row: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val model = storage.dataList[row]
        storage.changeCount(model)
    }

}
