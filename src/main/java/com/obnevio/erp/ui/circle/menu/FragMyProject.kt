/*
 * Shows the current user's circle projects in a pull-to-refresh list and reloads them from the
 * server. Every reload goes through loadDetail, which is triggered by onStart, a swipe, onRefresh
 * and the callback given to AdapterPro. loadDetail sends the request on a background thread with
 * doAsync, then returns to the UI thread to stop the spinner and either refill mModel.tempList or
 * show the server message. The mModel instance handed to the adapter is the one filled in place.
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
import com.obnevio.erp.ui.circle.adapter.AdapterPro
import com.obnevio.erp.ui.circle.base.CircleFragment
import com.obnevio.erp.utils.RequestUtil
import com.yx.common.vo.UserInfo
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

/**
 * 我的项目
 */
class FragMyProject : CircleFragment() {

    val mModel = WorkSpaceModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_circle_my_work_space, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_refresh).setOnRefreshListener {
            loadDetail()
        }
        //  设置标题
        requireView().findViewById<AppCompatTextView>(R.id.tv_title).text = getString(R.string.text_circle_my_project)
        val rcvList = requireView().findViewById<RecyclerView>(R.id.rcv_list)
        // The trailing lambda is the adapter's callback, and it reruns the same query.
        rcvList.adapter = AdapterPro(fragment = this@FragMyProject,
            mModel = mModel) {
            loadDetail()
        }
    }

    override fun onRefresh() {
        loadDetail()
    }

    override fun onStart() {
        super.onStart()
        loadDetail()
    }

    private fun loadDetail() {
        val params = HashMap<String, Any?>()
        params["code"] = ""
        params["state"] = ""
        // This fixed typeSub is the only parameter that differs from the otherwise identical query
        // in FragMyRole.
        params["typeSub"] = "0004"
        params["userId"] = UserInfo.current(context).userCode
        // The spinner is switched on here and switched off in the uiThread block, whatever the
        // result code.
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_refresh)?.isRefreshing = true
        doAsync {
            val reqParam = RequestUtil.createRequestParams2("SearchOA_CirclePlusProject", JSONObject(params))
            val res = DataProvider.requestData("CirclePlusService.ashx", reqParam)
            uiThread {
                // view? is used instead of requireView() because the view may be destroyed before
                // the response arrives, and then the update is skipped.
                view?.findViewById<SwipeRefreshLayout>(R.id.srl_refresh)?.isRefreshing = false
                if (res.code == 0) {
                    // The payload is an object whose "Rows" field holds the array of
                    // WorkSpaceModel records.
                    val dataArray = JSON.parseObject(res.data).getString("Rows")
                    val dataList = JSON.parseArray(dataArray, WorkSpaceModel::class.java)
                    // A null parse result leaves the previous rows on screen.
                    if (dataList != null) {
                        mModel.tempList.clear()
                        mModel.tempList.addAll(dataList)
                        view?.findViewById<RecyclerView>(R.id.rcv_list)?.adapter?.notifyDataSetChanged()
                    }
                } else {
                    context?.let {
                        Toast.makeText(it, res.msg, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

}
