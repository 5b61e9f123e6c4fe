/*
 * Builds the search filter form for retail point-of-sale records and turns the user's entries into
 * request parameters. onStart fills each option list that is still empty, and initFilter rebuilds
 * mFilters as eleven rows in a fixed order. getSearchParams reads those rows back by position, so
 * the two methods must change together. Empty selector choices are replaced with defaults, and an
 * empty pay type falls back to every pay type offered.
 */
package com.obnevio.erp.ui.information.sales

import android.text.TextUtils
import android.view.ViewGroup
import com.michael.library.adapter.BindableViewHolder
import com.obnevio.erp.model.entities.InputItemModel
import com.obnevio.erp.model.ui.SelectorItemModel
import com.obnevio.erp.ui.base.BaseUIFilter
import com.yx.common.vo.UserInfo
import java.util.Date
import java.util.HashMap

class PosRetailSearchFilter : BaseUIFilter(){
    override fun bindCustomFilterData(holder: BindableViewHolder<*>?, position: Int) {

    }

    override fun createCustomFilterView(parent: ViewGroup?, viewType: Int): BindableViewHolder<*>? {
       return null
    }

    override fun onStart() {
        super.onStart()
        // Each list is requested only while it is empty, so a later onStart with the data already
        // present loads nothing again.
        if (yearInfo.isEmpty()) getYearInfo()
        if (quarterInfo.isEmpty()) getQuarterInfo()
        if (groupsInfo.isEmpty()) getGroupInfo()
        if (instituteInfo.isEmpty()) getDistrictCodes()
        if (payInfo.isEmpty()) getPayInfo()
        if (customers.isEmpty()) getCustomersInfo()

    }
    override fun initFilter() {
        // Cleared first so that repeated calls do not append a second set of rows.
        mFilters.clear()

        // Date rows start at the current time, selector rows take their option list through datas,
        // and the last three rows have neither.
        var params1 = InputItemModel(4, "开始", Date(), 5);
        var params2 = InputItemModel(4, "结束", Date(), 5);
        var params3 = InputItemModel(3, "年份", null, 5);
        params3.datas = yearInfo;
        var params4 = InputItemModel(3, "季度", null, 5);
        params4.datas = quarterInfo;
        var params5 = InputItemModel(3, "用户组别", null, 5);
        params5.datas = groupsInfo;
        var params6 = InputItemModel(3, "用户机构", null, 5);
        params6.datas = instituteInfo;
        var params7 = InputItemModel(3, "支付类型", null, 5);
        params7.datas = payInfo;
        var params8 = InputItemModel(3, "客户编号", null, 5);
        params8.datas = customers;
        var params9 = InputItemModel(0, "单据编号", null, 5);
        var params10 = InputItemModel(0, "收银员编号", null, 5);
        var params11 = InputItemModel(0, "导购用户编号", null, 5);

        mFilters.add(params1);
        mFilters.add(params2);
        mFilters.add(params3);
        mFilters.add(params4);
        mFilters.add(params5);
        mFilters.add(params6);
        mFilters.add(params7);
        mFilters.add(params8);
        mFilters.add(params9);
        mFilters.add(params10);
        mFilters.add(params11);
    }

    override fun getSearchParams(): HashMap<String, Any> {
        // Each index must match the add order in initFilter, or a reordered row would be sent
        // under the wrong key.
        val params = HashMap<String, Any>()
        val fromDate = mFilters[0] as InputItemModel
        val endDate = mFilters[1] as InputItemModel
        val year = mFilters[2] as InputItemModel
        val quarter = mFilters[3] as InputItemModel
        val group = mFilters[4] as InputItemModel
        val districtCode = mFilters[5] as InputItemModel
        val payType = mFilters[6] as InputItemModel
        val customer = mFilters[7] as InputItemModel
        val billid = mFilters[8] as InputItemModel
        val cashierCode = mFilters[9] as InputItemModel
        val guiderCode = mFilters[10] as InputItemModel


        params["startDate"] = fromDate.paramsValue
        params["endDate"] = endDate.paramsValue
        // An empty year, group or branchCategory becomes an empty string, and an empty quarter
        // becomes "0". The date, customer, bill, cashier and guide values are passed unchanged.
        params["year"] = if (TextUtils.isEmpty(year.paramsValue)) ""  else year.paramsValue
        params["quarter"] = if (TextUtils.isEmpty(quarter.paramsValue)) "0" else quarter.paramsValue
        params["group"] = if (TextUtils.isEmpty(group.paramsValue)) "" else group.paramsValue
        params["branchCategory"] = if (TextUtils.isEmpty(districtCode.paramsValue)) "" else districtCode.paramsValue
        params["payType"] = if (TextUtils.isEmpty(payType.paramsValue)) getPayType() else payType.paramsValue
        params["branchId"] = customer.paramsValue
        params["lSDId"] = billid.paramsValue
        params["cashioner"] = cashierCode.paramsValue
        params["guider"] = guiderCode.paramsValue
        // Taken from UserInfo.current rather than from the form.
        params["parentId"] = UserInfo.current(context).branchCode

        return params
    }

    // all selectable pay types, comma separated
    private fun getPayType(): String{
        // Joins each non-empty paramValue from payInfo with commas, then drops the trailing comma,
        // so the values "A", "" and "B" give "A,B," and then "A,B". When no value is usable, the
        // result is an empty string.
        val payType = StringBuilder()
        for (pt:SelectorItemModel<*> in payInfo){
            val v = pt.data.paramValue()
            if (!TextUtils.isEmpty(v)){
                payType.append(v).append(",")
            }
        }
        return if (payType.isNotEmpty()) payType.deleteCharAt(payType.lastIndex).toString() else ""
    }
}
