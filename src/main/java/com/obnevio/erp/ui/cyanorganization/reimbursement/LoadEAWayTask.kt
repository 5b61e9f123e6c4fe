/*
 * Loads the expense-application categories that ExpenseApplyClickListener offers. The
 * SearchBussesTypeSub request, built from the caller's parameters, runs off the UI thread. Parsing
 * and the list update happen back on the UI thread.
 */
package com.obnevio.erp.ui.cyanorganization.reimbursement

import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.utils.RequestUtil

import com.obnevio.erp.model.ui.SelectorItemModel
import com.obnevio.erp.ui.information.design.model.CodeNamePair

import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread
import org.json.JSONObject

class LoadEAWayTask(
    private val add:ReimbursementAdd,
    private val data:HashMap<String,Any>
) : (AnkoAsyncContext<ReimbursementAdd>) -> Unit{
    override fun invoke(asyncContext:AnkoAsyncContext<ReimbursementAdd>) {
        val send = RequestUtil.createRequestParams2("SearchBussesTypeSub", JSONObject(data))
        val res = DataProvider.requestData("SysWebService.ashx", send)

        asyncContext.uiThread {
            // Only a zero code clears and refills the list, so any other code leaves the previous
            // items in place. Each row's TypeId becomes the code and its TypeName the label, and
            // every item starts unselected.
            if (res.code == 0) {
                add.selectorExpenseApplyType.clear()

                val rows = JSONObject(res.data).getJSONArray ("Rows")
                val size = rows.length()
                for (i in 0 until size) {
                    val obj = rows.getJSONObject(i)
                    val type = obj.getString("TypeId")
                    val name = obj.getString("TypeName")
                    add.selectorExpenseApplyType.add(SelectorItemModel(CodeNamePair(type,name), false))
                }
            }
        }
    }
}
