/*
 * Room converters that turn a string set into comma-joined text and a JSONObject into its JSON
 * text, and back again.
 */
package com.zendetix.room

import android.text.TextUtils

import androidx.room.TypeConverter

import org.json.JSONException
import org.json.JSONObject

class MqttTypeConverters {
    @TypeConverter
    fun listToString(list: Set<String>): String {
        return list.joinToString(",")
    }

    @TypeConverter
    fun stringToList(string: String): Set<String> {
        val set = linkedSetOf<String>()
        if (TextUtils.isEmpty(string)) {
            return set
        }
        // Each piece is trimmed, so "a, b,a" reads back as {a, b}. An empty piece between commas
        // stays as an "" entry.
        if (string.contains(",")) {
            for (s in string.split(",")) {
                set += s.trim()
            }
        } else {
            set += string.trim()
        }
        return set
    }

    @TypeConverter
    fun jsonToString(json: JSONObject): String {
        return json.toString()
    }

    @TypeConverter
    fun stringToJSON(string: String): JSONObject {
        // Unparseable text yields an empty JSONObject instead of failing the read.
        return try {
            JSONObject(string)
        } catch (e: JSONException) {
            e.printStackTrace()
            JSONObject()
        }
    }
}
