/*
 * Mission tab variant that builds its list adapter with an add action and a reload action, both
 * ending in loadData so the list refreshes.
 */
package com.obnevio.erp.ui.circle.frag.tab

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.obnevio.erp.ui.circle.CircleUtil
import com.obnevio.erp.ui.circle.OnRequestSuccessListener
import com.obnevio.erp.ui.circle.adapter.AdapterMissionInRole
import com.obnevio.erp.ui.circle.adapter.BaseItemHolder
import org.jetbrains.anko.bundleOf

class TabMissionInRole:TabMission() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the parent's onCreate already sees selectType 1 and loading
        // turned off.
        selectType = 1
        autoLoad = false
        super.onCreate(savedInstanceState)
    }

       /**
        * mModel must be set before this runs, since each !! throws on null.
        */
       override fun getAdapter(): RecyclerView.Adapter<BaseItemHolder> = AdapterMissionInRole(
        this,
        mModel!!,
        {
            CircleUtil.addNewMission(
                bundleOf(
                    Pair("KEY_CODE",mModel!!.code),
                    Pair("KEY_P_CODE",mModel!!.pCode),
                    Pair("KEY_TITLE",mModel!!.proName)
                ),
                OnRequestSuccessListener {
                    loadData()
                },
                childFragmentManager
            )
        },{
            loadData()
        }
    )
}
