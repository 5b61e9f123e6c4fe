/*
 * Task that deletes one image through APP_DeleteImage. On code 0 it removes that same Img from the
 * fragment's style model, refreshes the adapter and shows a confirmation toast. Any other code
 * only hides the prompt and shows the server message.
 */
package com.obnevio.erp.ui.information.design.base.ui

import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.ui.information.design.model.Img
import com.obnevio.erp.utils.RequestUtil

import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.toast
import org.jetbrains.anko.uiThread
import org.json.JSONObject

internal class RemoveRefAsync(private val fragment: UIStyleFragment,
                              private val data: HashMap<String, Any>,
                              private val model: Img):
        (AnkoAsyncContext<UIStyleFragment>) -> Unit
{
    override fun invoke(it: AnkoAsyncContext<UIStyleFragment>) {
        val params = RequestUtil.createRequestParams2("APP_DeleteImage", JSONObject(data))
        val res = DataProvider.requestData("SCWebService.ashx", params)

        it.uiThread {
            when(res.code) {
                0 -> {
                    fragment.hidePrompt()
                    // remove drops the first element equal to model. If none is found the list is
                    // unchanged, but the adapter is still refreshed.
                    fragment.styleModel.imgList.remove(model)
                    fragment.notifyAdapter()
                    fragment.context?.toast("移除成功")
                }
                else -> {
                    fragment.hidePrompt()
                    fragment.context?.toast(res.msg)
                }
            }
        }
    }
}
