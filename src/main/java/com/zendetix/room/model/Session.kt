/*
 * Defines the Session row that the session queries read and write. The members and attrs fields
 * need the class's type converter. The last message, unread count and member details are in-memory
 * only, and identity depends on id alone.
 */
package com.zendetix.room.model

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.zendetix.room.MqttTypeConverters
import org.json.JSONObject

@Entity
@TypeConverters(MqttTypeConverters::class)
data class Session(
    @PrimaryKey var id: Long = 0L // 会话ID
) {

    var type: Int = SINGLE // 会话类型
    var flag: Int = 0 // 会话标记
    var topic: String = "" // 群主题
    var title: String = "" // 会话标题
    var from: String = ""
    var members: MutableSet<String> = mutableSetOf() // 成员列表
    var attrs: JSONObject = JSONObject() // 群属性
    var remind: Boolean = true // 消息提醒
    /**
     * Also in seconds, like Message.ts.
     */
    var ts: Long = System.currentTimeMillis() / 1000 // 会话时间戳
    var position: Int = -1 // 在list中的位置
    var userId: String = ""
    var company: String = ""

    /**
     * Ignored by Room, so these fields keep their defaults on loaded sessions until code sets
     * them.
     */
    @Ignore
    var lastMessage: Message? = null
    @Ignore
    var unreadCount: Int = 0
    @Ignore
    var memberInfo = mutableListOf<User>()

    companion object {
        const val SINGLE = 0
        const val GROUP = 1
        const val MEETING = 2
        const val CUSTOM = -1
    }

    /**
     * Compares by id only, which matches hashCode.
     */
    override fun equals(other: Any?) = when (other) {
        is Session -> id == other.id
        else -> false
    }

    override fun hashCode() = id.hashCode()

    override fun toString() = "Session(id=$id)"

}
