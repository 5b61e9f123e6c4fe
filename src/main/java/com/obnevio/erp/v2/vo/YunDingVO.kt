/*
 * Holds mutable data classes that fastjson fills from JSON: a paged customer list with page
 * metadata, customer records, and a recursive tree of member types whose details sit in a separate
 * context object. Every property has a default, so each class can be built with no arguments.
 */
package com.obnevio.erp.v2.vo

import com.alibaba.fastjson.annotation.JSONField

class YunDingVO {
    /**
     * One page of customers; content is nullable, so a missing list stays null rather than empty,
     * and empty is its own flag.
     */
    data class CustomerList(
        var content: List<CustomerInfo>? = null,
        var metaData: MetaData = MetaData(),
        var empty: Boolean = false
    )

    data class MetaData(
        var size: Int = 0,
        var totalElements: Int = 0,
        var totalPages: Int = 0,
        var page: Int = 0
    )

    data class CustomerInfo(
        @JSONField(name = "id")
        var id: String = "",
        @JSONField(name = "nameMap")
        var nameMap: Map<String, Any> = mapOf(),
        @JSONField(name = "uuid")
        var uuid: String = "",
        @JSONField(name = "enterpriseId")
        var enterpriseId: String = "",
        @JSONField(name = "enterpriseCode")
        var enterpriseCode: String = "",
        @JSONField(name = "storeId")
        var storeId: String = "",
        @JSONField(name = "age")
        var age: Int = 0,
        @field:JSONField(name = "sexType")
        var sex: String = FEMALE,
        @JSONField(name = "count")
        var count: Int = 0,
        // 会员头像
        @JSONField(name = "faceImgUrl")
        var faceImgUrl: String = "",
        @JSONField(name = "faceImgKey")
        var faceImgKey: String = "",
        // 最近进店时间
        @JSONField(name = "lastArrivedTime")
        var lastArrivedTime: Long = 0

    ) {
        /**
         * These are the string values used for sex, and FEMALE is the default.
         */
        companion object {
            const val MALE = "MALE"     // 男
            const val FEMALE = "FEMALE" // 女
        }
    }

    /**
     * A tree node: children holds nested nodes of this same class.
     */
    data class VipType(
        var uuid: String = "",
        var id: String = "",
        var parentId: String? = null,
        var context: VipTypeContext = VipTypeContext(),
        var hasChildren: Boolean = false,
        var children: List<VipType> = listOf()
    )

    data class VipTypeContext(
        var id: String = "",
        var createdTime: Long = 0,
        var creator: String = "",
        var modifiedTime: Long = 0,
        var modifier: String? = null,
        var logicalDelete: Boolean = false,
        var version: String? = null,
        var enterpriseId: String = "",
        var name: String = "",
        var isExclude: Boolean = false,
        var parentId: String? = null,
        var uuid: String = ""
    )
}
