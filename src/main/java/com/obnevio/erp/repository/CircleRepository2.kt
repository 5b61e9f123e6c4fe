/*
 * Sends a request that links one record id to a list of ids and returns the result as LiveData.
 * saveLink builds the private SaveCircleLink, whose init block fills the inherited data map, and
 * returns what parse produces.
 */
package com.obnevio.erp.repository

import androidx.lifecycle.LiveData
import com.obnevio.erp.datasource.ChenNetWorkResource
import org.json.JSONArray
import org.json.JSONObject

// “客户新闻”关联新品设备
class CircleRepository2 {

    companion object{

        private const val OP_SAVE_CIRCLE_LINK = "SaveOA_CirclePlusQuote"

        // 保存-APP-客户新闻关联新品设备
        fun saveLink(id: String, dtList : List<String>) : LiveData<RepoResult<Any>> {

            return SaveCircleLink(id,dtList).parse {

            }
        }

    }

    private class SaveCircleLink(id: String, dtList : List<String> ) : ChenNetWorkResource() {

        override fun getOpType() : String{
            return OP_SAVE_CIRCLE_LINK
        }

        /**
         * Each id becomes its own object, so ["a","b"] gives Dt = [{"Id":"a"},{"Id":"b"}]. An
         * empty list sends an empty array.
         */
        init {
            val array = JSONArray()
            for (item in dtList){
                val itemDt = mutableMapOf(
                    "Id" to item
                )
                val jsonDt = JSONObject(itemDt)
                array.put(jsonDt)
            }

            data["Id"] = id
            data["Type"] = 3
            data["Dt"] = array

        }

    }

}
