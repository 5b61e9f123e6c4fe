/*
 * Carries a list of chat messages as one event-bus payload.
 */
package com.obnevio.erp.ui.im.meeting

import com.zendetix.room.model.Message

class MeetingMessageEvent(val list: List<Message>)
