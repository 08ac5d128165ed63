/*
 * Holds the data for one video viewing session and writes it as a single JSON object, together
 * with device and app details. create fills in the identity fields. pause and resume only toggle
 * the paused flag and store times. View time and duration are set directly on the fields before
 * write is called, and hasViewTime decides whether the event is worth recording at all.
 */
package landatro.platform.media.service.jesusfilm

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.JsonWriter
import java.io.IOException
import java.util.UUID

/**
 * The fields are public mutable vars, so the event's owner can set durationMs and viewTimeMs just
 * before writing.
 */
class SessionEvent {
    var timestamp: Long = 0
    var uuid: String? = null
    var type: String? = null
    var refId: String? = null
    var paused: Boolean = false
    var pausedAt: Long = 0
    var resumedAt: Long = 0
    var viewTimeMs: Long = 0
    var durationMs: Long = 0

    fun hasViewTime(): Boolean = viewTimeMs > 0

    /**
     * Clears the paused flag. trackVideoEnd also calls this with the stop time.
     */
    fun resume(timestamp: Long) {
        this.resumedAt = timestamp

        if (paused) {
            paused = false
        }
    }

    /**
     * Neither pause nor resume changes viewTimeMs, and write does not output pausedAt, resumedAt
     * or paused.
     */
    fun pause(timestamp: Long) {
        this.paused = true
        this.pausedAt = timestamp
    }

    @Throws(IOException::class)
    fun write(context: Context, writer: JsonWriter) {
        val name = context.packageName

        // Stays empty when the package lookup throws NameNotFoundException or when versionName is
        // null.
        var version = ""
        try {
            val info = context.getPackageManager().getPackageInfo(
                name,
                0
            )
            version = info.versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            // Do nothing
        }


        writer.beginObject()
        writer.name("timestamp").value(timestamp)
        writer.name("uuid").value(uuid)
        writer.name("type").value(type)
        writer.name("refId").value(refId)
        // apiSessionId is always the literal "None", and isStreaming below is always true.
        writer.name("apiSessionId").value("None")
        writer.name("deviceFamily").value(Build.MANUFACTURER)
        writer.name("deviceName").value(Build.MODEL)
        writer.name("deviceOs").value("Android " +  Build.VERSION.RELEASE)
        writer.name("appName").value(context.packageName)
        writer.name("appVersion").value(version)
        writer.name("isStreaming").value(true)

        // Uses floating-point division, so 90500 ms gives 90.5 seconds rather than a truncated 90.
        val viewTimeSeconds: Double = (viewTimeMs / 1000.0)
        writer.name("mediaViewTimeInSeconds").value(viewTimeSeconds)

        // For example, 90000 ms watched of 100000 ms gives 90.0 / 100.0 = 0.9, so the flag is
        // true. If durationMs is 0, the double division yields Infinity when there is view time,
        // which reports true.
        val viewTimePercent: Double = (viewTimeSeconds / (durationMs / 1000.0))
        writer.name("mediaEngagementOver75Percent").value(viewTimePercent > 0.75)

        writer.endObject()
    }

    companion object {
        /**
         * Each call draws a new random UUID, so every session gets its own uuid. type is always
         * "mobile".
         */
        fun create(refId: String, timestamp: Long): SessionEvent {
            val event = SessionEvent()
            event.timestamp = timestamp
            event.uuid = UUID.randomUUID().toString()
            event.type = "mobile"
            event.refId = refId

            return event
        }
    }
}
