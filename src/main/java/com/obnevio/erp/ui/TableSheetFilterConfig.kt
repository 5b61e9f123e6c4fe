/*
 * Builds the ordered filter definitions for three report screens, one function per screen, and
 * each call returns a newly built list. Each TableFilterParam pairs a request key (first argument)
 * with a numeric type code, a title, an optional label, an optional lookup url, optional preset
 * values and an optional singleModel flag. Type codes are passed through as numbers and never
 * interpreted here. Entries are added in the order they appear, so a list's order is the order in
 * which its callers receive the filters.
 */
package com.obnevio.erp.ui

import com.obnevio.erp.model.ParamItem
import com.obnevio.erp.model.TableFilterParam

/**
 * Holds no state, so every function can be called repeatedly and each caller gets its own
 * independent list.
 */
object TableSheetFilterConfig {

    /**
     * Produces 22 filters: 18 individual entries, then a query-mode selector built from a local
     * option list, then three trailing entries.
     */
    fun config0426(): List<TableFilterParam> {
        return mutableListOf<TableFilterParam>().apply {
            add(TableFilterParam("SelectDate", type = 3, title = "日期", label = "日期："))
            add(TableFilterParam("CustRegion", type = 2, title = "机构划分", label = "机构划分：", url = "SearchBranchDistr"))
            add(TableFilterParam("CustGroup", type = 2, title = "客户组别", label = "客户组别：", url = "SearchBranchGroup"))
            // Only this customer-number entry sets singleModel; every other entry here keeps the
            // constructor default.
            add(TableFilterParam("BranchID", title = "客户编号", label = "客户编号：", url = "SearchBranchInfo", singleModel = true))
            add(TableFilterParam("ProductCode", type = 1, title = "季节", label = "季节："))
            // A single ParamItem in values acts as a preset; name and value are the same text, for
            // example "25" for both.
            add(TableFilterParam("StockLv", type = 1, title = "库存率", label = "库存率：", values = listOf(ParamItem(name = "25", value = "25"))))
            add(TableFilterParam("AvgDays", type = 1, title = "平均天数", label = "平均天数：", values = listOf(ParamItem(name = "3", value = "3"))))
            add(TableFilterParam("OrderIntervalCycle", type = 1, title = "下单间隔周期", label = "下单间隔周期：", values = listOf(ParamItem(name = "3", value = "3"))))
            add(TableFilterParam("LogisticsDays", type = 1, title = "物流时间", label = "物流时间：", values = listOf(ParamItem(name = "7", value = "7"))))
            add(TableFilterParam("ProductionCycle", type = 1, title = "生产周期", label = "生产周期：", values = listOf(ParamItem(name = "10", value = "10"))))
            add(TableFilterParam("LifeCycle", type = 1, title = "生命周期", label = "生命周期：", values = listOf(ParamItem(name = "90", value = "90"))))
            add(TableFilterParam("BeginQuantity", type = 1, title = "起做量", label = "起做量：", values = listOf(ParamItem(name = "200", value = "200"))))
            add(TableFilterParam("UpdateRatio", type = 1, title = "修正系数", label = "修正系数：", values = listOf(ParamItem(name = "0.9", value = "0.9"))))
            // This entry and the next three are type 4 entries with no label, and each carries a
            // one-item preset of "0" or "1".
            add(TableFilterParam("IsMatchBeginQuantity", type = 4, title = "只查符合起做量", values = listOf(ParamItem(name = "0", value = "0"))))
            add(TableFilterParam("IsStyleColor", type = 4, title = "按款色", values = listOf(ParamItem(name = "1", value = "1"))))
            // Unlike the numeric presets, this one has a display name that differs from its value
            // code "QS".
            add(TableFilterParam("PingPMID", type = 2, title = "品牌", label = "品牌：", url = "SearchPingP", values = listOf(ParamItem(name = "示例品牌", value = "QS"))))
            add(TableFilterParam("IsStockCountJH", type = 4, title = "按标准库存折算进货量", values = listOf(ParamItem(name = "1", value = "1"))))
            // The preset here is negative, "-100".
            add(TableFilterParam("SumSalMore", type = 1, title = "累计销售量大于", label = "累计销售量大于：", values = listOf(ParamItem(name = "-100", value = "-100"))))
            // Options use ParamItem's four positional arguments, with the visible text second and
            // the codes "0", "1" and "2" fourth.
            val selectTypeSpinner = listOf(
                ParamItem("", "自动补单表", "", "0"),
                ParamItem("", "去年季节占比", "", "1"),
                ParamItem("", "物料周期", "", "2")
            )
            // Type 5 is the only type paired with spinnerItems in this file.
            add(TableFilterParam("SelectType", type = 5, title = "查询方式", label = "查询方式：", spinnerItems = selectTypeSpinner))
            // These two type 4 entries, unlike the earlier ones, carry no preset values.
            add(TableFilterParam("IsJiMo", type = 4, title = "按季末算法"))
            add(TableFilterParam("IsShowThree", type = 4, title = "显示第三方下线"))
            add(TableFilterParam("ThreeCode", type = 1, title = "第三方下线编号", label = "第三方下线编号："))
        }
    }

    /**
     * Produces 10 filters with no presets. Several entries omit type and take the constructor
     * default.
     */
    fun config0427(): List<TableFilterParam> {
        return mutableListOf<TableFilterParam>().apply {
            add(TableFilterParam("StarDate", type = 3, title = "开始时间", label = "开始时间："))
            add(TableFilterParam("EndDate", type = 3, title = "结束时间", label = "结束时间："))
            // Keys such as "Provience" are used exactly as written.
            add(TableFilterParam("Provience", title = "省份", label = "省份：", url = "GetProvince"))
            add(TableFilterParam("City", title = "城市", label = "城市：", url = "GetCity"))
            add(TableFilterParam("BranchId", title = "客户编号", label = "客户编号：", url = "SearchBranchInfo", singleModel = true))
            add(TableFilterParam("Group", title = "客户组别", label = "客户组别：", url = "SearchBranchGroup"))
            add(TableFilterParam("BranchCategory", title = "机构划分", label = "机构划分：", url = "SearchBranchDistr"))
            add(TableFilterParam("ProductCode", type = 1, title = "条形码", label = "条形码："))
            add(TableFilterParam("PinPM", type = 2, title = "品牌", label = "品牌：", url = "SearchPingP"))
            add(TableFilterParam("TQProductCode", type = 1, title = "同期条形码", label = "同期条形码："))
        }
    }

    /**
     * Produces 13 filters. The last six form three from/to pairs.
     */
    fun config1103(): List<TableFilterParam> {
        return mutableListOf<TableFilterParam>().apply {
            add(TableFilterParam("BeginDate", type = 3, title = "开始日期", label = "开始日期："))
            add(TableFilterParam("EndDate", type = 3, title = "结束日期", label = "结束日期："))
            add(TableFilterParam("BranchCode", title = "客户编号", label = "客户编号：", url = "SearchBranchInfo", singleModel = true))
            add(TableFilterParam("GroupCode", type = 2, title = "客户组别", label = "客户组别：", url = "SearchBranchGroup"))
            add(TableFilterParam("DistrCode", type = 2, title = "机构划分", label = "机构划分：", url = "SearchBranchDistr"))
            add(TableFilterParam("VipCode", type = 1, title = "VIP卡号/手机号/姓名", label = "VIP卡号/手机号/姓名："))
            // Sets type = 0 explicitly, together with a lookup url and singleModel.
            add(TableFilterParam("VIPTypeCode", type = 0, title = "卡类型", label = "卡类型：", url = "SearchVIPCodeType", singleModel = true))
            // In each pair the start key is preset to "0" and the matching key ending in "End" is
            // preset to "9999", so the range starts out from 0 to 9999.
            add(TableFilterParam("NoCosumeDays", type = 1, title = "未消费天数", label = "未消费天数：", values = listOf(ParamItem(name = "0", value = "0"))))
            add(TableFilterParam("NoCosumeDaysEnd", type = 1, title = "未消费天数至", label = "未消费天数至：", values = listOf(ParamItem(name = "9999", value = "9999"))))
            add(TableFilterParam("CosumeCount", type = 1, title = "消费次数", label = "消费次数：", values = listOf(ParamItem(name = "0", value = "0"))))
            add(TableFilterParam("CosumeCountEnd", type = 1, title = "消费次数至", label = "消费次数至：", values = listOf(ParamItem(name = "9999", value = "9999"))))
            add(TableFilterParam("CosumeMoney", type = 1, title = "消费金额", label = "消费金额：", values = listOf(ParamItem(name = "0", value = "0"))))
            add(TableFilterParam("CosumeMoneyEnd", type = 1, title = "消费金额至", label = "消费金额至：", values = listOf(ParamItem(name = "9999", value = "9999"))))
        }
    }

}
