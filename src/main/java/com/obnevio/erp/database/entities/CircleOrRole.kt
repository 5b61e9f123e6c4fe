/*
 * Holds one circle or role record that fastjson maps under capitalized JSON keys, while pName has
 * no annotation and keeps its own name. The type string decides which kind the record is: isCircle
 * and isRole() each compare it against one of the two fixed codes in the companion object.
 */
package com.obnevio.erp.database.entities

import com.alibaba.fastjson.annotation.JSONField

/**
 * Left open for subclassing, and because every property has a default, the class can also be built
 * with no arguments.
 */
open class CircleOrRole(
        @JSONField(name = "Id")
        var id: Int = 0,

        @JSONField(name = "PId")
        var pId: Int = 0,

        @JSONField(name = "GId")
        var gId: Int = 0,

        @JSONField(name = "ProName")
        var proName: String = "",

        @JSONField(name = "Company")
        var company: String = "",

        @field:JSONField(name = "TypeSub")
        var type: String = "",

        @JSONField(name = "RCode")
        var rCode: String = "",

        @JSONField(name = "PCode")
        var pCode: String = "",

        @JSONField(name = "Code")
        var code: String = "",

        @field:JSONField(name = "IsManagement") @set:JSONField(name = "IsManagement")
        var isManagement: Int = 0,

        @JSONField(name = "ManagementUser")
        var managementUser: String? = "",

        @field:JSONField(name = "NIndex")
        var index: Int = 0,

        @field:JSONField(name = "IsComplete") @set:JSONField(name = "IsComplete")
        var isComplete: Int = 0,

        @field:JSONField(name = "CreateName")
        var createUsername: String? = "",

        @JSONField(name = "CreateTime")
        var createTime: String = "",

        var pName: String = ""
) {
    companion object {
        //ERP的固有参数
        const val TYPE_ROLE = "0002"
        /**
         * A type matching neither code makes both isCircle and isRole() false.
         */
        const val TYPE_CIRCLE = "0001"
    }

    /**
     * 是否是群组
     */
    val isCircle: Boolean
        get() = TYPE_CIRCLE == type

    /**
     * 是否是角色
     */
    fun isRole(): Boolean {
        // For example, type "0002" returns true here, while "0001" returns false.
        return TYPE_ROLE == type
    }

    override fun toString(): String {
        // Lists every constructor property and quotes the non-null strings; the nullable
        // managementUser and createUsername stay unquoted, so a null prints as null.
        return "CircleOrRole(id=$id, pId=$pId, gId=$gId, proName='$proName', company='$company', type='$type', rCode='$rCode', pCode='$pCode', code='$code', isManagement=$isManagement, managementUser=$managementUser, index=$index, isComplete=$isComplete, createUsername=$createUsername, createTime='$createTime', pName='$pName')"
    }


}
