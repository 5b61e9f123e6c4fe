/*
 * Wraps the CirclePlusService.ashx calls that list, add, update and delete SentencesModel records.
 * Each method builds its parameters with RequestUtil.createRequestParams2 on the caller's thread
 * and runs DataProvider.requestData inside doAsync. It then hands the outcome to the callback
 * through uiThread, so callbacks run on the UI thread. Add and update share the Save action, and
 * only update also sends Id and UserId.
 */
package com.obnevio.erp.ui.circle.meeting

import com.alibaba.fastjson.JSON
import com.obnevio.erp.App
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.utils.RequestUtil
import com.yx.common.vo.UserInfo
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class SentencesRepository {
    companion object {
        /**
         * A non-zero result code yields an empty list rather than an error, and tbType defaults to
         * 1.
         */
        fun getSentences(callback: (List<SentencesModel>) -> Unit, tbType: Int = 1) {
            val param = RequestUtil.createRequestParams2("SearchOA_CirclePlusConfigurationGeneral", mutableMapOf(
                "Type" to 0, "UserId" to UserInfo.current(App.getInstance()).userCode,
                "Attribute" to "", "TbType" to tbType
            ))
            doAsync {
                val result = DataProvider.requestData("CirclePlusService.ashx", param)
                uiThread {
                    if (result.code == 0) {
                        // result.data is a JSON object whose Rows field holds the record array as
                        // a string, so it is parsed twice.
                        callback(JSON.parseArray(JSON.parseObject(result.data).getString("Rows"), SentencesModel::class.java))
                    }
                    else {
                        callback(ArrayList())
                    }
                }
            }
        }

        fun addSentences(msg: String, callback: (SentencesModel) -> Unit, tbType: Int = 1) {
            val param = RequestUtil.createRequestParams2("SaveOA_CirclePlusConfigurationGeneral", mutableMapOf(
                "Attribute1" to msg, "Remark" to "", "TbType" to tbType
            ))
            doAsync {
                val result = DataProvider.requestData("CirclePlusService.ashx", param)
                uiThread {
                    // Both user-code fields of the local model take the current user's code,
                    // because the only value read from the response is the new id.
                    val model = SentencesModel(0, "", UserInfo.current(App.getInstance()).userCode, msg,
                        UserInfo.current(App.getInstance()).userCode
                    )
                    // On success the server returns the new record's id
                    if (result.code == 0) {
                        model.id = Integer.parseInt(result.data)
                    }
                    // The callback gets the model whether or not the save succeeded, and on
                    // failure its id stays 0.
                    callback.invoke(model)
                }
            }
        }

        /**
         * The raw result code is passed back, where 0 means success, as in the checks of the other
         * methods.
         */
        fun updateSentences(model: SentencesModel, callback: (Int) -> Unit, tbType: Int = 1) {
            val param = RequestUtil.createRequestParams2("SaveOA_CirclePlusConfigurationGeneral", mutableMapOf(
                "Attribute1" to model.attribute1, "TbType" to tbType, "Remark" to "", "Id" to model.id, "UserId" to UserInfo.current(App.getInstance()).userCode
            ))
            doAsync {
                val result = DataProvider.requestData("CirclePlusService.ashx", param)
                uiThread {
                    callback(result.code)
                }
            }
        }

        /**
         * Deletes by id alone, with no TbType or UserId in the request.
         */
        fun deleteSentences(id: Int, callback: (Int) -> Unit) {
            val param = RequestUtil.createRequestParams2("DeleteOA_CirclePlusConfigurationGeneral", mutableMapOf(
                "Id" to id
            ))
            doAsync {
                val result = DataProvider.requestData("CirclePlusService.ashx", param)
                uiThread {
                    callback(result.code)
                }
            }
        }
    }
}
