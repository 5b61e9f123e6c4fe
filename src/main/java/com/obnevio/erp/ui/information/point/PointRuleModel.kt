/*
 * Maps one point rule from the JSON keys Id, Name, OrderIndex and Remarks; name is read as an Int.
 */
package com.obnevio.erp.ui.information.point

import com.alibaba.fastjson.annotation.JSONField

data class PointRuleModel(
        @JSONField(name = "Id") var id: Int = 0,
        @JSONField(name = "Name") var name: Int = 0,
        @JSONField(name = "OrderIndex") var orderIndex: Int = 0,
        @JSONField(name = "Remarks") var remarks: String = ""
)
