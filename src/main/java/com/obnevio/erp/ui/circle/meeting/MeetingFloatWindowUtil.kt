/*
 * Exposes two string tag constants and two parameterless functions through a companion object, so
 * callers need no instance.
 */
package com.obnevio.erp.ui.circle.meeting

class MeetingFloatWindowUtil {

    companion object {

        const val OTHER_MEETING_TAG = "OTHER_MEETING_TAG"
        const val MEETING_CHAT_WINDOW_ICON = "MEETING_CHAT_WINDOW_ICON"

        fun destroyOtherMeetingWindow() {

        }

        fun destroyAllWindow() {

        }

    }
}
