/*
 * Turns media playback callbacks into two kinds of analytics: named Firebase Analytics events, and
 * interaction or completion records. The records are serialized to JSON, wrapped in a Bundle and
 * handed to a background job by dispatchWorkerLog. Play and pause calls build interaction records
 * through sendInteraction, and end calls build completion records through sendCompletion.
 * trackAudioPlay and the video start, play and end calls also log Firebase events. Both paths take
 * content fields from the mediaId URI and stamp times through formatTimestamp, and every path
 * reads context, so attachContext must be called first.
 */
package analytics

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONObject
import app.media.MediaTrackingListener
import landatro.platform.system.android.pigeon.Android
import landatro.platform.system.android.workmanager.FlutterWorker

internal class MediaAnalyticsTracker : MediaTrackingListener {

    /**
     * Set by attachContext; reading it before that throws UninitializedPropertyAccessException.
     */
    private lateinit var context: Context
    /**
     * Used by formatPercent: the '#' digits drop trailing zeros, so 0.25 prints as 0.25 and 1/3 as
     * 0.3333, with the default locale's separators.
     */
    private val percentFormat = DecimalFormat("#.####")

    override fun attachContext(context: Context) {
        this.context = context
    }

    override fun trackAudioPlay(
        sessionId: String,
        position: Long,
        timestamp: Long,
        mediaId: String
    ) {
        val uri = mediaId.toUri()
        val chapter = uri.getQueryParameter("usfm")
        // A missing or non-numeric version or audio_chapter parameter becomes null here and is
        // sent as "-1" below.
        val versionId = uri.getQueryParameter("version")?.toIntOrNull()
        val audioBibleId = uri.getQueryParameter("audio_chapter")?.toIntOrNull()

        sendInteraction(mediaId, timestamp, isPlay = true)

        val fa = FirebaseAnalytics.getInstance(context)
        // book is chapter up to the first dot, so "ABC.3" gives "ABC". With no dot the whole
        // chapter is used, and a missing usfm parameter leaves both values null.
        fa.logEvent(
            "PlayAudio", bundleOf(
                "chapter" to chapter,
                "book" to chapter?.substringBefore("."),
                "version_id" to (versionId ?: -1).toString(),
                "audio_bible_id" to (audioBibleId ?: -1).toString(),
                "listened_dt" to formatTimestamp(timestamp)
            )
        )
    }

    /**
     * Audio and video pauses both log a pause_btn interaction.
     */
    override fun trackAudioPause(sessionId: String, position: Long, timestamp: Long, mediaId: String) {
        sendInteraction(mediaId, timestamp, isPlay = false)
    }

    override fun trackVideoPause(sessionId: String, position: Long, timestamp: Long, mediaId: String) {
        sendInteraction(mediaId, timestamp, isPlay = false)
    }

    override fun trackVideoStart(
        sessionId: String,
        mediaId: String,
        timestamp: Long
    ) {
        // frame_width and frame_height are always -1 here.
        val fa = FirebaseAnalytics.getInstance(context)
        fa.logEvent(
            "BeginVideo",
            bundleOf(
                "video_id" to parseVideoId(mediaId).toString(),
                "session_id" to sessionId,
                "frame_width" to -1,
                "frame_height" to -1,
                "start_dt" to formatTimestamp(timestamp)
            )
        )
    }

    override fun trackVideoPlay(
        sessionId: String,
        position: Long,
        timestamp: Long,
        mediaId: String
    ) {
        sendInteraction(mediaId, timestamp, isPlay = true)

        val fa = FirebaseAnalytics.getInstance(context)
        fa.logEvent(
            "PlayVideo", bundleOf(
                "video_id" to parseVideoId(mediaId).toString(),
                "position" to position,
                "session_id" to sessionId,
                "played_dt" to formatTimestamp(timestamp)
            )
        )
    }

    override fun trackAudioEnd(
        sessionId: String,
        watchedMs: Long,
        positionMs: Long,
        durationMs: Long,
        mediaId: String,
        timestamp: Long,
        interrupted: Boolean
    ) {
        // Every audio end writes a completion record, whether or not playback was interrupted;
        // interrupted only decides success in the JSON.
        sendCompletion(
            mediaId = mediaId,
            timestamp = timestamp,
            isAudio = true,
            watchedMs = watchedMs,
            positionMs = positionMs,
            durationMs = durationMs,
            interrupted = interrupted
        )
    }

    override fun trackVideoEnd(
        sessionId: String,
        watchedMs: Long,
        positionMs: Long,
        durationMs: Long,
        mediaId: String,
        timestamp: Long,
        completed: Boolean,
        interrupted: Boolean
    ) {
        val fa = FirebaseAnalytics.getInstance(context)

        // The event name depends on completed, and seconds_watched truncates, so 12,345 ms becomes
        // "12".
        fa.logEvent(
            if (completed) "CompleteVideo" else "StopVideo",
            bundleOf(
                "video_id" to parseVideoId(mediaId).toString(),
                "session_id" to sessionId,
                "seconds_watched" to (watchedMs / 1000).toInt().toString(),
                "end_dt" to formatTimestamp(timestamp)
            )
        )

        // Unlike audio, a video writes a completion record only when it finished.
        if (completed) {
            sendCompletion(
                mediaId = mediaId,
                timestamp = timestamp,
                isAudio = false,
                watchedMs = watchedMs,
                positionMs = positionMs,
                durationMs = durationMs,
                interrupted = interrupted
            )
        }
    }

    private companion object {
        /**
         * Returns -1 both when video_id is absent, because the !! throws, and when it is not an
         * integer, such as video_id=abc.
         */
        fun parseVideoId(mediaId: String): Int {
            return try {
                mediaId.toUri().getQueryParameter("video_id")!!.toInt()
            } catch (e: Exception) {
                -1
            }
        }
    }

    private fun formatTimestamp(timestamp: Long): String {
        // timestamp is read as milliseconds on the elapsedRealtime clock and shifted to wall-clock
        // time. With currentTimeMillis 1,000,000, elapsedRealtime 400,000 and timestamp 350,000,
        // the result is 950,000, which is 50 s before now.
        val now = System.currentTimeMillis() - SystemClock.elapsedRealtime() + timestamp
        // Locale.US keeps ASCII digits, and Z appends the default time zone's offset, such as
        // +0000.
        val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US)
        return formatter.format(Date(now))
    }

    private fun dispatchWorkerLog(bundle: Bundle) {
        // Each Bundle entry becomes a named work attribute. Null values are dropped, and String,
        // Int, Double and Boolean set the matching typed value. Any other type yields an attribute
        // with only its name, and an entry whose builder throws is skipped.
        val workAttributes = bundle.keySet().mapNotNull { key ->
            try {
                val value = bundle.get(key) ?: return@mapNotNull null
                Android.WorkAttribute.WorkAttributeBuilder().apply {
                    setName(key)
                    when (value) {
                        is String -> setStringValue(value)
                        is Int -> setLongValue(value.toLong())
                        is Double -> setDoubleValue(value)
                        is Boolean -> setBooleanValue(value)
                        else -> {}
                    }
                }.build()
            } catch (e: Exception) {
                null
            }
        }

        // Each call enqueues a one-off expedited job under the name "dataman.log" that does not
        // wait for device idle and requests the APPEND policy. The log data travels only as the
        // job's tags.
        FlutterWorker.enqueueWork(
            context,
            "dataman.log",
            "dataman.log",
            Android.PlatformJobRequest.WorkRequestBuilder()
                .setType(Android.WorkType.ONE_OFF)
                .setExpedited(true)
                .setRequiresDeviceIdle(false)
                .setExistingWorkPolicy(Android.ExistingWorkPolicy.APPEND)
                .setTags(workAttributes)
                .build(),
        )
    }

    private fun sendInteraction(
        mediaId: String,
        timestamp: Long,
        isPlay: Boolean,
    ) {
        val uri = mediaId.toUri()
        val pathSegments = uri.pathSegments

        val json = JSONObject().apply {
            put("elementId", if (isPlay) "play_btn" else "pause_btn")
            put("contentType", mapContentType(uri.host ?: ""))
            pathSegments.forEachIndexed { index, segment ->
                put(
                    when (index) {
                        0 -> "primaryContentId"
                        1 -> "secondaryContentId"
                        2 -> "tertiaryContentId"
                        else -> "quaternaryContentId"
                    },
                    segment
                )
            }
        }.toString()

        val bundle = bundleOf(
            "type" to "interaction",
            "created" to formatTimestamp(timestamp),
            "json" to json
        )

        dispatchWorkerLog(bundle)
    }

    private fun sendCompletion(
        mediaId: String,
        timestamp: Long,
        isAudio: Boolean,
        watchedMs: Long,
        positionMs: Long,
        durationMs: Long,
        interrupted: Boolean
    ) {
        val uri = mediaId.toUri()
        val pathSegments = uri.pathSegments

        // For example, a position of 45,000 ms out of 180,000 ms gives "0.25". formatPercent
        // returns a String unless formatting throws.
        val percentComplete = (positionMs.toDouble() / durationMs).formatPercent()

        val json = JSONObject().apply {
            put("completionContext", if (isAudio) "AUDIO" else "COMPLETION_CONTEXT_VIDEO")
            put("contentType", mapContentType(uri.host ?: ""))
            pathSegments.forEachIndexed { index, segment ->
                put(
                    when (index) {
                        0 -> "primaryContentId"
                        1 -> "secondaryContentId"
                        2 -> "tertiaryContentId"
                        else -> "quaternaryContentId"
                    },
                    segment
                )
            }
            // durationMillis carries watchedMs, the time actually played rather than the position,
            // truncated to Int.
            put("durationMillis", watchedMs.toInt())
            put("percentComplete", percentComplete)
            put("success", !interrupted)
        }.toString()

        val bundle = bundleOf(
            "type" to "completion",
            "created" to formatTimestamp(timestamp),
            "json" to json
        )

        dispatchWorkerLog(bundle)
    }

    // Formatted with up to four decimals; the raw value if formatting fails.
    private fun Double.formatPercent(): Any {
        return try {
            percentFormat.format(this)
        } catch (e: Exception) {
            this
        }
    }

    /**
     * Known hosts map to fixed names. Any other host is upper-cased, so "podcast" becomes
     * "PODCAST", and a URI without a host gives an empty string.
     */
    private fun mapContentType(hostName: String) = when (hostName) {
        "audiobible" -> "AUDIO_BIBLE"
        "audiobiblereference" -> "AUDIO_BIBLE_REFERENCE"
        "plandevotionalaudio" -> "PLAN_DEVOTIONAL_AUDIO"
        "guidedprayeraudio" -> "GUIDED_PRAYER_BACKGROUND_AUDIO"
        "video" -> "ANALYTICS_CONTENT_TYPE_VIDEO"
        else -> hostName.uppercase()
    }
}
