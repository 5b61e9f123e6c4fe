/*
 * Shows a pull-to-refresh list of pending assessments loaded from a remote service. Both onStart
 * and a swipe call getList, which runs the request off the main thread and then refills dataList
 * on the UI thread. dataList is handed to the adapter once and is only ever cleared and refilled,
 * never reassigned. Tapping a row opens the detail fragment with that row's targetName under
 * "KEY_CODE".
 */
package com.obnevio.erp.ui.kpi

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.alibaba.fastjson.JSON
import com.welbelix.arch.ui.BaseViewHolder
import com.welbelix.arch.ui.StaticItemsRVAdapter
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.utils.ItemDecorationGrey
import com.obnevio.erp.utils.RequestUtil
import com.obnevio.erp.v2.ui.BaseFragment
import com.obnevio.erp.v2.utils.IntentHelper

import kotlinx.android.synthetic.main.abs_list_base.*
import kotlinx.android.synthetic.main.item_pendiing_assessment.view.*

import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

class UiPendingAssessmentList : BaseFragment() {
    val dataList = mutableListOf<DataModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.abs_list_base, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        refresh_layout.setOnRefreshListener {
            getList()
        }
        list.addItemDecoration(ItemDecorationGrey(list.context))
        list.adapter = ItemAdapter(dataList)
    }

    override fun onStart() {
        super.onStart()
        getList()
    }

    fun getList() {
        // Stays empty, so the request carries no filter fields beyond what createRequestParams2
        // adds.
        val param = mutableMapOf<String, Any>()
        refresh_layout?.isRefreshing = true
        doAsync {
            val res = DataProvider.requestData("CirclePlusService.ashx", RequestUtil.createRequestParams2(
                "SearchOA_CirclePlusExamineByUserId", JSONObject(param)))
            uiThread {
                // The safe calls skip UI work when the view has already been destroyed by the time
                // the response arrives.
                refresh_layout?.isRefreshing = false
                if(res.code==0){
                    // The rows come from the "Table" string inside res.data. Clearing before
                    // addAll means only the latest response is shown.
                    val arr= JSON.parseArray(JSONObject(res.data).getString("Table"),DataModel::class.java)
                    dataList.clear()
                    dataList.addAll(arr)
                    list?.adapter?.notifyDataSetChanged()
                }else{
                    // context is null once the fragment is detached, and then no toast is shown.
                    context?.let { Toast.makeText(it, res.msg, Toast.LENGTH_SHORT).show() }
                }
            }

        }
    }


    inner class ItemHolder(v: View) : BaseViewHolder<DataModel>(v) {
        override fun bindData(data: DataModel?) {
            // The listener is set again on every bind, so a recycled holder opens the row it
            // currently shows.
            itemView.setOnClickListener {
                startActivity(
                    IntentHelper.startFragment(
                        context,
                        bundleOf("KEY_CODE" to data?.targetName),
                        UiPendingAssessmentDetail::class.java.name,
                        "量化指标考核"
                    )
                )
            }
            itemView.tv_title.text = data?.typeSubName
        }
    }

    private inner class ItemAdapter(dataList: List<DataModel>)
        : StaticItemsRVAdapter<DataModel, ItemHolder>(dataList) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
            return ItemHolder(
                LayoutInflater.from(
                    context
                ).inflate(R.layout.item_pendiing_assessment, parent, false)
            )
        }
    }

}
