/*
 * Sorts the elapsed time into buckets of under a minute, whole minutes, hours and days, then shows
 * a yyyy-MM-dd date from 30 days on.
 */
package com.obnevio.erp.chenjie

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * How long ago a time was, as a list shows it.
 */
object TimeFormatUtil {

    fun getInterval(date: Date): String {
        // Integer division truncates, so 119 seconds gives 1 minute and 47 hours gives 1 day; a
        // future date gives negative seconds and falls in the first bucket.
        val seconds = (System.currentTimeMillis() - date.time) / 1000
        return when {
            seconds < 60 -> "刚刚"
            seconds < 3600 -> "${seconds / 60}分钟前"
            seconds < 86400 -> "${seconds / 3600}小时前"
            seconds < 86400 * 30 -> "${seconds / 86400}天前"
            else -> SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE).format(date)
        }
    }
}
