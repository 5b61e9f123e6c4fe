/*
 * Maps the JSON keys id and type; a missing key keeps an empty or zero default.
 */
package com.obnevio.erp.ui.information.point.tieba

import com.alibaba.fastjson.annotation.JSONField

data class IPOModel (
    @JSONField(name = "id")var id: String="",
    @JSONField(name = "type")var type: Int=0,
)
