package landatro.platform.media.service.jesusfilm

import android.content.Context
import android.net.Uri
import android.os.SystemClock
import app.media.MediaTrackingListener

/**
 * Builds one SessionEvent per session, only for media whose id URI has a tracking_id query
 * parameter, and records it when playback ends.
 */
class JesusFilmTrackingListener : MediaTrackingListener {
    var context: Context? = null
    var event: SessionEvent? = null

    override fun attachContext(context: Context) {
        this.context = context
    }

    override fun trackAudioPlay(
        sessionId: String,
        position: Long,
        timestamp: Long,
        mediaId: String
    ) {
        // Do nothing
    }

    override fun trackAudioPause(
        sessionId: String,
        position: Long,
        timestamp: Long,
        mediaId: String
    ) {
        // Do nothing
    }

    override fun trackVideoPlay(
        sessionId: String,
        position: Long,
        timestamp: Long,
        mediaId: String
    ) {
        event?.resume(timestamp)
    }

    override fun trackVideoPause(
        sessionId: String,
        position: Long,
        timestamp: Long,
        mediaId: String
    ) {
        event?.pause(timestamp)
    }

    override fun trackVideoEnd(
        sessionId: String,
        watchedMs: Long,
        positionMs: Long,
        durationMs: Long,
        mediaId: String,
        timestamp: Long,
        completed: Boolean,
        interrupted: Boolean,
    ) {
        // Without attachContext() this returns before event is cleared, so the event stays until the next
        // session start replaces it.
        if (context == null) {
            return
        }

        event?.let {
            it.durationMs = durationMs
            it.viewTimeMs =  watchedMs
            // Resuming at the stop time leaves the event unpaused before it is written.
            it.resume(timestamp)

            // Only record if progress was made, otherwise something like preview data
            // may have triggered starting a session for tracking
            if (it.hasViewTime()) {
                SessionInfoService.recordEvent(
                    context = context!!,
                    event = it
                )
            }
        }

        // Cleared so a later trackVideoEnd without a new session start cannot record the same event twice.
        event = null
    }

    override fun trackAudioEnd(
        sessionId: String,
        watchedMs: Long,
        positionMs: Long,
        durationMs: Long,
        mediaId: String,
        timestamp: Long,
        interrupted: Boolean,
    ) {
        // Do nothing
    }

    override fun trackVideoStart(sessionId: String, mediaId: String, timestamp: Long) {
        val uri = Uri.parse(mediaId)
        val trackingId = uri.getQueryParameter("tracking_id")

        // Wall-clock time of the session start: T - U + SST
        // T = System.currentTimeMillis()
        // U = SystemClock.elapsedRealtime()
        // SST = timestamp, the session start on the elapsed-realtime clock
        val sessionStartWallMs =
            System.currentTimeMillis() - SystemClock.elapsedRealtime() + timestamp

        // Without tracking_id no event exists, so pause, resume and end callbacks do nothing for
        // this session.
        event = if (trackingId != null) {
            SessionEvent.create(
                refId = trackingId,
                timestamp = sessionStartWallMs
            )
        } else {
            null
        }
    }
}
