package app.media

import android.content.Context
import landatro.platform.media.service.jesusfilm.JfTrackingListener

@Suppress("MemberVisibilityCanBePrivate")
object PlaybackListenerRegistry {
    /**
     * Starts with one JfTrackingListener. Listeners are called in list order, and an exception
     * from one stops the ones after it.
     */
    internal val listeners = mutableListOf<MediaTrackingListener>(JfTrackingListener())

    fun notifyInit(context: Context) {
        // Only listeners present now get onInit; listeners added later never receive it.
        listeners.forEach { it.onInit(context) }
    }

    fun notifyPrepare(
        sessionId: String,
        currentTime: Long,
        totalDuration: Long,
        mediaId: String,
    ) {
        listeners.forEach {
            it.onPrepare(sessionId, currentTime, totalDuration, mediaId)
        }

    }

    fun notifyPlay(
        sessionId: String,
        currentTime: Long,
        totalDuration: Long,
        mediaId: String,
    ) {
        listeners.forEach {
            it.onPlay(sessionId, currentTime, totalDuration, mediaId)
        }
    }

    fun notifyBeforeProgress(
        sessionId: String,
        currentTime: Long,
        totalDuration: Long,
        playedTime: Long,
        mediaId: String,
        timestamp: Long,
        isPlaying: Boolean,
    ) {
        listeners.forEach {
            it.onBeforeProgress(
                sessionId,
                currentTime,
                totalDuration,
                playedTime,
                mediaId,
                timestamp,
                isPlaying
            )
        }
    }

    fun notifyProgress(
        sessionId: String,
        currentTime: Long,
        totalDuration: Long,
        playedTime: Long,
        mediaId: String,
        timestamp: Long,
        isPlaying: Boolean,
        isBuffering: Boolean,
    ) {
        listeners.forEach {
            // Same arguments as notifyBeforeProgress, with isBuffering added last.
            it.onProgress(
                sessionId,
                currentTime,
                totalDuration,
                playedTime,
                mediaId,
                timestamp,
                isPlaying,
                isBuffering
            )
        }
    }

    fun notifyPause(sessionId: String, currentTime: Long, totalDuration: Long, mediaId: String) {
        listeners.forEach {
            it.onPause(sessionId, currentTime, totalDuration, mediaId)
        }
    }

    fun notifySeek(sessionId: String, currentTime: Long, totalDuration: Long, mediaId: String) {
        listeners.forEach {
            it.onSeek(sessionId, currentTime, totalDuration, mediaId)
        }
    }

    fun notifyStop(sessionId: String, currentTime: Long, mediaId: String) {
        listeners.forEach {
            // onStop takes mediaId before currentTime, unlike the parameter order of this method.
            it.onStop(sessionId, mediaId, currentTime)
        }
    }

    fun addListener(callback: MediaTrackingListener) {
        // There is no duplicate check, so a listener added twice is notified twice.
        listeners.add(callback)
    }
}
