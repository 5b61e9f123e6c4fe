/*
 * Background body for saving an edited style, meant to run inside doAsync because invoke blocks on
 * the request. It posts the supplied map as an UpdateFX_Commerce request, then on the UI thread
 * clears the refresh spinner and shows a toast for success or the server's error. Nothing here
 * turns the spinner on; it only clears it.
 */
package com.obnevio.erp.ui.ecommerce

import android.widget.Toast
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.utils.RequestUtil
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread
import org.json.JSONObject

class UiEcommerceEditStyleSave(private val style: UiEcommerceEditStyle,
                               private val data: Map<*, *>): (AnkoAsyncContext<UiEcommerceEditStyle>) -> Unit {

    override fun invoke(context: AnkoAsyncContext<UiEcommerceEditStyle>) {
        val params = RequestUtil.createRequestParams2("UpdateFX_Commerce", JSONObject(data))
        val res = DataProvider.requestData("SalesWebService.ashx", params)

        context.uiThread {

            style.view?.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)?.isRefreshing = false

            // A code of 0 means success; any other code shows R.string.requestError followed by
            // res.msg in brackets.
            if (res.code == 0) {
                style.context?.let {
                    Toast.makeText(it, "保存成功", Toast.LENGTH_SHORT).show()
                }
            } else {
                style.activity?.let {
                    Toast.makeText(it, style.getString(R.string.requestError) + "[${res.msg}]", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

}
