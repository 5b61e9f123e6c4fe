/*
 * Holds one display entry decoded by fastjson, together with its nested check records and a local
 * image list.
 */
package com.obnevio.erp.model

import com.alibaba.fastjson.annotation.JSONField
import com.yx.common.vo.ImageItemData

/**
 * imageList is excluded from both serialization and deserialization, so it starts empty and must
 * be filled in code.
 */
data class DisplayDetailItem
(
    @field:JSONField(name = "Id")
    var id:Int?=0,

    @field:JSONField(name = "BranchId")
    var branchId: String?="",

    @field:JSONField(name = "AreaTypeId")
    var areaTypeId: String?="",

    @field:JSONField(name = "TypeSubName")
    var typeSubName: String?="",

    @field:JSONField(name = "ImageName")
    var imageName: String?="",

    @field:JSONField(name = "StyleColor")
    var styleColor: String?="",

    @field:JSONField(name = "DisplayImgName")
    var displayImgName: String?="",

    @field:JSONField(name = "Check")
    var check: ArrayList<CheckItem>?= arrayListOf(),

    @field:JSONField(serialize = false,deserialize = false)
    var imageList: ArrayList<ImageItemData>?= arrayListOf()
)
{

}
