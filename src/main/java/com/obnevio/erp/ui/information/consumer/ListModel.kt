package com.obnevio.erp.ui.information.consumer

import com.alibaba.fastjson.annotation.JSONField

data class ListModel(

        @JSONField(name = "Branch")
        var Branch: String = "",

        @JSONField(name = "VipCode")
        var VipCode: String = "",

        @JSONField(name = "VipName")
        var VipName: String = "",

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
        var LastRecDate: String? = "",

        @JSONField(name = "RecCount")
        var RecCount: Int = 0,

        @JSONField(name = "BuyMoney")
        var BuyMoney: Double = 0.0,

        @JSONField(name = "SomatoName")
        var SomatoName: String? = "",

        @JSONField(name = "FuseName")
        var FuseName: String? = "",

        @JSONField(name = "StyleName")
        var StyleName: String? = "",

        @JSONField(name = "Birthday")
        var Birthday: String? = "",

        @JSONField(name = "Phone")
        var Phone: String? = "",

        @JSONField(name = "VipCreateTime")
        var VipCreateTime: String? = "",

        @JSONField(name = "img")
        var img: String? = "") {

}
