/*
 * Wraps a text-to-speech engine: onCreate starts it, onInit sets Chinese once it is ready, speak
 * reads text, and onStop releases it, after which speak does nothing until onCreate runs again.
 */
package com.obnevio.erp.ui.im.tool

import android.content.Context
import android.speech.tts.TextToSpeech
import java.util.Locale

class SpeechManager :  TextToSpeech.OnInitListener {

    private var speech: TextToSpeech? = null

    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            speech?.language = Locale.CHINESE
        }
    }

    fun onCreate(context: Context) {
        speech = TextToSpeech(context, this)
    }

    fun speak(txt: String) {
        speech?.run {
            // QUEUE_FLUSH drops anything still waiting to be spoken.
            speak(txt, TextToSpeech.QUEUE_FLUSH, null)
        }
    }

    fun onStop() {
        // Don't forget to shutdown tts!
        speech?.run {
            stop()
        }
        speech?.run {
            shutdown()
        }
        speech = null
    }
}
