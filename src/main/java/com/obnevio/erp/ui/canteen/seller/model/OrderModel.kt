package com.obnevio.erp.ui.canteen.seller.model

import com.alibaba.fastjson.annotation.JSONField

import java.util.ArrayList

/**
 * Strings are nullable because a JSON null replaces the empty-string default. Id, State and
 * EatPeopleNum are non-null Ints, and a missing key leaves them 0.
 */
data class OrderModel (
    @JSONField(name = "Id") var Id: Int = 0,
    @JSONField(name = "Code") var Code: String? = "",
    @JSONField(name = "UserId") var UserId: String? = "",
    @JSONField(name = "CreateTime") var CreateTime: String? = "",
    @JSONField(name = "State") var State: Int = 0,
    @JSONField(name = "MobilePhone") var MobilePhone: String? = "",
    @JSONField(name = "EatTime") var EatTime: String? = "",
    @JSONField(name = "EatPeopleNum") var EatPeopleNum: Int = 0,
    @JSONField(name = "Remarks") var Remarks: String? = "",
    @JSONField(name = "U_CName") var U_CName: String? = "",
    @JSONField(name = "HeadPic") var HeadPic: String? = "",
    @JSONField(name = "DepartmentName") var DepartmentName: String? = "",
    @JSONField(name = "CardId") var CardId: String? = "",
    @JSONField(name = "UserOrderSub") var UserOrderSub : ArrayList<FoodInOrderModel> = arrayListOf()
)
