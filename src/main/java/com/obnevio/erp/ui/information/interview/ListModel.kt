package com.obnevio.erp.ui.information.interview

import com.alibaba.fastjson.annotation.JSONField
import com.obnevio.erp.model.ui.work.WorkFileInfo

/**
 * All properties have defaults, so fastjson gets a no-argument constructor; JSONField pins the
 * capitalised keys, and keys missing from the JSON leave empty strings, zero or empty lists.
 */
data class ListModel(
    @JSONField(name = "Id") var Id:Int = 0 ,
    @JSONField(name = "UserId") var UserId:String = "",
    @JSONField(name = "FUserId") var FUserId:String = "",
    @JSONField(name = "CreateMan") var CreateMan:String = "",
    @JSONField(name = "Title") var Title:String = "",
    @JSONField(name = "Remarks") var Remarks:String = "",
    @JSONField(name = "UserName") var UserName:String = "",
    @JSONField(name = "FUserName") var FUserName:String = "",
    @JSONField(name = "CreateManName") var CreateManName:String = "",
    @JSONField(name = "CreateTime") var CreateTime:String = "",
    @JSONField(name = "IsPGUser") var IsPGUser:Int = 0,
    @JSONField(name = "Sub") var Sub:ArrayList<WorkFileInfo> = ArrayList(),
    @JSONField(name = "FSub") var FSub:ArrayList<WorkFileInfo> = ArrayList()
)
