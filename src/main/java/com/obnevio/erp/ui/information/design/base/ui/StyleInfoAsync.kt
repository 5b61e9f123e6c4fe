/*
 * Task that loads a style's details from APP_GetProductDetailInfo and, on the UI thread, installs
 * the first returned row as the fragment's style model. When a row exists, it rebuilds the
 * fragment's views and posts the style's state and system id as a StyleEvent on the default
 * EventBus. An empty result shows a short prompt instead, and a failed request shows the server
 * message.
 */
package com.obnevio.erp.ui.information.design.base.ui

import com.alibaba.fastjson.JSON
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.ui.information.design.model.StyleModel
import com.obnevio.erp.utils.RequestUtil

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.toast
import org.jetbrains.anko.uiThread
import org.json.JSONObject

internal class StyleInfoAsync(private val fragment: UIStyleFragment, private val data: HashMap<String, Any>): (AnkoAsyncContext<UIStyleFragment>) -> Unit {
    override fun invoke(it: AnkoAsyncContext<UIStyleFragment>) {
        val params = RequestUtil.createRequestParams2("APP_GetProductDetailInfo", JSONObject(data))
        val res = DataProvider.requestData("SCWebService.ashx", params)

        it.uiThread {
            when(res.code) {
                0 -> {
                    fragment.hidePrompt()
                    // The data is a JSON object whose Rows field holds an array of styles; only
                    // the first is used, so three rows still set just styleList[0].
                    val styleList = JSON.parseArray(JSON.parseObject(res.data).getString("Rows"), StyleModel::class.java)
                    if(styleList.isNotEmpty()) {
                        // The model must be assigned before initViews runs and before the event is
                        // built, because both read the new model.
                        fragment.styleModel = styleList[0]
                        fragment.initViews()

                        //发布款式设计状态消息
                        EventBus.getDefault().post(
                                UIStyleFragment.StyleEvent(
                                        fragment.styleModel.states,
                                        fragment.styleModel.sysStyleId
                                )
                        )
                    } else {
                        // With no rows, the previous model and views stay as they were and no
                        // event is posted.
                        fragment.showPromptShort(PromptModel("此款式不存在，可能已被删除", 1))
                    }
                }
                else -> {
                    fragment.hidePrompt()
                    fragment.context?.toast(res.msg)
                }
            }
        }
    }
}
