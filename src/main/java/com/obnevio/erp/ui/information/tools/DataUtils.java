/*
 * Date and time helpers built on one shared static Calendar. year, month and day are read from
 * that calendar once, at class load, and the string helpers format those stored values. Each
 * picker helper opens a dialog at the calendar's current fields, writes the choice back into the
 * calendar and shows it in the given view. As a result, the next picker opens where the last
 * choice left the calendar.
 */
package com.obnevio.erp.ui.information.tools;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.text.format.DateFormat;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DataUtils {
    /**
     * Shared by every picker helper; each confirmed choice changes it.
     */
    public static Calendar calendar = Calendar.getInstance();
    public static final SimpleDateFormat yyyyMMdd = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
    public static final SimpleDateFormat yyyyMMddHHmmss = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
    /**
     * Captured once at class load and never reassigned in this file, so they keep that day's
     * values for as long as the process lives. Month is zero-based, as Calendar returns it.
     */
    public static int year = calendar.get(Calendar.YEAR);
    public static int month = calendar.get(Calendar.MONTH);
    public static int day = calendar.get(Calendar.DAY_OF_MONTH);

    public static String getDatas() {
        // Adds 1 to the zero-based month and pads nothing, so month field 2 and day 5 give the
        // year followed by "-3-5".
        return year + "-" + (month + 1) + "-" + day;
    }

    public static String getDatasFirstDay(){
        // Same month arithmetic with the day fixed to "01"; month field 11 gives the year followed
        // by "-12-01".
        return year + "-" + (month + 1) + "-"+"01";
    }

    public static String getYear(){
        // Returns only year and month, so month field 6 gives the year followed by "-7".
        return year + "-" + (month + 1);
    }
    public static void getData(final Context context, final EditText et, final String prifix) {
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                calendar.set(year, month, day);
                et.setText(prifix + android.text.format.DateFormat.format("yyy-MM-dd", calendar));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    public static void getData(final Context context, final TextView tv, final String prifix) {
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                calendar.set(year, month, day);
                tv.setText(prifix + android.text.format.DateFormat.format("yyy-MM-dd", calendar));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Button overload with a prefix; it formats with "yyyy-MM-dd".
     */
    public static void getData(final Context context, final Button tv, final String prifix) {
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                calendar.set(year, month, day);
                tv.setText(prifix + DateFormat.format("yyyy-MM-dd", calendar));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }


    /**
     * Same as the Button overload above, without a prefix.
     */
    public static void getData(final Context context, final Button tv) {
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                calendar.set(year, month, day);
                tv.setText(DateFormat.format("yyyy-MM-dd", calendar));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Opens a 24-hour picker. onTimeSet has no date parameters, so calendar.set takes the static
     * class-load year, month and day, which replaces any date chosen earlier through getData. The
     * seconds shown are the literal "00" in the pattern, not the calendar's seconds.
     */
    public static void getTime(final String prifix, final Button tv, Context context) {
        new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                calendar.set(year, month, day, hourOfDay, minute);
                tv.setText(prifix + DateFormat.format("HH:mm:00", calendar));
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
    }

    /**
     * Same as the prefixed version, without a prefix.
     */
    public static void getTime(Context context, final Button tv) {
        new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                calendar.set(year, month, day, hourOfDay, minute);
                tv.setText(DateFormat.format("HH:mm:00", calendar));
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
    }
}
