/*
 * Plays one video in a fragment using the platform VideoView with a MediaController. onCreate
 * reads the path from the arguments, onCreateView builds a full-size frame holding the centered
 * player, onStart loads and starts the video, and onPause pauses it.
 */
package com.obnevio.erp.ui.videoplayer

import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.MediaController
import android.widget.VideoView

import com.obnevio.erp.v2.ui.BaseFragment

class VideoPlayerNative : BaseFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The `!!` throws if the fragment is created without arguments; url stays null if the key
        // is absent.
        url = arguments!!.getString("com.yx.EXTRA_FILE_PATH")
    }

    private var player: VideoView? = null
    private var url: String? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layout = FrameLayout(context)
        layout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        player = VideoView(context)
        // Full width, height wrapped to the video, centered vertically in the frame.
        val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        lp.gravity = Gravity.CENTER
        val controller = MediaController(context)
        player?.setMediaController(controller)
        layout.addView(player, lp)
        return layout
    }

    override fun onStart() {
        super.onStart()
        // The URI is set again on every start, not only the first.
        player?.setVideoURI(Uri.parse(url))
        player?.start()
    }

    override fun onPause() {
        player?.pause()
        super.onPause()
    }
}
