/*
 * Fetches selector data for reimbursement screens from two services, building requests with
 * RequestUtil.createRequestParams2 and sending them through DataProvider. getFeiNames fills a list
 * the caller supplies and returns the raw response so the caller can check its status. getType
 * builds and returns its own list of SelectorItemModel entries.
 */
package com.obnevio.erp.utils

import com.obnevio.erp.App
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.datasource.SvrRes
import com.obnevio.erp.model.ui.SelectorItemModel
import com.obnevio.erp.model.ui.StorageInfo
import com.yx.common.vo.UserInfo
import org.json.JSONArray

object SvrApi_Reimbursement {
    fun getFeiNames(feiTypes: MutableList<Pair<String, String>>):SvrRes{
        val params = mapOf("CentreId" to UserInfo.current(App.getInstance()).centerId)
        val params2 = RequestUtil.createRequestParams2("SearchOA_ExesSubjectType", params)
        // Pairs are appended to feiTypes without clearing it, so calling twice with the same list
        // duplicates entries; getString throws if a row lacks TypeSubId or TypeSubName.
        return DataProvider.requestData("OA_WorkWebService.ashx", params2).also { res ->
            if (res.code == 0) {
                val jsonArray = JSONArray(res.data)
                (0 until jsonArray.length()).forEach {
                    jsonArray.getJSONObject(it).apply {
                        feiTypes.add(getString("TypeSubId") to getString("TypeSubName"))
                    }
                }
            }
        }
    }


    fun getType():ArrayList<SelectorItemModel<*>>{
        val list = arrayListOf<SelectorItemModel<*>>()
        val params = RequestUtil.createRequestParams2("SearchFX_POSAlipayCompanyCofigSub", LinkedHashMap<String, Any>())
        val res = DataProvider.requestData("CirclePlusService.ashx",params)
        if(res.code==0){
            val jsonArray = JSONArray(res.data)
            (0 until jsonArray.length()).forEach {
                val obj = jsonArray.optJSONObject(it)
                // optString yields an empty string for a missing field, so a row without
                // CommercialTenantName still produces an item.
                list.add(SelectorItemModel<StorageInfo>(StorageInfo(obj.optString("CommercialTenantType"),obj.optString("CommercialTenantName")),false))
            }
        }
        return list
    }

}
