package com.yx.common.vo

import com.alibaba.fastjson.annotation.JSONField

/**
 * @Package: com.yx.common.vo
 */
data class ResultStyleDropDownConfig(
    @field:JSONField(name = "ListBreviscapine")
    var listBreviscapine: List<Map<String,String>> = emptyList(),
    @field:JSONField(name = "ListSectionOf")
    var listSectionOf: List<Map<String,String>> = emptyList(),
    @field:JSONField(name = "ListColorSystem")
    var listColorSystem: List<Map<String,String>> = emptyList(),
    @field:JSONField(name = "ListCollarShape")
    var listCollarShape: List<Map<String,String>> = emptyList(),
    @field:JSONField(name = "ListClothesLength")
    var listClothesLength: List<Map<String,String>> = emptyList(),
    @field:JSONField(name = "ListFabricThickness")
    var listFabricThickness: List<Map<String,String>> = emptyList(),
    @field:JSONField(name = "ListProfileConfig")
    var listProfileConfig: List<Map<String,String>> = emptyList()
)
