package com.obnevio.erp.ui.circle.frag.tab

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.obnevio.erp.ui.circle.adapter.AdapterMission
import com.obnevio.erp.ui.circle.adapter.BaseItemHolder

/**
 * Concrete mission tab that sends selectType 0. It turns off autoLoad so loading starts from the
 * status radio selection, and its adapter's callback simply reloads the list.
 */
class TabMissionInCircle : TabMission() {
    override fun onCreate(savedInstanceState: Bundle?) {
        selectType = 0
        super.autoLoad = false
        super.onCreate(savedInstanceState)
    }

    override fun getAdapter(): RecyclerView.Adapter<BaseItemHolder> {
        return AdapterMission(
            this,
            mModel!!,
            {
                loadData()
            }
        )
    }

}
