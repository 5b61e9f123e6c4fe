/*
 * Keeps the options for controlType 20 in two index-aligned lists that getData fills in the
 * background, and map_2 turns them into a code-to-name map.
 */
package com.obnevio.erp.ui.information.option

class FengGe {
    companion object {
        val listCode = java.util.ArrayList<String>()
        val listName = java.util.ArrayList<String>()
        val map_2: MutableMap<String, String>
            get() {
                // The map is filled only while it is empty. A read before the reply returns an
                // empty map, and a later read fills it.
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
                PublicOptionKotlin.requestOption("Code", "Name", listCode, listName, "SearchAppControlInfo", "20", "SysWebService.ashx")
            }

        }
    }
}
