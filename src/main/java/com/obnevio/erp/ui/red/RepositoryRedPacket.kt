/*
 * Sends the tags collected in a red-packet rain to the server. saveResult wraps the list in a
 * network resource whose constructor packs every entry into a JSON array under PacketList, and
 * returns the LiveData that parse yields, with an empty handler.
 */
package com.obnevio.erp.ui.red

import androidx.lifecycle.LiveData
import com.obnevio.erp.datasource.ChenNetWorkResource
import com.obnevio.erp.repository.RepoResult
import org.json.JSONArray
import org.json.JSONObject

class RepositoryRedPacket {

    companion object {
        private const val OP_SAVE_RED_PACKET_RAIN_RESULT = "SaveOA_RedPacketUserRelateResult"

        fun saveResult(dtList:MutableList<ActivityRedPackRain.RedPacketRain>):LiveData<RepoResult<Any>> {
            return SaveRedPacketRainResult(dtList)
                .parse {  }
        }
    }

    private class SaveRedPacketRainResult(dtList:MutableList<ActivityRedPackRain.RedPacketRain>):ChenNetWorkResource() {
        override fun getPathSegment(): String = "OA_WorkWebService.ashx"

        override fun getOpType(): String = OP_SAVE_RED_PACKET_RAIN_RESULT

        init {
            val ja = JSONArray()
            dtList.forEach {
                // Money and Id come from the entry, while Abtained is always sent as true,
                // whatever the entry holds.
                val jo = JSONObject(mutableMapOf<String,Any?>(
                        "Money" to it.money,
                        "Id" to it.id,
                        "Abtained" to true
                ))
                ja.put(jo)
            }
            data.put("PacketList",ja)
        }
    }
}
