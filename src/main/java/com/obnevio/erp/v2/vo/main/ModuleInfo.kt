/*
 * Holds one module entry for fastjson, mapping capitalized JSON keys onto Kotlin properties, with
 * Prority feeding priority and Uri feeding iconUri; expand and selected carry no JSON name.
 */
package com.obnevio.erp.v2.vo.main

import com.alibaba.fastjson.annotation.JSONField

data class ModuleInfo(

    @field:JSONField(name = "ModuleId")
    var moduleId: String = "",

    @field:JSONField(name = "ParentId")
    var parentId: String = "",

    @field:JSONField(name = "ModuleName")
    var moduleName: String = "",

    @field:JSONField(name = "Prority")
    var priority: String = "",

    @field:JSONField(name = "Uri")
    var iconUri: String = "",

    @field:JSONField(name = "WebUri")
    var webUri: String = "",

    @field:JSONField(name = "Version")
    var version: String = "",

    var expand: Boolean = false,

    var selected: Boolean = false){

    fun isRoot() : Boolean{
        // Root means parentId equals exactly "root", so the empty default parentId is not root.
        return this.parentId == "root"
    }
}
