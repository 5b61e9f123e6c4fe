/*
 * Maps the JSON keys SId, UserID and UserName onto string fields that default to empty strings.
 */
package com.obnevio.erp.ui.information.point.tieba

import com.alibaba.fastjson.annotation.JSONField

data class FlowerSub(
    @JSONField(name = "SId")var sid: String="",
    @JSONField(name = "UserID")var userId: String="",
    @JSONField(name = "UserName")var userName: String="",
)
