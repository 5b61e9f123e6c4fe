package com.obnevio.erp.ui.circle

import com.alibaba.fastjson.annotation.JSONField

/**
 * Each JSONField name repeats the server's capitalised key. HeadPic is the only field typed to
 * allow null. isSelected is given no key name.
 */
data class UserSubModel(

    @JSONField(name = "Id")
    var Id: Int = 0,
    @JSONField(name = "DType")
    var DType: Int = 0,
    @JSONField(name = "SId")
    var SId: Int = 0,
    @JSONField(name = "UserId")
    var UserId: String = "",
    @JSONField(name = "U_CName")
    var U_CName: String = "",
    @JSONField(name = "HeadPic")
    var HeadPic: String? = "",
    @JSONField(name = "UserName")
    var UserName: String = "",
    @JSONField(name = "Focus")
    var Focus: String = "",
    @JSONField(name = "HXUserIds")
    var HXUserIds: String = "",
    @JSONField(name = "Flag")
    var Flag: Int = 0,
    @JSONField(name = "Type")
    var Type: Int = 0,
    @JSONField(name = "TypeName")
    var TypeName: String = "",
    @JSONField(name = "QSType")
    var QSType: Int = 0,


    var isSelected : Boolean=false
)
