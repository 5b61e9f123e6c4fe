package com.obnevio.erp.ui.canteen.seller.model

import com.alibaba.fastjson.annotation.JSONField

import java.util.ArrayList

/**
 * Every property has a default, so Kotlin also generates a no-arg constructor for deserialization.
 */
data class MenuModel(
    @JSONField(name = "Id") var Id: Int = 0,
    @JSONField(name = "Name") var Name: String = "",
    @JSONField(name = "Index") var Index : Int = -1,
    @JSONField(name = "MenuListSub") var MenuListSub: ArrayList<DetailModel> = arrayListOf()
)
