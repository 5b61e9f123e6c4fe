/*
 * Fetches the storage locations in the background and turns each row with a nonempty TypeId into
 * an unselected selector item. On the UI thread it swaps these into the shared storageInfos list
 * and the selector. The first location becomes the current storage and is shown on the storage
 * button. A failed request, or rows that are all empty, leaves the previous list and selection as
 * they were.
 */
package com.obnevio.erp.ui.information.design.store

import android.text.TextUtils
import android.widget.Button
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.model.ui.SelectableItem
import com.obnevio.erp.model.ui.SelectorItemModel
import com.obnevio.erp.ui.information.design.model.CodeNamePair
import com.obnevio.erp.utils.RequestUtil
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread
import org.json.JSONObject

class StockInfoAction(
    private val storage: UiFabricsStorage,
    private val data: Map<*, *>
) : (AnkoAsyncContext<UiFabricsStorage>) -> Unit {

    override fun invoke(ctx: AnkoAsyncContext<UiFabricsStorage>) {
        val items = ArrayList<SelectorItemModel<SelectableItem>>()
        val result = DataProvider.requestData(
            "SCWebService.ashx",
            RequestUtil.createRequestParams2(
                "GetBussesTypeSubAll",
                JSONObject(data)
            )
        )
        // A nonzero code is ignored without any message to the user.
        if (result.code == 0) {
            val dataResult = JSONObject(result.data)
            val rows = dataResult.getJSONArray("Rows")
            val count = rows.length()
            for (i in 0 until count) {
                val item = rows.getJSONObject(i)
                val typeId = item.getString("TypeId")
                val typeName = item.getString("TypeName")
                //过滤掉空字符串的库位
                if (!TextUtils.isEmpty(typeId)) {
                    items.add(
                        SelectorItemModel<SelectableItem>(
                            CodeNamePair(typeId, typeName),
                            false
                        )
                    )
                }
            }
            // Checking for emptiness first keeps storageInfos[0] below from failing on an empty
            // list.
            if (items.isNotEmpty()) {
                ctx.uiThread {
                    storage.storageInfos.clear()
                    storage.storageInfos.addAll(items)
                    storage.selector.setItemModels(storage.storageInfos)
                    storage.storage = storage.storageInfos[0]
                    // The null check on view skips the label update when the fragment has no view,
                    // for example after it was destroyed.
                    storage.view?.findViewById<Button>(R.id.btnStorage)?.apply {
                        text = storage.getString(
                            R.string.pandianRepo,
                            storage.storage!!.data.showValue()
                        )
                    }
                }
            }
        }
    }
}
