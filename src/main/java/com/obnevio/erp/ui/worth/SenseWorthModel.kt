package com.obnevio.erp.ui.worth

import com.alibaba.fastjson.annotation.JSONField
import com.obnevio.erp.database.entities.CircleOrRole
import com.obnevio.erp.model.dao.entity.UserContact

/**
 * 有感知类型的风险工作模型
 */
data class SenseWorthModel(
    @JSONField(name = "UserId")
    var userId: String = "",   //申请人userId
    var userContact: UserContact = UserContact(),
    @JSONField(name = "CreateTs")
    var createTs: Long = 0,    //申请时间
    @JSONField(name = "BreakCount")
    var breakCount: Int = 0,
    @JSONField(name = "RuleInfo")
    var ruleInfo: String? = "",
    @JSONField(name = "Description")
    var description: String? = "",
    @JSONField(name = "OccurrenceTs")
    var occurrenceTs: Long = 0,
    @JSONField(name = "LastApproveUserId")
    var lastApproveUserId: String = "",
    var lastApproveUser: UserContact = UserContact(),
    @JSONField(name = "CircleInfo")
    var circleInfo: CircleOrRole? = CircleOrRole()
)
