/*
 * Holds one sentence record that fastjson maps from capitalised JSON keys, with defaults on every
 * field so it can be created without arguments.
 */
package com.obnevio.erp.ui.circle.meeting

import com.alibaba.fastjson.annotation.JSONField

data class SentencesModel(@JSONField(name = "Id") var id: Int = 0,
                          @JSONField(name = "TypeName") var typeName: String = "",
                          @JSONField(name = "UserId") var userId: String = "",
                          @JSONField(name = "Attribute1") var attribute1: String = "",
                          @JSONField(name = "CreateMan") var createMan: String = "")
