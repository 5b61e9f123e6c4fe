/*
 * Shows an item's field list through an AdapterPolicy and loads it with
 * SearchOA_CirclePlusFieldByUserId, sending only selectType and the item's code. Adding a row goes
 * through CircleUtil.addPolicy, and the list refreshes via loadDetail only after that call reports
 * success. The adapter's second callback refreshes the list directly.
 */
package com.obnevio.erp.ui.circle.frag

import androidx.recyclerview.widget.RecyclerView

import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.datasource.SvrRes
import com.obnevio.erp.ui.circle.CircleUtil
import com.obnevio.erp.ui.circle.OnRequestSuccessListener
import com.obnevio.erp.ui.circle.WorkSpaceModel
import com.obnevio.erp.ui.circle.adapter.AdapterPolicy
import com.obnevio.erp.ui.circle.base.BaseWorkSpace
import com.obnevio.erp.utils.RequestUtil

import org.json.JSONObject

class FragField: BaseWorkSpace() {

    override fun setChildAdapter(model: WorkSpaceModel) {
        // !! makes a missing view an exception, while a missing rcv_child_list just leaves the
        // adapter unset.
        view!!.findViewById<RecyclerView>(R.id.rcv_child_list)?.adapter =
            AdapterPolicy(this,model,{
                CircleUtil.addPolicy(selfInfo,object : OnRequestSuccessListener {
                    override fun success() {
                        loadDetail()
                    }
                },childFragmentManager)
            },{
                // Direct refresh with no request of its own, used for the adapter's second
                // callback.
                loadDetail()
            })
    }

    override fun loadChildList(): SvrRes {
        val data = HashMap<String, String>()
        // Unlike the work search, no typeSub is sent, so the body holds only these two keys.
        data["selectType"] = "1"
        data["code"] = selfInfo.getString(CircleUtil.KEY_CODE)
        return DataProvider.requestData("CirclePlusService.ashx",
            RequestUtil.createRequestParams2("SearchOA_CirclePlusFieldByUserId", JSONObject(data)))
    }
}
