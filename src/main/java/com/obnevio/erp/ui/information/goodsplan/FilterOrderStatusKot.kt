/*
 * Builds the order-status filter panel and turns its inputs into search parameters. onStart fills
 * each option list only while it is empty. initFilter then lays out thirteen inputs in mFilters in
 * a fixed order, and getSearchParams reads them back purely by index, so both methods must keep
 * the same order. The big-type list is loaded off the main thread by getBigType and written back
 * on the UI thread.
 */
package com.obnevio.erp.ui.information.goodsplan

import android.text.TextUtils
import android.view.ViewGroup
import com.michael.library.adapter.BindableViewHolder
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.model.entities.InputItemModel
import com.obnevio.erp.model.ui.SelectableItem
import com.obnevio.erp.model.ui.SelectorItemModel
import com.obnevio.erp.ui.base.BaseUIFilter
import com.obnevio.erp.ui.information.design.model.CodeNamePair
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject
import java.util.Date

class FilterOrderStatusKot : BaseUIFilter() {
    private val selectInfo = ArrayList<SelectorItemModel<*>>()
    /**
     * getBigType refills this list in place with clear and addAll rather than replacing it, so the
     * object handed to model12 in initFilter stays the same instance.
     */
    private var bigTypeInfo = ArrayList<SelectorItemModel<*>>()

    /**
     * Each load runs only while its list is empty, so a load that failed or returned no rows is
     * tried again on the next start.
     */
    override fun onStart() {
        super.onStart()
        if (productionTypeInfo.isEmpty()) {
            getProductionTypeInfo()
        }

        if (brandInfo.isEmpty()) {
            getBrandInfo()
        }

        if (quarterInfo.isEmpty()) {
            getQuarterInfo()
        }

        if (bandInfo.isEmpty()) {
            getBandInfo()
        }

        if (yearInfo.isEmpty()) {
            getYearInfo()
        }

        if (bigTypeInfo.isEmpty()) {
            getBigType()
        }


        // The codes run from "0" to "4". getSearchParams uses the show value of the selected
        // entry, or of the first entry when none is selected.
        if (symbolInfo.isEmpty()) {
            symbolInfo.clear()
            symbolInfo.add(SelectorItemModel<SelectableItem>(BaseUIFilter.ShopType("0", ">"), false))
            symbolInfo.add(SelectorItemModel<SelectableItem>(BaseUIFilter.ShopType("1", "<"), false))
            symbolInfo.add(SelectorItemModel<SelectableItem>(BaseUIFilter.ShopType("2", "="), false))
            symbolInfo.add(SelectorItemModel<SelectableItem>(BaseUIFilter.ShopType("3", ">="), false))
            symbolInfo.add(SelectorItemModel<SelectableItem>(BaseUIFilter.ShopType("4", "<="), false))
        }


        // When neither option is chosen, getSearchParams sends SelectType as the integer 0.
        if (selectInfo.isEmpty()) {
            selectInfo.clear()
            selectInfo.add(SelectorItemModel<SelectableItem>(BaseUIFilter.ShopType("0", "按明细"), false))
            selectInfo.add(SelectorItemModel<SelectableItem>(BaseUIFilter.ShopType("1", "按汇总"), false))
        }
    }

    /**
     * The filter at each position (0 to 12) is the one getSearchParams casts and reads at that
     * index. Inserting or reordering a model here shifts every parameter after it.
     */
    override fun initFilter() {
        mFilters.clear()
        // Both date inputs start at the moment initFilter runs.
        val model = InputItemModel(4, "开始时间", Date(), 5)
        val model1 = InputItemModel(4, "结束时间", Date(), 5)
        val model2 = InputItemModel(0, "款号", null, 5)
        val model3 = InputItemModel(3, "生产类型", null, 5)
        model3.isMultiSelect = true
        model3.datas = productionTypeInfo
        val model4 = InputItemModel(3, "品牌", null, 5)
        model4.datas = brandInfo
        val model5 = InputItemModel(3, "季度", null, 5)
        model5.datas = quarterInfo
        val model6 = InputItemModel(3, "波段", null, 5)
        model6.datas = bandInfo
        val model7 = InputItemModel(3, "年份", null, 5)
        model7.datas = yearInfo
        val model8 = InputItemModel(3, "准交率：>", null, 5)
        model8.datas = symbolInfo
        // This rate is never sent alone: getSearchParams joins it after the chosen symbol to form
        // OnTimeLv.
        val model9 = InputItemModel(0, "准交率", -100, 5)
        val model10 = InputItemModel(2, "按交期", true, 5)
        val model11 = InputItemModel(3, "查询类型", null, 5)
        model11.datas = selectInfo
        val model12 = InputItemModel(3, "大类型", null, 5)
        model12.datas = bigTypeInfo
        mFilters.add(model)
        mFilters.add(model1)
        mFilters.add(model2)
        mFilters.add(model3)
        mFilters.add(model4)
        mFilters.add(model5)
        mFilters.add(model6)
        mFilters.add(model7)
        mFilters.add(model8)
        mFilters.add(model9)
        mFilters.add(model10)
        mFilters.add(model11)
        mFilters.add(model12)
    }

    /**
     * Empty selections mostly become "". Brand is the exception: it falls back to listToSTring
     * over every brand option. SelectType falls back to the integer 0, which the Any-typed map
     * allows.
     */
    override fun getSearchParams(): HashMap<String, Any> {
        val params = HashMap<String, Any>()
        params["BeginDate"] = (mFilters[0] as InputItemModel).paramsValue
        params["EndDate"] = (mFilters[1] as InputItemModel).paramsValue
        params["ProductCode"] = (mFilters[2] as InputItemModel).paramsValue
        params["SCTypeCode"] = if (TextUtils.isEmpty((mFilters[3] as InputItemModel).paramsValue)) ""
        else ((mFilters[3] as InputItemModel).paramsValue)
        params["PingPCode"] = if (TextUtils.isEmpty((mFilters[4] as InputItemModel).paramsValue)) listToSTring(brandInfo)
        else ((mFilters[4] as InputItemModel).paramsValue)
        params["QuarterCode"] = if (TextUtils.isEmpty((mFilters[5] as InputItemModel).paramsValue)) ""
        else ((mFilters[5] as InputItemModel).paramsValue)
        params["BoduanCode"] = if (TextUtils.isEmpty((mFilters[6] as InputItemModel).paramsValue)) ""
        else ((mFilters[6] as InputItemModel).paramsValue)
        params["YearCode"] = if (TextUtils.isEmpty((mFilters[7] as InputItemModel).paramsValue)) ""
        else ((mFilters[7] as InputItemModel).paramsValue)

        // Selected comparison symbol plus rate; falls back to the first symbol when none is selected
        val stringBuilder = StringBuilder()
        // Example: with five symbols, the rate 80 and the fourth symbol selected, the loop appends
        // that symbol's show value plus "80" and breaks. With nothing selected it reaches i == 4
        // and uses entry 0 instead. With an empty symbol list the loop never runs and OnTimeLv is
        // "".
        var i = 0
        val j = symbolInfo.size
        while (i < j) {
            if (symbolInfo[i].isSelected) {
                stringBuilder.append(symbolInfo[i].getShowValue())
                stringBuilder.append((mFilters[9] as InputItemModel).paramsValue)
                break
            } else if (i == symbolInfo.size - 1) {
                stringBuilder.append(symbolInfo[0].getShowValue())
                stringBuilder.append((mFilters[9] as InputItemModel).paramsValue)
            }
            i++
        }

        params["OnTimeLv"] = stringBuilder.toString()
        params["IsDelivery"] = (mFilters[10] as InputItemModel).paramsValue
        params["SelectType"] = if (TextUtils.isEmpty((mFilters[11] as InputItemModel).paramsValue)) 0
        else ((mFilters[11] as InputItemModel).paramsValue)
        params["BigTypeCode"] = if (TextUtils.isEmpty((mFilters[12] as InputItemModel).paramsValue)) ""
        else ((mFilters[12] as InputItemModel).paramsValue)
        return params
    }

    /**
     * This filter has no custom rows, so binding does nothing and creation returns null.
     */
    override fun bindCustomFilterData(holder: BindableViewHolder<*>?, position: Int) {

    }

    override fun createCustomFilterView(parent: ViewGroup?, viewType: Int): BindableViewHolder<*>? {
        return null
    }

    /**
     * Sends a SearchAppControlInfo request with fixed controlType and extraStr values and turns
     * each returned row into a selectable code/name pair.
     */
    private fun getBigType() {
        val params = HashMap<String, Any>()
        params["controlType"] = 29
        params["extraStr"] = "0032"
        val request = HashMap<String, Any>()
        request["OpType"] = "SearchAppControlInfo"
        request["Data"] = JSONObject(params)
        doAsync {
            try {
                // This call runs inside doAsync, off the main thread. Only response code 0 is
                // parsed; any other code is dropped without notice.
                val res = DataProvider.requestData("SysWebService.ashx", mapOf("params" to JSONObject(request)))
                if (res.code == 0) {
                    val jsonObject = JSONObject(res.data)
                    // getString throws if a row lacks Code or Name. Because rows collect in a
                    // local list first, a bad row discards the whole batch and leaves bigTypeInfo
                    // untouched.
                    val jsonArray = jsonObject.getJSONArray("Rows")
                    val loaded = ArrayList<SelectorItemModel<*>>()
                    for (i in 0 until jsonArray.length()) {
                        val obj = jsonArray.getJSONObject(i)
                        val code = obj.getString("Code")
                        val name = obj.getString("Name")
                        val bigType = SelectorItemModel<SelectableItem>(CodeNamePair(code, name), false)
                        loaded.add(bigType)
                    }
                    // The shared list is changed only here, on the UI thread, after parsing has
                    // finished.
                    uiThread {
                        bigTypeInfo.clear()
                        bigTypeInfo.addAll(loaded)
                    }
                }
            } catch (e: Exception) {
                // Errors are only printed. bigTypeInfo stays empty, which makes onStart request it
                // again.
                e.printStackTrace()
            }
        }
    }
}
