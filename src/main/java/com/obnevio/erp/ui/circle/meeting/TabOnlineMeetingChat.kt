package com.obnevio.erp.ui.circle.meeting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.ui.im.meeting.MqttMeetingChatFragment
import com.zendetix.im.fragment.MessageListFragment
import org.jetbrains.anko.bundleOf

/**
 * 发言: the meeting's own chat session, shown inside the meeting screen.
 */
class TabOnlineMeetingChat : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_circle_meeting_chat, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // the session setupNewModel parsed from the meeting, in the form MqttMeetingChatFragment reads back, and its id,
        // without which a message list closes its screen
        val session = MeetingFragment.mSession ?: return
        childFragmentManager.beginTransaction()
            .replace(R.id.fl_meeting_chat, MqttMeetingChatFragment().apply {
                arguments = bundleOf(MqttMeetingChatFragment.KEY_SESSION to JSON.toJSONString(session),
                    MessageListFragment.KEY_SESSION_ID to session.id)
            })
            .commit()
    }
}
