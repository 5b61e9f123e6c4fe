package com.yx.designdeduction.datasource.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.alibaba.fastjson.annotation.JSONField

/**
 * erp 用户实体，同时用于 Room 表与 JSON 解析
 * */
@Entity(tableName = "erp_user")
data class ErpUser(
    @PrimaryKey(autoGenerate = true)
    @JSONField(name = "id")
    var id: Int = 0,
    @ColumnInfo(name = "user_id")
    @JSONField(name = "UserID")
    var userId: String? = "",
    @ColumnInfo(name = "username")
    @field:JSONField(name = "U_CName")
    var username: String? = "",
    @ColumnInfo(name = "username_pinyin")
    @JSONField(serialize = false, deserialize = false)
    var namePinYin: String? = "",
    @ColumnInfo(name = "branch_id")
    @field:JSONField(name = "U_BranchId")
    var branchId: String? = "",
    @ColumnInfo(name = "telephone")
    @field:JSONField(name = "PhoneNum")
    var telephone: String? = "",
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
    @ColumnInfo(name = "position_id")
    @JSONField(name = "PositionId")
    var positionId: String? = "",
    @ColumnInfo(name = "position_name")
    @JSONField(name = "PositionName")
    var positionName: String? = "",
    @ColumnInfo(name = "position_name_pinyin")
    @JSONField(serialize = false, deserialize = false)
    var positionPinYin: String? = "",
    @ColumnInfo(name = "head_picture_url")
    @field:JSONField(name = "HeadPic")
    var headPictureUrl: String? = "",
    @ColumnInfo(name = "direct_parent_id")
    @field:JSONField(name = "ZSParentId")
    var directParentId: String? = "",
    @ColumnInfo(name = "birth_day")
    @JSONField(name = "BirthDay")
    var birthDay: String? = "",
    @ColumnInfo(name = "last_selected_time")
    @JSONField(serialize = false, deserialize = false)
    var lastSelectedTime: Long = 0L,
    @ColumnInfo(name = "last_update_time")
    @field:JSONField(name = "LastUpdateTime")
    var updateTime: String = "",
    @ColumnInfo(name = "sex")
    @JSONField(name = "Sex")
    var sex: String? = "",
    @ColumnInfo(name = "age")
    @JSONField(name = "Age")
    var age: Int? = 0,
    @ColumnInfo(name = "post_id")
    @JSONField(name = "PostId")
    var postId: String? = "",
    @ColumnInfo(name = "post_name")
    @JSONField(name = "PostName")
    var postName: String? = "",
    @ColumnInfo(name = "md5_id")
    @JSONField(serialize = false, deserialize = false)
    var md5Id: String? = "",
    @ColumnInfo(name = "ch_name")
    @JSONField(name = "CHName")
    var chName: String? = "",
    @ColumnInfo(name = "u_state")
    @field:JSONField(name = "U_Status")
    var state: Int = 0,
    @ColumnInfo(name = "job_level")
    @JSONField(name = "JobLevel")
    var jobLevel: Int = 0,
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
