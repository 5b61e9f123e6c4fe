/*
 * Holds one appeal against an evaluation record: the evaluation's type, score string, year, month
 * and remarks, the appeal's reason, content and attachments, and its reply, like and follow
 * counts. Each property carries a fastjson key that maps a capitalised JSON name onto a camel-case
 * property.
 */
package com.obnevio.erp.model.ui

import com.alibaba.fastjson.annotation.JSONField
import com.obnevio.erp.model.ui.work.WorkFileInfo

/**
 * Every property has a default, so Kotlin also emits a no-argument constructor. Yes/no fields such
 * as isDone, canGrade, thumbsUpMe and followMe stay Int as received. The Kotlin setter for isDone
 * is named setDone, hence the extra setter-targeted key. The five person fields start empty but
 * are nullable, so a JSON null can be stored.
 */
data class AppealModel(

    // 本条数据ID
    @JSONField(name = "AppealId") var appealId:Int = 0,

    // 考评类型
    @JSONField(name = "GradeType") var gradeType:String = "",

    // 评分，分数字符串
    @JSONField(name = "Integral") var integral:String = "",

    // 考评年份
    @JSONField(name = "Year") var year:Int = 0,

    // 考评月份
    @JSONField(name = "Month") var month:Int = 0,

    // 考评描述
    @JSONField(name = "GradeRemarks") var gradeRemarks:String = "",

    // 考评发起时间
    @JSONField(name = "GradeCreateTime") var gradeCreateTime:String = "",

    // 申诉原因
    @JSONField(name = "Reason") var reason:String = "",

    // 申诉内容
    @JSONField(name = "Content") var content:String = "",

    // 创建时间
    @JSONField(name = "CreateTime") var createTime:String = "",

    // 回复意见
    @JSONField(name = "Remarks") var remarks:String = "",

    // 评论数量
    @JSONField(name = "ReplyCount") var replyCount:Int = 0,

    // 申诉附件
    @JSONField(name = "FileSub") var fileSub: List<WorkFileInfo> = ArrayList(),

    // 点赞数量
    @JSONField(name = "ThumbsUpCount") var thumbsUpCount:Int = 0,

    // 关注数量
    @JSONField(name = "FollowCount") var followCount:Int = 0,

    // 是否对我点赞
    @JSONField(name = "ThumbsUpMe") var thumbsUpMe:Int = 0,
    // 是否对我关注
    @JSONField(name = "FollowMe") var followMe:Int = 0,

    // 该数据是否已被考评
    @field:JSONField(name = "IsDone") @set:JSONField(name = "IsDone") var isDone:Int = 0,

    // 该数据是否可被考评
    @JSONField(name = "CanGrade") var canGrade:Int = 0,

    // 被考核人
    @JSONField(name = "UserId") var userId:String? = "",

    // 考评人
    @JSONField(name = "Scorer") var scorer:String? = "",

    // 考评人ID
    @JSONField(name = "ScorerId") var scorerId:String? = "",

    // 申诉人
    @JSONField(name = "CUserName") var cUserName:String? = "",

    // 申诉人ID
    @JSONField(name = "CUserId") var cUserId:String? = ""
)
