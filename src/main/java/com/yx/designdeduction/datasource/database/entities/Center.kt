/*
 * Maps one center record between fastjson, which reads server keys such as CentreId and U_Status,
 * and the Room table erp_center, where each field has its own snake_case column. Some fields live
 * on one side only: the pinyin column is stored but never read from or written to JSON, while
 * selected and userCount are neither stored in the table nor serialized.
 */
package com.yx.designdeduction.datasource.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

import com.alibaba.fastjson.annotation.JSONField

/**
 * The primary key id comes straight from the JSON id key rather than being generated, so two
 * records carrying the same id map to a single row.
 */
@Entity(
    tableName = "erp_center"
)
data class Center(
    @PrimaryKey
    @field:JSONField(name = "id")
    var id: Int = 0,
    @field:JSONField(name = "CentreId")
    @ColumnInfo(name = "center_id")
    var centerId: String? = "",
    @field:JSONField(name = "CentreName")
    @ColumnInfo(name = "center_name")
    var centerName: String? = "",
    @field:JSONField(serialize = false,deserialize = false)
    @ColumnInfo(name = "center_pinyin")
    var centerPinYin: String? = "",
    @field:JSONField(name = "LastUpdateTime")
    @ColumnInfo(name = "last_update_time")
    var updateTime: String = "",
    @field:JSONField(name = "U_Status")
    @ColumnInfo(name = "state")
    var state: Int = 0,
    @field:JSONField(name = "Name")
    @ColumnInfo(name = "company_name")
    var companyName: String = "",
    @field:JSONField(name = "Company")
    @ColumnInfo(name = "company")
    //公司id
    var company: String = "",
    @Ignore
    @field:JSONField(serialize = false,deserialize = false)
    var selected: Boolean = false,
    @Ignore
    @field:JSONField(serialize = false,deserialize = false)
    var userCount: Int = 0
) {
    fun calculatePinyin() {
    }
}
