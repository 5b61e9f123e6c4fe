/*
 * Supplies the child list for a BaseWorkSpace screen. loadChildList posts a
 * SearchOA_CirclePlusWorkByUserId request built from fixed typeSub and selectType values plus the
 * item's code, and setChildAdapter hands the parsed model to an AdapterCommonItemChild. The
 * adapter's add callback goes through CircleUtil.addNewCommonChildItem, and its other callback
 * calls loadDetail directly.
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

class FragInfo: BaseWorkSpace() {

    override fun setChildAdapter(model: WorkSpaceModel) {
        // It is called with the view already created, since view!! fails otherwise, and nothing is
        // bound if rcv_child_list is absent.
        view!!.findViewById<RecyclerView>(R.id.rcv_child_list)?.adapter =
            AdapterCommonItemChild(this,model,{
                CircleUtil.addNewCommonChildItem(selfInfo,object : OnRequestSuccessListener {
                    override fun success() {
                        // Reloading here picks up the new entry, and it only happens when the add
                        // request reports success.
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
        // The item code is the only part of the request that varies between instances.
        data["code"] = selfInfo.getString(CircleUtil.KEY_CODE)
        return DataProvider.requestData("CirclePlusService.ashx",
            RequestUtil.createRequestParams2("SearchOA_CirclePlusWorkByUserId", JSONObject(data)))
    }
}
