package com.obnevio.erp.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * User
 * 用户信息表
 */
@Entity(tableName = "user_new")
data class UserNew(
        /**
         * Primary key
         * 数据库主键
         */
        @PrimaryKey
        @ColumnInfo(name = "pk_id")
        var pkId: String,
        /**
         * ID
         */
        @ColumnInfo(name = "id")
        var id: Int,
        /**
         * user_id
         * 用户ID
         */
        @ColumnInfo(name = "user_id")
        var userId: String,
        /**
         * Username 用户名
         */
        @ColumnInfo(name = "username")
        var username: String,
        /**
         * 部门id  branch id
         */
        @ColumnInfo(name = "branch_id")
        var branchId: String,
        /**
         * Phone 电话号码
         */
        @ColumnInfo(name = "phone_num")
        var phoneNum: String,
        /**
         * Head pic
         * 头像
         */
        @ColumnInfo(name = "head_pic")
        var headPic: String,
        /**
         * date of birth
         * 生日
         */
        @ColumnInfo(name = "birth_day")
        var birthDay: String,
        /**
         * Company 公司
         */
        @ColumnInfo(name = "company")
        var company: String,
        /**
         * Sex 性别
         */
        @ColumnInfo(name = "sex")
        var sex: String,
        /**
         * Age 年龄
         */
        @ColumnInfo(name = "age")
        var age: Int,
        /**
         * create_ts
         */
        @ColumnInfo(name = "create_ts")
        var createTs: Long,
        /**
         * last_mod_ts
         * 最后一次修改的时间戳
         */
        @ColumnInfo(name = "last_mod_ts")
        var lastModTs: Long,
        /**
         * role id
         * role id 权限id
         */
        @ColumnInfo(name = "role_id")
        var roleId: Int? = 0,
        /**
         * Is manager or operator
         * 是否是管理者
         */
        @ColumnInfo(name = "is_manager")
        var isManager: Int? = 0,
        /**
         * role name
         * 权限名称
         */
        @ColumnInfo(name = "role_name")
        var roleName: String? = "",
        /**
         * circle_id
         * 组织架构ID
         */
        @ColumnInfo(name = "circle_id")
        var circleId: Int? = 0,
        /**
         * circle name
         * 组织架构名称
         */
        @ColumnInfo(name = "circle_name")
        var circleName: String? = "",
        /**
         * parent code
         * 父code
         */
        @ColumnInfo(name = "parent_code")
        var parentCode: String? = "",
        /**
         * Last time this user was selected
         */
        @ColumnInfo(name = "last_selected_time")
        var lastSelectedTime: Long? = 0,
)
