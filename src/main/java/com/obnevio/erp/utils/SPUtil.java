/*
 * Stores one unread count per show type in the shared preferences file, under a key made by
 * appending the type; for example, type 2 uses "UnReadAtMeNumber_2". A count never saved reads as
 * 0.
 */
package com.obnevio.erp.utils;

import android.content.Context;

/**
 * Unread counts of the "@ me" tabs, one a show type (1: works, 2: replies).
 */
public class SPUtil {
    private static final String PREFS_NAME = "ERP_SHARED_PREFERENCES";
    private static final String KEY_UNREAD_AT_ME = "UnReadAtMeNumber_";

    public static int getUnReadAtMeNumber(Context context, int type) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getInt(KEY_UNREAD_AT_ME + type, 0);
    }

    public static void saveUnReadAtMeNumber(Context context, int number, int type) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putInt(KEY_UNREAD_AT_ME + type, number).apply();
    }
}
