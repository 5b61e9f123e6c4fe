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
    var Posistion: String? = "",
    @JSONField(name = "TypeSub")
    var TypeSub: String? = "",
    @JSONField(name = "TypeSubName")
    var TypeSubName: String? = "",
    @JSONField(name = "BookName")
    var BookName: String? = "",
    @JSONField(name = "Press")
    var Press: String? = "",
    @JSONField(name = "Author")
    var Author: String? = "",
    @JSONField(name = "Price")
    var Price: String? = "",
    @JSONField(name = "Describe")
    var Describe: String? = "",
    @JSONField(name = "Remarks")
    var Remarks: String? = "",
    @JSONField(name = "NormalCount")
    var NormalCount: Int = 0,
    @JSONField(name = "RDate")
    var RDate: String? = "",
    @JSONField(name = "CreateTime")
    var CreateTime: String? = "",
    @JSONField(name = "State")
    var State: Int = 0,
    @JSONField(name = "StateName")
    var StateName: String? = "",
    @JSONField(name = "FileSub")
    var FileSub: List<WorkFileInfo>? = arrayListOf()
)
