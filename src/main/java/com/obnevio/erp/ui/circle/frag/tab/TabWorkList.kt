/*
 * Loads a circle's work list by mModel's code and shows it through AdapterWorkList, whose callback
 * reloads. parseData empties mModel.tempList, then appends the WorkSpaceModel items parsed from
 * each "Rows" entry's "Sub" string, in row order.
 */
package com.obnevio.erp.ui.circle.frag.tab

import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.obnevio.erp.datasource.SvrRes
import com.obnevio.erp.ui.circle.CircleHttpUtil
import com.obnevio.erp.ui.circle.WorkSpaceModel
import com.obnevio.erp.ui.circle.adapter.AdapterWorkList
import com.obnevio.erp.ui.circle.adapter.BaseItemHolder
import org.jetbrains.anko.bundleOf

class TabWorkList : BaseTab() {
    override fun getFunLoad(): SvrRes {
        return mModel!!.run {
            CircleHttpUtil.loadWorkList(bundleOf("KEY_CODE" to code))
        }
    }

    override fun getAdapter(): RecyclerView.Adapter<BaseItemHolder> {
        return AdapterWorkList(this, mModel!!) { loadData() }
    }

    override fun parseData(svrRes: SvrRes) {
        val jsonArray = JSON.parseObject(svrRes.data).getJSONArray("Rows")
        mModel?.tempList?.clear()
        for (i in 0 until jsonArray.size) {
            val list = JSON.parseArray(
                jsonArray.getJSONObject(i).getString("Sub"),
                WorkSpaceModel::class.java
            )
            // When Sub parses to null, an empty list is added, so that row contributes no items.
            mModel?.tempList?.addAll(list ?: arrayListOf())
        }
    }
}
