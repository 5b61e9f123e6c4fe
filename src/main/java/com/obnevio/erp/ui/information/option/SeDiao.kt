/*
 * Keeps the options for controlType 21 in two lists that share an index. getData loads them off
 * the main thread, and map_2 copies them into a code-to-name map.
 */
package com.obnevio.erp.ui.information.option

class SeDiao {
    companion object {
        val listCode = java.util.ArrayList<String>()
        val listName = java.util.ArrayList<String>()
        val map_2: MutableMap<String, String>
            get() {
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
            // Sends no request once any code has arrived, so calling this again after the reply is
            // harmless.
            if (listCode.isEmpty()) {
                PublicOptionKotlin.requestOption("Code", "Name", listCode, listName, "SearchAppControlInfo", "21", "SysWebService.ashx")
            }

        }
    }
}
