// Stand-in for Anko's bundleOf, find, startActivity and dip helpers.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import java.io.Serializable

fun bundleOf(vararg params: Pair<String, Any?>): Bundle {
    val b = Bundle()
    // Typed arrays other than IntArray and LongArray fall through to putSerializable here, whereas
    // Anko stores them with matching Bundle array setters.
    for ((k, v) in params) when (v) {
        null -> b.putSerializable(k, null)
        is String -> b.putString(k, v)
        is CharSequence -> b.putCharSequence(k, v)
        is Int -> b.putInt(k, v)
        is Long -> b.putLong(k, v)
        is Boolean -> b.putBoolean(k, v)
        is Double -> b.putDouble(k, v)
        is Float -> b.putFloat(k, v)
        is Short -> b.putShort(k, v)
        is Byte -> b.putByte(k, v)
        is Char -> b.putChar(k, v)
        is Bundle -> b.putBundle(k, v)
        is Parcelable -> b.putParcelable(k, v)
        is IntArray -> b.putIntArray(k, v)
        is LongArray -> b.putLongArray(k, v)
        is Serializable -> b.putSerializable(k, v)
        else -> throw IllegalArgumentException("bundleOf: unsupported type of $k: ${v.javaClass.name}")
    }
    return b
}

inline fun <reified T : View> View.find(id: Int): T = findViewById<View>(id) as T

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
    startActivity(Intent(this, T::class.java).putExtras(bundleOf(*params)))

fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()
