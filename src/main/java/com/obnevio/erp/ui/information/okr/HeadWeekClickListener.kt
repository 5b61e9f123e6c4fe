/*
 * Loads the week options into the fragment's shared selector, stores the chosen week number on the
 * entity and redraws both the week button and the start button. The start button is redrawn here
 * because its format depends on the week number.
 */
package com.obnevio.erp.ui.information.okr

import android.view.View
import android.widget.Button
import com.obnevio.erp.R
import com.obnevio.erp.model.ui.SelectableItem
import com.obnevio.erp.model.ui.SelectorItemModel
import com.obnevio.erp.ui.filter.SelectorFragment
import com.obnevio.erp.ui.information.okr.model.OKREntity

// 【关键结果（O）】的 周数
class HeadWeekClickListener(val head: UIAddOKR.ItemHolderHead, val entity: OKREntity) : View.OnClickListener {
    override fun onClick(p0: View?) {
        // Items and listener are set again on each click, since the same selector also serves
        // other pickers.
        head.fragment.resetSelectList(head.fragment.weekSelectList)
        head.fragment.selector.setItemModels(head.fragment.weekSelectList)
        head.fragment.selector.setListener(object : SelectorFragment.OnSelectedItemsListener {
            override fun onSelectedItems(items: ArrayList<SelectorItemModel<SelectableItem>>) {
                val item = items[0]
                // The parameter value is parsed as Int; non-numeric text throws
                // NumberFormatException.
                entity.weekNumber = item.data.paramValue().toInt()
                head.itemView.findViewById<Button>(R.id.btn_week).text = head.fragment.getSelectedText(entity)

                // Uses the stored year and month, so the start button changes format without a new
                // date pick.
                if (entity.weekNumber < 0) {
                    head.itemView.findViewById<Button>(R.id.et_start).text = String.format("%d年", entity.year)
                } else{
                    head.itemView.findViewById<Button>(R.id.et_start).text = String.format("%d-%d", entity.year, entity.month)
                }
            }
        })
        head.fragment.selector.show(head.fragment.childFragmentManager, null)
    }
}
