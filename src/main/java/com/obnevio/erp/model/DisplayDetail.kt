package com.obnevio.erp.model

import com.alibaba.fastjson.annotation.JSONField

/**
 * 陈列检查详细数据模型类
 *
 */
data class DisplayDetail
(
    @field:JSONField(name = "tbDisplay")
    var detailItemList:List<DisplayDetailItem>?= listOf(),

    @field:JSONField(name = "tbCheck")
    var checkList:List<CheckItem>?= listOf(),

    @field:JSONField(name = "IsAlow")
    var isAllow:Boolean?=false
)
{
}
