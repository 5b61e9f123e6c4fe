/*
 * Lets the user pick a start date in a time dialog, then saves it on the entity as millis, year
 * and month and redraws the start button. The button's format depends on the entity's week number,
 * the same rule the week picker uses when it redraws this button.
 */
package com.obnevio.erp.ui.information.okr

import android.view.View
import android.widget.Button
import com.obnevio.erp.R
import com.obnevio.erp.ui.dialog.DialogTime
import com.obnevio.erp.ui.information.okr.model.OKREntity
import java.util.Calendar
import java.util.Date
import org.jetbrains.anko.bundleOf

// 【OKR】的 所属周期
class HeadStartDateClickListener(val head: UIAddOKR.ItemHolderHead, val entity: OKREntity) : View.OnClickListener {
    override fun onClick(p0: View?) {
        val dlg = DialogTime()
        // The dialog always opens at the current time, not at the entity's saved start.
        dlg.arguments = bundleOf("time" to System.currentTimeMillis())
        dlg.setListener(object : DialogTime.OkListener {
            override fun ok() {
                entity.startTimeLong = DialogTime.calendar.timeInMillis

                // Reuses the shared calendar on UIAddOKR to split the millis into fields.
                UIAddOKR.mCal.time = Date(entity.startTimeLong)
                entity.year = UIAddOKR.mCal.get(Calendar.YEAR)
                // Calendar.MONTH counts from 0, so a raw value of 2 is stored as month 3.
                entity.month = UIAddOKR.mCal.get(Calendar.MONTH) + 1
                // A negative week number shows the year alone with the 年 suffix; otherwise year
                // and month are joined by a hyphen with no zero padding.
                if (entity.weekNumber < 0) {
                    head.itemView.findViewById<Button>(R.id.et_start).text = String.format("%d年", entity.year)
                } else{
                    head.itemView.findViewById<Button>(R.id.et_start).text = String.format("%d-%d", entity.year, entity.month)
                }

                dlg.dismiss()
            }
        })
        dlg.show(head.fragment.childFragmentManager, null)
    }
}
