/*
 * Serves as the base for tab list fragments. It inflates a shared list layout, installs the
 * subclass adapter and reloads on every onStart while autoLoad is true. loadData runs getFunLoad
 * and, on success, parseData on a background thread. It then notifies the adapter on the UI thread
 * or toasts the server message. Parsed rows go into mModel.tempList, so they are dropped while
 * mModel is null.
 */
package com.obnevio.erp.ui.circle.frag.tab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.datasource.SvrRes
import com.obnevio.erp.ui.circle.WorkSpaceModel
import com.obnevio.erp.ui.circle.adapter.BaseItemHolder
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

abstract class BaseTab: Fragment() {
    var mModel: WorkSpaceModel? = null
    var autoLoad = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.abs_list_base,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initLayout()
        requireView().findViewById<RecyclerView>(R.id.list).adapter = getAdapter()
        // Pull-to-refresh is off, so reloads come only from onStart or from subclasses calling
        // loadData.
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isEnabled = false
    }

    protected open fun initLayout(){}

    protected fun loadData(){
        doAsync {
            val res = getFunLoad()
            // Parsing finishes before the UI step, so the adapter sees the new rows when it is
            // notified.
            if (res.code == 0) parseData(res)
            uiThread {
                if (res.code == 0) {
                    requireView().findViewById<RecyclerView>(R.id.list)?.adapter?.notifyDataSetChanged()
                } else context?.let { Toast.makeText(it,res.msg,Toast.LENGTH_SHORT).show() }
            }
        }
    }

    abstract fun getAdapter():RecyclerView.Adapter<BaseItemHolder>

    abstract fun getFunLoad(): SvrRes

    protected open fun parseData(res: SvrRes){
        // The response data must be a JSON object with a "Rows" array. If no list is parsed,
        // tempList is left empty.
        val result = JSON.parseObject(res.data).getString("Rows")
        val list = JSON.parseArray(result,WorkSpaceModel::class.java)
        mModel?.tempList?.clear()
        mModel?.tempList?.addAll(list ?: ArrayList())
    }

    override fun onStart() {
        super.onStart()
        // onStart runs each time the fragment becomes visible again, so returning to the tab
        // refetches its data.
        if (autoLoad) loadData()
    }
}
