/*
 * Describes a circle record that is both parsed from server JSON by fastjson and cached locally by
 * Room. Each property pairs a PascalCase JSON key with a snake_case column, for example TypeSub
 * with item_type for type. districtId and levelInfo have only a column and no JSON key.
 * convertToCircleOrRole turns a cached row back into the CircleOrRole model.
 */
package com.obnevio.erp.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.alibaba.fastjson.annotation.JSONField

/**
 * Room keys the circle_item table on districtId alone, so rows that share a districtId, including
 * the empty default, occupy the same key. The class is open so that CircleItemDetail can extend it
 * with count columns.
 */
@Entity(tableName = "circle_item")
open class CircleItem(

        @PrimaryKey
        var districtId: String = "",
        //物联卡id
        @field:JSONField(name = "Id")
        @ColumnInfo(name = "id")
        var id: Int = 0,
        //父级通信圈id
        @field:JSONField(name = "PId")
        @ColumnInfo(name = "p_id")
        var pId: Int = 0,
        //供应商id（用于标识通信公司）
        @field:JSONField(name = "GId")
        @ColumnInfo(name = "g_id")
        var gId: Int = 0,
        //通信圈名称
        @field:JSONField(name = "ProName")
        @ColumnInfo(name = "pro_name")
        var proName: String = "",
        //    /Geo(长期待机)  /General(普通省内)  / Province(省区)  / Overall(全国) /DIY(自定义)
        @field:JSONField(name = "TypeSub")
        @ColumnInfo(name = "item_type")
        var type: String = "",

        @field:JSONField(name = "RCode")
        @ColumnInfo(name = "r_code")
        var rCode: String = "",

        @field:JSONField(name = "PCode")
        @ColumnInfo(name = "p_code")
        var pCode: String = "",

        @field:JSONField(name = "Code")
        @ColumnInfo(name = "code")
        var code: String = "",

        @field:JSONField(name = "ManagementUser")
        @ColumnInfo(name = "management_user")
        var managementUser: String? = "",

        @field:JSONField(name = "CreateName")
        @ColumnInfo(name = "create_name")
        var createUsername: String? = "",

        @field:JSONField(name = "CreateTime")
        @ColumnInfo(name = "create_time")
        var createTime: String = "",

        @ColumnInfo(name = "level_info")
        var levelInfo: String = ""
) {

    /**
     * Only the server-side fields are carried over. districtId and levelInfo are dropped.
     */
    fun convertToCircleOrRole(): CircleOrRole {
        // Named arguments match each field by name, so the order of CircleOrRole's parameters does
        // not matter. The nullable managementUser and createUsername are passed through unchanged,
        // null included.
        return CircleOrRole(
                id = id,
                pId = pId,
                gId = gId,
                proName = proName,
                type = type,
                rCode = rCode,
                pCode = pCode,
                code = code,
                managementUser = managementUser,
                createUsername = createUsername,
                createTime = createTime
        )
    }
}
