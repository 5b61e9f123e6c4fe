/*
 * Applies a year pick by storing the picked item's param value in yearText and showing its label
 * on the year button.
 */
package com.obnevio.erp.ui.information.okr

import android.widget.TextView
import com.obnevio.erp.R
import com.obnevio.erp.model.ui.SelectableItem
import com.obnevio.erp.model.ui.SelectorItemModel
import com.obnevio.erp.ui.filter.SelectorFragment

internal class AlpsProjectFilterYearSelectedListener(private val parent: AlpsProjectFilterYearClickListener) : SelectorFragment.OnSelectedItemsListener {
    override fun onSelectedItems(items: ArrayList<SelectorItemModel<SelectableItem>>) {
        // Expects at least one picked item, and reads only the first.
        val model = items[0]
        // yearText holds the code rather than the shown name, unlike centerText and monthText,
        // which hold labels.
        parent.filter.yearText = model.data.paramValue()
        val tv = parent.filter.view!!.findViewById<TextView>(R.id.tv_year_btn)
        tv.text = model.data.showValue()
    }
}
