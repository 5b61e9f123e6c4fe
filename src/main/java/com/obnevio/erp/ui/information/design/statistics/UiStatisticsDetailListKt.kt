/*
 * Shows a list of work-sum records fetched with filter parameters passed in its arguments, and
 * opens a detail screen for a tapped row. getList reads the JSON in KEY_PARAMS, sends the request
 * on a background thread, and replaces dataList on the UI thread. loadStart runs getList only
 * while the list is empty. Pull-to-refresh stops the spinner without fetching again.
 */
package com.obnevio.erp.ui.information.design.statistics

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.alibaba.fastjson.JSON
import com.michael.ui.ContentActivityNew
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.ui.information.design.adapter.SimpleStyleAdapter
import com.obnevio.erp.ui.information.design.base.ListBase
import com.obnevio.erp.ui.information.design.bom.UIBomDetail
import com.obnevio.erp.ui.information.design.model.SimpleStyleModel
import com.obnevio.erp.utils.RequestUtil
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class UiStatisticsDetailListKt : ListBase() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only clears the spinner, so a pull never reloads. The data is fetched once through
        // loadStart.
        binding.refresh.setOnRefreshListener { binding.refresh.isRefreshing = false }
    }

    override fun initAdapter() {
        adapter = SimpleStyleAdapter(dataList, object : SimpleStyleAdapter.AdapterInterface {
            override fun click(pos: Int) {
                val intent = Intent(activity, ContentActivityNew::class.java)
                val args = Bundle()
                // The row fields are read at adapter.currentPosition, not at pos. They go as
                // arguments to UIBomDetail, which ContentActivityNew hosts.
                args.putString("KEY_ID", dataList[adapter.currentPosition].id)
                args.putString("KEY_DESIGN_TYPE", dataList[adapter.currentPosition].designType)
                args.putString("KEY_STATE", dataList[adapter.currentPosition].state)
                intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIBomDetail::class.java.name)
                intent.putExtra("com.michael.EXTRA_TITLE", "款式详情")
                intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", args)
                startActivity(intent)
            }

            override fun longClick() {
            }

            override fun loadMore() {
            }

        })
        // The whole result comes back in one request and loadMore does nothing, so the adapter is
        // told up front that there is no further page.
        adapter.noMore = true
    }

    override fun getList() {
        // If KEY_PARAMS is missing, "{}" is parsed and the request goes out with an empty
        // parameter map.
        val params = JSON.parseObject(arguments?.getString("KEY_PARAMS") ?: "{}", MutableMap::class.java) as Map<String, String>
        doAsync {
            val requestParams = RequestUtil.createRequestParams2("SearchWorkSumSub", params)
            val res = DataProvider.requestData("SCWebService.ashx", requestParams)
            uiThread {
                // The spinner is stopped on both success and failure.
                binding.refresh.isRefreshing = false
                // On a non-zero code, res.msg is shown as a toast. The toast is skipped when the
                // fragment has no context.
                if (res.code == 0) {
                    // Clearing first makes each result replace the list instead of adding to it.
                    dataList.clear()
                    dataList.addAll(JSON.parseArray(res.data, SimpleStyleModel::class.java))
                    adapter.notifyDataSetChanged()
                } else
                    context?.let { Toast.makeText(it, res.msg, Toast.LENGTH_SHORT).show() }

            }
        }

    }

    override fun loadStart() {
        if (dataList.isEmpty())
            getList()
    }

    override fun autoLoad() {
    }

    override fun onTabchanged() {

    }


}
