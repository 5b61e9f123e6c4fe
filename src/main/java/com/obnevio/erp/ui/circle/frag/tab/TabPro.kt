/*
 * Project tab where getFunLoad queries CircleHttpUtil.loadProject with the model's code, and the
 * adapter gets one callback that reloads the list.
 */
package com.obnevio.erp.ui.circle.frag.tab

import androidx.recyclerview.widget.RecyclerView
import com.obnevio.erp.datasource.SvrRes
import com.obnevio.erp.ui.circle.CircleHttpUtil
import com.obnevio.erp.ui.circle.adapter.AdapterPro
import com.obnevio.erp.ui.circle.adapter.BaseItemHolder
import org.jetbrains.anko.bundleOf

class TabPro : BaseTab() {

    override fun getFunLoad(): SvrRes {
        return CircleHttpUtil.loadProject(
            bundleOf(
                "KEY_CODE" to mModel!!.code
            )
        )
    }

    /**
     * Only a reload callback is passed, and mModel must be non-null here or !! throws.
     */
    override fun getAdapter(): RecyclerView.Adapter<BaseItemHolder> = AdapterPro(this, mModel!!,
        {
            loadData()
        }
    )

}
