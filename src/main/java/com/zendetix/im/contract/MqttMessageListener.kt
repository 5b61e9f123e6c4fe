/*
 * Callbacks for chat events. Only newMessage must be implemented; session creation, title and
 * membership events default to doing nothing.
 */
package com.zendetix.im.contract

import com.zendetix.room.model.Message
import com.zendetix.room.model.Session

interface MqttMessageListener {

    // 会话创建
    fun sessionCreated(session: Session) {

    }

    // 修改会话名称
    fun updateSessionTitle(sessionId: Long, title: String) {}

    // 新消息
    fun newMessage(message: Message?)

    // 添加用户到会话
    fun addUsers(sessionId: Long, operator: String, users: Collection<String>) {}

    // 移除用户出会话
    fun removeUsers(sessionId: Long, operator: String, users: Collection<String>) {}
}
