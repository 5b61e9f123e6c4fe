/*
 * Holds the options for controlType 11 as parallel code and name lists, which getData loads
 * asynchronously. map_2 exposes them as a lookup from code to name.
 */
package com.obnevio.erp.ui.information.option

class HuaXing {
    companion object {
        val listCode = java.util.ArrayList<String>()
        val listName = java.util.ArrayList<String>()

        val map_2: Map<String, String>
            get() {
                // Copies the pairs only while the map is empty, so once filled, codes added later
                // do not appear.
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
                PublicOptionKotlin.requestOption("Code", "Name", listCode, listName, "SearchAppControlInfo", "11", "SysWebService.ashx")
            }

        }
    }
}
