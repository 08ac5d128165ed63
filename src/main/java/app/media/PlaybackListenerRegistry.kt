package app.media

import android.content.Context
import landatro.platform.media.service.jesusfilm.JesusFilmTrackingListener

@Suppress("MemberVisibilityCanBePrivate")
object PlaybackListenerRegistry {
    /**
     * Starts with one JesusFilmTrackingListener. Listeners are called in list order, and an exception
     * from one stops the ones after it.
     */
    internal val listeners = mutableListOf<MediaTrackingListener>(JesusFilmTrackingListener())

    fun notifyInit(context: Context) {
        // Only listeners present now get attachContext; listeners added later never receive it.
        listeners.forEach { it.attachContext(context) }
    }

    fun notifyAudioPlaying(
        sessionId: String,
        currentTime: Long,
        totalDuration: Long,
        mediaId: String,
    ) {
        listeners.forEach {
            it.trackAudioPlay(sessionId, currentTime, totalDuration, mediaId)
        }

    }

    fun notifyVideoPlaying(
        sessionId: String,
        currentTime: Long,
        totalDuration: Long,
        mediaId: String,
    ) {
        listeners.forEach {
            it.trackVideoPlay(sessionId, currentTime, totalDuration, mediaId)
        }
    }

    fun notifyAudioEnded(
        sessionId: String,
        currentTime: Long,
        totalDuration: Long,
        playedTime: Long,
        mediaId: String,
        timestamp: Long,
        isPlaying: Boolean,
    ) {
        listeners.forEach {
            it.trackAudioEnd(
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

    fun notifyVideoEnded(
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
            // Same arguments as notifyAudioEnded, with isBuffering added last.
            it.trackVideoEnd(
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

    fun notifyAudioPaused(sessionId: String, currentTime: Long, totalDuration: Long, mediaId: String) {
        listeners.forEach {
            it.trackAudioPause(sessionId, currentTime, totalDuration, mediaId)
        }
    }

    fun notifyVideoPaused(sessionId: String, currentTime: Long, totalDuration: Long, mediaId: String) {
        listeners.forEach {
            it.trackVideoPause(sessionId, currentTime, totalDuration, mediaId)
        }
    }

    fun notifyVideoStarting(sessionId: String, currentTime: Long, mediaId: String) {
        listeners.forEach {
            // trackVideoStart takes mediaId before currentTime, unlike the parameter order of this method.
            it.trackVideoStart(sessionId, mediaId, currentTime)
        }
    }

    fun addListener(callback: MediaTrackingListener) {
        // There is no duplicate check, so a listener added twice is notified twice.
        listeners.add(callback)
    }
}
