/*
 * Posts the collected record map to the save service in the background and shows a failure or
 * success prompt on the UI thread. On success it waits, then clears the local list. It must run
 * off the main thread because both the network call and the sleep block.
 */
package com.obnevio.erp.ui.information.design.store

import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.utils.RequestUtil
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread
import org.json.JSONObject

class SaveAction(
    private val storage: UiFabricsStorage,
    private val data: HashMap<*, *>
) : (AnkoAsyncContext<UiFabricsStorage>) -> Unit {

    override fun invoke(p1: AnkoAsyncContext<UiFabricsStorage>) {
        val result = DataProvider.requestData(
            "SCWebService.ashx",
            RequestUtil.createRequestParams2(
                "SaveSC_MaterialsInOut",
                JSONObject(data)
            )
        )
        // A nonzero code is a failure: the server's message is shown with prompt type 1 and the
        // list is kept.
        if (result.code != 0) {
            p1.uiThread {
                storage.showPromptShort(PromptModel(result.msg, 1))
            }
        } else {
            p1.uiThread {
                storage.showPromptShort(PromptModel("", 2))
            }
            // Keep the success prompt visible before clearing the list
            Thread.sleep(1500)
            // The clear and refresh are posted only after the sleep, so the list empties after the
            // success prompt has been seen.
            p1.uiThread {
                storage.dataList.clear()
                storage.updateUiList()
            }
        }
    }

}
