/*
 * Kotlin extensions on Context that fetch the input method and notification system services, cast
 * to their manager types.
 */
package com.zendetix.support

import android.app.NotificationManager
import android.content.Context
import android.view.inputmethod.InputMethodManager

fun Context.inputMethodManager(): InputMethodManager =
    getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

fun Context.notificationManager(): NotificationManager =
    getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
