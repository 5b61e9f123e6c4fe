/*
 * Loads the style dropdown options from the server and keeps them in seven shared pairs of
 * parallel code and name lists. getData sends SearchStyleDropdown on a background thread; on a
 * zero result code it reads each named JSON array in turn and hands it to pushData, which fills
 * the matching pair. Callers read the lists directly, so they stay empty until the request
 * finishes.
 */
package com.obnevio.erp.ui.information.option

import android.text.TextUtils
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.utils.RequestUtil
import org.jetbrains.anko.doAsync
import org.json.JSONArray
import org.json.JSONObject

class StyleDropdownDataNew {
    companion object {
        //不短不长
        val breviscapineCode = ArrayList<String>()
        val breviscapineName = ArrayList<String>()
        //宽松修身
        val sectionOfCode = ArrayList<String>()
        val sectionOfName = ArrayList<String>()
        //冷暖
        val colorSystemCode = ArrayList<String>()
        val colorSystemName = ArrayList<String>()
        //领型
        val collarShapeCode = ArrayList<String>()
        val collarShapeName = ArrayList<String>()
        //款长
        val clothesLengthCode = ArrayList<String>()
        val clothesLengthName = ArrayList<String>()
        //面料厚度
        val fabricThicknessCode = ArrayList<String>()
        val fabricThicknessName = ArrayList<String>()
        //衣型
        val profileConfigCode = ArrayList<String>()
        val profileConfigName = ArrayList<String>()

        fun getData() {
            doAsync {
                try {
                    // Any exception from the request or from parsing is caught below, which leaves
                    // the lists as they were.
                    val res = DataProvider.requestData(
                        "SysWebService.ashx",
                        RequestUtil.createRequestParams2("SearchStyleDropdown", HashMap<String, Any>())
                    )
                    if (res.code == 0) {
                        val data = JSONObject(res.data)
                        // getJSONArray throws when a key is absent, so this array and every later
                        // one are skipped; the pairs above are kept.
                        val ListBreviscapine = data.getJSONArray("ListBreviscapine")
                        pushData(ListBreviscapine, breviscapineCode, breviscapineName)
                        val ListSectionOf = data.getJSONArray("ListSectionOf")
                        pushData(ListSectionOf, sectionOfCode, sectionOfName)
                        val ListColorSystem = data.getJSONArray("ListColorSystem")
                        pushData(ListColorSystem, colorSystemCode, colorSystemName)
                        val ListCollarShape = data.getJSONArray("ListCollarShape")
                        pushData(ListCollarShape, collarShapeCode, collarShapeName)
                        val ListClothesLength = data.getJSONArray("ListClothesLength")
                        pushData(ListClothesLength, clothesLengthCode, clothesLengthName)
                        val ListFabricThickness = data.getJSONArray("ListFabricThickness")
                        pushData(ListFabricThickness, fabricThicknessCode, fabricThicknessName)
                        val ListProfileConfig = data.getJSONArray("ListProfileConfig")
                        pushData(ListProfileConfig, profileConfigCode, profileConfigName)
                    }


                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * Locked on the companion, so two overlapping getData runs cannot both find a list empty
         * and add its entries twice.
         */
        @Synchronized
        private fun pushData(
            ja: JSONArray,
            codes: MutableList<String>,
            names: MutableList<String>
        ) {
            // Only an empty pair is filled, so repeat calls add nothing; a pair left empty, for
            // example when every entry was filtered out, is filled on a later call.
            if (codes.isEmpty()) {
                for (i in 0 until ja.length()) {
                    val t = ja[i] as JSONObject
                    val code = t.optString("Code")
                    val name = t.optString("Name")
                    // optString returns an empty string for a missing key, so entries without a
                    // Code are dropped, as is the entry named 全部.
                    if (!TextUtils.isEmpty(code) && "全部" != name) {
                        codes.add(code)
                        names.add(name)
                    }
                }
            }
        }
    }
}
