/*
 * Fetches option rows from the server off the main thread and appends each row's code and name to
 * two lists the caller owns, keeping them index-aligned. The option holders pass their companion
 * lists and a controlType through the seven-argument overload. The six-argument ArrayList overload
 * sends controlType 2, and the MutableList overload uses the older request carrying the user code.
 * The lists fill some time after the call returns. A failed request or an unaccepted code adds
 * nothing.
 */
package com.obnevio.erp.ui.information.option

import android.text.TextUtils
import android.util.Log
import com.obnevio.erp.App
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.utils.RequestUtil
import com.yx.common.vo.UserInfo
import org.jetbrains.anko.doAsync
import org.json.JSONException
import org.json.JSONObject

class PublicOptionKotlin {
    companion object {
        private const val ERROR_TAG = "ERROR_TAG"

        /**
         * Appends rows in order, so listCode[i] and listName[i] come from the same row. optString
         * gives an empty string for a missing key: Rows [{Code:A,Name:x},{Code:B}] yields [A,B]
         * and [x,""]. Nothing is cleared, so a repeat call appends the rows again.
         */
        fun requestOption(keyCode: String, keyName: String, listCode: java.util.ArrayList<String>, listName: java.util.ArrayList<String>, opType: String, url: String) {
            val params1 = HashMap<String, String>()
            params1.put("controlType", "2")
            doAsync {
                try {
                    val res = DataProvider.requestData(url, RequestUtil.createRequestParams2(opType, JSONObject(params1)))

                    val data = res.data
                    val code = res.code
                    // Both 0 and 1 are parsed as success. Any other code is dropped without a log.
                    when (code) {
                        0, 1 -> {
                            val jo = JSONObject(data)
                            val array = jo.getJSONArray("Rows")
                            (0 until array.length()).map { array.get(it) as JSONObject }.forEach {
                                val kCode = it.optString(keyCode)
                                val kName = it.optString(keyName)
                                listCode.add(kCode)
                                listName.add(kName)
                            }
                        }
                    }
                } catch (e: Exception) {
                    Log.d(ERROR_TAG, e.message)
                }

            }
        }


        /**
         * Same flow as the overload above, but the caller chooses controlType. FengGe, for
         * example, sends 20.
         */
        fun requestOption(keyCode: String, keyName: String, listCode: java.util.ArrayList<String>, listName: java.util.ArrayList<String>, opType: String, type: String, url: String) {
            val params1 = HashMap<String, String>()
            params1.put("controlType", type)

            doAsync {
                try {
                    val res = DataProvider.requestData(url, RequestUtil.createRequestParams2(opType, JSONObject(params1)))

                    val data = res.data
                    val code = res.code
                    when (code) {
                        0, 1 -> {
                            val jo = JSONObject(data)
                            val array = jo.getJSONArray("Rows")
                            (0 until array.length()).map { array.get(it) as JSONObject }.forEach {
                                val kCode = it.optString(keyCode)
                                val kName = it.optString(keyName)
                                listCode.add(kCode)
                                listName.add(kName)
                            }
                        }
                    }
                } catch (e: Exception) {
                    Log.d(ERROR_TAG, e.message)
                }

            }
        }

        /**
         * Kotlin resolves calls with ArrayList arguments to the more specific ArrayList overload,
         * so this one is reached with other MutableList types. It clears both lists on the
         * caller's thread before refilling them.
         */
        fun requestOption(code_json: String, name_json: String, listCode: MutableList<String>, listName: MutableList<String>, opType: String, url: String) {
            listCode.clear()
            listName.clear()
            doAsync {
                try {
                    val map = HashMap<String, String>()
                    map.put("OpType", opType)
                    map.put("SysPinPM", "QF")
                    map.put("UserCode", UserInfo.current(App.getInstance()).userCode)
                    val info = DataProvider.requestDataOld(url, map)
                    val code = info.code
                    val data = info.data
                    // Only code 0 counts as success here, and the array key is lowercase rows.
                    if (code == 0) {
                        try {

                            val jObj = JSONObject(data)
                            val array = jObj.getJSONArray("rows")
                            (0 until array.length()).map {
                                array.get(it) as JSONObject
                            }.forEach {
                                val programID = it.optString(code_json) //项目编号
                                val itemName = it.optString(name_json)//项目名称
                                // Rows with an empty code, or with the fixed name in the check,
                                // are skipped as a pair, so the two lists stay aligned.
                                if (!TextUtils.isEmpty(programID) && "全部" != itemName) {
                                    listCode.add(programID)
                                    listName.add(itemName)
                                }
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
    }
}
