/*
 * Fetches a list of MyFollowModel rows from the circle service each time the fragment starts and
 * keeps them in dataList. onStart calls loadDetail, which builds a request from OP_TYPE and an
 * empty parameter object and sends it to CirclePlusService.ashx on a background thread. It then
 * switches to the UI thread to call dismiss and, when the response code is 0, replaces dataList
 * with the parsed rows.
 */
package com.obnevio.erp.ui.circle.frag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.ui.circle.MyFollowModel
import com.obnevio.erp.ui.circle.base.CircleFragment
import com.obnevio.erp.utils.RequestUtil
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

class FragMyFollow : CircleFragment() {
    companion object {
        /**
         * Operation name handed to createRequestParams2; the request carries no other parameters.
         */
        const val OP_TYPE = "SearchOA_CirclePlusOnMyFollow"
    }

     /**
      * Changed only inside the uiThread block, so every change happens on the main thread.
      */
     private val dataList= arrayListOf<MyFollowModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_circle_my_follow, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    }

    override fun onRefresh() {
        TODO("not implemented")
    }

    override fun onStart() {
        super.onStart()
        // Because this runs on every start, returning to the fragment fetches the list again.
        loadDetail()
    }


    private fun loadDetail() {
        doAsync {
            val params =
                RequestUtil.createRequestParams2(
                    OP_TYPE,
                    JSONObject(HashMap<String, Any>())
                )
            val result = DataProvider.requestData("CirclePlusService.ashx", params)

            uiThread {
                // Called before the code check, so it runs for failed responses as well as
                // successful ones.
                dismiss()
                if (result.code == 0) {
                    // result.data must be a JSON object whose "Rows" field holds a JSON array.
                    val rows = JSON.parseObject(result.data).getString("Rows")
                    // Rows are cleared only after a successful response, so a failed request
                    // leaves the previous rows in place.
                    dataList.clear()
                    dataList.addAll(JSON.parseArray(rows, MyFollowModel::class.java))
                }
            }
        }
    }

}
