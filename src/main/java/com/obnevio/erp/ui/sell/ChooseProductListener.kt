/*
 * Handles the end-of-edit callback carrying picked products: it adds them to the UISell list and
 * redraws it, then waits one second in the background before calling onRefreshAmount on the UI
 * thread.
 */
package com.obnevio.erp.ui.sell

import com.obnevio.erp.model.ui.ProductInfoModel
import com.obnevio.erp.ui.barcode.UIPanDianInputSize
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

internal class ChooseProductListener(private val sell: UISell) : UIPanDianInputSize.OnEditEndListener {

    override fun onEditEnd(list: ArrayList<ProductInfoModel>) {
        // An empty list also skips the refresh.
        if (list.isEmpty()) return
        sell.addNewProducts(list)
        sell.adapter.notifyDataSetChanged()
        sell.doAsync {
            Thread.sleep(1000)
            uiThread {
                sell.onRefreshAmount()
            }
        }
    }
}
