/*
 * Holds one reply's sender, recipient, text, creation time and attached files; nullable fields
 * start empty rather than null, so a default instance contains no nulls.
 */
package com.obnevio.erp.ui.information.integral

import com.obnevio.erp.model.ui.work.WorkFileInfo

data class ReplyItemModel(
    var id : Int = 0,
    var sId : Int = 0,
    var headPic : String? = "",
    var fromUserId : String? = "",
    var fromUserName : String? = "",
    var toUserId : String? = "",
    var toUserName : String? = "",
    var toId : Int = 0,
    var remarks : String? ="",
    var createTime : Long = 0,
    var fileSub : MutableList<WorkFileInfo>? = ArrayList(),
    var reply : String? =""
)
