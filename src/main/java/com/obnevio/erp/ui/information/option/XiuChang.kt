/*
 * Caches options in parallel code and name lists, with Code and Name as the JSON keys and "22" as
 * the request argument, and map_2 builds a code-to-name map from them.
 */
package com.obnevio.erp.ui.information.option

class XiuChang {
    companion object {
        val listCode = ArrayList<String>()
        val listName = ArrayList<String>()

        val map = HashMap<String, String>()
        val map_2:Map<String, String>
        get() {
            if(map.isEmpty()){
                (0 until listCode.size).forEach {
                    map[listCode[it]] = listName[it]
                }
            }
            return map
        }

        fun getData() {
            // Requests again only while listCode is still empty.
            if (listCode.isEmpty()) {
                PublicOptionKotlin.requestOption("Code", "Name", listCode, listName, "SearchAppControlInfo", "22", "SysWebService.ashx")
            }
        }
    }
}
