/*
 * Holds one interview record that fastjson parses from JSON. Each property is bound to a
 * capitalized key, and the Sub and FSub arrays become WorkFileInfo lists.
 */
package com.obnevio.erp.ui.information.interview

import com.alibaba.fastjson.annotation.JSONField
import com.obnevio.erp.model.ui.work.WorkFileInfo

/**
 * Every parameter has a default, so keys missing from the JSON leave empty strings, zero or empty
 * lists.
 */
data class ListModel(
    @JSONField(name = "Id") var id:Int = 0 ,
    @JSONField(name = "UserId") var userId:String = "",
    @JSONField(name = "FUserId") var fUserId:String = "",
    @JSONField(name = "CreateMan") var createMan:String = "",
    @JSONField(name = "Title") var title:String = "",
    @JSONField(name = "Remarks") var remarks:String = "",
    @JSONField(name = "UserName") var userName:String = "",
    @JSONField(name = "FUserName") var fUserName:String = "",
    @JSONField(name = "CreateManName") var CreateManName:String = "",
    @JSONField(name = "CreateTime") var createTime:String = "",
    @set:JSONField(name = "IsPGUser") var isPGUser:Int = 0,
    @JSONField(name = "Sub") var sub:ArrayList<WorkFileInfo> = ArrayList(),
    @JSONField(name = "FSub") var fSub:ArrayList<WorkFileInfo> = ArrayList()
)
