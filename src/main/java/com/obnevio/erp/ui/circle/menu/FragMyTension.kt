/*
 * Shows the current user's tension items in a list. The list reloads on every onStart, on
 * pull-to-refresh, on onRefresh and through the adapter callback. The adapter is bound once to
 * dataList, and loadDetail refills that same list in place and notifies the adapter, so the list
 * must stay the same instance.
 */
package com.obnevio.erp.ui.circle.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.ui.circle.WorkSpaceModel
import com.obnevio.erp.ui.circle.adapter.AdapterMyTension
import com.obnevio.erp.ui.circle.base.CircleFragment
import com.obnevio.erp.utils.RequestUtil
import kotlinx.android.synthetic.main.fragment_circle_my_work_space.*
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

class FragMyTension : CircleFragment() {

    /**
     * Shared between the adapter and loadDetail; it is changed in place and never reassigned.
     */
    private val dataList = ArrayList<WorkSpaceModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_circle_my_work_space, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        srl_refresh.setOnRefreshListener {
            loadDetail()
        }

        tv_title.text = getString(R.string.text_circle_my_tension)
        rcv_list.adapter = AdapterMyTension(this, dataList){
            loadDetail()
        }
    }

    override fun onRefresh() {
        loadDetail()
    }

    /**
     * onStart runs after onViewCreated, so the adapter already exists when the first reply
     * arrives.
     */
    override fun onStart() {
        super.onStart()

        loadDetail()
    }

    private fun loadDetail(){
        // The spinner also shows for automatic loads, not only for pulls.
        srl_refresh.isRefreshing = true

        //region request thread
        doAsync {
            // Sends an empty parameter object; only the service name picks the query.
            val r = RequestUtil.createRequestParams2("SearchOA_CirclePlusTensionByUserId", JSONObject(HashMap<String, Any>()))
            val res = DataProvider.requestData("CirclePlusService.ashx", r)
            uiThread {
                srl_refresh?.isRefreshing = false

                if(res.code == 0){
                    // The rows are read from the "Rows" field; a null parse leaves the list
                    // unchanged.
                    JSON.parseArray(JSON.parseObject(res.data).getString("Rows"), WorkSpaceModel::class.java)?.let {
                        dataList.clear()
                        dataList.addAll(it)

                        rcv_list?.adapter?.notifyDataSetChanged()
                    }
                }else{
                    // When the fragment is detached, context is null and no error is shown.
                    context?.let {
                        Toast.makeText(it, res.msg, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
        //endregion
    }
}
