/*
 * Document record that fastjson fills from keys such as DocId, DocName and Rights, with its
 * creator nested as CreateUser. Every property has a default, so absent keys keep it: rights stays
 * 4 and createUser an empty CreateUser.
 */
package com.obnevio.erp.ui.excel

import com.alibaba.fastjson.annotation.JSONField

data class ExcelFileModel(
        @JSONField(name = "DocId") var docId: Int = 0,
        @JSONField(name = "DocName") var docName: String? = "",
        @JSONField(name = "Description") var description: String? = "",
        @JSONField(name = "DirName") var dirName: String? = null,
        @JSONField(name = "Password") var password: String? = "",
        @JSONField(name = "Rights") var rights: Int = 4,
        @JSONField(name = "Type") var type: Int = 0,
        @JSONField(name = "CreateUser") var createUser: CreateUser? = CreateUser()
) {
    data class CreateUser(
            @JSONField(name = "UserId") var userId: String? = "",
            @JSONField(name = "UserName") var username: String? = "",
            @JSONField(name = "HeadPic") var headPic: String? = ""
    )
}
