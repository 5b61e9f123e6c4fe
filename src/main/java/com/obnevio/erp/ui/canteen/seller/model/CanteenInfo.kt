package com.obnevio.erp.ui.canteen.seller.model

import com.alibaba.fastjson.annotation.JSONField
import com.obnevio.erp.model.ui.work.WorkFileInfo

import java.util.ArrayList

/**
 * 食堂商家信息model
 */
data class CanteenInfo(
    @JSONField(name = "Id")
    var Id: Int = 0,
    @JSONField(name = "Company")
    var Company: String = "",
    @JSONField(name = "BusinessName")
    var BusinessName: String = "",
    @JSONField(name = "BusinessPhone")
    var BusinessPhone: String = "",
    @JSONField(name = "DayDynamic")
    var DayDynamic: String = "",
    @JSONField(name = "Remarks")
    var Remarks: String? = "",
    @JSONField(name = "FileSub")
    var FileSub:ArrayList<WorkFileInfo> = arrayListOf()
)
