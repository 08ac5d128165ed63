/*
 * Broadcasts playback tracking events to a shared list of MediaTrackingListener instances. Each
 * notify method walks the list and calls the matching track method with its own arguments, and
 * notifyInit hands the context to the listeners present at that moment. addListener appends, so
 * added listeners run after the initial one.
 */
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

    /**
     * Audio and video have separate notify methods for play, pause and end; among these methods
     * only video has a starting event.
     */
    fun notifyAudioPlaying(
        sessionId: String,
        position: Long,
        timestamp: Long,
        mediaId: String,
    ) {
        listeners.forEach {
            it.trackAudioPlay(sessionId, position, timestamp, mediaId)
        }

    }

    fun notifyVideoPlaying(
        sessionId: String,
        position: Long,
        timestamp: Long,
        mediaId: String,
    ) {
        listeners.forEach {
            it.trackVideoPlay(sessionId, position, timestamp, mediaId)
        }
    }

    /**
     * Audio end carries no completed flag; only notifyVideoEnded passes one.
     */
    fun notifyAudioEnded(
        sessionId: String,
        watchedMs: Long,
        positionMs: Long,
        durationMs: Long,
        mediaId: String,
        timestamp: Long,
        interrupted: Boolean,
    ) {
        // All values pass through unchanged, and watchedMs, positionMs and durationMs are not
        // checked against each other.
        listeners.forEach {
            it.trackAudioEnd(
                sessionId,
                watchedMs,
                positionMs,
                durationMs,
                mediaId,
                timestamp,
                interrupted
            )
        }
    }

    fun notifyVideoEnded(
        sessionId: String,
        watchedMs: Long,
        positionMs: Long,
        durationMs: Long,
        mediaId: String,
        timestamp: Long,
        completed: Boolean,
        interrupted: Boolean,
    ) {
        listeners.forEach {
            // Same arguments as notifyAudioEnded, with completed before interrupted.
            it.trackVideoEnd(
                sessionId,
                watchedMs,
                positionMs,
                durationMs,
                mediaId,
                timestamp,
                completed,
                interrupted
            )
        }
    }

    fun notifyAudioPaused(sessionId: String, position: Long, timestamp: Long, mediaId: String) {
        listeners.forEach {
            it.trackAudioPause(sessionId, position, timestamp, mediaId)
        }
    }

    fun notifyVideoPaused(sessionId: String, position: Long, timestamp: Long, mediaId: String) {
        listeners.forEach {
            it.trackVideoPause(sessionId, position, timestamp, mediaId)
        }
    }

    fun notifyVideoStarting(sessionId: String, timestamp: Long, mediaId: String) {
        listeners.forEach {
            // trackVideoStart takes mediaId before timestamp, unlike the parameter order of this method.
            it.trackVideoStart(sessionId, mediaId, timestamp)
        }
    }

    /**
     * listeners is a plain mutable list, so calling this from inside a listener during a notify
     * loop throws ConcurrentModificationException.
     */
    fun addListener(callback: MediaTrackingListener) {
        listeners.add(callback)
    }
}
