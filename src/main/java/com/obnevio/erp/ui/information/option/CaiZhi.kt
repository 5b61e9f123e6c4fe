package com.obnevio.erp.ui.information.option

class CaiZhi {
    companion object {
        val listCode = java.util.ArrayList<String>()
        val listName = java.util.ArrayList<String>()

        val map_2: Map<String, String>
            get() {
                // Filled from the pairs present in both lists, so a read before the reply gives
                // a partial map, and codes added later are picked up on a later read.
                val size = minOf(listCode.size, listName.size)
                if (map.size < size) {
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
