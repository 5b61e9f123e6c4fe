/*
 * Loads mate entries for the model's code through CircleHttpUtil.loadMate and shows them with
 * AdapterMate, with no selection state and autoLoad left as BaseTab sets it.
 */
package com.obnevio.erp.ui.circle.frag.tab

import androidx.recyclerview.widget.RecyclerView
import com.obnevio.erp.datasource.SvrRes
import com.obnevio.erp.ui.circle.CircleHttpUtil
import com.obnevio.erp.ui.circle.adapter.AdapterMate
import com.obnevio.erp.ui.circle.adapter.BaseItemHolder
import org.jetbrains.anko.bundleOf

class TabMate : BaseTab() {
    override fun getFunLoad(): SvrRes {
        return CircleHttpUtil.loadMate(bundleOf("KEY_CODE" to mModel!!.code))
    }

    override fun getAdapter(): RecyclerView.Adapter<BaseItemHolder> {
        return AdapterMate(
            this,
            mModel!!
        )
    }
}
