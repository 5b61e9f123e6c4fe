package com.obnevio.erp.ui.information.design.model

import com.alibaba.fastjson.annotation.JSONField

/**
 * Keys missing from the JSON leave each image field as "" rather than null.
 */
data class SelectRecPic(
    @JSONField(name = "Id") var Id: Int = 0,
    @JSONField(name = "ReferenceImage") var ReferenceImage: String = "",
    @JSONField(name = "ZBImage") var ZBImage: String = "",
    @JSONField(name = "ProductImage") var ProductImage: String = ""
)
