/*
 * Tab whose rows come from CircleHttpUtil.loadOther keyed by the model's code, with an adapter
 * whose add and refresh callbacks both end in loadData.
 */
package com.obnevio.erp.ui.circle.frag.tab

import androidx.recyclerview.widget.RecyclerView
import com.obnevio.erp.datasource.SvrRes
import com.obnevio.erp.ui.circle.CircleHttpUtil
import com.obnevio.erp.ui.circle.CircleUtil
import com.obnevio.erp.ui.circle.OnRequestSuccessListener
import com.obnevio.erp.ui.circle.adapter.AdapterOther
import com.obnevio.erp.ui.circle.adapter.BaseItemHolder
import org.jetbrains.anko.bundleOf

class TabOther:BaseTab() {
    override fun getFunLoad(): SvrRes {
        return CircleHttpUtil.loadOther(
            bundleOf(
                "KEY_CODE" to mModel!!.code
            )
        )
    }

    /**
     * The first callback opens the add-item flow in the child fragment manager, passing only
     * KEY_CODE, and reloads once the request succeeds.
     */
    override fun getAdapter(): RecyclerView.Adapter<BaseItemHolder> =
        AdapterOther(
            this,
            mModel!!,
        {
            CircleUtil.addOtherItem(
                bundleOf(
                    Pair("KEY_CODE",mModel!!.code)
                ),
                OnRequestSuccessListener {
                    loadData()
                },
                childFragmentManager
            )
        }, {
                loadData()
            }
        )
}
