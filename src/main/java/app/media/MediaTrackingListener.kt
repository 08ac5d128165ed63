/*
 * Interface with one callback per playback event. Every event carries sessionId and mediaId, and
 * play and pause add position and timestamp. The end calls report watchedMs, positionMs and
 * durationMs and whether playback was interrupted.
 */
package app.media

import android.content.Context

/**
 * What MediaService reports through PlaybackListenerRegistry while it plays. Times are on the
 * elapsed-realtime clock; positions and durations are in milliseconds.
 */
interface MediaTrackingListener {
    /**
     * Given before any other call.
     */
    fun attachContext(context: Context)

    /**
     * Video start has no audio counterpart and carries no position.
     */
    fun trackVideoStart(sessionId: String, mediaId: String, timestamp: Long)

    /**
     * Audio and video play reports take the same arguments; here timestamp comes before mediaId,
     * unlike in the end calls.
     */
    fun trackAudioPlay(sessionId: String, position: Long, timestamp: Long, mediaId: String)

    fun trackVideoPlay(sessionId: String, position: Long, timestamp: Long, mediaId: String)

    /**
     * Audio paused.
     */
    fun trackAudioPause(sessionId: String, position: Long, timestamp: Long, mediaId: String)

    /**
     * Video paused.
     */
    fun trackVideoPause(sessionId: String, position: Long, timestamp: Long, mediaId: String)

    /**
     * Audio ended.
     */
    fun trackAudioEnd(
        sessionId: String,
        watchedMs: Long,
        positionMs: Long,
        durationMs: Long,
        mediaId: String,
        timestamp: Long,
        interrupted: Boolean,
    )

    /**
     * Video ended.
     */
    fun trackVideoEnd(
        sessionId: String,
        watchedMs: Long,
        positionMs: Long,
        durationMs: Long,
        mediaId: String,
        timestamp: Long,
        completed: Boolean,
        interrupted: Boolean,
    )
}
