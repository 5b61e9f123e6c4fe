/*
 * Fetches the days in the list's current month that have plans and marks each one as a light gray
 * event on the calendar view. Each row's Days value is combined with the year and month of
 * list.mCalendar to form a timestamp. An empty or missing Rows array instead shows a toast saying
 * nothing is scheduled this month. A failed request toasts the server message.
 */
package com.obnevio.erp.ui.information.alps

import android.graphics.Color
import com.alibaba.fastjson.JSON
import com.github.sundeepk.compactcalendarview.CompactCalendarView
import com.github.sundeepk.compactcalendarview.domain.Event
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import java.util.Calendar
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.toast
import org.jetbrains.anko.uiThread

class LoadCalendarTask(private val list:UIAlpsProjectList,
                       private val params:HashMap<String,Any>
) : ((AnkoAsyncContext<UIAlpsProjectList>)->Unit){

    override fun invoke(p: AnkoAsyncContext<UIAlpsProjectList>) {
        val res = DataProvider.requestData("OA_WorkWebService.ashx",params)
        p.uiThread {
            if(res.code == 0){
                val jsonArray = JSON.parseObject(res.data).getJSONArray("Rows")
                // getJSONArray returns null when Rows is absent, so both null and empty lead to
                // the no-plans toast.
                if(jsonArray != null && jsonArray.size > 0){
                    val events = ArrayList<Event>()
                    for (i in 0 until jsonArray.size ){
                        val day = jsonArray.getJSONObject(i).getIntValue("Days")
                        // Calendar.getInstance starts from the current time, so each event keeps
                        // the present hour, minute and second rather than midnight.
                        val calendar = Calendar.getInstance()
                        calendar.set(Calendar.YEAR, list.mCalendar[Calendar.YEAR])
                        calendar.set(Calendar.MONTH, list.mCalendar[Calendar.MONTH])
                        // For example, with mCalendar in March and Days 15, the event falls on 15
                        // March of that year. A Days value beyond the month's length rolls into
                        // the next month, because Calendar is lenient by default.
                        calendar.set(Calendar.DAY_OF_MONTH, day)
                        events.add(Event(Color.LTGRAY, calendar.timeInMillis))
                    }
                    list.requireView().findViewById<CompactCalendarView>(R.id.compactCalendarView)?.addEvents(events)
                } else {
                    list.context?.toast("本月没有计划安排")
                }
            } else {
                list.context?.toast(res.msg)
            }
        }
    }

}
