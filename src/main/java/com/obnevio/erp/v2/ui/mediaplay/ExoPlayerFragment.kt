/*
 * Plays one or more media URIs taken from the fragment arguments in an ExoPlayer view, with
 * optional DRM, and calls a caller-set callback when playback ends. Lifecycle callbacks create and
 * release the player: above API 23 in onStart/onStop, at or below it in onResume/onPause.
 * initializePlayer builds the player and then its source from the arguments. releasePlayer saves
 * the window and position first, so the next initializePlayer seeks back there. DRM, permission
 * and unsupported-track problems are shown as snackbars, and currentSnackbar keeps at most one of
 * them on screen.
 */
package com.obnevio.erp.v2.ui.mediaplay

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.RendererCapabilities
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
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.util.Util
import com.google.android.material.snackbar.Snackbar
import com.obnevio.erp.App
import com.obnevio.erp.R
import com.obnevio.erp.v2.ui.BaseFragment
import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy
import java.util.UUID
import kotlin.math.max

class ExoPlayerFragment : BaseFragment(), Player.EventListener, PlayerControlView.VisibilityListener {

    companion object {
        private val TAG = ExoPlayerFragment::class.java.simpleName
        /**
         * Shared by every instance through the companion and created on first use;
         * CookiePolicy.ACCEPT_ORIGINAL_SERVER accepts only cookies whose domain matches the server
         * that set them.
         */
        private val DEFAULT_COOKIE_MANAGER: CookieManager by lazy {
            val default = CookieManager()
            default.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER)
            default
        }

        const val ACTION_EXTRA = "com.obnevio.EXO_PLAYER_ACTION"
        const val ACTION_VIEW_LIST =
            "com.google.android.exoplayer.demo.action.VIEW_LIST"
        /**
         * Read in initializePlayer; the extension list is matched to the URI list by index.
         */
        const val URI_LIST_EXTRA = "uri_list"
        const val EXTENSION_LIST_EXTRA = "extension_list"

        const val PREFER_EXTENSION_DECODERS_EXTRA = "prefer_extension_decoders"

        const val DRM_SCHEME_UUID_EXTRA = "drm_scheme_uuid"
        const val DRM_LICENSE_URL = "drm_license_url"
        /**
         * A flat string array of key, value pairs, applied two entries at a time in
         * buildDrmSessionManager.
         */
        const val DRM_KEY_REQUEST_PROPERTIES = "drm_key_request_properties"

        const val FAST_FORWARD_ENABLED_EXTRA =
            "com.obnevio.EXTRA_FAST_FORWARD_ENABLED"
    }

    var preparedListener: (() -> Unit)? = null
    var errorListener: ((Int, Int) -> Unit)? = null
    /**
     * Invoked from onPlayerStateChanged when the player reaches STATE_ENDED.
     */
    var completionListener: (() -> Unit)? = null
    var playNextListener: ((Uri) -> Unit)? = null

    private var player: SimpleExoPlayer? = null
    private var trackSelector: DefaultTrackSelector? = null
    /**
     * Reset to null for each new player so that onTracksChanged checks track support again for the
     * first track groups it sees.
     */
    private var lastSeenTrackGroupArray: TrackGroupArray? = null
    /**
     * Together with resumePosition, where the next prepare seeks to; C.INDEX_UNSET means start
     * from the default position.
     */
    private var resumeWindow: Int = 0
    private var resumePosition: Long = 0
    /**
     * Set when a storage permission request interrupts initializePlayer, so the next call rebuilds
     * the source even though the player already exists.
     */
    private var needRetrySource: Boolean = false
    private var currentSnackbar: Snackbar? = null

    /**
     * Lazy, so it is built from the application on first use in buildMediaSource; activity!!
     * throws if the fragment is detached at that moment.
     */
    private val dataSourceFactory: DataSource.Factory by lazy {
        (activity!!.application as App).buildDataSourceFactory()
    }

    private val httpDataSourceFactory: HttpDataSource.Factory by lazy {
        (activity!!.application as App).buildHttpDataSourceFactory()
    }

    /**
     * Fixed at first use; with no arguments or no flag, extension decoders are not preferred.
     */
    private val renderersFactory by lazy {
        (activity!!.application as App).buildRenderersFactory(
            arguments?.getBoolean(PREFER_EXTENSION_DECODERS_EXTRA) ?: false
        )
    }

    private var currentUri: Uri = Uri.EMPTY
    private var uris: Array<Uri> = arrayOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starts a new fragment with no saved position, so the first prepare uses the default
        // start.
        clearResumePosition()
        // Installs the shared manager as the process-wide cookie handler; the identity check skips
        // the call when it is already installed.
        if (CookieHandler.getDefault() !== DEFAULT_COOKIE_MANAGER) {
            CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout with controls is used only when the flag is present and true; missing
        // arguments select the control-disabled layout.
        return inflater.inflate(
            if (arguments?.getBoolean(FAST_FORWARD_ENABLED_EXTRA) == true)
                R.layout.exo_player_fragment
            else R.layout.exo_player_fragment_control_disabled,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Skipped if the inflated layout has no R.id.player_view.
        getPlayerView()?.run {
            setControllerVisibilityListener(this@ExoPlayerFragment)
            requestFocus()
        }
    }

    private fun getPlayerView(): PlayerView? {
        return view?.findViewById(R.id.player_view)
    }

    override fun onStart() {
        super.onStart()
        // Above API 23 the player lives from onStart to onStop; onResume and onPause handle older
        // versions.
        if (Util.SDK_INT > 23) {
            initializePlayer()
            resumePlayerView()
        }
    }

    override fun onResume() {
        super.onResume()
        // The null check also retries here when initialization in onStart left no player, for
        // example after a DRM failure.
        if (Util.SDK_INT <= 23 || player == null) {
            initializePlayer()
        }
        resumePlayerView()

    }

    override fun onPause() {
        // Above API 23 the player survives onPause and is released in onStop.
        pausePlayerView()
        if (Util.SDK_INT <= 23) {
            releasePlayer()
        }
        super.onPause()
    }

    override fun onStop() {
        if (Util.SDK_INT > 23) {
            pausePlayerView()
            releasePlayer()
        }
        super.onStop()
    }



    /**
     * Re-attaches the view to the current player; while player is null this detaches it.
     */
    private fun resumePlayerView() {
        getPlayerView()?.run {
            onResume()
            setPlayer(player)
        }
    }

    private fun pausePlayerView() {
        getPlayerView()?.run {
            onPause()
        }
    }

    override fun onVisibilityChange(visibility: Int) {
        Log.i(TAG, "On player controller visibility change[$visibility]")
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // An empty result counts as a denial, and only the first result is checked. On a grant,
        // needRetrySource is still true, so initializePlayer builds the source.
        if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            showSnackBar(R.string.storage_permission_denied)
        } else {
            initializePlayer()
        }
    }

    /**
     * The adaptive factory lets the selector switch between tracks in a group during playback.
     */
    private fun createTrackerSelector(): DefaultTrackSelector {
        val trackSelectionFactory: TrackSelection.Factory = AdaptiveTrackSelection.Factory()
        return DefaultTrackSelector(trackSelectionFactory)
    }


    /**
     * The position is saved before release so a later initializePlayer can resume. Clearing
     * trackSelector stops onTracksChanged from reading stale mapping.
     */
    private fun releasePlayer() {
        updateResumePosition()
        player?.release()
        player = null
        trackSelector = null
    }


    private fun clearResumePosition() {
        resumeWindow = C.INDEX_UNSET
        resumePosition = C.TIME_UNSET
    }

    /**
     * Example: in seekable window 1 at 12,500 ms this stores 1 and 12500. In a non-seekable window
     * the index is kept but the position becomes C.TIME_UNSET, so seekTo uses the window's default
     * position. With no player nothing changes.
     */
    private fun updateResumePosition() {
        player?.run {
            resumeWindow = this.currentWindowIndex
            resumePosition = if (isCurrentWindowSeekable) max(
                0L,
                this.currentPosition
            ) else C.TIME_UNSET
        }
    }

    private fun buildDrmSessionManager(
        uuid: UUID,
        licenseUrl: String?,
        keyRequestPropertiesArray: Array<String>?
    ): DrmSessionManager<FrameworkMediaCrypto>? {
        // Returning null makes the player run without DRM.
        if (Util.SDK_INT < 18) {
            return null
        }
        val drmCallback =
            HttpMediaDrmCallback(licenseUrl, httpDataSourceFactory)
        // Entries are consumed in pairs and a trailing odd entry is ignored, e.g. ["A","1","B"]
        // sets only A=1.
        if (keyRequestPropertiesArray != null) {
            var i = 0
            while (i < keyRequestPropertiesArray.size - 1) {
                drmCallback.setKeyRequestProperty(
                    keyRequestPropertiesArray[i],
                    keyRequestPropertiesArray[i + 1]
                )
                i += 2
            }
        }
        // FrameworkMediaDrm.newInstance throws UnsupportedDrmException when the scheme is
        // unavailable; initializePlayer catches it.
        return DefaultDrmSessionManager(uuid, FrameworkMediaDrm.newInstance(uuid), drmCallback, null, false)
    }

    private fun buildMediaSource(
        uri: Uri,
        overrideExtension: String?
    ): MediaSource {
        // The override gets a leading dot so it is read as a file extension, e.g. "m3u8" becomes
        // ".m3u8" and infers TYPE_HLS. A null or empty override falls back to the URI.
        val type: Int =
            if (TextUtils.isEmpty(overrideExtension)) Util.inferContentType(uri) else Util.inferContentType(
                ".$overrideExtension"
            )
        // Every source type shares dataSourceFactory; any other type value throws.
        when (type) {
            C.TYPE_SS -> return SsMediaSource.Factory(
                dataSourceFactory
            ).createMediaSource(uri)
            C.TYPE_DASH -> return DashMediaSource.Factory(
                dataSourceFactory
            ).createMediaSource(uri)
            C.TYPE_HLS -> return HlsMediaSource.Factory(
                dataSourceFactory
            ).createMediaSource(uri)
            C.TYPE_OTHER -> return ProgressiveMediaSource.Factory(
                dataSourceFactory
            ).createMediaSource(uri)
            else -> throw IllegalStateException("Unsupported type: $type")
        }
    }

    private fun initializePlayer() {
        // Without arguments, no player or source is created.
        arguments?.let {
            // Captured before the player is created, so a new player always gets a source below.
            val playerNeedsSource = player == null

            if (playerNeedsSource) {
                // A malformed UUID string throws from UUID.fromString, and it is not caught here.
                val drmSchemeUuid: UUID? = if (it.containsKey(DRM_SCHEME_UUID_EXTRA))
                    UUID.fromString(it.getString(DRM_SCHEME_UUID_EXTRA)) else null
                var drmSessionManager: DrmSessionManager<FrameworkMediaCrypto>? = null

                if (drmSchemeUuid != null) {
                    val drmLicenseUrl: String? = it.getString(DRM_LICENSE_URL)
                    val keyRequestPropertiesArray: Array<String>? =
                        it.getStringArray(DRM_KEY_REQUEST_PROPERTIES)
                    try {
                        drmSessionManager = buildDrmSessionManager(
                            drmSchemeUuid, drmLicenseUrl,
                            keyRequestPropertiesArray
                        )                    } catch (e: UnsupportedDrmException) {
                        showSnackBar(
                            when {
                                Util.SDK_INT < 18 -> R.string.error_drm_not_supported
                                e.reason == UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME -> R.string.error_drm_unsupported_scheme
                                else -> R.string.error_drm_unknown
                            }
                        )
                        // Leaves player null, so onResume tries again.
                        return
                    }
                }
                trackSelector = createTrackerSelector()
                lastSeenTrackGroupArray = null
                player = ExoPlayerFactory.newSimpleInstance(
                    context!!,
                    renderersFactory,
                    trackSelector,
                    drmSessionManager
                )

                player?.run {
                    addListener(this@ExoPlayerFragment)
                    // Playback starts as soon as preparation makes the player ready.
                    playWhenReady = true
                }
            }

            if (playerNeedsSource || needRetrySource) {
                // A missing list gives an empty array, which then builds a
                // ConcatenatingMediaSource with no children, because only size 1 avoids
                // concatenation.
                uris = (it.getStringArray(URI_LIST_EXTRA) ?: arrayOf()).map {
                    Uri.parse(it)
                }.toTypedArray()
                // When supplied, the extension list must have at least as many entries as the URI
                // list, or the indexed read below throws.
                val extensions =
                    it.getStringArray(EXTENSION_LIST_EXTRA)
                        ?: arrayOfNulls<String>(
                            uris.size
                        )
                // A true result means a permission request was started; onRequestPermissionsResult
                // calls initializePlayer again.
                if (Util.maybeRequestReadExternalStoragePermission(
                        activity,
                        *uris
                    )
                ) {
                    needRetrySource = true
                    return
                }
                val mediaSources =
                    Array(uris.size) {
                        buildMediaSource(
                            uris[it], extensions.get(
                                it
                            )
                        )
                    }
                val mediaSource =
                    if (mediaSources.size == 1) mediaSources[0] else ConcatenatingMediaSource(
                        *mediaSources
                    )
                // Seeking before prepare and passing resetPosition as false keeps the saved window
                // and position; resetState false keeps the playlist state.
                val haveResumePosition: Boolean = resumeWindow != C.INDEX_UNSET
                if (haveResumePosition) {
                    player?.seekTo(
                        resumeWindow,
                        resumePosition
                    )
                }
                player?.prepare(
                    mediaSource,
                    !haveResumePosition,
                    false
                )
                needRetrySource = false
            }
        }
    }

    /**
     * Errors are only logged and are not passed to the callbacks.
     */
    override fun onPlayerError(error: ExoPlaybackException?) {
        Log.e(TAG, "On player error[${error}]")
    }

    override fun onLoadingChanged(isLoading: Boolean) {
        Log.i(TAG, "On player loading changed, is loading[${isLoading}]")
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        Log.i(TAG, "On player state changed, play when ready[${playWhenReady}], playbackState[${playbackState}]")
        when (playbackState) {
            Player.STATE_BUFFERING -> { }
            // Reaching READY dismisses any error snackbar still showing.
            Player.STATE_READY -> { hideSnackBar() }
            Player.STATE_ENDED -> {
                completionListener?.invoke()
            }
        }
    }

    override fun onTracksChanged(trackGroups: TrackGroupArray?, trackSelections: TrackSelectionArray?) {
        // Show a snackbar if the tracks in this source are not supported by the device.
        if (trackGroups != lastSeenTrackGroupArray) {
            // Null until the selector has mapped tracks, in which case no check is made.
            val mappedTrackInfo: MappingTrackSelector.MappedTrackInfo? = trackSelector?.currentMappedTrackInfo
            if (mappedTrackInfo != null) {
                // If both video and audio are unsupported, the audio snackbar replaces the video
                // one, because each show hides the previous one.
                if (mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_VIDEO)
                    == RendererCapabilities.FORMAT_UNSUPPORTED_TYPE
                ) {
                    showSnackBar(R.string.error_unsupported_video)
                }
                if (mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_AUDIO)
                    == RendererCapabilities.FORMAT_UNSUPPORTED_TYPE
                ) {
                    showSnackBar(R.string.error_unsupported_audio)
                }
            }
            // Remembered so the same track groups do not raise the snackbars again.
            lastSeenTrackGroupArray = trackGroups
        }
    }

    private fun hideSnackBar() {
        // Dismisses the snackbar currently on screen, if any.
        currentSnackbar?.dismiss()
        currentSnackbar = null
    }

    /**
     * Hiding first keeps a single snackbar; view!! throws if called without a view.
     */
    private fun showSnackBar(
        message: String,
        showLength: Int = Snackbar.LENGTH_INDEFINITE,
        actionName: String? = null,
        action: (() -> Unit)? = null
    ) {
        hideSnackBar()
        val snackbar = Snackbar.make(view!!, message, showLength)
        if (actionName != null && action != null) {
            snackbar.setAction(actionName) {
                action()
            }
        }
        snackbar.show()
        currentSnackbar = snackbar
    }

    /**
     * An actionName of 0 or less means no action button; the default length keeps the snackbar
     * until it is hidden.
     */
    @SuppressLint("ResourceType")
    private fun showSnackBar(
        @StringRes message: Int,
        showLength: Int = Snackbar.LENGTH_INDEFINITE,
        @StringRes actionName: Int = 0,
        action: (() -> Unit)? = null
    ) {
        showSnackBar(
            getString(message),
            showLength,
            if (actionName > 0) getString(actionName) else null,
            action
        )
    }


}
