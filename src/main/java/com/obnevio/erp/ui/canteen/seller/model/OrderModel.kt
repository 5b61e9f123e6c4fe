/*
 * Carries one order decoded by fastjson, which maps each capitalized JSON key to a property; every
 * parameter has a default, so the class can be built with no arguments.
 */
package com.obnevio.erp.ui.canteen.seller.model

import com.alibaba.fastjson.annotation.JSONField

import java.util.ArrayList

/**
 * The text fields are nullable, so they may hold null despite their empty-string defaults, while
 * the item list is non-null and starts empty.
 */
data class OrderModel (
    @JSONField(name = "Id") var id: Int = 0,
    @JSONField(name = "Code") var code: String? = "",
    @JSONField(name = "UserId") var userId: String? = "",
    @JSONField(name = "CreateTime") var createTime: String? = "",
    @JSONField(name = "State") var state: Int = 0,
    @JSONField(name = "MobilePhone") var mobilePhone: String? = "",
    @JSONField(name = "EatTime") var eatTime: String? = "",
    @JSONField(name = "EatPeopleNum") var eatPeopleNum: Int = 0,
    @JSONField(name = "Remarks") var remarks: String? = "",
    @JSONField(name = "U_CName") var u_CName: String? = "",
    @JSONField(name = "HeadPic") var headPic: String? = "",
    @JSONField(name = "DepartmentName") var departmentName: String? = "",
    @JSONField(name = "CardId") var cardId: String? = "",
    @JSONField(name = "UserOrderSub") var userOrderSub : ArrayList<FoodInOrderModel> = arrayListOf()
)
