/*
 * Builds the fields of the work-sum statistics filter. Each FilterItem pairs a key, a label, a
 * type number and the request parameter it fills. The position select offers three options and
 * starts on "design".
 */
package com.obnevio.erp.ui.information.design.statistics

import com.yx.common.vo.FilterItem

object WorkSumFilter {
    fun configWorkSum(): List<FilterItem> {
        val position = mapOf("design" to "设计师", "plate" to "制板师", "sample" to "样衣工")
        return mutableListOf<FilterItem>().apply {
            add(FilterItem("FILTER_ITEM_KEY_DATE_START_TIME", "开始日期:", 3, "beginTime"))
            add(FilterItem("FILTER_ITEM_KEY_DATE_END_TIME", "结束日期:", 3, "endTime"))
            add(FilterItem("FILTER_ITEM_KEY_SELECT_QUARTER", "季度:", 1, "season"))
            add(FilterItem("FILTER_ITEM_KEY_SELECT_BRAND_GROUP", "品牌组:", 2, "brandCodes"))
            add(FilterItem("FILTER_ITEM_KEY_SELECT_POSITION", "岗位:", 1, "position", options = position, paramValue = "design"))
            add(FilterItem("FILTER_ITEM_KEY_SELECT_YEAR", "年份:", 1, "Years"))
        }
    }
}
