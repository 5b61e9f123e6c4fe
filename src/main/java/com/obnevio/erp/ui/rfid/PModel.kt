/*
 * Holds a product code, price and quantity, and writes them to JSON.
 */
package com.obnevio.erp.ui.rfid

import org.json.JSONException
import org.json.JSONObject

data class PModel(
        var ProductCode: String = "",
        var Price: Double = 0.0,
        var Quantity: Int = 0) {

    /**
     * Returns the object built here and never null. If put throws, as org.json does for a NaN or
     * infinite Price, the exception is ignored and the object keeps only the keys added before it,
     * for example ProductCode alone.
     */
    fun toJSON(): JSONObject? {
        val obj = JSONObject()
        try {
            obj.put("ProductCode", ProductCode)
            obj.put("Price", Price)
            obj.put("Quantity", Quantity)
        } catch (e: JSONException) {
        }

        return obj
    }
}
