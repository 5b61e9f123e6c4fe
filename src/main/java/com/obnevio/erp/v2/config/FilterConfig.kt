/*
 * Builds the filter field lists for each menu, as the object's comment says: every method creates
 * a new mutable list, appends FilterItem entries in a fixed order and returns it, and no state is
 * kept between calls. Each entry pairs a key constant with a label, an integer code and a field
 * name, and may add an option map, a string given after the map, and the emptyJoinAll flag. The
 * same key recurs across methods with different labels, codes and field names, so each method
 * stands alone and a caller uses one list per menu.
 */
package com.obnevio.erp.v2.config

import com.yx.common.vo.FilterItem

/**
 * description: 菜单筛选配置
 */
object FilterConfig {

    /**
     * 销售汇总
     */
    fun configForXSHZ() : MutableList<FilterItem> {
        // A new list is built on every call, so a caller that adds, removes or reorders entries
        // changes only its own copy and never the next call's result.
        var list = mutableListOf<FilterItem>()
        // The fourth argument is the field name, and its spelling is specific to each method; here
        // it is lower camel case (startDate), while most later methods use BeginDate, so a name
        // cannot be copied from one method to another.
        list.add(FilterItem("FILTER_ITEM_KEY_DATE_START_TIME", "开始日期:", 3, "startDate"))
        list.add(FilterItem("FILTER_ITEM_KEY_DATE_END_TIME", "结束日期:", 3, "endDate"))
        // Brand gets integer code 2 here while the next few selects get 1; the code is passed
        // straight to FilterItem, so keep each value exactly as written.
        list.add(FilterItem("FILTER_ITEM_KEY_SELECT_BRAND", "品牌:", 2, "pingPM"));
        list.add(FilterItem("FILTER_ITEM_KEY_INPUT_KUAN_HAO", "款号:", 0, "productStyle"))
        list.add(FilterItem("FILTER_ITEM_KEY_SELECT_SEHAO", "色号:", 1, "colorId"))
        list.add(FilterItem("FILTER_ITEM_KEY_SELECT_PING_LEI", "品类:", 1, "productNameId"))
        list.add(FilterItem("FILTER_ITEM_KEY_SELECT_LEIBIE", "类别:", 1, "propertyId"))
        list.add(FilterItem("FILTER_ITEM_KEY_SELECT_KE_HU_QU_YU", "客户区域:", 1, "regionId"))
        list.add(FilterItem("FILTER_ITEM_KEY_SELECT_KE_HU_ZU_BIE", "客户组别:", 1, "gpId"))
        list.add(FilterItem("FILTER_ITEM_KEY_SELECT_KE_HU_BIAN_HAO", "客户:", 1, "branchId"))
        list.add(FilterItem("FILTER_ITEM_KEY_SELECT_FAHUOLEIXING", "发货类型:", 1, "saleType"))
        list.add(FilterItem("FILTER_ITEM_KEY_SELECT_STORAGE", "发货仓库:", 1, "stockId"))
        list.add(FilterItem("FILTER_ITEM_KEY_SELECT_JIGOU_HUAFENG", "机构:", 2, "branchCategoryId"))
        list.add(FilterItem("FILTER_ITEM_KEY_SELECT_YEAR", "年份:", 1, "year"))
        list.add(FilterItem("FILTER_ITEM_KEY_SELECT_QUARTER", "季度:", 1, "jiDu"))
        list.add(FilterItem("FILTER_ITEM_KEY_SELECT_BO_DUAN", "波段:", 1, "boduanId"))
        // The last three entries share code 4 and pass neither an option map nor a following
        // string.
        list.add(FilterItem("FILTER_ITEM_KEY_CHECK_SEARCH_STYLE", "查询方式:", 4, "isType"))
        list.add(FilterItem("FILTER_ITEM_KEY_CHECK_ADD_GOODS", "是否加留货:", 4, "isAddLH"))
        list.add(FilterItem("FILTER_ITEM_KEY_CHECK_BY_SIZE", "是否按尺码:", 4, "isSize"))
        // The result holds 19 entries, in the order they were added above.
        return list
    }

    /**
     * Builds the list of six entries for the KHJHL menu; its field names start with an upper-case
     * letter, unlike configForXSHZ.
     */
    fun configForKHJHL() : MutableList<FilterItem> {
        var list = mutableListOf<FilterItem>()
        list.add(FilterItem("FILTER_ITEM_KEY_SELECT_KE_HU_BIAN_HAO", "客户编号:", 1, "BranchCode"))
        list.add(FilterItem("FILTER_ITEM_KEY_INPUT_KUAN_HAO", "款号:", 0, "ProductCode"))
        list.add(FilterItem("FILTER_ITEM_KEY_SELECT_JIGOU_HUAFENG", "机构划分:", 2, "DistrCode"))
        list.add(FilterItem("FILTER_ITEM_KEY_SELECT_KE_HU_ZU_BIE", "客户组别:", 2, "GroupCode"))
        // Option keys are strings, not numbers, so any lookup against them must use "0" and "1" as
        // text.
        var searchTypeOptions = mapOf("0" to "款式", "1" to "波段")
        // The option map is the fifth positional argument; no string follows it here, unlike the
        // search-type entry in configForWLKCCX.
        list.add(FilterItem("FILTER_ITEM_KEY_SELECT_SEARCH_TYPE", "查询方式:", 1, "SelectType", searchTypeOptions))
        list.add(FilterItem("FILTER_ITEM_KEY_SELECT_STORAGE", "仓库:", 1, "StockId"))
        return list
    }

    /**
     * Builds the list for the WLKCCX menu: two dates, two text codes, a brand, and two
     * option-backed selects that each have a following string.
     */
    fun configForWLKCCX() : MutableList<FilterItem> {
        var list = mutableListOf<FilterItem>()
        list.add(FilterItem("FILTER_ITEM_KEY_DATE_START_TIME", "开始日期:", 3, "BeginDate"))
        list.add(FilterItem("FILTER_ITEM_KEY_DATE_END_TIME", "结束日期:", 3, "EndDate"))
        list.add(FilterItem("FILTER_ITEM_KEY_INPUT_MIANLIAO_BIANHAO", "面料编号:", 0, "MaterielCode"))
        list.add(FilterItem("FILTER_ITEM_KEY_SELECT_BRAND", "品牌:", 2, "PingPCode"));
        list.add(FilterItem("FILTER_ITEM_KEY_INPUT_KUAN_HAO", "款号:", 0, "ProductCode"))
        var searchTypeOptions = mapOf("1" to "按库存量查询", "2" to "按生产款式查询")
        // The string "1" after the map is one of that map's keys. In this file, every string
        // placed right after a non-null option map is one of its keys.
        list.add(FilterItem("FILTER_ITEM_KEY_SELECT_SEARCH_TYPE", "查询方式:", 1, "SelectType", searchTypeOptions, "1"))
        var styleOptions = mapOf("0" to "新系统", "1" to "老系统")
        // "0" is a key of styleOptions, which keeps the same rule.
        list.add(FilterItem("FILTER_ITEM_KEY_SELECT_SEARCH_STYLE", "系统方式:", 1, "StockType", styleOptions, "0"))
        return list
    }

    /**
     * Builds the 13-entry list for menu 1115, the only method here that defines a map of
     * comparison symbols.
     */
    fun configFor1115() :  MutableList<FilterItem> {
        // Keys "0" to "4" map to comparison symbols; entry FILTER_ITEM_KEY_CHECK_ADD_0 below
        // passes this map with "0", which is the key for ">".
        var exacRateOptions = mapOf("0" to ">", "1" to "<", "2" to "=", "3" to ">=", "4" to "<=")
        var selectTypeOptions = mapOf("0" to ">按明细", "1" to "<按汇总")
        var list = mutableListOf<FilterItem>()
        list.add(FilterItem("FILTER_ITEM_KEY_DATE_START_TIME", "开始时间:", 3, "BeginDate"))
        list.add(FilterItem("FILTER_ITEM_KEY_DATE_END_TIME", "结束时间:", 3, "EndDate"))
        list.add(FilterItem("FILTER_ITEM_KEY_INPUT_KUAN_HAO", "款号:", 0, "ProductCode"))
        list.add(FilterItem("FILTER_ITEM_KEY_SELECT_SHENGCHAN_LEIXING", "生产类型:", 1, "SCTypeCode"))
        // The named emptyJoinAll argument skips the map and string slots, so FilterItem must give
        // both of them default values for this call to compile.
        list.add(FilterItem("FILTER_ITEM_KEY_SELECT_BRAND", "品牌:", 1, "PingPCode", emptyJoinAll = true))
        list.add(FilterItem("FILTER_ITEM_KEY_SELECT_QUARTER", "季度:", 1, "QuarterCode"))
        list.add(FilterItem("FILTER_ITEM_KEY_SELECT_BO_DUAN", "波段:", 1, "BoduanCode"))
        list.add(FilterItem("FILTER_ITEM_KEY_SELECT_YEAR", "年份:", 1, "YearCode"))
        list.add(FilterItem("FILTER_ITEM_KEY_CHECK_ADD_0", "准交率类型:", 1, "", exacRateOptions, "0"))
        // null is passed in the map slot only so that "-100" can go in the next positional slot;
        // no option map applies to this entry.
        list.add(FilterItem("FILTER_ITEM_KEY_INPUT_ZHUNJIAOLV", "准交率:", 0, "OnTimeLv", null,"-100"))
        // Code 4 with a null map and the string "1", the same pattern the later check entries use
        // with "0".
        list.add(FilterItem("FILTER_ITEM_KEY_CHECK_ADD_1", "按交期:", 4, "IsDelivery", null, "1"))
        list.add(FilterItem("FILTER_ITEM_KEY_CHECK_ADD_2", "查询类型:", 1, "SelectType", selectTypeOptions, "0"))
        list.add(FilterItem("FILTER_ITEM_KEY_SELECT_BIG_TYPE", "大类型:", 1, "BigTypeCode"))
        return list
    }

    /**
     * Builds the list for menu 0526; only the customer-number entry sets emptyJoinAll.
     */
    fun configFor0526() : MutableList<FilterItem> {
        var list = mutableListOf<FilterItem>()
        list.add(FilterItem("FILTER_ITEM_KEY_DATE_START_TIME", "开始日期:", 3, "BeginDate"))
        list.add(FilterItem("FILTER_ITEM_KEY_DATE_END_TIME", "结束日期:", 3, "EndDate"))
        // emptyJoinAll is set on this customer select only; the other selects in this method leave
        // it at its default.
        list.add(FilterItem("FILTER_ITEM_KEY_SELECT_KE_HU_BIAN_HAO", "客户编号:", 1, "BranchID", emptyJoinAll = true))
        list.add(FilterItem("FILTER_ITEM_KEY_SELECT_JIGOU_HUAFENG", "机构划分:", 2, "DistrCode"))
        list.add(FilterItem("FILTER_ITEM_KEY_SELECT_KE_HU_ZU_BIE", "客户组别:", 2, "GroupCode"))
        list.add(FilterItem("FILTER_ITEM_KEY_INPUT_SEASON", "季节:", 0, "ProductStyle"))
        list.add(FilterItem("FILTER_ITEM_KEY_SELECT_YEAR", "年份:", 1, "Year"))
        list.add(FilterItem("FILTER_ITEM_KEY_SELECT_QUARTER", "季度:", 1, "JiDu"))
        list.add(FilterItem("FILTER_ITEM_KEY_SELECT_BRAND", "品牌:", 2, "PinPM"))
        return list
    }

    /**
     * Builds the list for menu 1101, in which four entries set emptyJoinAll.
     */
    fun configFor1101() : MutableList<FilterItem> {
        var list = mutableListOf<FilterItem>()
        list.add(FilterItem("FILTER_ITEM_KEY_DATE_START_TIME", "开始日期:", 3, "BeginDate"))
        list.add(FilterItem("FILTER_ITEM_KEY_DATE_END_TIME", "结束日期:", 3, "EndDate"))
        list.add(FilterItem("FILTER_ITEM_KEY_SELECT_KE_HU_BIAN_HAO", "客户编号:", 1, "BranchCode", emptyJoinAll = true))
        list.add(FilterItem("FILTER_ITEM_KEY_SELECT_JIGOU_HUAFENG", "机构划分:", 2, "DistrCode"))
        list.add(FilterItem("FILTER_ITEM_KEY_SELECT_PING_LEI", "品类:", 2, "PinLeiCode"))
        list.add(FilterItem("FILTER_ITEM_KEY_SELECT_KE_HU_ZU_BIE", "客户组别:", 2, "GroupCode"))
        var countTypeOptions = mapOf("0" to "按金额", "1" to "按数量")
        // This entry passes the map, a key string and emptyJoinAll all together, so all three
        // optional parts can be combined.
        list.add(FilterItem("FILTER_ITEM_KEY_SELECT_COUNT_TYPE", "统计方式:", 1, "CountType", countTypeOptions, "0", emptyJoinAll = true))
        var selectTypeOptions = mapOf("0" to "按店铺", "1" to "汇总", "2" to "办事处")
        // Three options here; "0" is again a key of the map.
        list.add(FilterItem("FILTER_ITEM_KEY_SELECT_SEARCH_TYPE", "查询方式:", 1, "SelectType", selectTypeOptions, "0", emptyJoinAll = true))
        list.add(FilterItem("FILTER_ITEM_KEY_SELECT_BRAND", "品牌:", 2, "PingPCode"))
        list.add(FilterItem("FILTER_ITEM_KEY_SELECT_DIANPU_LEIXING", "店铺类型:", 1, "ProductCode", emptyJoinAll = true))
        return list
    }

    /**
     * Builds the list for menu 1102, which ends with a two-option search type that uses "1" as its
     * key.
     */
    fun configFor1102() : MutableList<FilterItem> {
        var list = mutableListOf<FilterItem>()
        list.add(FilterItem("FILTER_ITEM_KEY_DATE_START_TIME", "开始日期:", 3, "BeginDate"))
        list.add(FilterItem("FILTER_ITEM_KEY_DATE_END_TIME", "结束日期:", 3, "EndDate"))
        list.add(FilterItem("FILTER_ITEM_KEY_SELECT_KE_HU_BIAN_HAO", "客户编号:", 1, "BranchCode"))
        list.add(FilterItem("FILTER_ITEM_KEY_SELECT_JIGOU_HUAFENG", "机构划分:", 2, "DistrCode"))
        list.add(FilterItem("FILTER_ITEM_KEY_SELECT_KE_HU_ZU_BIE", "客户组别:", 2, "GroupCode"))
        list.add(FilterItem("FILTER_ITEM_KEY_INPUT_KUAN_HAO", "款号:", 0, "ProductCode"))
        list.add(FilterItem("FILTER_ITEM_KEY_SELECT_BRAND", "品牌:", 2, "PingPCode"))
        var selectTypeOptions = mapOf("1" to "按办事处", "2" to "按电偶")
        list.add(FilterItem("FILTER_ITEM_KEY_SELECT_SEARCH_TYPE", "查询方式:", 1, "SelectType", selectTypeOptions, "1"))
        return list
    }

    /**
     * Builds the 14-entry list for menu 1004; its two option maps are defined first and are used
     * further down.
     */
    fun configFor1004() : MutableList<FilterItem> {
        var systemOptions = mapOf("0" to "新系统", "1" to "老系统")
        // The keys are "-1", "0" and "1"; mapOf keeps the insertion order, so anything that
        // iterates this map sees "-1" first.
        var classicOptions = mapOf("-1" to "全部", "0" to "是", "1" to "否")
        var list = mutableListOf<FilterItem>()
        list.add(FilterItem("FILTER_ITEM_KEY_DATE_START_TIME", "开始日期:", 3, "BeginDate"))
        list.add(FilterItem("FILTER_ITEM_KEY_DATE_END_TIME", "结束日期:", 3, "EndDate"))
        list.add(FilterItem("FILTER_ITEM_KEY_INPUT_KUAN_HAO", "款号:", 0, "ProductCode"))
        list.add(FilterItem("FILTER_ITEM_KEY_SELECT_YEAR", "年份:", 1, "YearCode"))
        list.add(FilterItem("FILTER_ITEM_KEY_SELECT_QUARTER", "季度:", 2, "QuarterCode", emptyJoinAll = true))
        list.add(FilterItem("FILTER_ITEM_KEY_SELECT_BRAND", "品牌:", 2, "PingPCode", emptyJoinAll = true))
        list.add(FilterItem("FILTER_ITEM_KEY_INPUT_MIANLIAO_BIANHAO", "面料编号:", 0, "MaterielCode"))
        // A text entry with null map and the string "2"; it shares key FILTER_ITEM_KEY_CHECK_ADD_5
        // with an unrelated text entry in configFor0430.
        list.add(FilterItem("FILTER_ITEM_KEY_CHECK_ADD_5", "面料跨季数:", 0, "MaterialJiduCount", null,"2"))
        list.add(FilterItem("FILTER_ITEM_KEY_CHECK_ADD_0", "按面料跨季分析查:", 4, "IsMJiduAna", null,"0"))
        list.add(FilterItem("FILTER_ITEM_KEY_CHECK_ADD_1", "按款式排名查:", 4, "IsStyleRank", null,"0"))
        // The key is named CHECK_ADD_2 but it is used with code 1 and systemOptions, so the key
        // prefix does not decide the code; the code comes from the third argument alone.
        list.add(FilterItem("FILTER_ITEM_KEY_CHECK_ADD_2", "查询方式:", 1, "SelectType", systemOptions, "0"))
        list.add(FilterItem("FILTER_ITEM_KEY_SELECT_PING_LEI", "品类:", 2, "PinLeiCode", emptyJoinAll = true))
        // No string follows classicOptions here, unlike most entries that have a map.
        list.add(FilterItem("FILTER_ITEM_KEY_CHECK_ADD_3", "是否经典面料:", 1, "IsClassic", classicOptions))
        list.add(FilterItem("FILTER_ITEM_KEY_CHECK_ADD_4", "按供应商查询:", 4, "IsSupplier",null,"0"))
        return list
    }

    /**
     * Builds a three-entry list for menu 1003; it reuses the same option values as configFor1004,
     * but under the key FILTER_ITEM_KEY_CHECK_ADD_1 instead of _3.
     */
    fun configFor1003() : MutableList<FilterItem> {
        var classicOptions = mapOf("-1" to "全部", "0" to "是", "1" to "否")
        var list = mutableListOf<FilterItem>()
        list.add(FilterItem("FILTER_ITEM_KEY_INPUT_MIANLIAO_BIANHAO", "面料编号:", 0, "MaterielCode"))
        list.add(FilterItem("FILTER_ITEM_KEY_SELECT_MIANLIAO_DALEI", "面料大类:", 1, "MaterialClassCode"))
        list.add(FilterItem("FILTER_ITEM_KEY_CHECK_ADD_1", "是否经典面料:", 1, "IsClassic", classicOptions))
        return list
    }

    /**
     * Returns a one-entry list that holds only the style-code input.
     */
    fun configForSearchBom() : MutableList<FilterItem> {
        var list = mutableListOf<FilterItem>()
        list.add(FilterItem("FILTER_ITEM_KEY_INPUT_KUAN_HAO", "款号:", 0, "ProductCode"))
        return list
    }

    /**
     * Builds the 13-entry list for menu 1516, which has the largest search-type map in this file.
     */
    fun configFor1516() : MutableList<FilterItem> {
        var list = mutableListOf<FilterItem>()
        list.add(FilterItem("FILTER_ITEM_KEY_DATE_START_TIME", "开始日期:", 3, "BeginDate"))
        list.add(FilterItem("FILTER_ITEM_KEY_DATE_END_TIME", "结束日期:", 3, "EndDate"))
        list.add(FilterItem("FILTER_ITEM_KEY_INPUT_KUAN_HAO", "款号:", 0, "ProductCode"))
        list.add(FilterItem("FILTER_ITEM_KEY_SELECT_YEAR", "年份:", 1, "YearCode"))
        list.add(FilterItem("FILTER_ITEM_KEY_SELECT_QUARTER", "季度:", 2, "QuarterCode"))
        list.add(FilterItem("FILTER_ITEM_KEY_SELECT_BO_DUAN", "波段:", 1, "BoDuanCode"))
        list.add(FilterItem("FILTER_ITEM_KEY_SELECT_BRAND", "品牌:", 2, "PingPCode", emptyJoinAll = true))
        list.add(FilterItem("FILTER_ITEM_KEY_SELECT_PING_LEI", "品类:", 2, "ProductNameIds", emptyJoinAll = true))
        // Six keys, "0" to "5", in ascending order; the entry below passes "0".
        var selectTypeOptions = mapOf("0" to "按流水", "1" to "按款色", "2" to "按时间", "3" to "按店铺", "4" to "按条形码", "5" to "按销售分布")
        list.add(FilterItem("FILTER_ITEM_KEY_CHECK_ADD_2", "查询方式:", 1, "SelectType", selectTypeOptions,"0"))
        // The field name BarchGroupId is spelled as it stands and must match whatever consumes it.
        list.add(FilterItem("FILTER_ITEM_KEY_SELECT_KE_HU_ZU_BIE", "客户组别:", 1, "BarchGroupId", emptyJoinAll = true))
        list.add(FilterItem("FILTER_ITEM_KEY_SELECT_ORDER_TYPE", "订单类型:", 1, "OrderTypeId"))
        list.add(FilterItem("FILTER_ITEM_KEY_SELECT_KE_HU_BIAN_HAO", "客户编号:", 1, "BranchCode"))
        list.add(FilterItem("FILTER_ITEM_KEY_INPUT_CUSTOMER_CODE", "客户名称:", 0, "BranchName"))
        return list
    }

    /**
     * Builds the list for menu 0528; its option map uses keys "1" to "5", so no "0" key exists
     * here.
     */
    fun configFor0528() : MutableList<FilterItem> {
        var selectTypeOptions = mapOf("1" to "按客户", "2" to "按分布", "3" to "按货号", "4" to "按单号", "5" to "按客户款色查询")
        var list = mutableListOf<FilterItem>()
        list.add(FilterItem("FILTER_ITEM_KEY_DATE_START_TIME", "开始日期:", 3, "BeginDate"))
        list.add(FilterItem("FILTER_ITEM_KEY_DATE_END_TIME", "结束日期:", 3, "EndDate"))
        list.add(FilterItem("FILTER_ITEM_KEY_INPUT_KUAN_HAO", "款号:", 0, "ProductCode"))
        list.add(FilterItem("FILTER_ITEM_KEY_SELECT_KE_HU_BIAN_HAO", "客户编号:", 1, "BranchId"))
        list.add(FilterItem("FILTER_ITEM_KEY_SELECT_KE_HU_ZU_BIE", "客户组别:", 2, "GroupCode", emptyJoinAll = true))
        list.add(FilterItem("FILTER_ITEM_KEY_SELECT_JIGOU_HUAFENG", "机构划分:", 2, "DistrCode", emptyJoinAll = true))
        // "1" is the first key of selectTypeOptions.
        list.add(FilterItem("FILTER_ITEM_KEY_CHECK_ADD_0", "查询类型:", 1, "SelectType", selectTypeOptions, "1"))
        list.add(FilterItem("FILTER_ITEM_KEY_SELECT_BRAND", "品牌:", 2, "PingPCode", emptyJoinAll = true))
        list.add(FilterItem("FILTER_ITEM_KEY_INPUT_CUSTOMER_CODE", "客户关键字:", 0, "BranchKey"))
        return list
    }

    /**
     * Builds the list for menu 0429, which has no date range and a sale-days input.
     */
    fun configFor0429() : MutableList<FilterItem> {
        var selectTypeOptions = mapOf("1" to "店铺", "2" to "品类", "3" to "款色", "4" to "明细")
        var list = mutableListOf<FilterItem>()
        list.add(FilterItem("FILTER_ITEM_KEY_SELECT_KE_HU_BIAN_HAO", "客户编号:", 1, "BranchId"))
        list.add(FilterItem("FILTER_ITEM_KEY_SELECT_KE_HU_ZU_BIE", "客户组别:", 2, "CustGroup", emptyJoinAll = true))
        list.add(FilterItem("FILTER_ITEM_KEY_SELECT_JIGOU_HUAFENG", "机构划分:", 2, "CustRegion", emptyJoinAll = true))
        list.add(FilterItem("FILTER_ITEM_KEY_INPUT_KUAN_HAO", "款号:", 0, "ProductStyle"))
        // A text entry that carries the string "14", passed through a null map slot.
        list.add(FilterItem("FILTER_ITEM_KEY_INPUT_SALE_DAYS", "销售天数:", 0, "SaleDate",null,"14"))
        list.add(FilterItem("FILTER_ITEM_KEY_SELECT_YEAR", "年份:", 1, "Year"))
        list.add(FilterItem("FILTER_ITEM_KEY_SELECT_QUARTER", "季度:", 1, "JiDu"))
        list.add(FilterItem("FILTER_ITEM_KEY_CHECK_ADD_0", "查询方式:", 1, "SelectType", selectTypeOptions, "1" ))
        return list
    }

    /**
     * Builds the longest list here, 19 entries for menu 0430, with many entries that carry numeric
     * strings.
     */
    fun configFor0430() : MutableList<FilterItem> {
        var selectBranchTypeOptions = mapOf("1" to "本区域", "2" to "全国")
        // mapOf keeps the insertion order, so iteration yields the keys "2", "4", "1", "3" rather
        // than numeric order; the entry below passes "2".
        var selectTypeOptions = mapOf("2" to "按款色", "4" to "按货品消化率", "1" to "按款", "3" to "按客户")
        var list = mutableListOf<FilterItem>()
        list.add(FilterItem("FILTER_ITEM_KEY_SELECT_KE_HU_ZU_BIE", "客户组别:", 2, "Group", emptyJoinAll = true))
        list.add(FilterItem("FILTER_ITEM_KEY_SELECT_JIGOU_HUAFENG", "机构划分:", 2, "BranchCategory", emptyJoinAll = true))
        list.add(FilterItem("FILTER_ITEM_KEY_INPUT_KUAN_HAO", "款号:", 0, "ProductCode"))
        // Both this entry and the next pass "2", but each string is a key of its own map.
        list.add(FilterItem("FILTER_ITEM_KEY_CHECK_ADD_0", "查询类型1:", 1, "SelectBranchType", selectBranchTypeOptions, "2"))
        list.add(FilterItem("FILTER_ITEM_KEY_CHECK_ADD_1", "查询类型2:", 1, "SelectType", selectTypeOptions, "2"))
        list.add(FilterItem("FILTER_ITEM_KEY_CHECK_ADD_2", "按分布:", 4, "IsFB", null, "1"))
        list.add(FilterItem("FILTER_ITEM_KEY_SELECT_KE_HU_BIAN_HAO", "客户编号:", 1, "BranchId"))
        list.add(FilterItem("FILTER_ITEM_KEY_SELECT_BRAND", "品牌:", 2, "PinPM"))
        // Here the date entries come after the selects, unlike in the other methods, and the list
        // keeps the order in which entries are added.
        list.add(FilterItem("FILTER_ITEM_KEY_DATE_START_TIME", "零售开始时间:", 3, "BeginDate"))
        list.add(FilterItem("FILTER_ITEM_KEY_DATE_END_TIME", "零售结束时间:", 3, "EndDate"))
        list.add(FilterItem("FILTER_ITEM_KEY_SELECT_PING_LEI", "品类:", 2, "ProductName", emptyJoinAll = true))
        list.add(FilterItem("FILTER_ITEM_KEY_CHECK_ADD_3", "显示第三方下线:", 4, "IsShowThree",null,"0"))
        list.add(FilterItem("FILTER_ITEM_KEY_CHECK_ADD_4", "第三方下线编号:", 0, "ThreeCode"))
        // The strings "30", "25" and "25" on this and the next text entries are all passed through
        // a null map slot.
        list.add(FilterItem("FILTER_ITEM_KEY_CHECK_ADD_5", "前几名:", 0, "TopPK",null,"30"))
        list.add(FilterItem("FILTER_ITEM_KEY_CHECK_ADD_6", "是否按人工标准:", 4, "IsManManager",null,"0"))
        list.add(FilterItem("FILTER_ITEM_KEY_CHECK_ADD_7", "消化率标准:", 0, "AvgXHLValue",null,"25"))
        list.add(FilterItem("FILTER_ITEM_KEY_CHECK_ADD_8", "缺货率标准:", 0, "AvgQHLValue",null,"25"))
        list.add(FilterItem("FILTER_ITEM_KEY_CHECK_ADD_9", "同期款号:", 0, "TQProductCode",null,""))
        list.add(FilterItem("FILTER_ITEM_KEY_CHECK_ADD_10", "是否按老店业绩下滑:", 4, "IsOldYJ",null,"0"))
        // The returned list holds 19 entries, and keys FILTER_ITEM_KEY_CHECK_ADD_0 through _10 are
        // each used once within this list.
        return list
    }
}
