/*
 * Lets the user change the reimbursement date. A click opens a date picker that starts on the
 * stored date. The chosen day is written back at the start of that day, and then bindData
 * re-renders the form.
 */
package com.obnevio.erp.ui.cyanorganization.reimbursement

import android.app.DatePickerDialog
import android.view.View
import android.widget.DatePicker

import java.util.Calendar

class DateClickListener(private val add:ReimbursementAdd) : View.OnClickListener {
    override fun onClick(item: View?) {
        val c = Calendar.getInstance()
        // Seeding from the stored date makes the picker open on the date already shown in the form
        // rather than on today.
        c.time = add.reimbursementData.date
        val dialog = DatePickerDialog(
            add.context, object : DatePickerDialog.OnDateSetListener {
                override fun onDateSet(
                    picker: DatePicker?,
                    year: Int,
                    month: Int,
                    dayOfMonth: Int
                ) {
                    val calendar = Calendar.getInstance()
                    calendar.set(Calendar.YEAR, year)
                    // The picker's month is 0-based, the same as Calendar.MONTH, so it is set
                    // unchanged: March arrives as 2 and is stored as 2.
                    calendar.set(Calendar.MONTH, month)
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)

                    // Clearing hour, minute and second keeps only the picked day, whatever time of
                    // day the fresh Calendar started with.
                    calendar.set(Calendar.HOUR_OF_DAY, 0)
                    calendar.set(Calendar.MINUTE, 0)
                    calendar.set(Calendar.SECOND, 0)
                    add.reimbursementData.date = calendar.time
                    add.bindData()
                }

            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)
        )
        dialog.show()
    }

}
