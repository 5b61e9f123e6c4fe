package com.obnevio.erp.ui.circle.meeting.evaluation

import com.alibaba.fastjson.annotation.JSONField

/**
 * 会议评价-员工评星数据模型
 */
//Id" => "评价唯一id"
//"UseQuarter" => "评价季度"
//"UserId" => "被评价用户id"
//"UserName" => "被评价人用户名"
//"HeadPic" => "用户头像"
//"MId" => "评星人的id"
//"Score" => "所打的分数"

data class EvaluationMemberModel(
    @JSONField(name = "Id")
    var id: Int = 0,
    @JSONField(name = "UseQuarter")
    var useQuarter: Int = 2,
    @JSONField(name = "UserId")
    var userId: String = "",
    @JSONField(name = "UserName")
    var userName: String = "",
    @JSONField(name = "HeadPic")
    var headPic: String? = "",
    @JSONField(name = "MId")
    var mid: Int = 0,

    @JSONField(name = "Score")
    var score: Int = 0,

    @field:JSONField(name = "IsSelf") @set:JSONField(name = "IsSelf")
    var isSelf: Int = 0,
    @field:JSONField(name = "IsBack") @set:JSONField(name = "IsBack")
    var isBack: Int = 0
)
