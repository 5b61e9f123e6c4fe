/*
 * Wraps two calls to OA_WorkWebService.ashx through DataProvider, each posting its arguments as a
 * JSONObject under "params". getAuctionList parses a successful response into AuctionModelSimple
 * objects with fastjson. getUserClassInfo sends the current user's code and reduces the reply to a
 * ClassId/ClassName map.
 */
package com.obnevio.erp.utils

import com.alibaba.fastjson.JSON
import com.obnevio.erp.App
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.ui.information.point.auction.AuctionModelSimple
import com.yx.common.vo.UserInfo
import org.json.JSONObject

object SrvApi_Auction {
    private var OP_GET_USER_CLASS_ID = "GetIntegralGroupClassByUserId"

    fun getAuctionList(params:HashMap<String,Any>):List<AuctionModelSimple>{
        val res = DataProvider.requestData("OA_WorkWebService.ashx", mapOf("params" to JSONObject(params)))
        // A nonzero code returns an empty list, so callers cannot tell a failed request from one
        // that found no auctions.
        return if(res.code!=0) arrayListOf()else JSON.parseArray(res.data,AuctionModelSimple::class.java)
        }

    fun getUserClassInfo():Map<String,String>{
        val params = mapOf("Data" to JSONObject(hashMapOf<String,Any>().also {
            val user = UserInfo.current(App.getInstance())
            it["userId"]=user.userCode
        }),"OpType" to OP_GET_USER_CLASS_ID)
        val res = DataProvider.requestData("OA_WorkWebService.ashx",mapOf("params" to JSONObject(params)))
        // Falls back to "UNKNOWN" when the request fails or the response can't be parsed
        return hashMapOf<String,String>().also {
            it["ClassId"] = "UNKNOWN"
            it["ClassName"] = "UNKNOWN"
            if(res.code==0){
                try {
                    // Only the first Rows element is read; if ClassId parses but ClassName is
                    // missing, the map keeps that id with "UNKNOWN" as the name.
                    val json = JSONObject(res.data).getJSONArray("Rows").getJSONObject(0)
                    it["ClassId"] = json.getInt("ClassId").toString()
                    it["ClassName"] = json.getString("ClassName")
                }catch (e:Exception){}
            }
        }
    }
}
