package com.obnevio.erp.ui.circle

import com.alibaba.fastjson.annotation.JSONField

/**
 * Property names are capitalised like the JSON keys. Index and Score fall back to 0 when not set.
 */
data class OptionModel(
    @JSONField(name = "OptionKey")
    var OptionKey: String? = "",
    @JSONField(name = "Content")
    var Content: String? = "",
    @JSONField(name = "ImageList")
    var ImageList: String? = "",
    @JSONField(name = "Remark")
    var Remark: String? = "",
    @JSONField(name = "Index")
    var Index: Int = 0,
    @JSONField(name = "Score")
    var Score: Int = 0
)
