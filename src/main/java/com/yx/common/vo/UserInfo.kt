/*
 * Keeps the signed-in user's profile as one JSON string in SharedPreferences, with fastjson
 * mapping each property to the capitalised key used in the stored JSON. saveToSharedPreferences
 * writes the whole object under one key and current parses it back. A round trip only works if the
 * caller saves into the "ERP_SHARED_PREFERENCES" file that current reads.
 */
package com.yx.common.vo

import android.content.Context
import android.content.SharedPreferences

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.annotation.JSONField

/**
 * The defaults, such as "0" for IsShowSaleXF and true for IsShowClockRecord, are what a reload
 * yields when the stored JSON lacks that key. logined is excluded from both directions, so it is
 * always false after current.
 */
data class UserInfo(
        @field:JSONField(name = "BranchCode")
        var branchCode: String = "",
        @field:JSONField(name = "BranchName")
        var branchName: String = "",
        @field:JSONField(name = "UserCode")
        var userCode: String = "",
        @field:JSONField(name = "ParentBranchCode")
        var parentBranchCode: String = "",
        @field:JSONField(name = "Password")
        var passwd: String = "",
        @field:JSONField(name = "UserName")
        var userName: String = "",
        @field:JSONField(name = "UserOnlyCode") var userOnlyCode: String = "",
        @field:JSONField(name = "SystemCode") var systemCode: String = "",
        @field:JSONField(name = "DepartmentCode") var departmentCode: String = "",
        @field:JSONField(name = "DepartmentName") var departmentName: String = "",
        @field:JSONField(name = "DepartmentId") var departmentId: String = "",
        @field:JSONField(name = "CenterID") var centerId: String = "",
        @field:JSONField(name = "CentreName") var centreName: String? = "",
        @field:JSONField(name = "PositionId") var positionId: String = "",
        @field:JSONField(name = "PositionName") var positionName: String = "",
        @field:JSONField(name = "HeadPic") var headPic: String = "",
        @field:JSONField(name = "PingPMId") var pingPmId: String = "",
        @field:JSONField(name = "PingPMName") var pingPmName: String = "",
        @field:JSONField(name = "CurrentBrand") var currentBrand: String = "",
        @field:JSONField(name = "IsPCodeYZ") @set:JSONField(name = "IsPCodeYZ") var isPCodeYZ: String = "",
        @field:JSONField(name = "PhoneNum") var phoneNum: String = "",
        @field:JSONField(name = "ZSParentId") var zsParentId: String = "",
        @field:JSONField(name = "ZSParentName") var zsParentName: String = "",
        @field:JSONField(name = "PostId") var postId: String = "",
        @field:JSONField(name = "PostName") var postName: String = "",
        @field:JSONField(name = "BranchType") var branchType: String = "",
        @field:JSONField(name = "SignConfigGroupID") var signConfigGroupID: String = "",
        @field:JSONField(name = "SignConfigGroupName") var signConfigGroupName: String = "",
        @field:JSONField(name = "IsShowSaleXF") var IsShowSaleXF: String = "0",
        @field:JSONField(name = "Company") var company: String = "",
        @field:JSONField(name = "APIUrl") var apiUrl: String = "",
        @field:JSONField(name = "IsShowClockRecord") var showClockRecord: Boolean = true,
        @field:JSONField(name = "PinPMBelong") var pinPMBelong: String = "",
        @field:JSONField(deserialize = false, serialize = false) var logined: Boolean = false,
        var mqttId: String = "",
        var clientId: String = ""
) {
    // The caller picks the preferences file, and nothing here checks that it is the one current
    // reads.
    fun saveToSharedPreferences(preferences: SharedPreferences) {
        val editor = preferences.edit()
        // This replaces any earlier profile, since every save uses the same key.
        editor.putString(KEY_USER_INFO, JSON.toJSONString(this))
        // apply() updates the in-memory preferences at once but writes to disk in the background.
        editor.apply()
    }

    companion object {
        /**
         * This is the only key this class reads or writes.
         */
        private const val KEY_USER_INFO = "com.yx.KEY_USER_INFO"

        /**
         * This never returns null.
         */
        fun current(context: Context?): UserInfo {
            // A null context leaves preferences null and falls through to the "{}" default below.
            val preferences = context?.getSharedPreferences("ERP_SHARED_PREFERENCES", Context.MODE_PRIVATE)
            // A missing key or a null context both parse "{}", which gives a UserInfo holding only
            // the constructor defaults.
            return JSON.parseObject(preferences?.getString(KEY_USER_INFO, "{}") ?: "{}", UserInfo::class.java)
        }
    }
}
