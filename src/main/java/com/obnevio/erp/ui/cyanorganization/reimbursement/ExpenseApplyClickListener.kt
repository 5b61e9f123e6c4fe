/*
 * Lets the user pick an expense-application category from selectorExpenseApplyType, the list that
 * LoadEAWayTask fills. A click clears every item's selection and gives the shared selectorFragment
 * this list and a callback. The first selected item sets the tv_way label and the category code
 * and name. That code also decides the fee-type spinner, either locking it on a fixed row or
 * unlocking it at the first row.
 */
package com.obnevio.erp.ui.cyanorganization.reimbursement

import android.view.View
import android.widget.Spinner
import android.widget.TextView

import com.obnevio.erp.R
import com.obnevio.erp.model.ui.SelectableItem
import com.obnevio.erp.model.ui.SelectorItemModel
import com.obnevio.erp.ui.filter.SelectorFragment

import java.util.ArrayList

class ExpenseApplyClickListener(private val add:ReimbursementAdd) : View.OnClickListener{
    override fun onClick(item: View) {
        // While the list is empty the click does nothing.
        if (add.selectorExpenseApplyType.isNotEmpty()) {
            for (model in add.selectorExpenseApplyType) {
                model.isSelected = false
            }
            add.selectorFragment.itemModels = add.selectorExpenseApplyType
            add.selectorFragment.listener = object : SelectorFragment.OnSelectedItemsListener {
                override fun onSelectedItems(t: ArrayList<SelectorItemModel<SelectableItem>>?) {
                    if (t != null && t.isNotEmpty()) {
                        val model = t[0]
                        add.view!!.findViewById<TextView>(R.id.tv_way)
                            .text = model.data.showValue()
                        add.reimbursementData.categoryCode = model.data.paramValue()
                        add.reimbursementData.categoryName = model.data.showValue()

                        // For example, picking code "0002" stores feiName 27 and shows row 27 on a
                        // disabled spinner. Picking any other code sets feiName back to 0, selects
                        // row 0 and lets the user choose again.
                        when(add.reimbursementData.categoryCode){
                            "0001","0002"->{
                                add.reimbursementData.feiName = 27
                                add.view!!.findViewById<Spinner>(R.id.sp_charge_type).isEnabled = false
                                add.view!!.findViewById<Spinner>(R.id.sp_charge_type)
                                    .setSelection(27)
                            }
                            else -> {
                                add.reimbursementData.feiName = 0
                                add.view!!.findViewById<Spinner>(R.id.sp_charge_type).isEnabled = true
                                add.view!!.findViewById<Spinner>(R.id.sp_charge_type)
                                    .setSelection(add.reimbursementData.feiName)
                            }
                        }
                    }
                }
            }
            // The isAdded check stops a second tap from showing a fragment that is already added.
            if (!add.selectorFragment.isAdded)
                add.selectorFragment.show(add.childFragmentManager, "show")
        }
    }

}
