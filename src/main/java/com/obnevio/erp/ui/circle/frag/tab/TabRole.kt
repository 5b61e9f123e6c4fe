/*
 * Role tab whose data comes from CircleHttpUtil.loadRole with the model's code, and whose adapter
 * reloads through loadData when its callback fires.
 */
package com.obnevio.erp.ui.circle.frag.tab

import androidx.recyclerview.widget.RecyclerView
import com.obnevio.erp.datasource.SvrRes
import com.obnevio.erp.ui.circle.CircleHttpUtil
import com.obnevio.erp.ui.circle.adapter.AdapterRole
import com.obnevio.erp.ui.circle.adapter.BaseItemHolder
import org.jetbrains.anko.bundleOf

class TabRole:BaseTab() {
    /**
     * Throws if mModel is still null when the load is requested.
     */
    override fun getFunLoad(): SvrRes {
        return CircleHttpUtil.loadRole(
            bundleOf(
                "KEY_CODE" to mModel!!.code
            )
        )
    }

    override fun getAdapter():  RecyclerView.Adapter<BaseItemHolder> =
        AdapterRole(
            this,
            mModel!!,
            {
                loadData()
            },

        )
}
