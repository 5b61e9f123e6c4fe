/*
 * Stores the options for controlType 12 as matching code and name lists filled by a background
 * request in getData. map_2 builds a lookup from code to name.
 */
package com.obnevio.erp.ui.information.option

class Shejiyuansu {
    companion object {
        val listCode = java.util.ArrayList<String>()
        val listName = java.util.ArrayList<String>()
        val map_2: Map<String, String>
            get() {
                // Each list entry i pairs with listName[i], so listName must hold at least as many
                // entries as listCode when this runs.
                if (map.isEmpty()) {
                    val size = listCode.size
                    (0 until size).forEach {
                        map.put(listCode[it], listName[it])
                    }
                }
                return map
            }

        val map = java.util.HashMap<String, String>()

        fun getData() {
            if (listCode.isEmpty()) {
                PublicOptionKotlin.requestOption("Code", "Name", listCode, listName, "SearchAppControlInfo", "12", "SysWebService.ashx")
            }
        }
    }
}
