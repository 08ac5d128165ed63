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
        sessionStartTimeUtcMs: Long,
        playbackStartTimeUtcMs: Long,
        mediaId: String
    ) {
        // Do nothing
    }

    override fun trackAudioPause(
        sessionId: String,
        sessionStartTimeUtcMs: Long,
        bufferStartTimeUtcMs: Long,
        mediaId: String
    ) {
        // Do nothing
    }

    override fun trackVideoPlay(
        sessionId: String,
        sessionStartTimeUtcMs: Long,
        resumeTimeUtcMs: Long,
        mediaId: String
    ) {
        event?.resume(resumeTimeUtcMs)
    }

    override fun trackVideoPause(
        sessionId: String,
        sessionStartTimeUtcMs: Long,
        pauseTimeUtcMs: Long,
        mediaId: String
    ) {
        event?.pause(pauseTimeUtcMs)
    }

    override fun trackVideoEnd(
        sessionId: String,
        mediaTimeMs: Long,
        sessionStartTimeUtcMs: Long,
        mediaDurationMs: Long,
        mediaId: String,
        stopTimeUtcMs: Long,
        aborted: Boolean,
        failed: Boolean,
    ) {
        // Without attachContext() this returns before event is cleared, so the event stays until the next
        // session start replaces it.
        if (context == null) {
            return
        }

        event?.let {
            it.durationMs = mediaDurationMs
            it.viewTimeMs =  mediaTimeMs
            // Resuming at the stop time leaves the event unpaused before it is written.
            it.resume(stopTimeUtcMs)

            // Only record if progress was made, otherwise something like preview data
            // may have triggered starting a session for tracking
            if (it.hasViewTime()) {
                SessionInfoService.recordEvent(
                    context = context!!,
                    event = it
                )
            }
        }

        // Cleared so a later onEnd without a new session start cannot record the same event twice.
        event = null
    }

    override fun trackAudioEnd(
        sessionId: String,
        sessionStartTimeUtcMs: Long,
        progressTimeUtcMs: Long,
        mediaDurationMs: Long,
        mediaId: String,
        mediaTimeMs: Long,
        paused: Boolean,
    ) {
        // Do nothing
    }

    override fun trackVideoStart(sessionId: String, mediaId: String, sessionStartTimeUtcMs: Long) {
        val uri = Uri.parse(mediaId)
        val edp = uri.getQueryParameter("tracking_id")

        // Wall-clock time of the session start: T - U + SST
        // T = System.currentTimeMillis()
        // U = SystemClock.elapsedRealtime()
        // SST = session start on the elapsed-realtime clock
        val uptimeOffset =
            System.currentTimeMillis() - SystemClock.elapsedRealtime() + sessionStartTimeUtcMs

        // Without tracking_id no event exists, so pause, resume and end callbacks do nothing for
        // this session.
        event = if (edp != null) {
            SessionEvent.create(
                refId = edp,
                timestamp = uptimeOffset
            )
        } else {
            null
        }
    }
}
