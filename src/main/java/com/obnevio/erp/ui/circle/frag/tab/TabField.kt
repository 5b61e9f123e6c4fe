/*
 * Lists fields for the model's code. getFunLoad sends mModel.code under "KEY_CODE" to loadField.
 * The adapter's add callback opens addField with that same bundle and reloads on success, and its
 * other callback reloads directly. mModel must be set before the view is created, since both
 * methods use it with !!.
 */
package com.obnevio.erp.ui.circle.frag.tab

import androidx.recyclerview.widget.RecyclerView
import com.obnevio.erp.datasource.SvrRes
import com.obnevio.erp.ui.circle.CircleHttpUtil
import com.obnevio.erp.ui.circle.CircleUtil
import com.obnevio.erp.ui.circle.OnRequestSuccessListener
import com.obnevio.erp.ui.circle.adapter.AdapterField
import com.obnevio.erp.ui.circle.adapter.BaseItemHolder
import org.jetbrains.anko.bundleOf

class TabField: BaseTab() {
    override fun getFunLoad(): SvrRes {
        return CircleHttpUtil.loadField(bundleOf("KEY_CODE" to mModel!!.code))
    }

    override fun getAdapter(): RecyclerView.Adapter<BaseItemHolder> {
        return AdapterField(this,mModel!!,{
            CircleUtil.addField(bundleOf("KEY_CODE" to mModel!!.code),object :OnRequestSuccessListener {
                override fun success() {
                    loadData()
                }
            },childFragmentManager)
        }){
            loadData()
        }
    }
}
