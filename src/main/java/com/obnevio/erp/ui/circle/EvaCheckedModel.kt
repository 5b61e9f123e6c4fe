/*
 * Holds two names that fastjson maps to the CreateUserName and AcceptScorerName JSON fields, each
 * defaulting to empty.
 */
package com.obnevio.erp.ui.circle

import com.alibaba.fastjson.annotation.JSONField

data class EvaCheckedModel(
        @JSONField(name = "CreateUserName")
        var createUserName: String = "",
        @JSONField(name = "AcceptScorerName")
        var acceptScorerName: String = ""
)
