/*
 * Base fragment for chat screens. It inflates layoutResId and ties the MqttChatManager message
 * listener to the view lifecycle. The listener is registered in onViewCreated and removed in
 * onDestroyView, so a subclass gets events only while its views exist. Each start also clears all
 * notifications.
 */
package com.zendetix.im.fragment

import android.app.NotificationManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity

import com.zendetix.im.MqttChatManager
import com.zendetix.im.contract.MqttMessageListener
import com.zendetix.room.model.Message
import com.zendetix.support.ISupportFragment
import com.zendetix.support.notificationManager

/**
 * 聊天基础页面，主要用于管理 MqttChatManager 监听
 */
abstract class BaseChatFragment : ISupportFragment(), MqttMessageListener {

    /**
     * Lazy, so the context is read at first use; it stays null if the fragment had no context at
     * that moment.
     */
    private val manager: NotificationManager? by lazy { context?.notificationManager() }

    protected abstract val layoutResId: Int

    val chatManager: MqttChatManager = MqttChatManager.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(layoutResId, container, false)
    }

    protected fun setToolbarTitle(title: String) {
        if (activity is AppCompatActivity) {
            (activity as AppCompatActivity).supportActionBar?.title = title
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered here rather than in onCreate so that it pairs with the removal in
        // onDestroyView.
        MqttChatManager.getInstance().addChatMessageListener(this)
    }

    override fun onStart() {
        super.onStart()
        // 清除所有通知
        manager?.cancelAll()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        MqttChatManager.getInstance().removeChatMessageListener(this)
    }

    /**
     * Empty default, so subclasses override only the events they need.
     */
    override fun newMessage(message: Message?) {
    }
}
