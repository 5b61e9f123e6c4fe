/*
 * Supplies the content of each session-list row by adapter position: unread count, title, last
 * message, its time, reminder flag and avatar.
 */
package com.zendetix.im.contract

import android.widget.ImageView

interface IMqttSessionListPresenter {

    fun getUnreadCount(position: Int): Int

    fun getTitle(position: Int): String

    fun getMessage(position: Int): String

    fun getMessageTime(position: Int): String

    fun isRemind(position: Int): Boolean

    fun setAvatar(imageView: ImageView, position: Int)
}
