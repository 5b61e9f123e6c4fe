/*
 * Ties a subclass's camera barcode view to the activity lifecycle and prepares a short beep for
 * scan hits. The view resumes in onResume and pauses in onPause. The beep player is built once in
 * onCreate, played by playBeepSoundAndVibrate and released in onDestroy.
 */
package com.obnevio.erp.ui.barcode

import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.journeyapps.barcodescanner.CompoundBarcodeView
import com.obnevio.erp.R
import java.io.IOException

/** Base for camera scan activities: subclasses supply the barcode view; the camera runs while resumed and a hit can beep. */
abstract class BarCodeScanActivityBase : AppCompatActivity() {
    private var mediaPlayer: MediaPlayer? = null

    abstract fun getBarCodeView(): CompoundBarcodeView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initBeepSound()
    }

    override fun onResume() {
        super.onResume()
        getBarCodeView().resume()
    }

    override fun onPause() {
        getBarCodeView().pause()
        super.onPause()
    }

    override fun onDestroy() {
        mediaPlayer?.release()
        mediaPlayer = null
        super.onDestroy()
    }

    private fun initBeepSound() {
        // Lets the hardware volume keys adjust the music stream, the one the beep plays on.
        volumeControlStream = AudioManager.STREAM_MUSIC
        val player = MediaPlayer()
        player.setAudioStreamType(AudioManager.STREAM_MUSIC)
        // Rewinds after each play so the next start plays the beep from the beginning.
        player.setOnCompletionListener { it.seekTo(0) }
        val file = resources.openRawResourceFd(R.raw.qrcode_found)
        try {
            player.setDataSource(file.fileDescriptor, file.startOffset, file.length)
            player.setVolume(0.5f, 0.5f)
            player.prepare()
            mediaPlayer = player
        } catch (e: IOException) {
            // A failed load releases the player and leaves the field null, so a later
            // playBeepSoundAndVibrate call does nothing.
            player.release()
            mediaPlayer = null
        } finally {
            // The raw resource descriptor is closed whether or not loading succeeded.
            file.close()
        }
    }

    fun playBeepSoundAndVibrate() {
        // Plays the beep only when loading succeeded. With no player the call does nothing.
        mediaPlayer?.start()
    }

    companion object {
        /**
         * A main-looper handler shared by every subclass, for posting work onto the UI thread.
         */
        @JvmStatic
        protected val sHandler = Handler(Looper.getMainLooper())
    }
}
