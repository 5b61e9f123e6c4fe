/*
 * Day-level WeiItemData and per-hour HourData lists; both default to empty, so a key absent from
 * the JSON leaves an empty list.
 */
package com.obnevio.erp.ui.wei

import com.alibaba.fastjson.annotation.JSONField

data class WeiDataModel(
        @JSONField(name = "listDayAnalysis") var listDayAnalysis: ArrayList<WeiItemData> = ArrayList(),
        @JSONField(name = "listHourAnalysis") var listHourAnalysis: ArrayList<HourData> = ArrayList()
)
