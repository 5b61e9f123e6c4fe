package com.obnevio.erp.ui.rfid

/**
 * Every field has a default, so the class can be built with no arguments.
 */
data class SkuModel(
    var AliasId: String = "", var SkuCode: String = "", var SkuDesc: String = "",
    var Color: String = "", var Size: String = "", var Year: String = "",
    var Quarter: String = "", var BrandCode: String = "", var BrandName: String = "",
    var Price: Double = 0.0, var UnitName: String = ""
)
