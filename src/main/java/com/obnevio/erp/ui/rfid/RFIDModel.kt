/*
 * Data holder for an aliasId, a String-to-Int map, an optional SkuModel and a failure flag.
 */
package com.obnevio.erp.ui.rfid

data class RFIDModel(
        var aliasId: String = "",
        var map: MutableMap<String, Int> = mutableMapOf(),
        var data: SkuModel? = null,
        var findModelFailed: Boolean = false
)
