/*
 * Builds the Gantt search form and turns it into request parameters: addSearchItems creates five
 * entries in a fixed order, and the two time entries default to now and to the current month's
 * last day. Picking a date writes display text into value and Unix seconds into key. onSubmit
 * reads the entries by index 0 to 3, so that order must match across all three methods, and it
 * calls doSearchListener only when both dates fall in the same month.
 */
package com.obnevio.erp.ui.gantt

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.text.TextUtils
import android.widget.Toast
import com.obnevio.erp.chenjie.OnDialogSearchListener
import com.obnevio.erp.chenjie.table.SearchFilterFragment
import com.obnevio.erp.chenjie.table.SearchItemModel
import java.util.Calendar

@Suppress("MemberVisibilityCanBePrivate")
class GanttChartFilter: SearchFilterFragment() {

    override fun addSearchItems(): MutableList<SearchItemModel> {

        val calendar = Calendar.getInstance()

        // Display text has no zero padding, and Calendar.MONTH is zero-based, hence the +1, so the
        // fifth of the third month reads as Y-3-5.
        val nowTimeKey = String.format("%d-%d-%d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE))
        val nowTime:Long = calendar.timeInMillis/1000

        val endTimeKey = String.format("%d-%d-%d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.getActualMaximum(Calendar.DATE))
        // The three-argument set keeps the current hour, minute and second, so the default end is
        // the month's last day at the present clock time; in a 30-day month, on the 12th this
        // gives day 30.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.getActualMaximum(Calendar.DATE))
        val endTime:Long = calendar.timeInMillis/1000

        return mutableListOf(
            SearchItemModel("圈子", "请选择", "", "", SearchItemModel.VIEW_CIRCLE, arrayListOf(), 1, 0),
            SearchItemModel("用户", "请选择", "", "", SearchItemModel.VIEW_USER, arrayListOf(), 1, 0),
            SearchItemModel("开始时间", "请选择", "$nowTime", nowTimeKey, SearchItemModel.VIEW_TIME, arrayListOf(), 1, 0),
            SearchItemModel("结束时间", "请选择", "$endTime", endTimeKey, SearchItemModel.VIEW_TIME, arrayListOf(), 1, 0),
            SearchItemModel("查询", "", "", "", SearchItemModel.VIEW_SEARCH, arrayListOf(), 2, 0)
        )
    }

    @SuppressLint("ShowToast")
    override fun onSubmit() {
        super.onSubmit()

        val param = mutableMapOf<String, Any>()
        // Circle and user are sent only when chosen; both timestamps are always sent, since the
        // defaults always give them a value.
        if (!TextUtils.isEmpty(models[0].key)) param["CircleCode"] = models[0].key

        if (!TextUtils.isEmpty(models[1].key)) param["UserId"] = models[1].key

        val startTime = models[2].key
        val endTime = models[3].key

        param["BeginTimeStamp"] = startTime
        param["EndTimeStamp"] = endTime


        val startCalendar = Calendar.getInstance()
        startCalendar.timeInMillis = startTime.toLong() * 1000

        val endCalendar = Calendar.getInstance()
        endCalendar.timeInMillis = endTime.toLong() * 1000

        // Year and month are compared in the device time zone; a start on day 28 of one month and
        // an end on day 2 of the next is rejected with a toast, and no search is made.
        if (startCalendar.get(Calendar.YEAR) == endCalendar.get(Calendar.YEAR)
            && startCalendar.get(Calendar.MONTH) == endCalendar.get(Calendar.MONTH)){
            doSearchListener?.doSearch(param)
        }else{
            context?.let {
                val toast = Toast.makeText(it, "开始时间和结束时间必须是同一月", Toast.LENGTH_SHORT)
                toast.show()
            }
        }
    }

    override fun onItemClick(position: Int) {
        super.onItemClick(position)

        val model = models[position]

        // Only items whose type is 7 open the picker; any other item gets just the base class
        // handling.
        if (model.type == 7) {
            val calendar = Calendar.getInstance()
            DatePickerDialog(
                context,
                DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
                    model.value = String.format("%d-%d-%d", year, month + 1, dayOfMonth)
                    // Leftover milliseconds from getInstance are dropped by the division by 1000
                    // below. The end date is taken up to the last second of its day.
                    if (position == 3) calendar.set(year, month, dayOfMonth, 23, 59, 59)
                    else calendar.set(year, month, dayOfMonth, 0, 0, 0)
                    model.key = "${calendar.timeInMillis/1000}"
                    notifyItemChanged(position)

                    // Choosing a start date moves the end date to the last day of that month
                    if (position == 2){
                        // The calendar still holds the picked month here, so getActualMaximum
                        // gives that month's length; a start on the 10th of a 31-day month moves
                        // the end to the 31st at 23:59:59.
                        calendar.set(year, month, calendar.getActualMaximum(Calendar.DATE), 23, 59, 59)
                        models[3].value = String.format("%d-%d-%d", year, month + 1, calendar.getActualMaximum(Calendar.DATE))
                        models[3].key = "${calendar.timeInMillis/1000}"

                        notifyItemChanged(3)
                    }
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            ).show()
        }
    }

}
