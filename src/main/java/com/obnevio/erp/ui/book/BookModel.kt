package com.obnevio.erp.ui.book

import com.alibaba.fastjson.annotation.JSONField
import com.obnevio.erp.model.ui.work.WorkFileInfo

/**
 * Description:图书台账实体类
 */
data class BookModel(
    @JSONField(name = "Id")
    var id: Int = 0,
    @JSONField(name = "Posistion")
    var posistion: String? = "",
    @JSONField(name = "TypeSub")
    var typeSub: String? = "",
    @JSONField(name = "TypeSubName")
    var typeSubName: String? = "",
    @JSONField(name = "BookName")
    var bookName: String? = "",
    @JSONField(name = "Press")
    var press: String? = "",
    @JSONField(name = "Author")
    var author: String? = "",
    @JSONField(name = "Price")
    var price: String? = "",
    @JSONField(name = "Describe")
    var describe: String? = "",
    @JSONField(name = "Remarks")
    var remarks: String? = "",
    @JSONField(name = "NormalCount")
    var normalCount: Int = 0,
    @JSONField(name = "RDate")
    var rDate: String? = "",
    @JSONField(name = "CreateTime")
    var createTime: String? = "",
    @JSONField(name = "State")
    var state: Int = 0,
    @JSONField(name = "StateName")
    var stateName: String? = "",
    @JSONField(name = "FileSub")
    var fileSub: List<WorkFileInfo>? = arrayListOf()
)
