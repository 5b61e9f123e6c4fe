/*
 * Plays a list of video files, decoded from JSON strings in the launching intent, one at a time
 * with ExoPlayer, and shows their titles in a side drawer where tapping a row switches playback.
 * onCreate fills mPaths and the starting mPosition, then setVideoPath sets the title and
 * currentUri and calls initializePlayer, which creates the player (with an optional DRM session
 * manager) when none exists and prepares a media source for currentUri. Player callbacks drive the
 * rest: when a video ends, an unwatched entry is marked watched and a watch log is posted, and
 * onNext advances mPosition. The lifecycle methods release and rebuild the player, keeping the
 * resume window and position between release and re-creation.
 */
package com.obnevio.erp.ui.videoplayer

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.alibaba.fastjson.JSON
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto
import com.google.android.exoplayer2.drm.FrameworkMediaDrm
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback
import com.google.android.exoplayer2.drm.UnsupportedDrmException
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.MappingTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelection
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.util.Util
import com.obnevio.erp.App
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.AbsRecyclerViewAdapter
import com.obnevio.erp.chenjie.ui.AbsViewHolder
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.ui.information.integral.UIEmployeeStudy
import com.obnevio.erp.utils.RequestUtil
import com.obnevio.erp.v2.ui.BaseActivity

import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy
import java.util.UUID

import kotlinx.android.synthetic.main.activity_video_player.*
import kotlinx.android.synthetic.main.item_video_title.view.*
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

/**
 * Acts as its own player event listener and controller visibility listener; open, so subclasses
 * can override onNext and setVideoPath.
 */
open class VideoPlayerActivity : BaseActivity(), Player.EventListener, PlayerControlView.VisibilityListener {

    companion object {
        private val TAG = VideoPlayerActivity::class.java.simpleName

        /**
         * Intent extra holding a string array list, each element a JSON object parsed into a
         * FileModel.
         */
        const val EXTRA_VIDEO_DATA = "EXTRA_VIDEO_DATA"
        /**
         * Intent extra with the index into that list to start from; it defaults to 0.
         */
        const val EXTRA_VIDEO_POSITION = "EXTRA_VIDEO_POSITION"
        /**
         * When present, the value is parsed with UUID.fromString and turns on DRM in
         * initializePlayer; a malformed value throws there.
         */
        const val DRM_SCHEME_UUID_EXTRA = "drm_scheme_uuid"
        const val DRM_LICENSE_URL = "drm_license_url"
        /**
         * Flat string array of alternating header names and values, added to license requests.
         */
        const val DRM_KEY_REQUEST_PROPERTIES = "drm_key_request_properties"
        /**
         * Passed to the application's renderers factory; false when the extra is absent.
         */
        const val PREFER_EXTENSION_DECODERS_EXTRA = "prefer_extension_decoders"
        /**
         * One cookie manager per process, installed as the default CookieHandler in onCreate,
         * accepting cookies only from the server that set them.
         */
        private val DEFAULT_COOKIE_MANAGER by lazy {
            CookieManager().also {
                it.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER)
            }
        }
    }

    /**
     * The factories come from the App subclass, so the cast fails if the application is another
     * class; lazy, so each is built on first use.
     */
    private val dataSourceFactory by lazy { (application as App).buildDataSourceFactory() }
    private val renderersFactory by lazy {
        val preferExtensionDecoders = intent?.getBooleanExtra(PREFER_EXTENSION_DECODERS_EXTRA, false)
                ?: false
        (application as App).buildRenderersFactory(preferExtensionDecoders)
    }
    private val httpDataSourceFactory by lazy { (application as App).buildHttpDataSourceFactory() }

    /**
     * Null whenever released; releasePlayer and initializePlayer switch it with the lifecycle.
     */
    private var player: SimpleExoPlayer? = null
    private var trackSelector: DefaultTrackSelector? = null
    /**
     * Identity of the last track groups checked, so unsupported-track messages appear once per new
     * track set.
     */
    private var lastSeenTrackGroupArray: TrackGroupArray? = null
    /**
     * Set by updateResumePosition on release and reset by clearResumePosition; INDEX_UNSET means
     * start from the default position.
     */
    private var resumeWindow: Int = 0
    private var resumePosition: Long = 0
    /**
     * Playlist in display order, also passed to the drawer adapter.
     */
    protected val mPaths = mutableListOf<UIEmployeeStudy.FileModel>()
    protected var currentUri: Uri? = null

    /**
     * Index of the playing entry in mPaths; it also decides which drawer row is highlighted.
     */
    protected var mPosition: Int = 0

    /**
     * Only shows a message; playback is not retried here.
     */
    override fun onPlayerError(error: ExoPlaybackException?) {
        Log.e(TAG, "On player error[$error]")
        showSnackBar(videoPathList, "视频播放出错")
    }

    override fun onTracksChanged(trackGroups: TrackGroupArray?, trackSelections: TrackSelectionArray?) {
        // Reference comparison: the same array object seen again skips the support checks.
        if (trackGroups !== lastSeenTrackGroupArray) {
            val mappedTrackInfo = trackSelector?.currentMappedTrackInfo
            if (mappedTrackInfo != null) {
                // Only the all-unsupported support level shows a message; partial support passes
                // silently.
                if (mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_VIDEO) == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                    showSnackBar(videoPathList, R.string.error_unsupported_video)
                }
                if (mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_AUDIO) == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                    showSnackBar(videoPathList, R.string.error_unsupported_audio)
                }
            }
            lastSeenTrackGroupArray = trackGroups
        }
    }

    override fun onLoadingChanged(isLoading: Boolean) {
        Log.i(TAG, "On player loading changed, is loading[$isLoading]")
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        Log.i(TAG, "On player state changed, play when ready[$playWhenReady], playbackState[$playbackState]")
        when (playbackState) {
            // Redrawing the list on READY moves the highlight to the row at mPosition after a
            // switch.
            Player.STATE_READY -> {
                hideSnackBar(videoPathList)
                videoPathList.adapter?.notifyDataSetChanged()
            }
            Player.STATE_IDLE -> {
                hideSnackBar(videoPathList)
            }
            Player.STATE_BUFFERING -> {
                showSnackBar(videoPathList, "正在缓冲...")
            }
            // An already watched entry goes straight on. Otherwise it is marked watched locally
            // first, a watch log with its code, id and name is posted off the main thread, and
            // only a response code of 0 advances; the server message is shown as a toast either
            // way.
            Player.STATE_ENDED -> {
                mPaths[mPosition].also {
                    if (it.watch == 1) {
                        onNext()
                    } else {
                        it.watch = 1
                        doAsync {
                            val params = RequestUtil.createRequestParams2("SaveSys_BasicCatalogSubWatchlog", JSONObject(mapOf(
                                    "code" to it.code,
                                    "fileId" to it.id,
                                    "fileName" to it.fileName
                            )))
                            val res = DataProvider.requestData("SysWebService.ashx", params)
                            // The result is handled back on the main thread, where the activity is
                            // the receiving context.
                            uiThread { context ->
                                if (res.code == 0) {
                                    context.onNext()
                                }
                                Toast.makeText(context, res.msg, Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The action bar follows the player controller; hiding the controls also closes the drawer.
     */
    override fun onVisibilityChange(visibility: Int) {
        if (visibility == View.VISIBLE) {
            supportActionBar?.show()
        } else {
            supportActionBar?.hide()
            closeDrawer()
        }
    }

    /**
     * At the last index it only shows a message; otherwise it steps mPosition and loads that
     * entry. With 3 videos, position 1 moves to 2, while position 2 stays put.
     */
    protected open fun onNext() {
        if (mPosition == mPaths.size - 1) {
            showSnackBar(videoPathList, "视频全部播放完毕")
        } else {
            mPosition++
            if (mPosition < mPaths.size) {
                setVideoPath()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_player)
        setSupportActionBar(videoToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Without a non-empty list extra there is nothing to play, so the activity closes before
        // any view or player setup.
        if (intent.getStringArrayListExtra(EXTRA_VIDEO_DATA)?.isNotEmpty() == true) {
            mPaths.clear()
            intent.getStringArrayListExtra(EXTRA_VIDEO_DATA).forEach {
                mPaths.add(JSON.parseObject(it, UIEmployeeStudy.FileModel::class.java))
            }
        } else {
            finish()
            return
        }
        // Not range-checked; setVideoPath indexes mPaths with it directly.
        mPosition = intent.getIntExtra(EXTRA_VIDEO_POSITION, 0)
        videoPathList.adapter = object : AbsRecyclerViewAdapter<UIEmployeeStudy.FileModel>(mPaths) {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsViewHolder<UIEmployeeStudy.FileModel> {
                return VideoHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_video_title, parent, false))
            }
        }
        videoIndex.setOnClickListener {
            openDrawer()
        }

        clearResumePosition()

        // Replaces the process-wide default cookie handler only when a different one is set.
        if (CookieHandler.getDefault() !== DEFAULT_COOKIE_MANAGER) {
            CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER)
        }

        // The player view is inflated in code and inserted at index 0, so the other children of
        // content are drawn above it.
        playerView = LayoutInflater.from(this).inflate(R.layout.exo_player_fragment_control_disabled, content, false) as PlayerView
        playerView.setControllerVisibilityListener(this)
        playerView.requestFocus()
        content.addView(playerView, 0)

        setVideoPath()
    }

    /**
     * Builds the URI from the entry's filePath under a fixed host, clears the resume position so
     * the new video starts from its default, and sets needRetrySource so initializePlayer prepares
     * a new source even when a player already exists.
     */
    protected open fun setVideoPath() {
        showSnackBar(videoPathList, "正在准备播放")

        val model = mPaths[mPosition]

        videoTitle.text = model.fileName

        currentUri = Uri.parse("http://media.example/${model.filePath}")
        clearResumePosition()
        needRetrySource = true
        initializePlayer()
    }

    private lateinit var playerView: PlayerView
    /**
     * Forces initializePlayer to prepare currentUri again on an existing player; cleared after a
     * successful prepare.
     */
    protected var needRetrySource = false

    /**
     * Called from setVideoPath and the start/resume callbacks. A player is built only when none
     * exists; a source is prepared when the player is new or needRetrySource is set; the view is
     * then bound to whatever player exists.
     */
    protected fun initializePlayer() {
        val intent = intent
        var needNewPlayer = player == null
        if (needNewPlayer) {
            val uuid: UUID? = if (intent.hasExtra(DRM_SCHEME_UUID_EXTRA)) {
                UUID.fromString(intent.getStringExtra(DRM_SCHEME_UUID_EXTRA))
            } else {
                null
            }
            var drmSessionManager: DrmSessionManager<FrameworkMediaCrypto>? = null
            if (uuid != null) {
                val drmLicenseUrl = intent.getStringExtra(DRM_LICENSE_URL)
                val keyRequestPropertiesArray = intent.getStringArrayExtra(DRM_KEY_REQUEST_PROPERTIES)
                try {
                    drmSessionManager = buildDrmSessionManager(uuid, drmLicenseUrl, keyRequestPropertiesArray)
                } catch (e: UnsupportedDrmException) {
                    // Below API 18 framework DRM is missing; otherwise the reason picks the
                    // message. Returning leaves player null, so nothing plays.
                    val errorStringId: Int = if (Util.SDK_INT < 18) {
                        R.string.error_drm_not_supported
                    } else if (e.reason == UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME) {
                        R.string.error_drm_unsupported_scheme
                    } else {
                        R.string.error_drm_unknown
                    }
                    showSnackBar(videoPathList, errorStringId)
                    return
                }

            }

            // Adaptive selection lets the selector switch video quality within a track group.
            val videoTrackSelectionFactory: TrackSelection.Factory = AdaptiveTrackSelection.Factory()
            trackSelector = DefaultTrackSelector(videoTrackSelectionFactory)
            lastSeenTrackGroupArray = null
            player = ExoPlayerFactory.newSimpleInstance(this, renderersFactory, trackSelector, drmSessionManager)
            player?.addListener(this)
            // Playback starts by itself once preparation has buffered enough.
            player?.playWhenReady = true
        }
        if (needNewPlayer || needRetrySource) {
            // A single-element array, so the concatenating branch below is only taken if more URIs
            // are added.
            val mediaSources = arrayOf(currentUri!!)
            // When local storage permission must be requested, setup stops here and
            // needRetrySource stays set for a later call.
            if (Util.maybeRequestReadExternalStoragePermission(this, *mediaSources)) {
                return
            }
            val mediaSourceList = Array(mediaSources.size) { i -> buildMediaSource(mediaSources[i], null) }
            val mediaSource = if (mediaSourceList.size == 1) mediaSourceList[0] else ConcatenatingMediaSource(*mediaSourceList)

            // After a release, the saved window and position are restored; prepare resets the
            // position only when none was saved. If onStop saved window 0 at 42000 ms, the restart
            // seeks to 42000 ms.
            val haveResumePosition = resumeWindow != C.INDEX_UNSET
            if (haveResumePosition) {
                player?.seekTo(resumeWindow, resumePosition)
            }
            player?.prepare(mediaSource, !haveResumePosition, false)
            needRetrySource = false
        }

        playerView.player = player
    }

    /**
     * Returns null below API 18, so the player is built without DRM.
     */
    private fun buildDrmSessionManager(uuid: UUID, drmLicenseUrl: String, keyRequestPropertiesArray: Array<String>?): DrmSessionManager<FrameworkMediaCrypto>? {
        if (Util.SDK_INT < 18) {
            return null
        }
        val drmCallback = HttpMediaDrmCallback(drmLicenseUrl, httpDataSourceFactory)
        if (keyRequestPropertiesArray != null) {
            // Properties come as consecutive key/value pairs
            var i = 0
            // Stops before a trailing unpaired key: with size 5 it sets pairs (0,1) and (2,3) and
            // ignores index 4.
            while (i < keyRequestPropertiesArray.size - 1) {
                drmCallback.setKeyRequestProperty(keyRequestPropertiesArray[i], keyRequestPropertiesArray[i + 1])
                i += 2
            }
        }
        return DefaultDrmSessionManager(uuid, FrameworkMediaDrm.newInstance(uuid), drmCallback, null, false)
    }

    /**
     * Chooses the source factory from the content type inferred from the URI, or from the given
     * extension when one is passed; initializePlayer passes null. Unknown types throw.
     */
    private fun buildMediaSource(uri: Uri, overrideExtension: String?): MediaSource {
        @C.ContentType val type = if (TextUtils.isEmpty(overrideExtension))
            Util.inferContentType(uri)
        else
            Util.inferContentType(".$overrideExtension")
        return when (type) {
            C.TYPE_DASH ->
                DashMediaSource.Factory(dataSourceFactory).createMediaSource(uri)
            C.TYPE_SS ->
                SsMediaSource.Factory(dataSourceFactory).createMediaSource(uri)
            C.TYPE_HLS ->
                HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri)
            C.TYPE_OTHER ->
                ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri)
            else ->
                throw IllegalStateException("Unsupported type: $type")
        }
    }

    /**
     * Above API 23 the player lives from onStart to onStop, so it keeps playing while visible but
     * not focused; at or below 23, from onResume to onPause.
     */
    public override fun onStart() {
        super.onStart()
        if (Util.SDK_INT > 23) {
            initializePlayer()
            playerView.onResume()
        }
    }

    public override fun onResume() {
        super.onResume()
        // Also rebuilds when the player is still null, such as after a failed or interrupted
        // start.
        if (Util.SDK_INT <= 23 || player == null) {
            initializePlayer()
            playerView.onResume()
        }
    }

    public override fun onPause() {
        super.onPause()
        if (Util.SDK_INT <= 23) {
            playerView.onPause()
            releasePlayer()
        }
    }

    public override fun onStop() {
        super.onStop()
        if (Util.SDK_INT > 23) {
            playerView.onPause()
            releasePlayer()
        }
    }

    /**
     * The position is saved before release so initializePlayer can seek back to it.
     */
    private fun releasePlayer() {
        if (player != null) {
            updateResumePosition()
            player?.release()
            player = null
            trackSelector = null
        }
    }

    /**
     * Called in onCreate and setVideoPath, so a newly opened activity or newly chosen video starts
     * from the default position.
     */
    private fun clearResumePosition() {
        resumeWindow = C.INDEX_UNSET
        resumePosition = C.TIME_UNSET
    }

    /**
     * Needs a live player. A non-seekable window saves TIME_UNSET so the restart begins at the
     * default position; negative positions clamp to 0.
     */
    private fun updateResumePosition() {
        player!!.let {
            resumeWindow = it.currentWindowIndex
            resumePosition = if (it.isCurrentWindowSeekable) Math.max(0, it.currentPosition) else C.TIME_UNSET
        }
    }

    /**
     * Up and the back key both finish with RESULT_OK, so the caller gets the same result either
     * way.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return if (item?.itemId == android.R.id.home) {
            setResult(Activity.RESULT_OK)
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(Activity.RESULT_OK)
            finish()
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    private fun openDrawer() {
        videoDrawerLayout.openDrawer(Gravity.END)
    }

    private fun closeDrawer() {
        if (videoDrawerLayout.isDrawerOpen(Gravity.END)) {
            videoDrawerLayout.closeDrawer(Gravity.END)
        }
    }

    inner class VideoHolder(view: View) : AbsViewHolder<UIEmployeeStudy.FileModel>(view) {
        override fun onBindView(model: UIEmployeeStudy.FileModel) {
            // The row at mPosition is drawn in the accent color and all others in white.
            if (mPosition == adapterPosition) {
                itemView.videoTitle.setTextColor(ContextCompat.getColor(this@VideoPlayerActivity, R.color.colorAccent))
            } else {
                itemView.videoTitle.setTextColor(ContextCompat.getColor(this@VideoPlayerActivity, R.color.colorWhite))
            }
            itemView.videoTitle.text = model.fileName
            // Tapping a row makes it current and starts it at once; its highlight updates when the
            // player reaches READY and the list is redrawn.
            itemView.setOnClickListener {
                mPosition = adapterPosition
                setVideoPath()
            }
        }
    }
}
