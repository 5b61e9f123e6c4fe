/*
 * Fragment extension functions that load option lists for selector widgets and deliver each as a
 * list of unselected SelectorItemModel entries wrapping StorageInfo(code, name). The networked
 * loaders build request parameters, call DataProvider on an anko doAsync worker thread, parse the
 * JSON rows into the list, and then switch back with uiThread to hand the list over. Every loader,
 * including the two fixed lists at the end, calls its callback only while the fragment is resumed.
 * If the fragment is not resumed, the result is dropped and the callback never fires.
 */
package com.obnevio.erp.chenjie.table

import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.alibaba.fastjson.JSON
import com.obnevio.erp.App
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.model.ui.SelectableItem
import com.obnevio.erp.model.ui.SelectorItemModel
import com.obnevio.erp.model.ui.StorageInfo
import com.obnevio.erp.utils.RequestUtil
import com.yx.common.vo.UserInfo
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

/**
 * Requests all brands for the current user's branch code, with IsAll set to Y. Rows whose
 * PingPCode is empty are skipped.
 */
fun Fragment.getBrandInfos(callback: (ArrayList<SelectorItemModel<*>>) -> Unit) {
    // The list is created on the calling thread and filled on the worker. It is read on the UI
    // thread only after the worker has finished.
    val data = arrayListOf<SelectorItemModel<*>>()

    val params = mutableMapOf("OpType" to "SearchPingP",
        "SysPinPM" to "QF",
        "BranchCode" to UserInfo.current(App.getInstance()).branchCode,
        "IsAll" to "Y"
    )
    doAsync {
        val resposne = DataProvider.requestDataOld("ControlWebService.ashx", params)

        // Only response code 0 is parsed. Any other code leaves the list empty, and the callback
        // still receives it.
        if (resposne.code == 0) {
            JSON.parseObject(resposne.data).getJSONArray("rows").apply {
                for (i in 0 until this.size) {
                    this.getJSONObject(i).apply {
                        val brandCode = this.getString("PingPCode")
                        val brandName = this.getString("PingPName")
                        // TextUtils.isEmpty treats null and empty the same, so a row with a
                        // missing or empty PingPCode produces no entry. A missing PingPName still
                        // becomes an entry with a null name.
                        if (!TextUtils.isEmpty(brandCode)) {
                            val brand = SelectorItemModel(StorageInfo(brandCode, brandName), false)
                            data.add(brand)
                        }
                    }
                }
            }
        }
        uiThread {
            // Checked on the UI thread at delivery time, not at request time. A fragment paused
            // while the request runs never sees the result.
            if (isResumed) callback(data)
        }
    }

}

/**
 * Same flow as getBrandInfos, but with the SearchBranchDistr operation and without IsAll. Entries
 * are keyed by DistrCode.
 */
fun Fragment.getDistricts(callback: (ArrayList<SelectorItemModel<*>>) -> Unit) {
    val data = arrayListOf<SelectorItemModel<*>>()
    doAsync {
        val params = mutableMapOf("OpType" to "SearchBranchDistr",
            "SysPinPM" to "QF", "BranchCode" to UserInfo.current(App.getInstance()).branchCode)
        val response = DataProvider.requestDataOld("ControlWebService.ashx", params)

        if (response.code == 0) {
            JSON.parseObject(response.data).getJSONArray("rows").apply {
                for (i in 0 until this.size) {
                    this.getJSONObject(i).apply {
                        val distrCode = this.getString("DistrCode")
                        val distrName = this.getString("DistrName")
                        if (!TextUtils.isEmpty(distrCode)) {
                            val district = SelectorItemModel(StorageInfo(distrCode, distrName), false)
                            data.add(district)
                        }
                    }

                }
            }
        }

        uiThread {
            if (isResumed) callback(data)
        }
    }

}

/**
 * 得到组织架构查询
 */
fun Fragment.getGroupInfos(callback: (ArrayList<SelectorItemModel<*>>) -> Unit) {
    val data = arrayListOf<SelectorItemModel<*>>()
    doAsync {
        val params = mutableMapOf("OpType" to "SearchBranchGroup",
            "SysPinPM" to "QF", "BranchCode" to UserInfo.current(App.getInstance()).branchCode)
        val response = DataProvider.requestDataOld("ControlWebService.ashx", params)

        if (response.code == 0) {
            JSON.parseObject(response.data).getJSONArray("rows").apply {
                for (i in 0 until this.size) {
                    this.getJSONObject(i).apply {
                        val groupCode = this.getString("GroupCode")
                        val groupName = this.getString("GroupName")
                        if (!TextUtils.isEmpty(groupCode)) {
                            val groupItem = SelectorItemModel(StorageInfo(groupCode, groupName), false)
                            data.add(groupItem)
                        }
                    }

                }
            }
        }

        uiThread {
            if (isResumed) callback(data)
        }
    }

}

/**
 * 得到机构
 */
fun Fragment.getBranchCodes(callback: (ArrayList<SelectorItemModel<*>>) -> Unit) {
    val data = arrayListOf<SelectorItemModel<*>>()
    doAsync {
        val params = mutableMapOf("OpType" to "SearchBranchInfo",
            "SysPinPM" to "QF", "BranchCode" to UserInfo.current(App.getInstance()).branchCode)
        val response = DataProvider.requestDataOld("ControlWebService.ashx", params)

        if (response.code == 0) {
            JSON.parseObject(response.data).getJSONArray("rows").apply {
                for (i in 0 until this.size) {
                    this.getJSONObject(i).apply {
                        val shortName = this.getString("BranchCode")
                        val branchName = this.getString("BranchName")
                        if (!TextUtils.isEmpty(shortName)) {
                            val groupItem = SelectorItemModel(StorageInfo(shortName, branchName), false)
                            data.add(groupItem)
                        }
                    }
                }
            }
        }

        uiThread {
            if (isResumed) callback(data)
        }
    }
}


/**
 * Sends sysType inside a JSON object through RequestUtil.createRequestParams2 to a different
 * service, using DataProvider.requestData rather than requestDataOld. No branch code is sent.
 */
fun Fragment.getIntegralGroup (sysType:Int,callback: (ArrayList<SelectorItemModel<*>>)-> Unit){
    val group = ArrayList<SelectorItemModel<*>>()
    doAsync {
        val params = RequestUtil.createRequestParams2("SearchOA_IntegralGroupClassCmbox", JSONObject(mutableMapOf("sysType" to sysType)))
        val response = DataProvider.requestData("OA_WorkWebService.ashx", params)

        if(response.code == 0){
            // leading "all" entry with an empty value
            group.add(SelectorItemModel(StorageInfo( "","全部"), false))
            // This service returns its array under "Rows" with a capital R, unlike the lowercase
            // "rows" read by the other loaders.
            JSON.parseObject(response.data).getJSONArray("Rows").run {
               (0 until this.size).map {
                    this.getJSONObject(it)
               }.forEach {
                   // Rows are not filtered here, so a row with a missing Value still becomes an
                   // entry with a null code.
                   group.add(SelectorItemModel<SelectableItem>(StorageInfo(it.getString("Value"),it.getString("Name")), false))
               }
            }
        }
        uiThread {
            if(isResumed)callback(group)
        }
    }
}

/**
 * Uses DataProvider.requestRaw, where success is code 200 and the rows sit one level down under
 * "result". No branch code is sent, and rows are added without filtering.
 */
fun Fragment.getYears(callback: (ArrayList<SelectorItemModel<*>>) -> Unit){
    val data = arrayListOf<SelectorItemModel<*>>()
    doAsync {
        val params = mutableMapOf("SysPinPM" to "QF","OpType" to "SearchYear")
        val response = DataProvider.requestRaw("ControlWebService.ashx",params)
        if (response.code == 200) {
            JSON.parseObject(response.data).getJSONObject("result").getJSONArray("rows").run {
                (0 until this.size).map { this.getJSONObject(it) }.forEach {
                    data.add(SelectorItemModel(StorageInfo(it.getString("YearCode"),it.getString("YearName")), false))
                }
            }
        }
        uiThread {
            if (isResumed)callback(data)
        }
    }
}

/**
 * Builds a fixed list synchronously with no thread switch. The callback runs on the caller's
 * thread before this returns, and only if the fragment is resumed at that moment.
 */
fun Fragment.getSearchTypes(callback: (ArrayList<SelectorItemModel<*>>) -> Unit ) {
    val data = arrayListOf<SelectorItemModel<*>>()
    data.add(SelectorItemModel(StorageInfo("1", "订货宽度分析"), false))
    data.add(SelectorItemModel(StorageInfo("2", "订货深度分析"), false))
    data.add(SelectorItemModel(StorageInfo("3", "订货类别深度分析"), false))
    data.add(SelectorItemModel(StorageInfo("4", "ABC分类分析"), false))
    if (isResumed) callback(data)
}

/**
 * Fixed season list with four-digit, zero-padded codes from 0001 to 0004. It is delivered
 * synchronously under the same resumed check as getSearchTypes.
 */
fun Fragment.getSeasons(callback: (ArrayList<SelectorItemModel<*>>) -> Unit) {
    val data = arrayListOf<SelectorItemModel<*>>()
    data.add(SelectorItemModel(StorageInfo("0001", "春"), false))
    data.add(SelectorItemModel(StorageInfo("0002", "夏"), false))
    data.add(SelectorItemModel(StorageInfo("0003", "秋"), false))
    data.add(SelectorItemModel(StorageInfo("0004", "冬"), false))
    if (isResumed) callback(data)
}
