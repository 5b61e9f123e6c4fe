/*
 * Lists a circle's tensions: getFunLoad requests them by mModel's code, and the adapter's callback
 * reruns loadData. Parsing is left to BaseTab because parseData is not overridden.
 */
package com.obnevio.erp.ui.circle.frag.tab

import androidx.recyclerview.widget.RecyclerView
import com.obnevio.erp.datasource.SvrRes
import com.obnevio.erp.ui.circle.CircleHttpUtil
import com.obnevio.erp.ui.circle.adapter.AdapterTension
import com.obnevio.erp.ui.circle.adapter.BaseItemHolder
import org.jetbrains.anko.bundleOf

class TabTension : BaseTab() {
    override fun getFunLoad(): SvrRes {
        return mModel!!.run {
            CircleHttpUtil.loadTension(
                bundleOf("KEY_CODE" to code)
            )
        }
    }

    override fun getAdapter(): RecyclerView.Adapter<BaseItemHolder> {
        return AdapterTension(this, mModel!!) { loadData() }
    }
}
