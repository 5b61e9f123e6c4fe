package com.zendetix.im.contract

import android.widget.ImageView
import android.widget.TextView

import com.zendetix.im.adapter.MqttMessageListAdapter

/**
 * Binds message rows by adapter position. getAdapter returns the MqttMessageListAdapter that
 * these positions index into.
 */
interface IMqttMessageListPresenter {
    fun getAdapter(): MqttMessageListAdapter

    fun getItemViewType(position: Int): Int

    fun getTxtMessage(position: Int): String

    fun getCmdMessage(position: Int): String

    fun getMessageTime(position: Int): String

    fun setImageMessage(imageView: ImageView, position: Int)

    fun showUserInfo(position: Int)

    fun setFileMessage(fileName: TextView, fileSize: TextView, fileIcon: ImageView, position: Int)

    fun setUserInfo(username: TextView, avatar: ImageView, position: Int)
}
