package com.obnevio.erp.ui.circle.meeting.evaluation

import com.alibaba.fastjson.annotation.JSONField

/**
 * 会议评价-员工评价数据模型
 */
//"PId": 举手人ID,
//"FId": 会议ID,
//"UserId": 用户ID，
//"UserName": 员工名字,
//"HeadPic": 头像地址,
//"SelfEvaluateId": 自评ID,
//"MId": 评价人ID,
//Reflection": 自我反思,
//"Experience": 感悟,
//"NextPlan": 下阶段计划

data class EvaluationDetailModel(

    @JSONField(name = "PId")
    var pid: Int = 0,
    @JSONField(name = "FId")
    var fid: Int = 0,
    @JSONField(name = "UserId")
    var userId: String = "",
    @JSONField(name = "UserName")
    var userName: String = "",
    @JSONField(name = "HeadPic")
    var headPic: String? = "",
    @JSONField(name = "SelfEvaluateId")
    var selfEvaluateId: Int = 0,
    @JSONField(name = "MId")
    var mid: Int = 0,
    @JSONField(name = "Reflection")
    var reflection: String = "",//自我反思
    @JSONField(name = "Experience")
    var experience: String = "",//感悟
    @JSONField(name = "NextPlan")
    var nextPlan: String = "", //下阶段计划

    //以下字段并不是详情接口里返回的
    var advantage :String = "" //优点
    ,var shortComing :String = "" //缺点

    ,var score :Int = 0 //用来保存分数
)
