/*
 * Maps one department record both to the Room table erp_department and to fastjson, so the same
 * object can be stored locally and read from or written to JSON. Each stored property pairs a
 * snake_case column name with a JSON key such as CentreId or U_Status, and id is the primary key.
 */
package com.obnevio.erp.v2.datasource.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.alibaba.fastjson.annotation.JSONField

@Entity(tableName = "erp_department")
data class Department(
    @PrimaryKey
    @JSONField(name = "id")
    var id: Int = 0,

    @ColumnInfo(name = "center_id")
    @field:JSONField(name = "CentreId")
    var centerId: String? = "",

    @ColumnInfo(name = "center_name")
    @field:JSONField(name = "CentreName")
    var centerName: String? = "",

    @ColumnInfo(name = "center_pinyin")
    @JSONField(serialize = false, deserialize = false)
    var centerPinYin: String? = "",

    @ColumnInfo(name = "department_id")
    @JSONField(name = "DepartmentId")
    var departmentId: String? = "",

    @ColumnInfo(name = "department_name")
    @JSONField(name = "DepartmentName")
    var departmentName: String? = "",

    @ColumnInfo(name = "department_name_pinyin")
    @JSONField(serialize = false, deserialize = false)
    var departmentPinYin: String? = "",

    @ColumnInfo(name = "last_update_time")
    @field:JSONField(name = "LastUpdateTime")
    var updateTime: String = "",

    @ColumnInfo(name = "state")
    @field:JSONField(name = "U_Status")
    var state: Int = 0,

    @ColumnInfo(name = "company_name")
    @field:JSONField(name = "Name")
    var companyName: String = "",

    @ColumnInfo(name = "company")
    @JSONField(name = "Company")
    var company: String = "",

    @Ignore
    @JSONField(serialize = false, deserialize = false)
    var selected: Boolean = false
) {
    fun calculatePinyin() {
    }
}
