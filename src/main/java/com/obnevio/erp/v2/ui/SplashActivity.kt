/*
 * Plays a splash video and then hands off to LoginActivity. onCreate reads the stored splash info,
 * takes the path of the last sub entry, lowers the remaining times count and saves it back; when
 * there is no sub list or the count is used up, type becomes -1 and the activity goes straight to
 * login on start. The player's lifecycle depends on the SDK level: above 23 it is built in onStart
 * and released in onStop, and at 23 or below it is built in onResume and released in onPause. The
 * end of playback, a player error or the exit button each lead to showLogin, which releases the
 * player and finishes. Each start also queues a background GetSplashInfo job.
 */
package com.obnevio.erp.v2.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.C.ContentType
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelection
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.trackselection.TrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.util.Util
import com.obnevio.erp.App
import com.obnevio.erp.R
import com.obnevio.erp.job.http.GetSplashInfo
import com.obnevio.erp.utils.ShareDataUtil
import java.io.File
import java.net.CookieManager
import java.net.CookiePolicy
import java.util.HashMap

class SplashActivity : AppCompatActivity(), Player.EventListener {
    /**
     * Mode flag checked by every lifecycle method: 1 plays the video, and -1 (set in onCreate)
     * skips straight to login.
     */
    private var type = 1
    private var videoPath = ""
    private var splashInfo: GetSplashInfo.SplashInfo? = null
    private var exit: Button? = null
    private var tvPrompt: TextView? = null
    private lateinit var progressBar: ProgressBar
    /**
     * Persisted under the "volume" key, read with a default of true, and toggled by the volume
     * icon.
     */
    private var hasVolume = false

    /**
     * Only STATE_ENDED matters here: the exit button is disabled before leaving, so the button and
     * the end of playback do not both run showLogin through that button.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        if (playbackState == Player.STATE_ENDED) {
            exit?.isEnabled = false
            showLogin()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        tvPrompt = findViewById(R.id.tv_prompt)
        progressBar = findViewById(R.id.progress_bar)
        exit = findViewById(R.id.btn_exit)
        exit!!.setOnClickListener {
            if (exit != null) {
                exit!!.isEnabled = false
            }
            showLogin()
        }
        splashInfo = GetSplashInfo.getSplashInfo(application)
        // An early return leaves the volume icon unconfigured, which is harmless because realStart
        // then goes directly to login.
        if (splashInfo!!.sub == null) {
            type = -1
            return
        }
        // The last entry's path is the one that gets played
        for (s in splashInfo!!.sub) {
            videoPath = s.path
        }
        // times counts the showings left. For example, a stored 2 plays now and saves 1, while a
        // stored 0 sets type -1 and saves nothing, so that launch skips the video.
        if (splashInfo!!.times <= 0) {
            type = -1
        } else {
            splashInfo!!.times = splashInfo!!.times - 1
            ShareDataUtil.saveData(applicationContext, "KEY_SPLASH_INFO", JSON.toJSONString(splashInfo))
        }
        hasVolume = ShareDataUtil.getBoolean(this, "volume", true)
        (findViewById<View>(R.id.player_volume) as ImageView)
                .setImageResource(if (hasVolume) R.drawable.icon_volume_on else R.drawable.icon_volume_off)
        (findViewById<View>(R.id.player_volume) as ImageView).setOnClickListener {
            // Does nothing until a player exists; otherwise it flips the volume between 0 and 1,
            // swaps the icon and persists the choice for later launches.
            if (player != null) {
                if (hasVolume) {
                    hasVolume = false
                    player?.volume = 0f
                    (findViewById<View>(R.id.player_volume) as ImageView).setImageResource(R.drawable.icon_volume_off)
                    ShareDataUtil.saveData(this@SplashActivity, "volume", false)
                } else {
                    hasVolume = true
                    player?.volume = 1f
                    (findViewById<View>(R.id.player_volume) as ImageView).setImageResource(R.drawable.icon_volume_on)
                    ShareDataUtil.saveData(this@SplashActivity, "volume", true)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        realStart()
    }

    private fun realStart() {
        // Runs on every onStart, so the prompt and progress views are hidden and the exit button
        // is shown each time the activity becomes visible.
        tvPrompt!!.visibility = View.GONE
        progressBar.visibility = View.GONE
        exit!!.visibility = View.VISIBLE
        getNextPrompt()
        if (1 == type) {
            // Above API 23 the player is created here, so it keeps running while the activity is
            // visible but paused; on older levels onResume creates it instead.
            if (Util.SDK_INT > 23) {
                initializePlayer()
            }
        } else {
            showLogin()
        }
    }

    /**
     * Sends {"params": {"OpType": "SearchOA_GuidePageSubForLogin", "Data": {}}} through a
     * GetSplashInfo job on the app's job manager; nothing in this activity reads the job's result.
     */
    private fun getNextPrompt() {
        val param: HashMap<String, Any?> = HashMap()
        param["OpType"] = "SearchOA_GuidePageSubForLogin"
        param["Data"] = HashMap<Any, Any?>(0)
        val params: HashMap<String, Any?> = HashMap()
        params["params"] = JSONObject(param)
        val job = GetSplashInfo("OA_WorkWebService.ashx", params)
        (application as App).jobManager.addJobInBackground(job)
    }

    override fun onResume() {
        super.onResume()
        if (1 == type) {
            // The null check covers API above 23 as well, so a player already built in onStart is
            // not built a second time.
            if (Util.SDK_INT <= 23 || player == null) {
                initializePlayer()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        if (1 == type) {
            if (Util.SDK_INT <= 23) {
                releasePlayer()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        if (1 == type) {
            if (Util.SDK_INT > 23) {
                releasePlayer()
            }
        }
    }

    /**
     * Setting the field to null lets onResume on a later start see that no player exists and build
     * a new one.
     */
    private fun releasePlayer() {
        if (player != null) {
            player!!.release()
            player = null
        }
    }

    /**
     * Builds an adaptive track selector and player, attaches it to the controller-less view,
     * starts playback when ready, registers this activity for events and starts muted before
     * preparing the source.
     */
    private fun initializePlayer() {
        playerView = findViewById(R.id.player_view)
        playerView!!.visibility = View.VISIBLE
        val videoTrackSelectionFactory: TrackSelection.Factory = AdaptiveTrackSelection.Factory()
        val trackSelector: TrackSelector = DefaultTrackSelector(videoTrackSelectionFactory)
        player = ExoPlayerFactory.newSimpleInstance(this, trackSelector)
        playerView!!.player = player
        playerView!!.useController = false
        player!!.playWhenReady = true
        if (player != null) {
            player!!.addListener(this)
        }
        // Start muted; sound is turned on after a short delay if enabled
        if (player != null) {
            player!!.volume = 0f
        }
        dataSourceFactory = buildDataSourceFactory(true)
        var mediaSource: MediaSource? = null
        val uri: Uri
        // Paths beginning with "http" are parsed as URLs; anything else is treated as a local file
        // path.
        uri = if (videoPath.startsWith("http")) {
            Uri.parse(videoPath)
        } else {
            Uri.fromFile(File(videoPath))
        }
        mediaSource = buildMediaSource(uri, null)
        player!!.prepare(mediaSource, false, false)
        // After 1000 ms the volume is raised to 1, but only if sound is still enabled and the
        // player has not been released by then.
        Handler().postDelayed(object : Runnable {
            override fun run() {
                if (hasVolume) {
                    if (player != null) {
                        player?.volume = 1f
                    }
                }
            }
        }, 1000)
    }

    private lateinit var dataSourceFactory: DataSource.Factory
    private fun buildMediaSource(
            uri: Uri, overrideExtension: String?): MediaSource {
        // With a null override the URI decides the type; for example, a path ending in ".m3u8"
        // gives HLS, ".mpd" gives DASH, and a plain ".mp4" falls to TYPE_OTHER and progressive
        // playback.
        @ContentType val type = if (TextUtils.isEmpty(overrideExtension)) Util.inferContentType(uri) else Util.inferContentType(".$overrideExtension")
        return when (type) {
            C.TYPE_DASH -> DashMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(uri)
            C.TYPE_SS -> SsMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(uri)
            C.TYPE_HLS -> HlsMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(uri)
            C.TYPE_OTHER -> ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(uri)
            else -> throw IllegalStateException("Unsupported type: $type")
        }
    }

    private var playerView: PlayerView? = null
    private var player: SimpleExoPlayer? = null
    /**
     * Returns the application's shared factory whatever the argument.
     */
    private fun buildDataSourceFactory(useBandwidthMeter: Boolean): DataSource.Factory {
        return (application as App).buildDataSourceFactory()
    }

    /**
     * The player is released first only in video mode, because type -1 never creates one; finish()
     * removes the splash from the back stack.
     */
    private fun showLogin() {
        if (1 == type) {
            releasePlayer()
        }
        startActivity(Intent(this@SplashActivity, LoginActivity::class.java))
        finish()
    }

    override fun onLoadingChanged(isLoading: Boolean) {}
    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters?) {}
    /**
     * Any playback failure, such as a missing local file, sends the user to login instead of
     * leaving a blank screen.
     */
    override fun onPlayerError(error: ExoPlaybackException?) {
        exit?.isEnabled = false
        showLogin()
    }
    override fun onTracksChanged(trackGroups: TrackGroupArray?, trackSelections: TrackSelectionArray?) {}

    companion object {
        private val LOG_TAG = SplashActivity::class.java.simpleName
        private const val SPLASH_INFO = "com.yx.SPLASH_INFO"

        private val DEFAULT_COOKIE_MANAGER = CookieManager()

        init {
            DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER)
        }
    }
}
