package com.obnevio.erp.ui.canteen.seller.model

import com.alibaba.fastjson.annotation.JSONField
import com.obnevio.erp.model.ui.work.WorkFileInfo

import java.util.ArrayList

/**
 * 食堂商家信息model
 */
data class CanteenInfo(
    @JSONField(name = "Id")
    var id: Int = 0,
    @JSONField(name = "Company")
    var company: String = "",
    @JSONField(name = "BusinessName")
    var businessName: String = "",
    @JSONField(name = "BusinessPhone")
    var businessPhone: String = "",
    @JSONField(name = "DayDynamic")
    var dayDynamic: String = "",
    @JSONField(name = "Remarks")
    var remarks: String? = "",
    @JSONField(name = "FileSub")
    var fileSub:ArrayList<WorkFileInfo> = arrayListOf()
)
