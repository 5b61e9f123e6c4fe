/*
 * Provides BaseWorkSpace with the child list request and the adapter for this workspace.
 * loadChildList sends the same operation and parameters as FragOther: typeSub "0003", selectType
 * "1" and the code from selfInfo. setChildAdapter wires AdapterCommonItemChild so that adding an
 * item or using its second action triggers loadDetail and refreshes the list.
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

class FragPolicy : BaseWorkSpace() {
    override fun setChildAdapter(model: WorkSpaceModel) {
        // Throws if called when there is no view; the safe call only covers a missing
        // RecyclerView.
        view!!.findViewById<RecyclerView>(R.id.rcv_child_list)?.adapter = AdapterCommonItemChild(this, model, {
            // The reload waits for the add request's success callback, so a failed add leaves the
            // list as it was.
            CircleUtil.addNewCommonChildItem(selfInfo, object : OnRequestSuccessListener {
                override fun success() {
                    loadDetail()
                }
            }, childFragmentManager)
        }) { loadDetail() }
    }

    override fun loadChildList(): SvrRes {
        val params = hashMapOf<String, String>()
        params["typeSub"] = "0003"
        params["selectType"] = "1"
        // The code read from selfInfo is the only value that differs between instances.
        params["code"] = selfInfo.getString(CircleUtil.KEY_CODE)
        val req = RequestUtil.createRequestParams2(
            "SearchOA_CirclePlusWorkByUserId",
            JSONObject(params)
        )
        return DataProvider.requestData("CirclePlusService.ashx", req)
    }
}
