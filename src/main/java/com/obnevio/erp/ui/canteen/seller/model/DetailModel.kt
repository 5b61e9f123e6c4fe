package com.obnevio.erp.ui.canteen.seller.model

import com.alibaba.fastjson.annotation.JSONField
import com.obnevio.erp.model.ui.work.WorkFileInfo

import java.util.ArrayList

/**
 * 经营管理-》菜品管理-》详情
 */
data class DetailModel(
    @JSONField(name ="Id")
    var id: Int = 0,
    @JSONField(name ="FoodName")
    var foodName:String="",
    @JSONField(name ="Price")
    var price: Double = 0.0,
    @JSONField(name ="TypeId")
    var typeId: Int = 0,
    @JSONField(name ="IsRecommend")
    var IsRecommend: Int = 0,
    @JSONField(name ="State")
    var state: Int = 0,
    @JSONField(name ="TypeName")
    var typeName: String = "",
    @JSONField(name ="Quantity")
    var quantity: Int = 0,
    @JSONField(name ="MenuListFileSub")
    var MenuListFileSub: ArrayList<WorkFileInfo> = arrayListOf()
)
