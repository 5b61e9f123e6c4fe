/*
 * Loads one style by its mId with a SearchFX_CommerceById request on the background thread. On the
 * UI thread it stores the first row as the style's mModel and refreshes the screen: the title list
 * is built only when it is still empty, the list adapter is told its data changed, and the buttons
 * are rebuilt from the new model. Failures show a toast instead.
 */
package com.obnevio.erp.ui.ecommerce

import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.utils.RequestUtil
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread
import org.json.JSONObject

class UiEcommerceEditStyleSearchStyle(private val style: UiEcommerceEditStyle): (AnkoAsyncContext<UiEcommerceEditStyle>) -> Unit {

    override fun invoke(context: AnkoAsyncContext<UiEcommerceEditStyle>) {
        val params = RequestUtil.createRequestParams2("SearchFX_CommerceById", JSONObject(
            hashMapOf("Id" to style.mId)))
        val res = DataProvider.requestData("SalesWebService.ashx", params)

        context.uiThread {

            // If the view is gone by the time the reply arrives, the whole UI update is skipped,
            // including storing the model.
            val view = style.view ?: return@uiThread
            view.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)?.isRefreshing = false

            if (res.code == 0) {
                style.mModel = JSON.parseObject(JSONObject(res.data).getJSONArray("Rows").getString(0), StyleModelDetail::class.java)
                if (style.titlePairs.isEmpty()) style.initTitle()
                view.findViewById<RecyclerView>(R.id.list)?.adapter?.notifyDataSetChanged()
                style.initButton()
            } else {
                style.activity?.let {
                    Toast.makeText(it, style.getString(R.string.requestError) + "[${res.msg}]", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

}
