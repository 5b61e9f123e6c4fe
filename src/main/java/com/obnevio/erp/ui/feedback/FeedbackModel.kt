/*
 * Holds one feedback record as a mutable data class whose annotated fields fastjson maps to
 * PascalCase JSON keys such as Id and ActionDesc. The user objects and the type code sit beside
 * them, with the type drawn from the four constants in the companion object.
 */
package com.obnevio.erp.ui.feedback

import com.alibaba.fastjson.annotation.JSONField
import com.obnevio.erp.database.entities.CircleOrRole
import com.obnevio.erp.model.dao.entity.UserContact

/**
 * The fields toUserModels, createUserModel and type have no JSONField name. The id fields toUserId
 * and createUserId are not linked to their matching UserContact fields, so callers must fill both.
 */
data class FeedbackModel(
    @JSONField(name = "Id") var id:Int = -1,
    @JSONField(name = "ActionDesc") var actionDesc:String? = "",
    @JSONField(name = "ActionFeelScore") var actionFeelScore:Int = -1,
    @JSONField(name = "EffectDesc") var effectDesc:String? = "",
    @JSONField(name = "Advice") var advice:String? = "",
    @JSONField(name = "ToUserId") var toUserId:String? = "",
    var toUserModels:List<UserContact> = mutableListOf(),
    @JSONField(name = "RoleId") var roleId :Int = 0,
    @JSONField(name = "RoleInfo") var roleInfo :CircleOrRole? = CircleOrRole(),
    @JSONField(name = "State") var state : Int = 0,
    @JSONField(name = "BackgroundDesc") var backgroundDesc : String? = "",
    @JSONField(name = "RequestId") var requestId : Int = -1,
    @JSONField(name = "CreateUserId") var createUserId : String? = "",
    var createUserModel : UserContact = UserContact(),
    @JSONField(name = "CreateTimestamp") var createTimestamp : Long = 0L,
    @JSONField(name = "LastModifyTimestamp") var lastModifyTimestamp : Long = 0L,

    var type : Int = TYPE_GET_FEEDBACK //类型

) {
    /**
     * The type field takes one of these values, 0 to 3, and defaults to TYPE_GET_FEEDBACK. Nothing
     * checks that a value stays in range.
     */
    companion object {
        /*** 获得反馈  ***/
        const val  TYPE_GET_FEEDBACK = 0
        /***  发现反馈   ***/
        const val  TYPE_FIND_FEEDBACK = 1
        /*** 提给别人反馈  ***/
        const val  TYPE_GIVE_FEEDBACK = 2
        /*** 等别人反馈   ***/
        const val  TYPE_WAITE_FEEDBACK = 3
    }

}
