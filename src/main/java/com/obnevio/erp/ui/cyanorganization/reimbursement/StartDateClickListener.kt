/*
 * Lets the user pick the reimbursement start date. A click opens a date picker that starts on the
 * stored start date, or on today if none is set. The chosen day is written to
 * reimbursementAdd.reimbursementData.date_start, and bindData then redraws the form.
 */
package com.obnevio.erp.ui.cyanorganization.reimbursement

import android.app.DatePickerDialog
import android.text.TextUtils
import android.view.View
import android.widget.DatePicker
import com.obnevio.erp.ui.information.tools.DataUtils
import java.util.Calendar
import java.util.Date

class StartDateClickListener(private val reimbursementAdd: ReimbursementAdd):View.OnClickListener {
    override fun onClick(v: View?) {
        val calendar =  Calendar.getInstance()
        // If date_start is empty the picker opens on today. Otherwise the stored string is parsed
        // with the DataUtils.yyyyMMdd formatter that onDateSet also formats with.
        calendar.time = if(TextUtils.isEmpty(reimbursementAdd.reimbursementData.date_start)) Date() else DataUtils.yyyyMMdd.parse(reimbursementAdd.reimbursementData.date_start)
        val datePickerDialog = DatePickerDialog(reimbursementAdd.context, object : DatePickerDialog.OnDateSetListener {

            override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
                // The picker's month is zero-based, like Calendar.MONTH, so picking 5 March passes
                // month 2 straight through. A new calendar is built rather than reusing the outer
                // one.
                val calendar = Calendar.getInstance()
                calendar.set(Calendar.YEAR, year)
                calendar.set(Calendar.MONTH, month)
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                calendar.set(Calendar.HOUR, 0)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                reimbursementAdd.reimbursementData.date_start = DataUtils.yyyyMMdd.format(Date(calendar.time.time))
                reimbursementAdd.bindData()
            }

        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))

        datePickerDialog.show()
    }
}
