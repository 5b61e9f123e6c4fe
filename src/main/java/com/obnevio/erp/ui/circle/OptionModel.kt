package com.obnevio.erp.ui.circle

import com.alibaba.fastjson.annotation.JSONField

/**
 * index and score fall back to 0 when not set.
 */
data class OptionModel(
    @JSONField(name = "OptionKey")
    var optionKey: String? = "",
    @JSONField(name = "Content")
    var content: String? = "",
    @JSONField(name = "ImageList")
    var imageList: String? = "",
    @JSONField(name = "Remark")
    var remark: String? = "",
    @JSONField(name = "Index")
    var index: Int = 0,
    @JSONField(name = "Score")
    var score: Int = 0
)
