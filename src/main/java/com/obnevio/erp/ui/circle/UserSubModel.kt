/*
 * Holds one user record for fastjson, mapping the server's capitalised keys such as U_CName and
 * HXUserIds onto Kotlin properties. The defaults mean a missing key leaves zero, an empty string
 * or false.
 */
package com.obnevio.erp.ui.circle

import com.alibaba.fastjson.annotation.JSONField

data class UserSubModel(

    @JSONField(name = "Id")
    var id: Int = 0,
    @JSONField(name = "DType")
    var dType: Int = 0,
    @JSONField(name = "SId")
    var sId: Int = 0,
    @JSONField(name = "UserId")
    var userId: String = "",
    @field:JSONField(name = "U_CName")
    var cName: String = "",
    @JSONField(name = "HeadPic")
    var headPic: String? = "",
    @JSONField(name = "UserName")
    var userName: String = "",
    @JSONField(name = "Focus")
    var Focus: String = "",
    @JSONField(name = "HXUserIds")
    var HXUserIds: String = "",
    @JSONField(name = "Flag")
    var Flag: Int = 0,
    @JSONField(name = "Type")
    var type: Int = 0,
    @JSONField(name = "TypeName")
    var TypeName: String = "",
    @JSONField(name = "QSType")
    var qsType: Int = 0,


    var isSelected : Boolean=false
)
