/*
 * Task run in an Anko async context that saves a reference image for a style on the server and
 * then updates the fragment on the UI thread. The given data goes to UpdateStyleInfoByDesignSoft.
 * On code 0, every type-4 image in the style's list is replaced by one new Img built from id and
 * img, and the adapter is refreshed. Any other code shows the server message.
 */
package com.obnevio.erp.ui.information.design.base.ui

import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.ui.information.design.model.Img
import com.obnevio.erp.utils.RequestUtil

import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.toast
import org.jetbrains.anko.uiThread
import org.json.JSONObject

internal class ReferenceStyleAsync(private val fragment: UIStyleFragment,
                                   private val data: HashMap<String, Any>,
                                   private val id: Int,
                                   private val img: String):
        (AnkoAsyncContext<UIStyleFragment>) -> Unit
{
    override fun invoke(it: AnkoAsyncContext<UIStyleFragment>) {
        val params = RequestUtil.createRequestParams2("UpdateStyleInfoByDesignSoft", JSONObject(data))
        // requestData returns its result directly, so this call runs off the UI thread and only
        // the handling of the result is posted back through uiThread.
        val res = DataProvider.requestData("SCWebService.ashx", params)

        it.uiThread {
            when(res.code) {
                0 -> {
                    fragment.hidePrompt()

                    // Matches are collected first and removed afterwards, so the list ends with
                    // exactly one type-4 entry; for example, two old ones become one new one.
                    fragment.styleModel.imgList.filter {
                        it.imgType == 4
                    }.also { imgList ->
                        fragment.styleModel.imgList.removeAll(imgList)
                    }
                    fragment.styleModel.imgList.add(Img(id, img, 4))

                    fragment.notifyAdapter()

                    fragment.context?.toast("添加成功")
                }
                else -> {
                    // The prompt is hidden in both branches, so a failed save does not leave it
                    // showing.
                    fragment.hidePrompt()
                    fragment.context?.toast(res.msg)
                }
            }
        }
    }
}
