/*
 * Runs as an Anko async block on a UISell, requesting coupon info for the VIP and coupon codes and
 * handing the reply back on the UI thread.
 */
package com.obnevio.erp.ui.sell

import com.obnevio.erp.datasource.DataProvider
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

internal class CouponInfoTask(private val sell: UISell, private val vipCode: String, private val couponCode: String) : (AnkoAsyncContext<UISell>) -> Unit {
    override fun invoke(receiver: AnkoAsyncContext<UISell>) {
        val request = DataProvider.requestRaw("SalesWebService.ashx", SellApi.onGetCouponInfo(vipCode, couponCode))
        receiver.uiThread {
            // Only code 200 is parsed, and any other code leaves the screen unchanged.
            if (request.code == 200) {
                sell.parseCouponInfo(request.data)
            }
        }
    }
}
