/*
 * Fills the child list of a BaseWorkSpace screen. loadChildList sends the work search to
 * CirclePlusService.ashx with this item's code, and setChildAdapter binds the resulting model to
 * an AdapterCommonItemChild. Both adapter callbacks end in loadDetail, so the list is fetched
 * again after a change.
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

class FragCommonItemChild: BaseWorkSpace() {

    override fun setChildAdapter(model: WorkSpaceModel) {
        // view!! throws if this runs before the fragment's view exists or after it is gone, and
        // the safe call skips binding when rcv_child_list is missing.
        view!!.findViewById<RecyclerView>(R.id.rcv_child_list)?.adapter =
            AdapterCommonItemChild(this,model,{
                // The reload runs only when addNewCommonChildItem calls success, so an add that
                // never succeeds leaves the shown list unchanged.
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
        // The code is the only value read from selfInfo, while the other two fields are the same
        // on every request.
        data["code"] = selfInfo.getString(CircleUtil.KEY_CODE)
        return DataProvider.requestData("CirclePlusService.ashx",
            RequestUtil.createRequestParams2("SearchOA_CirclePlusWorkByUserId", JSONObject(data)))
    }
}
