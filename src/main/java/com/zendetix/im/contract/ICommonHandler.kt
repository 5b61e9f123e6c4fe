/*
 * Defines the callbacks a host app supplies to the chat component. They cover parsing custom
 * messages and sessions, forwarding raw topic payloads, session titles and avatars, user lookup,
 * image loading, opening pictures and profiles, and user notification. The presenter reaches an
 * implementation through MqttChatManager.instance.handler.
 */
package com.zendetix.im.contract

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.zendetix.room.model.Message
import com.zendetix.room.model.Session
import com.zendetix.room.model.User

import org.json.JSONObject

interface ICommonHandler {
    /**
     * 客户自定义消息解析
     */
    fun parseMessage(json: JSONObject): Message?

    fun parseSession(json: JSONObject): Session?

    /**
     * 对外抛出组件内部的消息
     */
    fun messageArrived(topic: String, payload: String)

    /**
     * 自定义会话标题
     */
    fun getCustomSessionTitle(from: String): String

    /**
     * 自定义会话头像
     */
    fun getCustomSessionAvatar(from: String): Int

    /**
     * 是否恢复历史消息
     */
    fun shouldRestore(message: Message?): Boolean

    /**
     * 获取会话列表
     */
    fun getSessions(callback: (List<Session>) -> Unit)

    /**
     * The return type is non-null, so an implementation must return a User even for ids it does
     * not know. The presenter calls this once per id in member lists and once per operator, and
     * reads only username from the result.
     */
    fun getUserInfo(userId: String): User

    /**
     * 放大图片
     */
    fun showLargePicture(view: View, url: String?)

    /**
     * 显示用户信息
     */
    fun showUserInfo(fragment: Fragment, userId: String)

    /**
     * 显示用户信息
     */
    fun showUserInfo(activity: Activity, userId: String)

    /**
     * 图片加载器
     */
    fun imageLoader(
        imageView: ImageView,
        url: String?,
        placeHolder: Int
    )

    /**
     * 图片加载器
     */
    fun imageLoader(
        imageView: ImageView,
        url: String?,
        placeHolder: Int,
        width: Int,
        height: Int
    )

    /**
     * 通知客户
     */
    fun notifyUser(message: Message?)

    /**
     * 当前context
     */
    fun getContext(): Context
}
