package com.obnevio.erp.database.entities

import com.alibaba.fastjson.annotation.JSONField

//评价
data class CarHailingEvaluate(
    @field:JSONField(name = "Id")
    var id: Int = 0  ,
    @field:JSONField(name = "OrderId")
    var orderId:Int = 0  ,
    @field:JSONField(name = "Advice")
    var advice:String = ""  ,
    @field:JSONField(name = "Score")
    var score:Double = 0.0 ,
    @field:JSONField(name = "CreateUserId")
    var createUserId:String = "" ,
    @field:JSONField(name = "CreateTs")
    var createTs:Long = 0L ,
    @field:JSONField(name = "LastModifyTs")
    var lastModifyTs:Long = 0L
)
