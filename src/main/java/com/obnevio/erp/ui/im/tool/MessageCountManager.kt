/*
 * Stores per-user counters and flags in a shared-preferences file named after the current user's
 * code, so each signed-in user keeps separate values. The typed getters read back what setValue
 * wrote, and doApproval lowers the approval count.
 */
package com.obnevio.erp.ui.im.tool

import android.content.Context
import android.content.SharedPreferences
import com.yx.common.vo.UserInfo

object MessageCountManager {

    private fun getSharedPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences(UserInfo.current(context).userCode, Context.MODE_PRIVATE)
    }

    /**
     * Int, Long, Float and Boolean keep their type; any other value is stored as its string form,
     * so read it back with getString.
     */
    fun setValue(context: Context, key: String, value: Any) {
        val edit = getSharedPreferences(context).edit()
        when (value) {
            is Int -> edit.putInt(key, value)
            is Long -> edit.putLong(key, value)
            is Float -> edit.putFloat(key, value)
            is Boolean -> edit.putBoolean(key, value)
            else -> edit.putString(key, value.toString())
        }
        // apply writes to disk in the background, but the getters see the new value at once.
        edit.apply()
    }

    fun getString(context: Context, key: String, default: String = ""): String {
        return getSharedPreferences(context).getString(key, default)
    }

    fun getInt(context: Context, key: String, default: Int = 0): Int {
        return getSharedPreferences(context).getInt(key, default)
    }

    fun getBoolean(context: Context, key: String, default: Boolean = false): Boolean {
        return getSharedPreferences(context).getBoolean(key, default);
    }

    fun getLong(context: Context, key: String, default: Long = 0): Long {
        return getSharedPreferences(context).getLong(key, default);
    }

    fun getFloat(context: Context, key: String, default: Float = 0f): Float {
        return getSharedPreferences(context).getFloat(key, default);
    }

    /** 审批  **/
    const val KEY_APPROVAL = "approval"

    /** @我工作项  **/
    const val KEY_AT_WORK = "at_work"

    /** @我回复  **/
    const val KEY_AT_REPLY = "at_reply"

    /** 工作圈  **/
    const val KEY_ALL_WORK = "all_work"

    /** 工作圈  **/
    const val KEY_ALL_CIRCLE = "all_circle"

    /** 任务通知  **/
    const val KEY_ALL_TASK = "all_task"

    /**
     * Lowers the stored approval count by one unless it is 0, for example 3 becomes 2 and 0 stays
     * 0.
     */
    fun doApproval(context: Context) {
        var value: Int = getInt(context, KEY_APPROVAL)
        if (value != 0) {
            value--;
            setValue(context, KEY_APPROVAL, value);
        }
    }
}
