/*
 * Builds the filter panel for a canteen business report, with two date pickers and three choice
 * fields. Business and pay-way options are fetched in the background, while the search-way options
 * are fixed. onStart fills any empty option list, initFilter rebuilds the rows and records each
 * row's position, and getSearchParams reads the rows back by those positions, putting defaults in
 * for empty choices. Each fetch parses a Rows array off the UI thread and then refills its option
 * list on the UI thread.
 */
package com.obnevio.erp.ui.canteen.seller

import android.text.TextUtils
import android.view.ViewGroup
import com.michael.library.adapter.BindableViewHolder
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.model.entities.InputItemModel
import com.obnevio.erp.model.ui.SelectorItemModel
import com.obnevio.erp.ui.base.BaseUIFilter
import com.obnevio.erp.ui.information.design.model.CodeNamePair
import com.obnevio.erp.utils.RequestUtil
import java.util.Date
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

class FilterCanteenSheet: BaseUIFilter() {
    /**
     * These are the positions of each row inside mFilters. They stay -1 until initFilter runs, and
     * getSearchParams depends on them.
     */
    private var indexBeginDate = -1
    private var indexEndDate = -1
    private var indexBusinessId = -1
    private var indexPayWay = -1
    private var indexSearchWay = -1

    /**
     * These option lists are handed to the choice rows. The fetches refill the same list objects
     * with clear and addAll rather than reassigning the fields.
     */
    private var bussesInfo = arrayListOf<SelectorItemModel<*>>()
    private var payWayInfo = arrayListOf<SelectorItemModel<*>>()
    private var searchWayInfo = arrayListOf<SelectorItemModel<*>>()

    companion object{
        const val OP_BUSSES = "GetOA_BussesCmb"
        const val OP_PAY_WAY = "GetPayWayCmb"
        const val OP_SHEET = "SearchOA_BusinessReport"
    }

    override fun onStart() {
        super.onStart()

        // A list is fetched only while it is empty, so a failed or empty response is retried on
        // the next onStart.
        if(bussesInfo.isEmpty()){
            getBusses()
        }
        if(payWayInfo.isEmpty()){
            getPayWay()
        }

        // These are fixed search-way options with codes 1 and 2, and code 1 is also the fallback
        // in getSearchParams.
        if(searchWayInfo.isEmpty()){
            searchWayInfo.add(SelectorItemModel<CodeNamePair>(CodeNamePair("1","汇总"),false))
            searchWayInfo.add(SelectorItemModel<CodeNamePair>(CodeNamePair("2","明细"),false))
        }
    }
    
    override fun initFilter() {
        // Clearing first keeps repeated calls from stacking duplicate rows, and the add order
        // below must match the indices assigned with it.
        mFilters.clear()

        indexBeginDate = 0
        // Default range starts 30 days back
        InputItemModel(InputItemModel.TYPE_DATE_PICKER, "开始", Date(System.currentTimeMillis() - 2592000000L), 5)
            .also { mFilters.add(it) }
        indexEndDate = 1
        InputItemModel(InputItemModel.TYPE_DATE_PICKER, "结束", Date(System.currentTimeMillis()), 5)
            .also { mFilters.add(it) }
        indexBusinessId = 2
        InputItemModel(InputItemModel.TYPE_CHOOSE, "商家编号", null, 5).also {
            it.datas = bussesInfo
            mFilters.add(it)
        }
        indexPayWay = 3
        InputItemModel(InputItemModel.TYPE_CHOOSE, "消费方式", null, 5).also {
            it.datas = payWayInfo
            mFilters.add(it)
        }

        indexSearchWay = 4
        InputItemModel(InputItemModel.TYPE_CHOOSE, "查询方式", null, 5).also {
            it.datas = searchWayInfo
            mFilters.add(it)
        }
    }

    /**
     * Example: with no business or pay way picked, their values are empty and become "0", and an
     * empty search way becomes "1". The dates are sent as the pickers return them.
     */
    override fun getSearchParams(): HashMap<String, Any> {
        return hashMapOf(
            "beginDate" to (mFilters[indexBeginDate] as InputItemModel).getParamsValue(),
            "endDate" to (mFilters[indexEndDate] as InputItemModel).getParamsValue(),
            "businessId" to ((mFilters[indexBusinessId] as InputItemModel).getParamsValue().takeIf { !TextUtils.isEmpty(it) } ?: "0"),
            "payWay" to ((mFilters[indexPayWay] as InputItemModel).getParamsValue().takeIf { !TextUtils.isEmpty(it) } ?: "0"),
            "searchWay" to ((mFilters[indexSearchWay] as InputItemModel).getParamsValue().takeIf { !TextUtils.isEmpty(it) } ?: "1")
        )
    }

    /**
     * Loads pay-way options from OA_WorkWebService.ashx with an empty JSON parameter object,
     * turning each row's Code and Name into an unselected CodeNamePair item.
     */
    private fun getPayWay(){
        doAsync {
            try {
                DataProvider.requestData("OA_WorkWebService.ashx", RequestUtil.createRequestParams2(OP_PAY_WAY,
                    JSONObject(HashMap<String, Any>(0))
                )).also {
                    // Only code 0 counts as success, and any other code leaves payWayInfo
                    // unchanged.
                    if (it.code == 0) {
                        JSONObject(it.data).getJSONArray("Rows").also { ja ->
                            val rows = arrayListOf<SelectorItemModel<*>>()
                            repeat(ja.length()) { index ->
                                ja.getJSONObject(index).also { json ->
                                    rows.add(
                                        SelectorItemModel<CodeNamePair>(
                                            CodeNamePair(
                                                json.getString("Code"),
                                                json.getString("Name")
                                            ), false
                                        )
                                    )
                                }
                            }
                            // Swapping in the rows on the UI thread keeps the list from being
                            // changed by the background thread.
                            uiThread {
                                payWayInfo.clear()
                                payWayInfo.addAll(rows)
                            }
                        }

                    }
                }
            } catch (e: Exception) {
                // Network, JSON or missing-key failures are only logged. The list stays empty, so
                // the next onStart tries again.
                e.printStackTrace()
            }
        }
    }

    /**
     * Follows the same flow as getPayWay but calls SysWebService.ashx, using each row's Id as the
     * code and BusinessName as the name.
     */
    private fun getBusses(){
        doAsync {
            try {
                DataProvider.requestData("SysWebService.ashx", RequestUtil.createRequestParams2(OP_BUSSES,
                    JSONObject(HashMap<String, Any>(0))
                )).also {
                    if (it.code == 0) {
                        JSONObject(it.data).getJSONArray("Rows").also { ja ->
                            val rows = arrayListOf<SelectorItemModel<*>>()
                            repeat(ja.length()) { index ->
                                ja.getJSONObject(index).also { json ->
                                    rows.add(
                                        SelectorItemModel<CodeNamePair>(
                                            CodeNamePair(
                                                json.getString("Id"),
                                                json.getString("BusinessName")
                                            ), false
                                        )
                                    )
                                }
                            }
                            uiThread {
                                bussesInfo.clear()
                                bussesInfo.addAll(rows)
                            }
                        }

                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * There are no custom filter row types, so this returns null for every viewType and the
     * binding below does nothing.
     */
    override fun createCustomFilterView(parent: ViewGroup?, viewType: Int): BindableViewHolder<*>? {
        return null
    }

    override fun bindCustomFilterData(holder: BindableViewHolder<*>?, position: Int) {
    }
}
