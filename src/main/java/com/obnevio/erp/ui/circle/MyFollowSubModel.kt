/*
 * Entry record read by fastjson, with each property bound through JSONField to the JSON key of the
 * same name and with nested lists of UserSubModel and LabSubModel. Every property has a default,
 * so a no-argument constructor exists.
 */
package com.obnevio.erp.ui.circle

import com.alibaba.fastjson.annotation.JSONField

data class MyFollowSubModel(
        @JSONField(name = "Id") var Id: Int = 0,
        @JSONField(name = "Company") var Company: String = "",
        @JSONField(name = "TypeSub") var TypeSub: String = "",
        @JSONField(name = "RCode") var RCode: String = "",
        @JSONField(name = "PCode") var PCode: String = "",
        @JSONField(name = "Code") var Code: String = "",
        @JSONField(name = "ProName") var ProName: String = "",
        @JSONField(name = "IsComplete") var IsComplete: Int = 0,
        @JSONField(name = "CompleteTime") var CompleteTime: String? = "",
        @JSONField(name = "IsManagement") var IsManagement: Int = 0,
        @JSONField(name = "EndTime") var EndTime: String? = "",
        @JSONField(name = "CreatTime") var CreatTime: String = "",
        @JSONField(name = "GId") var GId: Int = 0,
        @JSONField(name = "USub") var USub: ArrayList<UserSubModel> = ArrayList(),
        @JSONField(name = "LabSub") var LabSub: ArrayList<LabSubModel> = ArrayList()
)
