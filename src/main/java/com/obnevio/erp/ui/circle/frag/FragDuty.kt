/*
 * Binds this workspace's child list to an AdapterCommonItemChild and supplies the list through a
 * SearchOA_CirclePlusWorkByUserId request keyed by the current item's code. The adapter gets two
 * callbacks. The first opens CircleUtil.addNewCommonChildItem and reloads the detail on success,
 * and the second reloads the detail at once, keeping the list in step with the server.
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

class FragDuty: BaseWorkSpace() {

    override fun setChildAdapter(model: WorkSpaceModel) {
        // This needs a live view, because the !! throws otherwise, and it does nothing if the
        // layout has no rcv_child_list.
        view!!.findViewById<RecyclerView>(R.id.rcv_child_list)?.adapter =
            AdapterCommonItemChild(this,model,{
                // childFragmentManager ties whatever addNewCommonChildItem shows to this fragment,
                // and success is the only path that triggers loadDetail.
                CircleUtil.addNewCommonChildItem(selfInfo,object : OnRequestSuccessListener {
                    override fun success() {
                        loadDetail()
                    }
                },childFragmentManager)
            },{
                loadDetail()
            })
    }

    override fun loadChildList(): SvrRes {
        val data = HashMap<String, String>()
        data["typeSub"] = "0003"
        data["selectType"] = "1"
        // The two fixed fields plus the code are turned into a JSONObject, which
        // createRequestParams2 wraps with the method name.
        data["code"] = selfInfo.getString(CircleUtil.KEY_CODE)
        return DataProvider.requestData("CirclePlusService.ashx",
            RequestUtil.createRequestParams2("SearchOA_CirclePlusWorkByUserId", JSONObject(data)))
    }
}
