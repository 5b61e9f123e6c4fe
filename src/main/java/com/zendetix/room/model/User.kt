/*
 * Holds a user's account, client and messaging identifiers. It is a plain class, not a Room
 * entity.
 */
package com.zendetix.room.model

data class User(
    var userId: String = "",
    var username: String = "",
    var password: String = "",
    var avatar: String = "",
    var company: String = "",
    var clientId: String = "",
    var clientKey: String = "",
    var platform: Int = 3,
    var mqttId: String = "",
)
