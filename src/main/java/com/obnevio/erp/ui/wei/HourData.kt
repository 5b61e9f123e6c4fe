/*
 * One hour's bucket, holding the hour and its WeiItemData entries, mapped from JSON keys.
 */
package com.obnevio.erp.ui.wei

import com.alibaba.fastjson.annotation.JSONField

data class HourData(
        @field:JSONField(name = "时") var hour: Int = 0,
        @field:JSONField(name = "数据") var data: ArrayList<WeiItemData> = ArrayList()
)
