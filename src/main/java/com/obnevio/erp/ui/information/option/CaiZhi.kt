package com.obnevio.erp.ui.information.option

class CaiZhi {
    companion object {
        val listCode = java.util.ArrayList<String>()
        val listName = java.util.ArrayList<String>()

        val map_2: Map<String, String>
            get() {
                // Filled only while empty, so a read before the reply gives an empty map, and
                // codes added later are ignored.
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
            // The lists fill asynchronously.
            if (listCode.isEmpty()) {
                PublicOptionKotlin.requestOption("Code", "Name", listCode, listName, "SearchAppControlInfo", "10", "SysWebService.ashx")
            }

        }
    }
}
