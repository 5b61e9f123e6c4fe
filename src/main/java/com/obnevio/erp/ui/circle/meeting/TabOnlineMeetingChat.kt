package com.obnevio.erp.ui.circle.meeting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.obnevio.erp.R
import com.obnevio.erp.ui.im.meeting.MqttMeetingChatFragment
import org.jetbrains.anko.bundleOf

/**
 * 发言: the meeting's own chat session, shown inside the meeting screen.
 */
class TabOnlineMeetingChat : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_circle_meeting_chat, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val session = MeetingFragment.mMeetingModel?.session ?: return
        childFragmentManager.beginTransaction()
            .replace(R.id.fl_meeting_chat, MqttMeetingChatFragment().apply {
                arguments = bundleOf(MqttMeetingChatFragment.KEY_SESSION to session)
            })
            .commit()
    }
}
