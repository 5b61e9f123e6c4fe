/*
 * Maps a question's title text, image list and remark from JSON.
 */
package com.obnevio.erp.ui.circle

import com.alibaba.fastjson.annotation.JSONField

data class TitleModel(
    @JSONField(name = "Content") var content: String? = "",
    @JSONField(name = "ImageList") var imageList: MutableList<String>? = mutableListOf(),
    @JSONField(name = "Remark") var remark: String? = ""
)
