/*
 * Holds one contact-list entry, whose type code separates members, circles and roles; @Parcelize
 * makes it parcelable, and getRoleInfo builds its display label.
 */
package com.obnevio.erp.ui.contact

import android.os.Parcelable
import android.text.TextUtils
import kotlinx.android.parcel.Parcelize

@Parcelize
data class UserContact(
        var id: Int = 0,

        var childCount: Int = 0,

        var userId: String = "",
        var username: String = "",
        var avatar: String? = "",

        //0001-圈子 0002-岗位 ""-成员
        var type: String = "",

        var roleId: String = "",
        var roleName: String? = "",

        var circleId: String = "",
        var circleName: String? = "",

        //0不是顶级circle
        var parentCode: String = "0",

        var isManager: Int = -1,

        var desc: String = "",

        var phone: String = "",

        //圈子下用户数
        var userCount: Int = 0,

        //圈子下岗位数
        var roleCount       : Int = 0,

        var circleCount     : Int = 0

) : Parcelable {
    /**
     * Values compared against type to pick the entry kind.
     */
    companion object {
        const val TYPE_USER = ""
        const val TYPE_CIRCLE = "0001"
        const val TYPE_ROLE = "0002"
    }


    /**
     * The local roleName shadows the property; null or empty becomes 普通, then a non-empty
     * circleName is prefixed, so circleName "A" with roleName null yields "A-普通".
     */
    fun getRoleInfo(): String {
        var roleName = if (TextUtils.isEmpty(roleName)) "普通" else roleName!!
        if (!TextUtils.isEmpty(circleName)) roleName = "${circleName}-${roleName}"
        return roleName
    }
}
