/*
 * Gives BaseWorkSpace the request and the adapter for one workspace's child list. loadChildList
 * sends "SearchOA_CirclePlusWorkByUserId" with typeSub "0003", selectType "1" and the code from
 * selfInfo to CirclePlusService.ashx. setChildAdapter binds a returned model to rcv_child_list,
 * and both adapter callbacks end in loadDetail, so the list is fetched again after a change.
 */
package com.obnevio.erp.ui.circle.frag

import androidx.recyclerview.widget.RecyclerView
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.datasource.SvrRes
import com.obnevio.erp.ui.circle.CircleUtil
import com.obnevio.erp.ui.circle.OnRequestSuccessListener
import com.obnevio.erp.ui.circle.WorkSpaceModel
import com.obnevio.erp.ui.circle.adapter.AdapterCommonItemChild
import com.obnevio.erp.ui.circle.base.BaseWorkSpace
import com.obnevio.erp.utils.RequestUtil
import org.json.JSONObject

class FragOther : BaseWorkSpace() {
    override fun setChildAdapter(model: WorkSpaceModel) {
        // Must run while the view exists, because view!! throws once the view is gone.
        view!!.findViewById<RecyclerView>(R.id.rcv_child_list)?.adapter = AdapterCommonItemChild(this, model, {
            // The first callback reloads only after the add request reports success through the
            // listener.
            CircleUtil.addNewCommonChildItem(selfInfo, object : OnRequestSuccessListener {
                override fun success() {
                    loadDetail()
                }
            }, childFragmentManager)
        }) {
            // The trailing callback reloads straight away, without a request of its own.
            loadDetail()
        }
    }

    override fun loadChildList(): SvrRes {
        val params = hashMapOf<String, String>()
        params["typeSub"] = "0003"
        params["selectType"] = "1"
        // This is the only parameter that varies; the other two are fixed.
        params["code"] = selfInfo.getString(CircleUtil.KEY_CODE)
        val req = RequestUtil.createRequestParams2(
            "SearchOA_CirclePlusWorkByUserId",
            JSONObject(params)
        )
        return DataProvider.requestData("CirclePlusService.ashx", req)
    }
}
