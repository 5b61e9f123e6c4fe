package com.obnevio.erp.model.ui.work

import com.alibaba.fastjson.annotation.JSONField

/**
 * 菜单帮助信息
 */
data class MenuHelpModel(
    @JSONField(name="Id")
    var Id : Int = 0,
    @JSONField(name="Menu")
    var Menu : String = "" ,
    @JSONField(name="FileName")
    var FileName : String = "",
    @JSONField(name = "FileType")
    var fileType: Int = 0,
    @JSONField(name = "URL")
    var url : String = ""
)
