/*
 * Plain data holder for one SKU's code, description, attributes, brand, price and unit name.
 */
package com.obnevio.erp.ui.rfid

data class SkuModel(
    var aliasId: String = "", var skuCode: String = "", var skuDesc: String = "",
    var Color: String = "", var Size: String = "", var Year: String = "",
    var Quarter: String = "", var brandCode: String = "", var BrandName: String = "",
    var price: Double = 0.0, var UnitName: String = ""
)
