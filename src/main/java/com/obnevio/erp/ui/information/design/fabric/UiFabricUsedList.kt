/*
 * A paged list of styles linked to one material, whose id comes from the "id" argument. Pages hold
 * 20 rows. getList makes a doRequest call, then queries SCWebService on a background thread with
 * MaterialId and the page. Page 1 replaces the list and later pages append. loadMore advances
 * mPage before fetching. loadStart reloads from page 1 only when the last load is more than 30
 * seconds old. Tapping a row opens UIStyleManagerDetail with that row's id, design type and state.
 */
package com.obnevio.erp.ui.information.design.fabric

import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import com.alibaba.fastjson.JSON
import com.michael.ui.ContentActivityNew
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.job.http.RequestJob
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.ui.information.design.adapter.SimpleStyleAdapter
import com.obnevio.erp.ui.information.design.adapter.SimpleStyleAdapterS
import com.obnevio.erp.ui.information.design.base.ListBase
import com.obnevio.erp.ui.information.design.model.SimpleStyleModel
import com.obnevio.erp.ui.information.design.style.UIStyleManagerDetail
import com.obnevio.erp.utils.RequestUtil

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

class UiFabricUsedList : ListBase() {
    override fun initAdapter() {
        adapter = SimpleStyleAdapterS(dataList, object : SimpleStyleAdapter.AdapterInterface {
            override fun click(pos: Int) {
                val extra = Intent(this@UiFabricUsedList.activity, ContentActivityNew::class.java)

                val arg = Bundle().apply {
                    // The detail arguments are read from adapter.currentPosition.
                    putString("KEY_ID", dataList[adapter.currentPosition].id)
                    putString("KEY_DESIGN_TYPE", dataList[adapter.currentPosition].designType)
                    putString("KEY_STATE", dataList[adapter.currentPosition].state)
                }

                extra.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIStyleManagerDetail::class.java.name)
                extra.putExtra("com.michael.EXTRA_TITLE", "款式详情")
                extra.putExtra("com.michael.EXTRA_CONTENT_ARGS", arg)

                startActivity(extra)
            }

            override fun longClick() {

            }

            override fun loadMore() {
                mPage++
                getList()
            }
        })
    }

    override fun getList() {
        lastLoadTime = System.currentTimeMillis()
        binding.refresh.isRefreshing = true

        // This inherited doRequest call is issued before, and separately from, the background
        // query below, with the page number and size sent as strings.
        doRequest(RequestJob("PIPELINEWebService.ashx", hashMapOf<String, Any>(
                Pair("pageNum", mPage.toString()),
                Pair("pageSize", 20.toString()),
                Pair("UserCode", userInfo.userCode),
                Pair("SysPinPM", "QF"),
                Pair("OpType", "StyleManageList")
        )))


        val mapTmp = mutableMapOf<String, Any>()

        // With no "id" argument the query is sent with an empty MaterialId.
        val arg = arguments?.getString("id")?:""

        mapTmp["MaterialId"] = arg
        mapTmp["pageNum"] = mPage
        mapTmp["pageSize"] = 20

        lastLoadTime = System.currentTimeMillis()
        showPrompt(PromptModel("加载中...", 0))


        // The network call runs off the main thread. uiThread switches back before the prompt,
        // refresh state or list are touched.
        doAsync {
            val res = DataProvider.requestData("SCWebService.ashx",
                    RequestUtil.createRequestParams2("APP_SearchStyleManageByMaterialId", JSONObject(mapTmp)))
            uiThread {
                when(res.code){
                    0 ->{
                        hidePrompt()
                        binding.refresh.isRefreshing = false

                        // res.data is a JSON object whose "Table" field holds the row array.
                        val result = JSON.parseArray(JSON.parseObject(res.data).getString("Table"), SimpleStyleModel::class.java)

                        // A short page ends paging: 13 rows sets noMore. A full 20 leaves it open,
                        // so one more page is requested even if it comes back empty.
                        adapter.noMore = result.size < 20
                        // Clearing on page 1 lets a refresh replace the rows rather than append to
                        // them.
                        if (mPage == 1){
                            dataList.clear()
                        }
                        dataList.addAll(result)
                        adapter.notifyDataSetChanged()
                    }
                    else ->{
                        hidePrompt()
                        binding.refresh.isRefreshing = false
                        // No toast is shown once the fragment has lost its context.
                        context?.let {
                            Toast.makeText(it, res.msg, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        }
    }

    override fun autoLoad() {

    }

    override fun loadStart() {
        // For example, a last load 45 s ago triggers a reload from page 1, while one 10 s ago does
        // nothing.
        if (System.currentTimeMillis() - lastLoadTime > 30 * 1000){
            mPage = 1
            getList()
        }
    }

    override fun onTabchanged() {

    }
}
