/*
 * Holds one member record for the workbench as a mutable data class. Each property is bound to its
 * JSON key through fastjson's JSONField, so parsing and serialization use the keys shown rather
 * than the Kotlin property names.
 */
package com.obnevio.erp.ui.workbench

import com.alibaba.fastjson.annotation.JSONField

/**
 * Every property has a default of an empty string, zero or an empty list, so keys missing from the
 * JSON keep those values. Only birthday is nullable and can hold an explicit null.
 */
data class WorkbenchVipModel(
    // 分公司ID
    @JSONField(name = "Branchid")
    var Branchid: String = "",
    // 分公司名称
    @JSONField(name = "BranchName")
    var branchName: String = "",
    // 会员编号
    @JSONField(name = "VIPCode")
    var VIPCode: String = "",
    // 会员姓名
    @JSONField(name = "VIPName")
    var VIPName: String = "",
    // 会员性别
    @JSONField(name = "VipSex")
    var vipSex: String = "",
    // 会员生日
    @JSONField(name = "Birthday")
    var birthday: String? = "",
    // 会员类型
    @JSONField(name = "VIPCodeTypeName")
    var VIPCodeTypeName: String = "",
    // 会员手机
    @JSONField(name = "MobilePhone")
    var mobilePhone: String = "",
    // 导购姓名
    @JSONField(name = "DaoGName")
    var DaoGName: String = "",
    // 最近消费
    @JSONField(name = "LastTime")
    var LastTime: String = "",
    // 累计消费金额
    @JSONField(name = "SumMoney")
    var sumMoney: Double = 0.0,
    // 累计消费次数
    @JSONField(name = "XfNum")
    var xfNum: Int = 0,
    // 客单价
    @JSONField(name = "KPrice")
    var KPrice: Double = 0.0,
    // 图片
    @JSONField(name = "Pic")
    var pic: String = "",
    @JSONField(name = "Link")
    var link: String = "",
    // 消费记录
    @JSONField(name = "LogSub")
    var logSub: List<WorkbenchLogSubModel> = mutableListOf()
)
