/*
 * Holds one record that fastjson converts to and from JSON, mapping each capitalized key onto a
 * property.
 */
package com.obnevio.erp.ui.information.okr.model

import com.alibaba.fastjson.annotation.JSONField

/**
 * Id and Month default to 0, not null, while the string fields start as null.
 */
data class DataModel(
        @JSONField(name = "Id") var id: Int? = 0,
        @JSONField(name = "MDate") var mDate: String? = null,
        @JSONField(name = "MData") var mData: String? = null,
        @JSONField(name = "UserName") var userName: String? = null,
        @JSONField(name = "UserId") var userId: String? = null,
        @JSONField(name = "Month") var Month: Int? = 0
)
