/*
 * Carries display settings and an allowed file-type list as one mutable, Serializable value;
 * defaults allow no-argument construction.
 */
package com.obnevio.erp.utils.file

import java.io.Serializable

data class ParamsModel(
    var title: String = "",
    var titleColor: Int = 0,
    var backgroundColor: Int = 0,
    var backIcon: Int = 0,
    var selectorMode: Boolean = true,
    var iconStyle: Int = 0,
    var fileTypes: List<String> = ArrayList()
) : Serializable
