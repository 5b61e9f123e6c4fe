/*
 * Caches suitable-age options as parallel code and name lists, filled by
 * PublicOptionKotlin.requestOption, and exposes a code-to-name map built from them.
 */
package com.obnevio.erp.ui.information.option

/**
 * 适用年龄段
 */
class SuitAge {
    companion object {
        val listCode = ArrayList<String>()
        val listName = ArrayList<String>()

        val map = HashMap<String, String>()
        val map_2:Map<String, String>
        get() {
            // Built only while empty; if read before the lists fill, it stays empty and is built
            // again on the next read.
            if(map.isEmpty()){
                (0 until listCode.size).forEach {
                    map[listCode[it]] = listName[it]
                }
            }
            return map
        }

        fun getData() {
            if (listCode.isEmpty()) {
                PublicOptionKotlin.requestOption("SuitableAgeCode", "SuitableAgeName", listCode, listName, "SearchAppControlInfo", "1",  "SysWebService.ashx")
            }
        }
    }
}
