/*
 * Loads the target-level options into the fragment's shared selector, shows it, and writes the
 * picked option back to the entity and the row's label. Because the selector is shared with other
 * pickers, each click reloads its items and listener before showing it.
 */
package com.obnevio.erp.ui.information.okr

import android.view.View
import android.widget.TextView
import com.obnevio.erp.R
import com.obnevio.erp.model.ui.SelectableItem
import com.obnevio.erp.model.ui.SelectorItemModel
import com.obnevio.erp.ui.filter.SelectorFragment
import com.obnevio.erp.ui.information.okr.model.OKREntity

// 【关键结果（O）】的 目标层级
class HeadTargetClickListener(val head: UIAddOKR.ItemHolderHead, val entity: OKREntity) : View.OnClickListener {
    override fun onClick(p0: View?) {
        head.fragment.resetSelectList(head.fragment.targetSelectList)
        head.fragment.selector.setItemModels(head.fragment.targetSelectList)
        head.fragment.selector.setListener(object : SelectorFragment.OnSelectedItemsListener {
            override fun onSelectedItems(items: ArrayList<SelectorItemModel<SelectableItem>>) {
                // Only the first selected item is used; an empty list would throw here.
                val item = items[0]
                // The entity keeps the parameter value while the label shows the display value, so
                // the two can differ.
                entity.targetLevel = item.data.paramValue()
                head.itemView.findViewById<TextView>(R.id.tv_target).text = item.data.showValue()
            }
        })
        head.fragment.selector.show(head.fragment.childFragmentManager, null)
    }
}
