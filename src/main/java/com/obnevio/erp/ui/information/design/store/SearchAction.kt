/*
 * Looks up a scanned item with the given query map. On a hit it adds the first returned row to the
 * list and takes that row's supplier as the current fabric. A request failure or an empty result
 * ends in a long snackbar and leaves the list unchanged.
 */
package com.obnevio.erp.ui.information.design.store

import android.widget.Button
import android.widget.EditText
import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.utils.RequestUtil
import java.util.Locale
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread
import org.json.JSONObject

class SearchAction(
    private val storage: UiFabricsStorage,
    private val data: Map<*, *>
) : (AnkoAsyncContext<UiFabricsStorage>) -> Unit {

    override fun invoke(p1: AnkoAsyncContext<UiFabricsStorage>) {
        val result = DataProvider.requestData(
            "SCWebService.ashx",
            RequestUtil.createRequestParams2(
                "SearchSC_MaterialsInOutSubDetail",
                JSONObject(data)
            )
        )
        if (result.code != 0) {
            // The message is the requestError text followed by the code in brackets, e.g. code 5
            // gives "...[5]".
            storage.showSnackBarLong(
                String.format(
                    Locale.CHINESE,
                    "%s[%d]",
                    storage.getString(R.string.requestError),
                    result.code
                ),
                null,
                null
            )
        } else {
            val rows = JSONObject(result.data).getJSONArray("Rows")
            if (rows.length() == 0) {
                storage.showSnackBarLong("没有查到数据", null, null)
                return
            }
            p1.uiThread {
                // Clearing the barcode field gets it ready for the next scan; the view must still
                // exist here or the !! throws.
                storage.view!!.findViewById<EditText>(R.id.editBarCode).setText("")
                // Only the first row is used, even when several rows match.
                val newProduct = JSON.parseObject(
                    rows.getString(0),
                    UiFabricsStorage.MaterialModel::class.java
                )
                storage.addNewProducts(newProduct)
                // The supplier id is stored as a string next to its name, and the button label is
                // built from that pair.
                storage.fabric = Pair(newProduct.supplierId.toString(), newProduct.supplierName)
                storage.view!!.findViewById<Button>(R.id.btnFabric).text = "供应商：" + storage.fabric?.second
                storage.updateUiList()
            }
        }
    }
}
