/*
 * Holds one consumer record exchanged as JSON through fastjson, where each @JSONField name sets
 * the JSON key a property is read from and written to, so Kotlin names can differ from the keys,
 * as with vipCode for VipCode.
 */
package com.obnevio.erp.ui.information.consumer

import com.alibaba.fastjson.annotation.JSONField

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor for creating
 * an empty instance before setting fields. Keys missing from the JSON keep their defaults of empty
 * string, 0 or 0.0. Only branch, vipCode and vipName are non-null strings. As a data class,
 * equality compares all 23 properties.
 */
data class ListModel(

        @JSONField(name = "Branch")
        var branch: String = "",

        @JSONField(name = "VipCode")
        var vipCode: String = "",

        @JSONField(name = "VipName")
        var vipName: String = "",

        @JSONField(name = "JNXFRank")
        var JNXFRank: Int = 0,

        @JSONField(name = "JNXFMoney")
        var JNXFMoney: Double = 0.0,

        @JSONField(name = "LJRank")
        var LJRank: Int = 0,

        @JSONField(name = "LJMoney")
        var LJMoney: Double = 0.0,

        @JSONField(name = "LNRank")
        var LNRank: Int = 0,

        @JSONField(name = "LNMoney")
        var LNMoney: Double = 0.0,

        @JSONField(name = "QNRank")
        var QNRank: Int = 0,

        @JSONField(name = "QNMoney")
        var QNMoney: Double = 0.0,

        @JSONField(name = "DQNRank")
        var DQNRank: Int = 0,

        @JSONField(name = "DQNMoney")
        var DQNMoney: Double = 0.0,

        @JSONField(name = "LastRecDate")
        var lastRecDate: String? = "",

        @JSONField(name = "RecCount")
        var recCount: Int = 0,

        @JSONField(name = "BuyMoney")
        var buyMoney: Double = 0.0,

        @JSONField(name = "SomatoName")
        var somatoName: String? = "",

        @JSONField(name = "FuseName")
        var fuseName: String? = "",

        @JSONField(name = "StyleName")
        var styleName: String? = "",

        @JSONField(name = "Birthday")
        var birthday: String? = "",

        @JSONField(name = "Phone")
        var phone: String? = "",

        @JSONField(name = "VipCreateTime")
        var vipCreateTime: String? = "",

        @JSONField(name = "img")
        var img: String? = "") {

}
