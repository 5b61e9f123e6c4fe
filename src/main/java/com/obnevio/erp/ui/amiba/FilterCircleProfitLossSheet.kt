/*
 * Builds the filter sheet for the circle profit-and-loss report. On start it fills the year,
 * group, month and amiba option lists. initFilter lays out the rows and records each row's
 * position, and getParamsMap reads the chosen values back by those positions. The amiba options
 * come from a background request, narrowed to the report type in the arguments, and that same
 * KEY_TYPE value decides whether a detail switch row is added.
 */
package com.obnevio.erp.ui.amiba

import android.text.TextUtils
import android.view.ViewGroup
import com.alibaba.fastjson.JSON
import com.michael.library.adapter.BindableViewHolder
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.model.entities.InputItemModel
import com.obnevio.erp.model.ui.SelectorItemModel
import com.obnevio.erp.ui.base.BaseUIFilter
import com.obnevio.erp.ui.information.design.model.CodeNamePair
import com.obnevio.erp.ui.work.expense.DialogSelectAmiba
import com.obnevio.erp.utils.RequestUtil
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

class FilterCircleProfitLossSheet : BaseUIFilter() {


    /**
     * Each holds a row's position in mFilters as set by initFilter; all are -1 until then, and
     * indexDetail stays -1 for report types without the detail row.
     */
    private var indexYear = -1
    private var indexGroup = -1
    private var indexStart= -1
    private var indexEnd = -1
    private var indexAmiba = -1
    private var indexDetail = -1

    /**
     * getAmibaInfo fills this list in place: it is cleared and refilled rather than reassigned, so
     * the reference handed to the filter row in initFilter stays the same object.
     */
    private var amibaInfo: ArrayList<SelectorItemModel<*>> = ArrayList()
    /**
     * The start and end month rows share this list, which is built once in onStart.
     */
    private var monthInfo = ArrayList<SelectorItemModel<*>>()

    override fun onStart() {
        super.onStart()
        // Each list loads only while empty, so reopening does not refetch loaded data, and a
        // failed or empty load is retried on the next start.
        if (yearInfo.isEmpty()) {
            getYearInfo()
        }
        if (amibaInfo.isEmpty()) {
            getAmibaInfo()
        }
        if (groupsInfo.isEmpty()) {
            getGroupInfo()
        }
        if (monthInfo.isEmpty()){
            // The first option has an empty code, so choosing it sends an empty month value; the
            // other options carry codes 1 to 12.
            monthInfo.add(SelectorItemModel(CodeNamePair("", "全部") ,false))
            monthInfo.add(SelectorItemModel(CodeNamePair("1", "一月") ,false))
            monthInfo.add(SelectorItemModel(CodeNamePair("2", "二月") ,false))
            monthInfo.add(SelectorItemModel(CodeNamePair("3", "三月") ,false))
            monthInfo.add(SelectorItemModel(CodeNamePair("4", "四月") ,false))
            monthInfo.add(SelectorItemModel(CodeNamePair("5", "五月") ,false))
            monthInfo.add(SelectorItemModel(CodeNamePair("6", "六月") ,false))
            monthInfo.add(SelectorItemModel(CodeNamePair("7", "七月") ,false))
            monthInfo.add(SelectorItemModel(CodeNamePair("8", "八月") ,false))
            monthInfo.add(SelectorItemModel(CodeNamePair("9", "九月") ,false))
            monthInfo.add(SelectorItemModel(CodeNamePair("10", "十月") ,false))
            monthInfo.add(SelectorItemModel(CodeNamePair("11", "十一月") ,false))
            monthInfo.add(SelectorItemModel(CodeNamePair("12", "十二月") ,false))
        }
    }

    /**
     * Returns an empty map; the search handlers in this package read getParamsMap instead of the
     * map they are passed.
     */
    override fun getSearchParams(): HashMap<String, Any?> {
        return HashMap()
    }

    /**
     * Every row is a standard InputItemModel, so there is no custom view to create or bind.
     */
    override fun createCustomFilterView(parent: ViewGroup?, viewType: Int): BindableViewHolder<*>? {
        return null
    }

    override fun bindCustomFilterData(holder: BindableViewHolder<*>?, position: Int) {

    }

    override fun initFilter() {
        // The list is cleared first so a rebuild does not append a second set of rows. Each index
        // is read from mFilters.size just before its add, so it equals that row's position.
        mFilters.clear()

        // Item type 3: selection list
        indexYear = mFilters.size
        mFilters.add(InputItemModel(3, "年份", null).apply { datas = yearInfo })

        indexGroup = mFilters.size
        mFilters.add(InputItemModel(3, "组别", null).apply { isMultiSelect = true;datas = groupsInfo })

        indexStart = mFilters.size
        mFilters.add(InputItemModel(3, "开始月份", null).apply { datas = monthInfo })

        indexEnd = mFilters.size
        mFilters.add(InputItemModel(3, "结束月份", null).apply { datas = monthInfo })

        indexAmiba = mFilters.size
        // The row label comes from KEY_NAME, with a fallback; arguments!! throws if the sheet was
        // shown without arguments.
        mFilters.add(InputItemModel(3,arguments!!.getString(UICircleProfitLossSheet.KEY_NAME, "阿米巴"), null).apply { datas = amibaInfo })

        // Item type 2: yes/no switch, only for the detail-capable types
        when(arguments!!.getString(UICircleProfitLossSheet.KEY_TYPE, "")){
            "0006","0007"->{
                indexDetail = mFilters.size
                mFilters.add(InputItemModel(2, "是否查询明细", false))
            }
        }

    }

    /**
     * Reads each row's paramsValue by its stored index and maps null or empty to an empty string;
     * for example, no year picked gives year as an empty string. The start month goes under month
     * and the end month under endMonth. It must run after initFilter, since an index of -1 fails
     * the list lookup.
     */
    fun getParamsMap():HashMap<String,Any>{


        return HashMap<String,Any>().apply {
            put("year",if (TextUtils.isEmpty((mFilters[indexYear] as InputItemModel).paramsValue)) "" else  (mFilters[indexYear] as InputItemModel).paramsValue)
            put("amiba",if (TextUtils.isEmpty((mFilters[indexAmiba] as InputItemModel).paramsValue)) "" else (mFilters[indexAmiba] as InputItemModel).paramsValue)
            put("endMonth",if (TextUtils.isEmpty((mFilters[indexEnd] as InputItemModel).paramsValue)) "" else  (mFilters[indexEnd] as InputItemModel).paramsValue)
            put("month",if (TextUtils.isEmpty((mFilters[indexStart] as InputItemModel).paramsValue)) "" else  (mFilters[indexStart] as InputItemModel).paramsValue)
            put("groupCode",if (TextUtils.isEmpty((mFilters[indexGroup] as InputItemModel).paramsValue)) "" else  (mFilters[indexGroup] as InputItemModel).paramsValue)

            when(arguments!!.getString(UICircleProfitLossSheet.KEY_TYPE, "")){
                "0006","0007"->{
                    // This uses the same type check that added the row in initFilter, so
                    // indexDetail points at the switch here.
                    put("qType",(mFilters[indexDetail] as InputItemModel).paramsValue)
                }
            }

        }
    }

    /**
     * Runs the catalog request off the main thread with an empty parameter object. Code 0 is taken
     * as success; any other code leaves amibaInfo unchanged.
     */
    private fun getAmibaInfo() {
        doAsync {
            try {
                val requestData = DataProvider.requestData("SysWebService.ashx",RequestUtil.createRequestParams2(
                        "SelectSys_Catalog",
                        JSONObject(HashMap<String, Any>())))
                if (requestData.code == 0) {
                    val temp = JSON.parseArray(requestData.data, DialogSelectAmiba.DataModel::class.java)
                    val type = arguments!!.getString(UICircleProfitLossSheet.KEY_TYPE, "")
                    // Keeps only entries whose Type equals the passed report type; with no
                    // KEY_TYPE, entries are compared against an empty string.
                    val dataList = temp.filter { it.Type == type }
                    val items = ArrayList<SelectorItemModel<*>>()
                    dataList.forEach {
                        // Each entry becomes an unselected option, with DataId as text for the
                        // code and Name as the label.
                        val model = SelectorItemModel<CodeNamePair>(CodeNamePair(it.DataId.toString(), it.Name), false)
                        items.add(model)
                    }
                    // The shared list is changed only on the UI thread, after the background work
                    // has built the full set.
                    uiThread {
                        amibaInfo.clear()
                        amibaInfo.addAll(items)
                    }
                }
            } catch (e: Exception) {
                // Any failure, such as a parse error or missing arguments, is only printed, and
                // amibaInfo stays as it was.
                e.printStackTrace()
            }
        }
    }

}
