/*
 * fastjson maps Id, ImgName and ImgType onto these properties; an absent ImgType keeps 2.
 */
package com.obnevio.erp.ui.information.design.model

import com.alibaba.fastjson.annotation.JSONField

data class Img(
    @JSONField(name = "Id") var id: Int = 0,
    @JSONField(name = "ImgName") var imgName: String = "",
    @JSONField(name = "ImgType") var imgType: Int = 2
)
