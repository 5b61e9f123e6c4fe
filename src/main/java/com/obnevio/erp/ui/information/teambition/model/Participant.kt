/*
 * Holds one user and an isChecked flag marking whether that user is selected.
 */
package com.obnevio.erp.ui.information.teambition.model

data class Participant(
    var userId: String = "",
    var userName: String = "",
    var userType: Int = 0,
    var headPic: String? = "",
    var isChecked: Boolean = false
)
