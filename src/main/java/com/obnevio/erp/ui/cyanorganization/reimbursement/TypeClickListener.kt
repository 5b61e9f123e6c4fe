/*
 * Lets the user pick an account type from selectTypeModels, the list that GetTypeTask fills. A
 * click clears all selections, points the shared selectorFragment at this list with its own
 * callback and shows it. The first selected item sets the tv_type label and
 * reimbursementData.accountType.
 */
package com.obnevio.erp.ui.cyanorganization.reimbursement

import android.view.View
import android.widget.TextView

import com.obnevio.erp.R
import com.obnevio.erp.model.ui.SelectableItem
import com.obnevio.erp.model.ui.SelectorItemModel
import com.obnevio.erp.ui.filter.SelectorFragment

import java.util.ArrayList

class TypeClickListener(private val add:ReimbursementAdd) : View.OnClickListener{
    override fun onClick(item: View) {
        if (add.selectTypeModels.isNotEmpty()) {
            for (model in add.selectTypeModels) {
                model.isSelected = false
            }
            // The same selectorFragment also serves the expense-application picker. Its items and
            // listener are therefore reassigned on every click, so a choice here never reaches the
            // other picker's callback.
            add.selectorFragment.itemModels = add.selectTypeModels
            add.selectorFragment.listener = object :
                SelectorFragment.OnSelectedItemsListener {
                override fun onSelectedItems(
                    t: ArrayList<SelectorItemModel<SelectableItem>>?
                ) {
                    if (t != null && t.isNotEmpty()) {
                        val model = t[0]
                        add.view!!.findViewById<TextView>(R.id.tv_type)
                            .text = model.data.showValue()
                        add.reimbursementData.accountType = model.data.paramValue()
                    }
                }
            }
            if (!add.selectorFragment.isAdded)
                add.selectorFragment.show(add.childFragmentManager, "show")
        }
    }
}
