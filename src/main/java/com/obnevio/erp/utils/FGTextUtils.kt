/*
 * Turns a comma-separated code string into the comma-joined display text of matching selector
 * items, marking each matched item selected.
 */
package com.obnevio.erp.utils

import android.text.TextUtils
import com.obnevio.erp.model.ui.SelectableItem
import com.obnevio.erp.model.ui.SelectorItemModel

object FGTextUtils {

    /**
     * 根据CODE显示多选的字符串
     *
     * @param code 数据
     * @param list  多选数组
     * @return 多选显示字符串
     */
    fun getSelectedStringMult(
        code: String,
        list: ArrayList<SelectorItemModel<SelectableItem>>
    ): String {
        if (TextUtils.isEmpty(code)) {
            return ""
        }
        val builder = StringBuilder()
        // Trailing empty pieces are dropped, so "a,b," splits into [a, b].
        val cs = code.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // A leading empty piece, as in ",a", makes the whole result "".
        if (cs.isEmpty() || TextUtils.isEmpty(cs[0])) {
            return ""
        }
        // Output follows code order, unmatched codes are skipped and only the first matching item
        // counts. Example: "a,c" with a→Red, b→Blue, c→Green gives "Red,Green".
        for (c in cs) {
            for (i in list.indices) {
                if (c == list[i].paramValue) {
                    list[i].isSelected = true
                    builder.append(list[i].showValue)
                    builder.append(",")
                    break
                }
            }
        }
        if (!TextUtils.isEmpty(builder.toString())) {
            builder.deleteCharAt(builder.length - 1)
        }
        return builder.toString()
    }
}
