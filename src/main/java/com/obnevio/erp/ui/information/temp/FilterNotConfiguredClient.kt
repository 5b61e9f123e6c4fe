/*
 * Builds a fourteen-entry search filter and turns the user's choices into request parameters.
 * onStart fills any option list that is still empty, initFilter attaches those lists to
 * InputItemModel entries in a fixed order and records each entry's position in an index field, and
 * getSearchParams reads every entry's paramsValue back through those indexes. Empty brand,
 * institution and group choices fall back to listToSTring of the whole option list, while other
 * selector choices fall back to an empty string. getOrderType loads the order-type options on a
 * background thread and refills orderTypeInfo in place on the UI thread.
 */
package com.obnevio.erp.ui.information.temp

import android.text.TextUtils
import android.view.ViewGroup
import com.michael.library.adapter.BindableViewHolder
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.model.entities.InputItemModel
import com.obnevio.erp.model.ui.SelectableItem
import com.obnevio.erp.model.ui.SelectorItemModel
import com.obnevio.erp.ui.base.BaseUIFilter
import com.obnevio.erp.ui.information.design.model.CodeNamePair
import com.yx.common.vo.UserInfo
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

class FilterNotConfiguredClient : BaseUIFilter() {

    /**
     * Each index holds the position that initFilter gave its entry in mFilters, and
     * getSearchParams casts mFilters[index], so they must match the insertion order; until
     * initFilter runs, all of them are 0.
     */
    private var indexPingPCode: Int = 0
    private var indexBranchArea: Int = 0
    private var indexProductCode: Int = 0
    private var indexColorCode: Int = 0
    private var indexCategoryCode: Int = 0
    private var indexLeiBieCode: Int = 0
    private var indexYearCode: Int = 0
    private var indexQuarterCode: Int = 0
    private var indexBoduanCode: Int = 0
    private var indexIsSize: Int = 0
    private var indexBranchCode: Int = 0
    private var indexOrderTypeCode: Int = 0
    private var indexDistrCode: Int = 0
    private var indexGroupCode: Int = 0

    /**
     * Returns null because every entry is an InputItemModel, so no custom view holder is needed.
     */
    override fun createCustomFilterView(parent: ViewGroup?, viewType: Int): BindableViewHolder<*>? = null

    /**
     * Order-type options, filled only by getOrderType.
     */
    private var orderTypeInfo = ArrayList<SelectorItemModel<*>>()

    override fun onStart() {
        super.onStart()
        // Each loader runs only while its list is empty, so a list that already holds options is
        // not requested again when the screen restarts.
        if (brandInfo.isEmpty()) getBrandInfo()
        if (areaInfo.isEmpty()) getAreaInfo()
        if (categoryInfo.isEmpty()) getCategoryInfo()
        if (groupsInfo.isEmpty()) getGroupInfo()
        if (productsInfo.isEmpty()) getProductsInfo()
        if (yearInfo.isEmpty()) getYearInfo()
        if (quarterInfo.isEmpty()) getQuarterInfo()
        if (bandInfo.isEmpty()) getBandInfo()
        if (colorInfo.isEmpty()) getColorInfo()
        if (customers.isEmpty()) getCustomersInfo()
        if (instituteInfo.isEmpty()) getDistrictCodes()
        if (orderTypeInfo.isEmpty()) getOrderType()
    }

    override fun bindCustomFilterData(holder: BindableViewHolder<*>?, position: Int) {
    }

    override fun initFilter() {
        // Clearing first keeps repeated calls from appending a second set of entries behind the
        // recorded indexes.
        mFilters.clear()

        // Entries are added in index order, so adding or moving one means updating every later
        // index; for example, inserting an entry before 客户 moves it to position 11 while
        // indexBranchCode still reads 10.
        mFilters.add(InputItemModel(3, "品牌", null).apply {
            datas = brandInfo
            isMultiSelect = true
        })
        indexPingPCode = 0

        mFilters.add(InputItemModel(3, "客户区域", null).apply {
            datas = areaInfo
        })
        indexBranchArea = 1

        // Free-text entry with no option list; getSearchParams passes its value through without a
        // fallback.
        mFilters.add(InputItemModel(0, "款号", null))
        indexProductCode = 2

        mFilters.add(InputItemModel(3, "色号", null).apply { datas = colorInfo })
        indexColorCode = 3

        mFilters.add(InputItemModel(3, "品类", null).apply { datas = categoryInfo })
        indexCategoryCode = 4

        mFilters.add(InputItemModel(3, "类别", null).apply { datas = productsInfo })
        indexLeiBieCode = 5

        mFilters.add(InputItemModel(3, "年份", null).apply { datas = yearInfo })
        indexYearCode = 6

        mFilters.add(InputItemModel(3, "季度", null).apply { datas = quarterInfo })
        indexQuarterCode = 7

        mFilters.add(InputItemModel(3, "波段", null).apply { datas = bandInfo })
        indexBoduanCode = 8

        // Starts as false, and its value goes into isSize unchanged.
        mFilters.add(InputItemModel(1, "按尺码查", false))
        indexIsSize = 9

        mFilters.add(InputItemModel(3, "客户", null).apply { datas = customers })
        indexBranchCode = 10

        mFilters.add(InputItemModel(3, "机构", null).apply {
            datas = instituteInfo
            this.isMultiSelect = true
        })
        indexDistrCode = 11

        mFilters.add(InputItemModel(3, "订单类型", null).apply { datas = orderTypeInfo })
        indexOrderTypeCode = 12

        mFilters.add(InputItemModel(3, "组别", null).apply {
            datas = groupsInfo
        })
        indexGroupCode = 13


    }

    /**
     * Every key is always put in the map, with a fallback when the user chose nothing, so the
     * request has the same shape whether or not a filter is set.
     */
    override fun getSearchParams(): HashMap<String, Any> {
        val params = HashMap<String, Any>()
        // TextUtils.isEmpty treats null and "" alike, so an untouched brand filter sends the
        // string built from the full brand list instead of nothing.
        params["pingPCode"] = if (TextUtils.isEmpty((mFilters[indexPingPCode] as InputItemModel).paramsValue)) {
            listToSTring(brandInfo)
        } else {
            (mFilters[indexPingPCode] as InputItemModel).paramsValue
        }
        // An empty choice is sent as "" so the key is still present.
        params["branchArea"] = if (TextUtils.isEmpty((mFilters[indexBranchArea] as InputItemModel).paramsValue)) {
            ""
        } else {
            (mFilters[indexBranchArea] as InputItemModel).paramsValue
        }
        // No emptiness check here, so the value is passed exactly as stored.
        params["productCode"] = (mFilters[indexProductCode] as InputItemModel).paramsValue
        params["colorCode"] = if (TextUtils.isEmpty((mFilters[indexColorCode] as InputItemModel).paramsValue)) {
            ""
        } else {
            (mFilters[indexColorCode] as InputItemModel).paramsValue
        }
        params["boDuanCode"] = if (TextUtils.isEmpty((mFilters[indexBoduanCode] as InputItemModel).paramsValue)) {
            ""
        } else {
            (mFilters[indexBoduanCode] as InputItemModel).paramsValue
        }
        params["categoryCode"] = if (TextUtils.isEmpty((mFilters[indexCategoryCode] as InputItemModel).paramsValue)) {
            ""
        } else {
            (mFilters[indexCategoryCode] as InputItemModel).paramsValue
        }
        params["leiBieCode"] = if (TextUtils.isEmpty((mFilters[indexLeiBieCode] as InputItemModel).paramsValue)) {
            ""
        } else {
            (mFilters[indexLeiBieCode] as InputItemModel).paramsValue
        }
        params["yearCode"] = if (TextUtils.isEmpty((mFilters[indexYearCode] as InputItemModel).paramsValue)) {
            ""
        } else {
            (mFilters[indexYearCode] as InputItemModel).paramsValue
        }
        params["quarterCode"] = if (TextUtils.isEmpty((mFilters[indexQuarterCode] as InputItemModel).paramsValue)) {
            ""
        } else {
            (mFilters[indexQuarterCode] as InputItemModel).paramsValue
        }
        params["isSize"] = (mFilters[indexIsSize] as InputItemModel).paramsValue
        params["branchCode"] = if (TextUtils.isEmpty((mFilters[indexBranchCode] as InputItemModel).paramsValue)) {
            ""
        } else {
            (mFilters[indexBranchCode] as InputItemModel).paramsValue
        }

        // Same fallback as brand: no chosen institution means the string built from the whole
        // institution list.
        params["distrCode"] = if (TextUtils.isEmpty((mFilters[indexDistrCode] as InputItemModel).paramsValue)) {
            listToSTring(instituteInfo)
        } else {
            (mFilters[indexDistrCode] as InputItemModel).paramsValue
        }
        params["orderTypeCode"] = if (TextUtils.isEmpty((mFilters[indexOrderTypeCode] as InputItemModel).paramsValue)) {
            ""
        } else {
            (mFilters[indexOrderTypeCode] as InputItemModel).paramsValue
        }
        // Same fallback for groups, built from groupsInfo.
        params["groupCode"] = if (TextUtils.isEmpty((mFilters[indexGroupCode] as InputItemModel).paramsValue)) {
            listToSTring(groupsInfo)
        } else {
            (mFilters[indexGroupCode] as InputItemModel).paramsValue
        }
        // Added from the current user regardless of any filter choice.
        params["loginBranchCode"]=UserInfo.current(context).branchCode
        return params
    }


    /**
     * Wraps controlType 6 inside Data next to OpType, posts it to SysWebService.ashx off the main
     * thread and turns each returned row into an unselected option.
     */
    private fun getOrderType() {
        val params = HashMap<String, Any>()
        params["controlType"] = 6
        val realParams = HashMap<String, Any>()
        realParams["OpType"] = "SearchAppControlInfo"
        // Data is nested as a JSON object, and the outer map is turned into a JSONObject again at
        // the request.
        realParams["Data"] = JSONObject(params)
        doAsync {
            try {
                val dataJson = DataProvider.requestData("SysWebService.ashx", mapOf("params" to JSONObject(realParams)))
                // Only code 0 is parsed; any other code leaves orderTypeInfo unchanged without
                // notice.
                if (dataJson.code == 0) {
                    val json = JSONObject(dataJson.data)
                    val jsonArray = json.getJSONArray("Rows")
                    // Rows are collected in a local list so orderTypeInfo is changed only on the
                    // UI thread and only after the loop finishes.
                    val rows = ArrayList<SelectorItemModel<*>>()
                    for (i in 0 until jsonArray.length()) {
                        val jo = jsonArray.getJSONObject(i)
                        // getString throws on a missing key. The catch then stops the loop, and
                        // the list keeps its earlier options.
                        val orderTypeCode = jo.getString("OrderTypeCode")
                        val orderTypeName = jo.getString("OrderTypeName")

                        // Each option pairs the order-type code with its display name and starts
                        // unselected.
                        val item = SelectorItemModel<SelectableItem>(CodeNamePair(orderTypeCode, orderTypeName),
                                false)
                        rows.add(item)
                    }
                    uiThread {
                        // Clear and addAll keep the same list object that initFilter handed to the
                        // filter entry, so the entry sees the new options.
                        orderTypeInfo.clear()
                        orderTypeInfo.addAll(rows)
                    }
                }
            } catch (e: Exception) {
                // Network and parse failures are only printed; orderTypeInfo stays empty, so the
                // next onStart requests it again.
                e.printStackTrace()
            }
        }

    }
}
