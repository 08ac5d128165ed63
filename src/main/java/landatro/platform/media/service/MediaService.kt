/*
 * Runs audio and video playback for the app through one ExoPlayer that sits behind a
 * MediaSessionCompat and also serves a minimal media browser root to Android Auto and other
 * browser clients. Session custom actions and the connector's QueuePlaybackPreparer read the
 * shared MediaQueue and call preparePlaylist, which rebuilds the player's source from the queue
 * and seeks to the selected item. The player is wrapped in ControlledPlayer so that every play,
 * pause, stop and playWhenReady change also updates the service's isPlaying flag, saved position
 * and sleep timer. PlayerEventListener handles state changes for notifications, foreground state
 * and decoder error retries, and fills itemDurations and lastPositions. PlaybackStatsListener
 * later reads those two maps to turn ExoPlayer's playback state history into start, play, pause
 * and end reports. onCreate must build the session and connector before switchPlayer, because
 * switchPlayer writes to both.
 */
package landatro.platform.media.service

import actions.AutoContinueAction
import actions.ClearedAction
import actions.PrepareFromMediaIdAction
import actions.SleepTimer
import actions.SetSpeedAction
import actions.SetSurfaceAction
import actions.SleepTimerAction
import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaSessionCompat
import android.util.Range
import android.view.Surface
import androidx.core.content.ContextCompat
import androidx.media.MediaBrowserServiceCompat
import androidx.media.utils.MediaConstants
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ForwardingPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.PlayerMessage
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.PlaybackStats
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.ext.cronet.CronetDataSource
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.mediacodec.MediaCodecDecoderException
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.mux.stats.sdk.core.model.CustomerData
import com.mux.stats.sdk.core.model.CustomerVideoData
import com.mux.stats.sdk.core.model.CustomerViewData
import com.mux.stats.sdk.muxstats.MuxStatsExoPlayer
import com.mux.stats.sdk.muxstats.monitorWithMuxData
import io.sentry.android.core.SentryLogcatAdapter
import app.network.cronet.CronetNetworkHttp
import app.media.MediaQueue
import app.media.PlaybackListenerRegistry
import app.media.QueueMediaSession
import app.media.QueueNavigator
import resources.R
import landatro.platform.system.android.pigeon.Android
import java.util.LinkedHashMap
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicLong
import com.google.android.exoplayer2.analytics.PlaybackStatsListener as PlaybackStatsCollector

/**
 * Service responsible for audio and video playback, including the media browser used for Android Auto
 * integration.
 */
open class MediaService : MediaBrowserServiceCompat() {
    /**
     * Built lazily on the first preparePlaylist call, after onCreate has run
     * CronetNetworkHttp.initEngine, so getEngine is not read before the engine is set up; Cronet
     * callbacks run on a cached thread pool.
     */
    private val dataSourceFactory: DefaultDataSource.Factory by lazy {
        DefaultDataSource.Factory(
            this,
            CronetDataSource.Factory(CronetNetworkHttp.getEngine(), Executors.newCachedThreadPool()),
        )
    }

    /**
     * Passed to the player with handleAudioFocus set to true, so ExoPlayer requests and gives up
     * audio focus for music playback itself.
     */
    private val audioAttributes: AudioAttributes =
        AudioAttributes
            .Builder()
            .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
            .setUsage(C.USAGE_MEDIA)
            .build()

    private val playerListener = PlayerEventListener()
    private val playbackStatsListener = PlaybackStatsListener()
    /**
     * The first argument, true, keeps full history in each PlaybackStats; onPlaybackStatsReady
     * depends on playbackStateHistory and mediaTimeHistory being filled.
     */
    private val playbackStatsCollector = PlaybackStatsCollector(true, playbackStatsListener)
    /**
     * Maps media id to the player duration seen at the last timeline change for that item; the
     * stats listener uses it as the item length it reports.
     */
    private val itemDurations = LinkedHashMap<String, Long>()
    /**
     * Maps media id to the position seen at the last state change; the stats listener uses it as a
     * segment end when the media time history has no usable value.
     */
    private val lastPositions = LinkedHashMap<String, Long>()

    /**
     * Identifies the caller that last set a surface; -1 is the starting value before any
     * SetSurfaceAction arrives.
     */
    private var surfaceKey = -1L
    /**
     * True means the player moves on to the next queue item; false means a pause is scheduled just
     * before the current item ends.
     */
    private var autoContinue = true
    /**
     * Reflects the requested play state as set by ControlledPlayer and the ready-and-playing
     * branch; while false, onPlayerError does not retry.
     */
    private var isPlaying = false
    /**
     * Guards startForeground so that it runs once per foreground period; it is cleared when the
     * player pauses or the notification is cancelled.
     */
    private var isForeground = false
    lateinit var mediaSessionConnector: MediaSessionConnector
    lateinit var storage: RecentMediaStorage
    /**
     * One monitor per prepared video; preparePlaylist releases the old one before creating the
     * next, and onDestroy releases the last.
     */
    private var muxStats: MuxStatsExoPlayer? = null
    /**
     * Created by onTimerSet; ControlledPlayer and the state listener cancel or resume it as
     * playback stops and starts.
     */
    private var sleepTimer: SleepTimer? = null
    /**
     * Kept so that the video surface can be attached again after each stop and clear in
     * preparePlaylist and switchPlayer.
     */
    var surface: Surface? = null
    /**
     * The PlayerMessage that pauses near the end of an item; it is kept so that it can be
     * cancelled when auto-continue is turned back on or a new pause is scheduled.
     */
    var pendingPause: PlayerMessage? = null
    /**
     * Compared with MediaQueue.queueVersion in preparePlaylist to decide whether the session queue
     * is sent again.
     */
    private var lastQueueVersion = -1

    private lateinit var notificationManager: MediaNotificationManager
    lateinit var packageValidator: PackageValidator
    lateinit var mediaSession: QueueMediaSession
    /**
     * Always a ControlledPlayer assigned in switchPlayer, which onCreate calls, so every handler
     * below goes through the wrapper.
     */
    private lateinit var currentPlayer: ForwardingPlayer

    /**
     * Created on first access, which is the switchPlayer call in onCreate; decoder fallback lets a
     * renderer try another decoder when the first one fails to initialize.
     */
    private val exoPlayer: ExoPlayer by lazy {
        ExoPlayer
            .Builder(this, DefaultRenderersFactory(this).setEnableDecoderFallback(true))
            .build()
            .apply {
                setAudioAttributes(audioAttributes, true)
                // The player pauses when audio output becomes noisy, for example when headphones
                // are unplugged.
                setHandleAudioBecomingNoisy(true)
                addListener(playerListener)
                addAnalyticsListener(playbackStatsCollector)
            }
    }

    /**
     * Detaches the result and never sends it, so no children are listed from this method.
     */
    override fun onLoadChildren(
        parentMediaId: String,
        result: MediaBrowserServiceCompat.Result<MutableList<MediaBrowserCompat.MediaItem>>,
    ) {
        result.detach()
    }

    override fun onSearch(
        query: String,
        bundle: Bundle?,
        result: MediaBrowserServiceCompat.Result<MutableList<MediaBrowserCompat.MediaItem>>,
    ) {
        // Search always answers at once with an empty list.
        result.sendResult(mutableListOf())
    }

    override fun onGetRoot(
        clientPackageName: String,
        clientUid: Int,
        rootHints: Bundle?,
    ): MediaBrowserServiceCompat.BrowserRoot {
        // Callers that the validator does not recognize still get a root, but only the "@empty@"
        // one.
        val trusted = packageValidator.isKnownCaller(clientPackageName, clientUid)
        val extras =
            Bundle().apply {
                // Content style hints tell the browser to show browsable items as a grid and
                // playable items as a list.
                putBoolean("android.media.browse.CONTENT_STYLE_SUPPORTED", true)
                putInt("android.media.browse.CONTENT_STYLE_BROWSABLE_HINT", MediaConstants.DESCRIPTION_EXTRAS_VALUE_CONTENT_STYLE_GRID_ITEM)
                putInt("android.media.browse.CONTENT_STYLE_PLAYABLE_HINT", MediaConstants.DESCRIPTION_EXTRAS_VALUE_CONTENT_STYLE_LIST_ITEM)
            }
        return if (trusted) {
            // A browser that asks for recent media through the RECENT hint gets the "__RECENT__"
            // root id; any other known caller gets "/".
            val isRecent = rootHints?.getBoolean("android.service.media.extra.RECENT") ?: false
            MediaBrowserServiceCompat.BrowserRoot(
                if (isRecent) {
                    "__RECENT__"
                } else {
                    "/"
                },
                extras,
            )
        } else {
            MediaBrowserServiceCompat.BrowserRoot("@empty@", extras)
        }
    }

    /**
     * Handles AutoContinueAction and acts only when the current wrapper holds exoPlayer. Example:
     * playing with autoContinue true, a request of false schedules the end pause and sets the flag
     * to false; a later request of true cancels the message and, if the pause already fired and
     * left playWhenReady false, restarts playback.
     */
    private fun onAutoContinueSet(shouldAutoContinue: Boolean) {
        // If not the primary player ignore
        if (currentPlayer.wrappedPlayer != exoPlayer) return

        // While paused with autoContinue already false, both requests pass this check, so a
        // request of true also sets playWhenReady back to true at the line below.
        if (!exoPlayer.isPlaying) {
            // Paused: only turning auto-continue off for an item of known length schedules its pause.
            if (autoContinue && (shouldAutoContinue || exoPlayer.duration == C.TIME_UNSET)) return
        }

        if (!shouldAutoContinue) {
            // Pause shortly before the current item ends
            schedulePauseAtEnd()
        } else {
            // Drop any pending pause and resume if needed
            pendingPause?.cancel()
            pendingPause = null
            // Playback resumes only when auto-continue had been off and the player is not set to
            // play, which is the state the end pause leaves behind.
            if (!autoContinue && !exoPlayer.playWhenReady) {
                exoPlayer.setPlayWhenReady(true)
            }
        }
        // The flag is updated last so that the checks above compare against the previous setting.
        autoContinue = shouldAutoContinue
    }

    /**
     * Replaces any earlier pause message with one that is delivered on the main looper at 500 ms
     * before the end of the current item. For example, a 180000 ms item pauses at 179500 ms; the
     * message is deleted once delivered.
     */
    private fun schedulePauseAtEnd() {
        pendingPause?.cancel()
        pendingPause =
            exoPlayer
                .createMessage { messageType, message -> onPauseAtEnd(messageType, message) }
                .setLooper(Looper.getMainLooper())
                .setPosition(exoPlayer.currentMediaItemIndex, exoPlayer.duration - 500)
                .setDeleteAfterDelivery(true)
                .send()
    }

    private fun onPauseAtEnd(
        messageType: Int,
        message: Any?,
    ) {
        // Goes to exoPlayer directly, so ControlledPlayer.setPlayWhenReady does not run and isPlaying is not
        // updated here.
        exoPlayer.setPlayWhenReady(false)
        // The message has already been delivered, so the reference is dropped and no later cancel
        // targets it.
        pendingPause = null
    }

    /**
     * stop goes through ControlledPlayer, which saves the current position first; storage.clear()
     * runs afterwards, so that entry is wiped along with the rest.
     */
    private fun onCleared() {
        currentPlayer.stop()
        currentPlayer.clearMediaItems()

        storage.clear()
    }

    /**
     * A null id does nothing; otherwise the item is selected in MediaQueue and the playlist is
     * prepared paused at position 0.
     */
    private fun onPrepareRequested(mediaId: String?) {
        mediaId?.let {
            MediaQueue.selectItemById(it)
            preparePlaylist(false, 0L)
        }
    }

    private fun onSpeedSet(speed: Float) {
        // Goes through the session's transport controls, so MediaSessionConnector applies the
        // speed to the current player in the same way as a speed change from any controller.
        mediaSession.controller.transportControls.setPlaybackSpeed(speed)
    }

    private fun onSurfaceSet(
        key: Long,
        surface: Surface?,
    ) {
        // A new key or any non-null surface replaces the current one. A null from the same key
        // clears it, and clearVideoSurface() is called only when a surface was held.
        if (surfaceKey != key || surface != null) {
            surfaceKey = key
            this.surface = surface
            currentPlayer.setVideoSurface(surface)
        } else {
            // Example: key 1 sets surface S, and a later null from key 1 calls clearVideoSurface;
            // a second null from key 1 only sets surface to null again.
            if (this.surface != null) {
                currentPlayer.clearVideoSurface()
            }
            this.surface = null
        }
    }

    /**
     * A positive value replaces the sleep timer; zero or a negative value disposes of it. In both
     * cases the value is published under "nuclei.TIMER" in the session extras.
     */
    private fun onTimerSet(value: Long) {
        if (value > 0) {
            // The old timer is cancelled before a new one is made, so two timers never run at
            // once.
            sleepTimer?.cancel()
            sleepTimer = SleepTimer(value, mediaSession, currentPlayer)
            // A timer not started here is resumed when playback becomes ready and playing, or by
            // ControlledPlayer.play().
            if (currentPlayer.isPlaying) {
                sleepTimer?.start()
            }
        } else {
            sleepTimer?.dispose()
            sleepTimer = null
        }

        mediaSession.setExtras(
            Bundle().apply {
                putLong("nuclei.TIMER", value)
            },
        )
    }

    /**
     * Moves playback onto a new player. Nothing happens when the player is the same object or when
     * oldPlayer is a wrapper that already holds newPlayer. Called from onCreate with a null
     * oldPlayer, so the speed comes from MediaQueue and no position is carried over.
     */
    private fun switchPlayer(
        oldPlayer: Player?,
        newPlayer: Player,
    ) {
        if (oldPlayer == newPlayer) {
            return
        }

        if ((oldPlayer as? ForwardingPlayer)?.wrappedPlayer != newPlayer) {
            // The session callback gets the unwrapped player, while the connector below gets the
            // wrapper.
            mediaSession.callback?.player = newPlayer

            // Wrapping keeps isPlaying, saved positions and the sleep timer in step with transport
            // calls.
            currentPlayer = ControlledPlayer(newPlayer, this)
            currentPlayer.setPlaybackSpeed(
                oldPlayer?.playbackParameters?.speed
                    ?: MediaQueue.playbackSpeed,
            )
            surface?.let { currentPlayer.setVideoSurface(it) }

            // An empty queue just leaves the new player stopped; an active old player (not idle or
            // ended) hands over its item index, play state and position.
            if (oldPlayer != null) {
                val playbackState = oldPlayer.playbackState
                if (MediaQueue.isQueueEmpty()) {
                    currentPlayer.stop()
                    currentPlayer.clearMediaItems()
                } else if (playbackState != Player.STATE_IDLE && playbackState != Player.STATE_ENDED) {
                    MediaQueue.selectItemAt(this, oldPlayer.currentMediaItemIndex)
                    // Continue on the new player where the old one was
                    preparePlaylist(oldPlayer.playWhenReady, oldPlayer.currentPosition)
                }
            }
            // The connector drives the wrapper, so session transport commands reach
            // ControlledPlayer's overrides.
            mediaSessionConnector.setPlayer(currentPlayer)

            // The old player is stopped only after its index, position and play state have been
            // read above.
            oldPlayer?.stop()
            oldPlayer?.clearMediaItems()
        }
    }

    /**
     * Resets the current player, attaches the surface again, sends the queue to the session when
     * its version changed, then loads the whole queue as one concatenated source and seeks to the
     * selected item. Any exception, including the unsupported player case, is logged and not
     * passed to the caller.
     */
    private fun preparePlaylist(
        playWhenReady: Boolean,
        position: Long,
    ) {
        try {
            val queueManager = MediaQueue
            currentPlayer.setRepeatMode(queueManager.repeatMode)
            // Set before stop so that, after prepare, the player starts or stays paused as
            // requested; through ControlledPlayer this also updates isPlaying, and the stop below
            // saves the position and cancels the sleep timer.
            currentPlayer.setPlayWhenReady(playWhenReady)
            currentPlayer.stop()
            currentPlayer.clearMediaItems()
            // stop and clearMediaItems come first, so the surface is attached again before the new
            // source is set.
            surface?.let {
                currentPlayer.setVideoSurface(it)
            }

            if (lastQueueVersion != queueManager.queueVersion) {
                SentryLogcatAdapter.d("MediaService", "New Queue Items: ${queueManager.getQueueSize()}")
                mediaSession.setQueue(queueManager.queue)
            } else {
                SentryLogcatAdapter.d("MediaService", "Cur Queue Items: ${queueManager.getQueueSize()}")
            }

            // Only exoPlayer can be prepared; any other player throws, which leaves it stopped and
            // cleared and is logged below.
            if (currentPlayer.wrappedPlayer == exoPlayer) {
                if (queueManager.isVideoMode()) {
                    // The monitor of the previous video is released before it is replaced.
                    muxStats?.release()
                    muxStats =
                        exoPlayer.monitorWithMuxData(
                            applicationContext,
                            "YOUR_MUX_ENV_KEY",
                            customerData = CustomerData(),
                        )
                    // The player size comes from the queue's video dimensions converted to Int,
                    // and the screen size from the current display metrics.
                    muxStats!!.setPlayerSize(
                        queueManager.videoWidth.toInt(),
                        queueManager.videoHeight.toInt(),
                    )
                    val displayMetrics = resources.displayMetrics
                    muxStats!!.setScreenSize(displayMetrics.widthPixels, displayMetrics.heightPixels)
                }

                exoPlayer.setMediaSource(queueManager.createConcatenatedSource(dataSourceFactory))
                exoPlayer.prepare()
                // When position is C.TIME_UNSET, ExoPlayer seeks to the item's default position
                // rather than to a time.
                exoPlayer.seekTo(queueManager.currentIndex, position)
                // The queue's speed is applied again after prepare, so it wins over the speed that
                // switchPlayer copied.
                currentPlayer.setPlaybackSpeed(queueManager.playbackSpeed)
            } else {
                throw Exception("Unsupported player")
            }
        } catch (ex: Exception) {
            SentryLogcatAdapter.e("MediaService", "Failed to prepare playlist", ex)
        }
    }

    private fun saveCurrentPosition() {
        // With no current queue item nothing is saved; otherwise the item's description is stored
        // with the current position.
        val metaData = MediaQueue.getCurrentQueueItem()?.description ?: return
        storage.saveRecentMedia(metaData, currentPlayer.currentPosition)
    }

    /**
     * The order matters: the Cronet engine is set up before any data source is built, the session
     * and connector exist before switchPlayer writes to them, and switchPlayer is the first access
     * that creates exoPlayer.
     */
    override fun onCreate() {
        super.onCreate()

        CronetNetworkHttp.initEngine(applicationContext)
        PlaybackListenerRegistry.notifyInit(applicationContext)

        mediaSession =
            QueueMediaSession(this@MediaService, "MediaService").apply {
                setActive(true)
            }
        // Each custom action is bound to its private handler through a function reference.
        mediaSession.customActions =
            listOf(
                PrepareFromMediaIdAction(::onPrepareRequested),
                SleepTimerAction(::onTimerSet),
                SetSurfaceAction(::onSurfaceSet),
                AutoContinueAction(::onAutoContinueSet),
                ClearedAction(::onCleared),
                SetSpeedAction(::onSpeedSet),
            )

        // Publishing the token to the browser service lets browser clients connect to this
        // session.
        sessionToken = mediaSession.sessionToken
        val token: MediaSessionCompat.Token = mediaSession.sessionToken

        notificationManager =
            MediaNotificationManager(
                this,
                token,
                NotificationListener(),
            )

        mediaSessionConnector =
            MediaSessionConnector(mediaSession).apply {
                // Prepare-from-media-id requests from controllers reach QueuePlaybackPreparer,
                // which selects the item in MediaQueue and calls preparePlaylist.
                setPlaybackPreparer(QueuePlaybackPreparer())
            }
        mediaSessionConnector.setQueueNavigator(QueueNavigator(mediaSession))
        // Stop, pause, play, rewind, fast forward, seek to, play/pause and playback speed
        mediaSessionConnector.setEnabledPlaybackActions(4195151L)

        switchPlayer(null, exoPlayer)

        // Assigned after switchPlayer; onGetRoot reads it when a browser client connects.
        packageValidator = PackageValidator(this, R.xml.allowed_media_browser_callers)
        storage =
            RecentMediaStorage.getInstance(applicationContext)
    }

    override fun onDestroy() {
        // Cleared first, so player errors that arrive during teardown are ignored by
        // onPlayerError.
        isPlaying = false
        mediaSession.apply {
            setActive(false)
            release()
        }
        sleepTimer?.cancel()
        sleepTimer = null

        exoPlayer.apply {
            // Listeners are removed before release so that no callbacks reach the service after
            // the player is gone.
            removeListener(playerListener)
            removeAnalyticsListener(playbackStatsCollector)
            release()
        }

        muxStats?.release()
        muxStats = null
    }

    /**
     * Called when the user swipes the app and closes the window/ Before the service is destroyed.
     */
    override fun onTaskRemoved(rootIntent: Intent) {
        // The position is saved before the task-removed handling and the stop; the stop through
        // ControlledPlayer saves it once more.
        saveCurrentPosition()
        super.onTaskRemoved(rootIntent)
        currentPlayer.stop()
        currentPlayer.clearMediaItems()
    }

    /**
     * Request code 0 and FLAG_UPDATE_CURRENT make each call update one shared activity
     * PendingIntent with the new intent's extras.
     */
    private fun buildPendingIntent(intent: Intent): PendingIntent =
        PendingIntent.getActivity(
            // The context
            this,
            // The request code
            0,
            // The intent
            intent,
            if (Build.VERSION.SDK_INT >=
                Build.VERSION_CODES.M
            ) {
                // From API 31 on, a mutability flag must be given, so FLAG_MUTABLE is added there;
                // API 23 to 30 use FLAG_UPDATE_CURRENT alone, and older versions use no flags.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                } else {
                    PendingIntent.FLAG_UPDATE_CURRENT
                }
            } else {
                0
            },
        )

    /**
     * Promotes the service to the foreground while an ongoing notification is shown, and ends the
     * foreground state and the service when the notification is cancelled.
     */
    private inner class NotificationListener : PlayerNotificationManager.NotificationListener {
        override fun onNotificationPosted(
            notificationId: Int,
            notification: Notification,
            ongoing: Boolean,
        ) {
            if (ongoing && !isForeground) {
                // The service starts itself before startForeground, so it stays started apart from
                // bound clients while playback runs.
                ContextCompat.startForegroundService(
                    applicationContext,
                    Intent(
                        applicationContext,
                        this@MediaService.javaClass,
                    ),
                )
                startForeground(notificationId, notification)
                isForeground = true
            }
        }

        override fun onNotificationCancelled(
            notificationId: Int,
            dismissedByUser: Boolean,
        ) {
            // Passing true also removes the notification; stopSelf then ends the started service.
            stopForeground(true)
            isForeground = false
            stopSelf()
        }
    }

    inner class QueuePlaybackPreparer : MediaSessionConnector.PlaybackPreparer {
        /**
         * Incremented for each prepare-from-media-id request that finds its item in the queue.
         */
        private val requestCounter = AtomicLong()

        // Play and prepare from media id
        override fun getSupportedPrepareActions(): Long = 33792L

        /**
         * Plain prepare, prepare from URI and prepare from search do nothing here; only prepare
         * from media id is handled.
         */
        override fun onPrepare(shuffleModeEnabled: Boolean) {
        }

        override fun onPrepareFromMediaId(
            mediaId: String,
            playWhenReady: Boolean,
            extras: Bundle?,
        ) {
            // Playback is stopped only when the player is actually playing; a paused or idle
            // player is left as it is until preparePlaylist resets it.
            if (currentPlayer.isPlaying) {
                currentPlayer.stop()
                currentPlayer.clearMediaItems()
            }

            run {
                val queueManager = MediaQueue
                // An id that is not in the queue ends the request with nothing prepared.
                if (!queueManager.selectItemById(mediaId)) {
                    return
                }

                if (requestCounter.incrementAndGet() == requestCounter.get()) {
                    // The session activity comes from the queue's playback intent; when the queue
                    // gives none, null is passed.
                    mediaSession.setSessionActivity(
                        queueManager
                            .createPlaybackIntent(this@MediaService)
                            ?.let { buildPendingIntent(it) },
                    )
                    // Missing extras or a missing "playback_position" key give C.TIME_UNSET, which
                    // starts the item at its default position.
                    val positionMS =
                        extras?.getLong(
                            "playback_position",
                            C.TIME_UNSET,
                        ) ?: C.TIME_UNSET
                    preparePlaylist(
                        playWhenReady,
                        positionMS,
                    )
                }
            }
        }

        override fun onPrepareFromUri(
            uri: Uri,
            playWhenReady: Boolean,
            extras: Bundle?,
        ) {
        }

        override fun onCommand(
            player: Player,
            command: String,
            extras: Bundle?,
            cb: ResultReceiver?,
        ): Boolean {
            // Returning false tells the connector that this preparer did not handle the command.
            return false
        }

        override fun onPrepareFromSearch(
            query: String,
            playWhenReady: Boolean,
            extras: Bundle?,
        ) {
        }
    }

    companion object {
        var icon = 0
        const val notificationChannelId = "landatro.media"

        var controlsAction = "landatro.media.controls"
            private set
        var selectedIndex = 0

        /**
         * buildTimerChangeEvent(300000) gives "nuclei.TIMER_CHANGE.300000", which parseTimer
         * turns back into 300000. A non-numeric suffix makes toLong throw NumberFormatException.
         */
        fun buildTimerChangeEvent(value: Long): String = "nuclei.TIMER_CHANGE.$value"

        // Skips the "nuclei.TIMER_CHANGE." prefix
        fun parseTimer(eventName: String): Long = eventName.substring(20).toLong()
    }

    /**
     * Reacts to player events: retries decoder errors, shows or hides the notification, records
     * positions and durations, and forwards seek events.
     */
    private inner class PlayerEventListener : Player.Listener {
        /**
         * Reset to 0 each time playback becomes ready and playing, so the retry limit applies per
         * stretch of playback.
         */
        private var errorRetryCount = 0

        /**
         * Only decoder initialization and decoder errors are retried, up to three times: the
         * counts 0, 1 and 2 retry, and the fourth error is just logged.
         */
        override fun onPlayerError(error: PlaybackException) {
            if (!isPlaying) {
                return
            }
            if (error is ExoPlaybackException && (error.cause is MediaCodecRenderer.DecoderInitializationException || error.cause is MediaCodecDecoderException)) {
                if (errorRetryCount++ < 3) {
                    SentryLogcatAdapter.w("MediaService", "There was a playback error, we're going to try to recover", error)
                    // Posted to the main looper, so the item is selected again and the playlist is
                    // prepared at the current position after this callback returns.
                    Handler(Looper.getMainLooper()).post {
                        MediaQueue.selectItemAt(
                            this@MediaService,
                            currentPlayer.currentMediaItemIndex,
                        )
                        this@MediaService.preparePlaylist(true, currentPlayer.currentPosition)
                    }
                    return
                }
            }
            SentryLogcatAdapter.e("MusicService", "Playback failure", error)
        }

        override fun onPlayerStateChanged(
            playWhenReady: Boolean,
            playbackState: Int,
        ) {
            // lastPositions holds the latest currentPosition value per media id at each state change.
            // PlaybackStatsListener reads it when the stats give no usable end.
            currentPlayer.currentMediaItem?.let {
                lastPositions[it.mediaId] = currentPlayer.currentPosition
            }

            when (playbackState) {
                // Buffering and ready share the notification handling; every other state hides it.
                Player.STATE_BUFFERING,
                Player.STATE_READY,
                -> {
                    // While a preview video plays no notification is shown, even when buffering or
                    // ready.
                    if (MediaQueue.isPreviewVideo) {
                        notificationManager.hideNotification()
                    } else {
                        notificationManager.showNotification(currentPlayer)
                    }
                    if (playbackState == Player.STATE_READY) {
                        // Each time the player reaches ready, the position is saved, whether it is
                        // paused or playing.
                        saveCurrentPosition()
                        if (!playWhenReady) {
                            // If playback is paused we remove the foreground state which allows the
                            // notification to be dismissable. This is important that it remains in a
                            // foreground state if playing to avoid killing playback.
                            stopForeground(false)
                            isForeground = false
                            SentryLogcatAdapter.i("MediaService", "Player is paused now.")
                        } else {
                            // Start sleep timer when player starts
                            sleepTimer = sleepTimer?.resume()
                            isPlaying = true
                            errorRetryCount = 0
                            SentryLogcatAdapter.i("MediaService", "We should be playing something now.")
                        }
                    }
                }

                else -> {
                    notificationManager.hideNotification()
                }
            }
        }

        override fun onTimelineChanged(
            timeline: Timeline,
            reason: Int,
        ) {
            currentPlayer.currentMediaItem?.let {
                // The duration can be C.TIME_UNSET if the timeline does not know it yet; a later
                // timeline change for the same id overwrites it.
                itemDurations[it.mediaId] = currentPlayer.duration
            }
        }

        override fun onPositionDiscontinuity(
            oldPosition: Player.PositionInfo,
            newPosition: Player.PositionInfo,
            reason: Int,
        ) {
            // User seeks and seek adjustments are forwarded as separate session events with an
            // empty bundle.
            if (reason == Player.DISCONTINUITY_REASON_SEEK) {
                mediaSession.sendSessionEvent("nuclei.SEEK", Bundle.EMPTY)
            }
            if (reason == Player.DISCONTINUITY_REASON_SEEK_ADJUSTMENT) {
                mediaSession.sendSessionEvent("nuclei.SEEK_ADJUSTMENT", Bundle.EMPTY)
            }
        }

        override fun onMediaItemTransition(
            mediaItem: MediaItem?,
            reason: Int,
        ) {
            // Transitions that happen while not playing leave the queue selection unchanged.
            if (currentPlayer.isPlaying) {
                // Keep the queue selection in sync with the playing item
                MediaQueue.selectItemAt(
                    this@MediaService,
                    currentPlayer.currentMediaItemIndex,
                )
            }
        }
    }

    /**
     * A nested class that still reaches the service's private fields. The overrides keep
     * isPlaying, the saved position and the sleep timer in step with each transport call.
     */
    class ControlledPlayer(
        player: Player,
        private val service: MediaService,
    ) : ForwardingPlayer(player) {
        override fun setPlayWhenReady(playWhenReady: Boolean) {
            super.setPlayWhenReady(playWhenReady)
            // isPlaying mirrors the requested state, not whether audio is actually playing.
            service.isPlaying = playWhenReady
        }

        override fun play() {
            service.isPlaying = true
            super.play()
            // The timer restarts after playback has been asked to start; resume returns the timer
            // to keep.
            service.sleepTimer = service.sleepTimer?.resume()
        }

        override fun pause() {
            // The position is saved before pausing and stopping, while the player still reports
            // it.
            service.saveCurrentPosition()
            service.isPlaying = false
            super.pause()
            service.sleepTimer?.cancel()
        }

        override fun stop() {
            service.saveCurrentPosition()
            service.isPlaying = false
            super.stop()
            service.sleepTimer?.cancel()
        }
    }

    /**
     * For each finished playback session: picks audio or video from the media id, updates the Mux
     * customer data in video mode, then walks the state history to report start, play, pause and
     * end events and to total the played time.
     */
    inner class PlaybackStatsListener : PlaybackStatsCollector.Callback {
        override fun onPlaybackStatsReady(
            eventTime: AnalyticsListener.EventTime,
            playbackStats: PlaybackStats,
        ) {
            // A new id for each stats report, shared by every notification and by the Mux view
            // data below.
            val sessionId: String = UUID.randomUUID().toString()
            val window = eventTime.timeline.getWindow(eventTime.windowIndex, Timeline.Window())
            val mediaId = window.mediaItem.mediaId
            // Any media id that contains "video_id" counts as video; everything else counts as
            // audio.
            val mediaType = if (mediaId.contains("video_id")) Android.MediaType.VIDEO else Android.MediaType.AUDIO

            // Media time for each realtime entry, first one wins
            val mediaTimesByRealtime = mutableMapOf<Long, Long>()
            // Each history entry is a pair of realtime and media time in ms.
            for (realtimeAndMediaTime in playbackStats.mediaTimeHistory) {
                val realtimeMs = realtimeAndMediaTime.first()
                if (!mediaTimesByRealtime.containsKey(realtimeMs)) {
                    mediaTimesByRealtime[realtimeMs] = realtimeAndMediaTime.last()
                }
            }
            val playRanges = mutableSetOf<Range<Long>>()
            val mediaTitle = window.mediaItem.mediaMetadata.title.toString()
            val uri = Uri.parse(mediaId)
            // Query parameters come from the media id parsed as a URI; an id without the matching
            // key yields an empty string, and a key without a value yields null.
            val mediaIdentification = if (mediaId.contains("video_id")) uri.getQueryParameter("video_id") else ""
            val mediaAudioLanguage = if (mediaId.contains("language_tag")) uri.getQueryParameter("language_tag") else ""
            // Falls back to the current duration value when no timeline change recorded an entry for
            // this media id.
            val itemDurationMs = itemDurations[mediaId] ?: currentPlayer.duration
            if (MediaQueue.isVideoMode()) {
                // Only runs when preparePlaylist has created a monitor for a video.
                muxStats?.let { muxPlayer ->
                    val customerData = CustomerData()
                    val videoData = CustomerVideoData()
                    videoData.videoContentType = mediaType.name
                    videoData.videoId = mediaId
                    videoData.videoVariantId = mediaIdentification
                    videoData.videoLanguageCode = mediaAudioLanguage
                    videoData.videoTitle = mediaTitle
                    videoData.videoDuration = itemDurationMs
                    customerData.customerVideoData = videoData
                    val viewData = CustomerViewData()
                    viewData.viewSessionId = sessionId
                    customerData.customerViewData = viewData
                    muxPlayer.updateCustomerData(customerData)
                }
            }

            // startMediaTimeMs is the media time at which the open played segment began; -1 means
            // no segment is open.
            var startMediaTimeMs = 0L
            var endReported = false
            var hasFailed = false
            // Example: PLAYING at position 10000 opens a segment, and PAUSED at a realtime whose
            // media time is 25000 adds the range 10000 to 25000 and sets the start back to -1.
            // When the media time is missing or 0, lastPositions for the current item gives the
            // end instead.
            for (state in playbackStats.playbackStateHistory) {
                when (state.playbackState) {
                    // Not started or joining
                    PlaybackStats.PLAYBACK_STATE_NOT_STARTED,
                    PlaybackStats.PLAYBACK_STATE_JOINING_BACKGROUND,
                    PlaybackStats.PLAYBACK_STATE_JOINING_FOREGROUND,
                    -> {
                        // Start events are sent only for video; audio has no starting
                        // notification.
                        if (mediaType == Android.MediaType.VIDEO) {
                            PlaybackListenerRegistry.notifyVideoStarting(
                                sessionId,
                                state.eventTime.realtimeMs,
                                mediaId,
                            )
                        }
                    }

                    // Playing
                    PlaybackStats.PLAYBACK_STATE_PLAYING -> {
                        // A segment opens at the playback position of the event.
                        startMediaTimeMs = state.eventTime.eventPlaybackPositionMs
                        when (mediaType) {
                            Android.MediaType.AUDIO -> {
                                PlaybackListenerRegistry.notifyAudioPlaying(
                                    sessionId,
                                    state.eventTime.eventPlaybackPositionMs,
                                    state.eventTime.realtimeMs,
                                    mediaId,
                                )
                            }

                            Android.MediaType.VIDEO -> {
                                PlaybackListenerRegistry.notifyVideoPlaying(
                                    sessionId,
                                    state.eventTime.eventPlaybackPositionMs,
                                    state.eventTime.realtimeMs,
                                    mediaId,
                                )
                            }

                            else -> {
                            }
                        }
                    }

                    // Paused
                    PlaybackStats.PLAYBACK_STATE_PAUSED -> {
                        var nextStartMediaTimeMs = -1L
                        val startTimeMs = mediaTimesByRealtime[state.eventTime.realtimeMs]
                        val mediaItem = currentPlayer.currentMediaItem
                        if (startTimeMs != null || mediaItem != null) {
                            val itemDuration =
                                if (startTimeMs != null && startTimeMs > 0L) {
                                    startTimeMs
                                } else {
                                    mediaItem?.mediaId?.let {
                                        lastPositions[it]
                                    }
                                }
                            // The end value is held in itemDuration; a range is added only when
                            // start is below the end, but the segment still closes whenever both
                            // are known.
                            if (startMediaTimeMs >= 0L && itemDuration != null) {
                                if (startMediaTimeMs < itemDuration) {
                                    // Add the range if it's a valid play range
                                    playRanges.add(Range(startMediaTimeMs, itemDuration))
                                }
                            } else {
                                // With no usable end the open start is carried over, so the next
                                // closing state can still end this segment.
                                nextStartMediaTimeMs = startMediaTimeMs
                            }
                        } else {
                            nextStartMediaTimeMs = startMediaTimeMs
                        }
                        when (mediaType) {
                            Android.MediaType.AUDIO -> {
                                PlaybackListenerRegistry.notifyAudioPaused(
                                    sessionId,
                                    state.eventTime.eventPlaybackPositionMs,
                                    state.eventTime.realtimeMs,
                                    mediaId,
                                )
                            }

                            Android.MediaType.VIDEO -> {
                                PlaybackListenerRegistry.notifyVideoPaused(
                                    sessionId,
                                    state.eventTime.eventPlaybackPositionMs,
                                    state.eventTime.realtimeMs,
                                    mediaId,
                                )
                            }

                            else -> {
                            }
                        }
                        startMediaTimeMs = nextStartMediaTimeMs
                    }

                    // Ended, stopped or abandoned; reported once
                    PlaybackStats.PLAYBACK_STATE_ENDED,
                    PlaybackStats.PLAYBACK_STATE_STOPPED,
                    PlaybackStats.PLAYBACK_STATE_ABANDONED,
                    -> {
                        // Only the first ended, stopped or abandoned state is reported; later ones
                        // in the same history are skipped.
                        if (!endReported) {
                            var nextStartMediaTimeMs = -1L
                            val startTimeMs = mediaTimesByRealtime[state.eventTime.realtimeMs]
                            val mediaItem = currentPlayer.currentMediaItem
                            if (startTimeMs != null || mediaItem != null) {
                                val itemDuration =
                                    if (startTimeMs != null && startTimeMs > 0L) {
                                        startTimeMs
                                    } else {
                                        mediaItem?.mediaId?.let {
                                            lastPositions[it]
                                        }
                                    }
                                if (startMediaTimeMs >= 0L && itemDuration != null) {
                                    if (startMediaTimeMs < itemDuration) {
                                        playRanges.add(Range(startMediaTimeMs, itemDuration))
                                    }
                                } else {
                                    nextStartMediaTimeMs = startMediaTimeMs
                                }
                            } else {
                                nextStartMediaTimeMs = startMediaTimeMs
                            }
                            // Overlapping segments are merged first, so replayed media time counts
                            // once.
                            val totalPlayedMs = totalRangeLength(playRanges)
                            // Only ENDED counts as completed; a stopped or abandoned playback
                            // reports false, and only the video report carries this flag.
                            val completed = state.playbackState == PlaybackStats.PLAYBACK_STATE_ENDED
                            when (mediaType) {
                                Android.MediaType.AUDIO -> {
                                    PlaybackListenerRegistry.notifyAudioEnded(
                                        sessionId,
                                        playbackStats.totalPlayTimeMs,
                                        totalPlayedMs,
                                        itemDurations[mediaId] ?: currentPlayer.duration,
                                        mediaId,
                                        state.eventTime.realtimeMs,
                                        hasFailed,
                                    )
                                }

                                Android.MediaType.VIDEO -> {
                                    PlaybackListenerRegistry.notifyVideoEnded(
                                        sessionId,
                                        playbackStats.totalPlayTimeMs,
                                        totalPlayedMs,
                                        itemDurations[mediaId] ?: currentPlayer.duration,
                                        mediaId,
                                        state.eventTime.realtimeMs,
                                        completed,
                                        hasFailed,
                                    )
                                }

                                else -> {
                                }
                            }
                            startMediaTimeMs = nextStartMediaTimeMs
                            endReported = true
                        }
                    }

                    // Failed
                    PlaybackStats.PLAYBACK_STATE_FAILED -> {
                        // This only affects end reports that come later in the history, because
                        // hasFailed is read when the end is reported.
                        hasFailed = true
                    }

                    else -> {
                        // Other states, such as buffering or seeking, close any open segment at
                        // the media time for that realtime and reset the start to -1; with no
                        // segment open they do nothing.
                        val startTimeMs = mediaTimesByRealtime[state.eventTime.realtimeMs]
                        val mediaItem = currentPlayer.currentMediaItem
                        if (startTimeMs != null || mediaItem != null) {
                            val itemDuration =
                                if (startTimeMs != null && startTimeMs > 0L) {
                                    startTimeMs
                                } else {
                                    mediaItem?.mediaId?.let {
                                        lastPositions[it]
                                    }
                                }
                            if (startMediaTimeMs >= 0L && itemDuration != null) {
                                if (startMediaTimeMs < itemDuration) {
                                    playRanges.add(Range(startMediaTimeMs, itemDuration))
                                }
                                // Reset for next play segment
                                startMediaTimeMs = -1L
                            }
                        }
                    }
                }
            }
        }

        /**
         * Sorts by lower bound and sweeps once, merging ranges whose lower bound falls inside the
         * running range. Example: 0 to 10000, 5000 to 20000 and 30000 to 40000 merge into 0 to
         * 20000 and 30000 to 40000, giving 30000; an empty set gives 0.
         */
        fun totalRangeLength(ranges: Set<Range<Long>>): Long {
            if (ranges.isEmpty()) return 0L

            // Sort ranges by their lower bound for merging
            val sortedRanges = ranges.sortedWith(LowerBoundComparator())
            val mergedRanges = mutableSetOf<Range<Long>>()

            var currentRange = sortedRanges.first()

            for (range in sortedRanges) {
                // Skips the element that the running range started from; equal ranges were already
                // collapsed by the set.
                if (currentRange == range) continue
                // contains includes both bounds, so touching ranges such as 0 to 10 and 10 to 20
                // merge into 0 to 20.
                if (currentRange.contains(range.lower)) {
                    // If ranges overlap, merge them
                    if (range.upper > currentRange.upper) {
                        currentRange = Range(currentRange.lower, range.upper)
                    }
                } else {
                    // If ranges don't overlap, add the current to merged set and move to the next
                    mergedRanges.add(currentRange)
                    currentRange = range
                }
            }

            // Add the last merged range
            mergedRanges.add(currentRange)

            // Calculate the total length of all merged ranges
            return mergedRanges.sumOf { it.upper - it.lower }
        }

        /**
         * Orders ranges by lower bound only; because sortedWith is stable, ranges with the same
         * lower bound keep their set order.
         */
        inner class LowerBoundComparator : Comparator<Range<Long>> {
            override fun compare(
                r1: Range<Long>,
                r2: Range<Long>,
            ): Int = compareValues(r1.lower, r2.lower)
        }
    }
}
