/*
 * Sends the given remark as a SaveFX_CommerceYc request for the record identified by the style's
 * mId. The request runs in a background task while the refresh spinner shows, and the result comes
 * back on the UI thread as a toast, with the server message added on failure.
 */
package com.obnevio.erp.ui.ecommerce

import android.widget.Toast
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.utils.RequestUtil
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

class UiEcommerceEditStyleRemarkError(private val style: UiEcommerceEditStyle): (String) -> Unit {

    override fun invoke(newValue: String) {
        val data = hashMapOf(
            "SendUsers" to "",
            "Type" to 2,
            "Remark" to newValue,
            "Id" to style.mId
        )

        style.view!!.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)?.isRefreshing = true

        style.doAsync {

            val params = RequestUtil.createRequestParams2("SaveFX_CommerceYc", JSONObject(data))
            val res = DataProvider.requestData("SalesWebService.ashx", params)

            uiThread {

                // The view may be gone by the time the reply arrives, so it is looked up again
                // with safe calls.
                style.view?.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)?.isRefreshing = false

                if (res.code == 0) {
                    style.context?.let {
                        Toast.makeText(it, "解除异常成功", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    style.activity?.let {
                        Toast.makeText(it, style.getString(R.string.requestError) + "[${res.msg}]", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

}
