/*
 * Declares the server calls the chat client makes: login and logout, session creation and lookup,
 * reminder flags, renaming, membership changes and paged history. Logout and membership changes
 * report their outcome as a nullable Exception.
 */
package com.zendetix.im.contract

import com.zendetix.room.model.Message
import com.zendetix.room.model.Session
import com.zendetix.room.model.User

interface IMqttService {
    // 服务器地址
    val serverUrl: String

    // 登录
    fun login(user: User): User

    // 退出登录
    fun logout(mqttId: String, clientId: String): Exception?

    // 创建会话
    fun createSession(session: Session): Long

    /**
     * Reads the reminder flag of a session for the given mqttId; setRemind writes it.
     */
    fun getRemind(mqttId: String, session: Session): Boolean

    // 设置提醒
    fun setRemind(mqttId: String, session: Session): Boolean

    // 获取会话
    fun getSession(sessionId: Long, mqttId: String): Session?

    // 修改会话名称
    fun setSessionTitle(mqttId: String, operator: String, session: Session, title: String): Boolean

    // 添加用户
    fun addUsers(session: Session, operator: String, userIds: Set<String>): Exception?

    // 移除用户
    fun removeUsers(session: Session, operator: String, userIds: Set<String>): Exception?

    // 历史消息
    fun historyMessages(sessionId: Long, ts: Long, size: Int): List<Message>
}
