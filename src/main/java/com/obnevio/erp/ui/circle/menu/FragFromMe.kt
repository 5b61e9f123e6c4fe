/*
 * Fetches the user's "from me" circle records and shows them in a swipe-to-refresh list.
 * onViewCreated first fills the list with an AdapterPro over the shared WorkSpaceModel. Each
 * successful loadDetail then copies the parsed Rows into that model's tempList and swaps in a new
 * AdapterMission over it. Loads start on every onStart, on a swipe, on onRefresh and from either
 * adapter's reload callback, so more than one request can be in flight, and each response is
 * applied as it arrives.
 */
package com.obnevio.erp.ui.circle.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.ui.circle.WorkSpaceModel
import com.obnevio.erp.ui.circle.adapter.AdapterMission
import com.obnevio.erp.ui.circle.adapter.AdapterPro
import com.obnevio.erp.ui.circle.base.CircleFragment
import com.obnevio.erp.utils.RequestUtil
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class FragFromMe : CircleFragment() {

    /**
     * The one instance passed to both adapters and refilled in place by loadDetail, so the list
     * always points at the same model object.
     */
    val mModel = WorkSpaceModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_circle_my_work_space, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<SwipeRefreshLayout>(R.id.srl_refresh).setOnRefreshListener { loadDetail() }
        view.findViewById<AppCompatTextView>(R.id.tv_title).text = getString(R.string.text_circle_from_me)

        // Stays in place until the first successful load replaces it with AdapterMission; its
        // callback just reloads.
        view.findViewById<RecyclerView>(R.id.rcv_list).adapter = AdapterPro(this@FragFromMe, mModel) {
            loadDetail()
        }
    }

    override fun onRefresh() {
        loadDetail()
    }

    /**
     * Reloads every time the fragment starts, not only the first time it is shown.
     */
    override fun onStart() {
        super.onStart()
        loadDetail()
    }

    fun loadDetail() {

        val map = HashMap<String, Any>()
        map["type"] = 2
        map["id"] = ""

        doAsync {
            val res = DataProvider.requestData("CirclePlusService.ashx", RequestUtil.createRequestParams2("SearchOA_CirclePlusByUserId", map))
            uiThread {
                // The spinner stops on both success and failure; the null-safe view calls allow
                // for the view being gone by the time the response arrives.
                view?.findViewById<SwipeRefreshLayout>(R.id.srl_refresh)?.isRefreshing = false
                if (res.code == 0) {
                    val list = JSON.parseArray(
                        JSON.parseObject(res.data).getString("Rows"),
                        WorkSpaceModel::class.java
                    )
                    // A null parse result leaves the previous rows and adapter as they were.
                    if (list != null) {
                        // Clear then addAll replaces the contents, so repeated reloads do not pile
                        // up duplicate rows.
                        mModel.tempList.clear()
                        mModel.tempList.addAll(list)
                        view?.findViewById<RecyclerView>(R.id.rcv_list)?.adapter = AdapterMission(this@FragFromMe, mModel) {
                            loadDetail()
                        }
                    }
                } else {
                    // The error toast is shown only while the fragment still has a context.
                    context?.let {
                        Toast.makeText(it, res.msg, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }
}
