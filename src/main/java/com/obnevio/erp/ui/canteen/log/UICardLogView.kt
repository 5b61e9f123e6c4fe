/*
 * Shows card log entries in a pull-to-refresh list. models is the list the lazily built
 * CardAdapter reads, and each successful reload on a background thread replaces its contents and
 * notifies the adapter. A load starts when the user pulls down, or in onStart while the list is
 * still empty.
 */
package com.obnevio.erp.ui.canteen.log

import android.widget.Toast
import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.ThymeFragment
import com.obnevio.erp.utils.CommonUtil
import kotlinx.android.synthetic.main.ui_list_has_refresh.*
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class UICardLogView : ThymeFragment(){
    override val layoutId: Int
        get() = R.layout.ui_list_has_refresh

    internal val models = mutableListOf<CardModel>()
    /**
     * Built on first use in onInitView, which needs the fragment to have a context.
     */
    internal val mAdapter by lazy {
        CardAdapter(context!!, models)
    }

    override fun onInitView() {
        CommonUtil.setupSwipeRefreshView(refresh_layout)
        refresh_layout.setOnRefreshListener(this::onRefresh)

        recycleView.adapter = mAdapter
    }

    override fun onStart() {
        super.onStart()
        // Returning to the screen does not reload once rows are present.
        if (models.isEmpty()) {
            onRefresh()
        }
    }

    private fun onRefresh(){
        this.refresh_layout?.isRefreshing = true
        fetch()
    }

    private fun fetch(){
        doAsync {
            this@UICardLogView.searchOAUserCardLog().let { res->
                uiThread {
                    // The spinner stops for both success and error.
                    refresh_layout?.isRefreshing = false
                    if(res.code != 0){
                        context?.let {
                            Toast.makeText(it, res.msg, Toast.LENGTH_SHORT).show()
                        }
                        return@uiThread
                    }

                    // Old rows are cleared only after a successful reply, so on an error the
                    // previous list stays visible.
                    models.clear()
                    val tmp = JSON.parseObject(res.data)
                    val array = JSON.parseArray(tmp.getString("Rows"), CardModel::class.java)
                    array.forEach {
                        // Each parsed entry gets XGDJType 0 before it reaches the adapter.
                        it.XGDJType = 0
                    }
                    this@UICardLogView.models.addAll(array)
                    mAdapter.notifyDataSetChanged()
                }
            }
        }
    }

}
