/*
 * Plays the device's default notification sound once, printing and otherwise ignoring any
 * exception raised on the way.
 */
package com.obnevio.erp.ui.im.tool

import android.content.Context
import android.media.RingtoneManager

object VoiceUtil {

    fun playRingtone(context: Context) {
        try {
            val uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val rt = RingtoneManager.getRingtone(context.applicationContext, uri)
            rt.play()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
