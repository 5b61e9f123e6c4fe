/*
 * Turns Date values into day, minute or second text and reads day or second text back into Date,
 * each through one SimpleDateFormat kept for the life of the Util object.
 */
package com.obnevio.erp.database

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object Util {
    private val DATE_FORMATTER = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
    private val DATE_TIME_FORMATTER = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
    private val DATE_TIME_NO_SECOND_FORMATTER = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)

    fun formatDateToDateString(date: Date): String {
        return DATE_FORMATTER.format(date)
    }

    fun formatDateToDateTimeString(date: Date): String {
        return DATE_TIME_FORMATTER.format(date)
    }

    fun formatDateToDateTimeNoSecondString(date: Date): String {
        return DATE_TIME_NO_SECOND_FORMATTER.format(date)
    }

    /**
     * Throws ParseException when the start of the text does not fit yyyy-MM-dd; the result is
     * midnight in the default time zone.
     */
    @Throws(ParseException::class)
    fun parseDateString(formatDate : String) : Date{
        return DATE_FORMATTER.parse(formatDate)
    }

    @Throws(ParseException::class)
    fun parseDateTimeString(formatDate : String) : Date{
        return DATE_TIME_FORMATTER.parse(formatDate)
    }
}
