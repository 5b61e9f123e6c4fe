/*
 * Holds a user's id, username and avatar as mutable fields.
 */
package com.obnevio.erp.model.entities

/**
 * Every field defaults to an empty string; only avatar may be null.
 */
data class UserModel(
        var userId: String = "",
        var username: String = "",
        var avatar: String? = ""
)
