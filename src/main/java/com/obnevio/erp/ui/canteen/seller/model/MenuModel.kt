/*
 * Holds one menu group decoded by fastjson, which maps each capitalized JSON key to a property;
 * Index defaults to -1 when absent.
 */
package com.obnevio.erp.ui.canteen.seller.model

import com.alibaba.fastjson.annotation.JSONField

import java.util.ArrayList

data class MenuModel(
    @JSONField(name = "Id") var id: Int = 0,
    @JSONField(name = "Name") var name: String = "",
    @JSONField(name = "Index") var index : Int = -1,
    @JSONField(name = "MenuListSub") var menuListSub: ArrayList<DetailModel> = arrayListOf()
)
