/*
 * fastjson maps Id and the ReferenceImage, ZBImage and ProductImage keys onto these properties;
 * absent image keys stay empty.
 */
package com.obnevio.erp.ui.information.design.model

import com.alibaba.fastjson.annotation.JSONField

data class SelectRecPic(
    @JSONField(name = "Id") var id: Int = 0,
    @JSONField(name = "ReferenceImage") var referenceImage: String = "",
    @JSONField(name = "ZBImage") var zBImage: String = "",
    @JSONField(name = "ProductImage") var productImage: String = ""
)
