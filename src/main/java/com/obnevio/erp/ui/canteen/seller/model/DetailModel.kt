package com.obnevio.erp.ui.canteen.seller.model

import com.alibaba.fastjson.annotation.JSONField
import com.obnevio.erp.model.ui.work.WorkFileInfo

import java.util.ArrayList

/**
 * 经营管理-》菜品管理-》详情
 */
data class DetailModel(
    @JSONField(name ="Id")
    var Id: Int = 0,
    @JSONField(name ="FoodName")
    var FoodName:String="",
    @JSONField(name ="Price")
    var Price: Double = 0.0,
    @JSONField(name ="TypeId")
    var TypeId: Int = 0,
    @JSONField(name ="IsRecommend")
    var IsRecommend: Int = 0,
    @JSONField(name ="State")
    var State: Int = 0,
    @JSONField(name ="TypeName")
    var TypeName: String = "",
    @JSONField(name ="Quantity")
    var Quantity: Int = 0,
    @JSONField(name ="MenuListFileSub")
    var MenuListFileSub: ArrayList<WorkFileInfo> = arrayListOf()
)
