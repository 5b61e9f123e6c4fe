/*
 * Turns a millisecond timestamp into a short Chinese label relative to the current local time: a
 * compact form for the session list and a fuller form with clock time for the message page. Both
 * public methods build a Calendar for now and one for the timestamp. They test for yesterday
 * first, then compare year, month and day of month, falling back to coarser date labels. All text
 * goes through format, which builds a new SimpleDateFormat in the default locale and time zone.
 */
package com.zendetix.im.tools

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 获取信息发送时间
 */
object TimeUtils {
    /**
     * Indexed by DAY_OF_WEEK - 1, so Sunday (1) maps to index 0 and Saturday (7) to index 6.
     */
    private val WEEKS = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")

    /**
     * 获取会话列表上的时间
     * 当天：'08:37'
     * 昨天：'昨天'
     * 今年：'12月31日'
     * 更久远：'2017年'
     *
     * @param timestamp
     * @return
     */
    fun getSessionTime(timestamp: Long): String {
        // now holds the current time, and then holds the timestamp being formatted.
        val now = Calendar.getInstance()
        val then = Calendar.getInstance()
        then.timeInMillis = timestamp

        // Tested before the year check because yesterday can lie in the previous month or year:
        // when now is the first day of a year, the last day of the previous year gives "昨天" rather
        // than a year label.
        return if (isYesterday(now, then)) {
            "昨天"
        } else if (now[Calendar.YEAR] == then[Calendar.YEAR]) {
            if (now[Calendar.MONTH] == then[Calendar.MONTH]) {
                // The day gap is only compared within the same month; a timestamp on the last day of
                // the previous month (or year) is caught above. A future timestamp gives a
                // negative gap and falls to else.
                when (now[Calendar.DATE] - then[Calendar.DATE]) {
                    0 -> {
                        getHourAndMin(timestamp)
                    }
                    1 -> "昨天"
                    else -> getTime(timestamp, "M月d日")
                }
            } else {
                getTime(timestamp, "M月d日")
            }
        } else {
            // Any timestamp in a different year shows only its year, with no month or day.
            getYearTime(timestamp, "yyyy年")
        }
    }

    private fun isYesterday(now: Calendar, other: Calendar): Boolean {
        // Cloned so that moving back one day leaves the caller's now unchanged for the comparisons
        // that follow.
        val yesterday = now.clone() as Calendar
        yesterday.add(Calendar.DATE, -1)
        // Comparing year plus day of year, rather than day of month, makes the check hold across
        // month and year boundaries.
        return yesterday[Calendar.YEAR] == other[Calendar.YEAR] &&
                yesterday[Calendar.DAY_OF_YEAR] == other[Calendar.DAY_OF_YEAR]
    }

    /**
     * 获取消息时间,在会话页面上
     * 当天：'15:30'
     * 昨天：'昨天 09:15'
     * 本周：'周二14:00'
     * 今年：'2月18日 09:18'
     * 更久远：'2017年'
     *
     * @param timestamp
     * @return
     */
    fun getMessageTime(timestamp: Long): String {
        val now = Calendar.getInstance()
        val then = Calendar.getInstance()
        then.timeInMillis = timestamp

        // Unlike the session list, the yesterday label here keeps the clock time, e.g. "昨天 09:15".
        return if (isYesterday(now, then)) {
            "昨天 "+getHourAndMin(timestamp)
        } else if (now[Calendar.YEAR] == then[Calendar.YEAR]) {
            if (now[Calendar.MONTH] == then[Calendar.MONTH]) {
                when (now[Calendar.DATE] - then[Calendar.DATE]) {
                    0 -> {
                        getHourAndMin(timestamp)
                    }
                    1 -> "昨天 "+getHourAndMin(timestamp)
                    // Gaps of two to six days in the same month show a weekday name only when
                    // WEEK_OF_MONTH matches; e.g. now Thursday the 10th, timestamp Tuesday the 8th
                    // at 14:00, gives "周二14:00".
                    2, 3, 4, 5, 6 ->
                        //是否在同一周，不是同一周显示为“7月23日 20:00”这种样式
                        if (then[Calendar.WEEK_OF_MONTH] == now[Calendar.WEEK_OF_MONTH]) {
                            //判断是不是周天
                            if (then[Calendar.DAY_OF_WEEK] != Calendar.SUNDAY) {
                                (WEEKS[then[Calendar.DAY_OF_WEEK] - 1]
                                        + getHourAndMin(timestamp))
                            } else {
                                // A Sunday timestamp in the same week shows month, day and time
                                // instead of "周日".
                                getTime(timestamp, "M月d日 HH:mm")
                            }
                        } else {
                            getTime(timestamp, "M月d日 HH:mm")
                        }
                    else -> getTime(timestamp, "M月d日 HH:mm")
                }
            } else {
                // An earlier month of the same year gives month, day and time, e.g. "2月18日 09:18".
                getTime(timestamp, "M月d日 HH:mm")
            }
        } else {
            getYearTime(timestamp, "yyyy年")
        }
    }

    private fun getHourAndMin(time: Long): String {
        return format("HH:mm", time)
    }

    private fun getTime(timeMillis: Long, dateFormat: String): String {
        return format(dateFormat, timeMillis)
    }

    private fun getYearTime(timeMillis: Long, yearDateFormat: String): String {
        return format(yearDateFormat, timeMillis)
    }

    private fun format(dateFormat: String, timeMillis: Long): String {
        // A fresh formatter per call means no SimpleDateFormat instance is shared between calls or
        // threads.
        return SimpleDateFormat(dateFormat, Locale.getDefault()).format(Date(timeMillis))
    }
}
