/*
 * Queues session events as files and uploads them from a background service. recordEvent
 * serializes an event to JSON, stores it as its own numbered file in a cache subdirectory, and
 * then starts this service with the "JESUS_FILM" action extra. onHandleIntent takes a shared lock
 * and sends every queued file, one POST per file. A file is deleted only after its POST succeeds,
 * so a failed upload stays on disk and is retried the next time the service runs.
 */
package landatro.platform.media.service.jesusfilm

import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.util.JsonWriter
import android.util.Log
import io.sentry.android.core.SentryLogcatAdapter
import java.io.File
import java.io.IOException
import java.io.StringWriter
import java.util.concurrent.atomic.AtomicLong
import app.network.cronet.CronetNetworkHttp.executeHttpConnection
import landatro.platform.system.android.pigeon.Android

class SessionInfoService : IntentService("SessionInfoService") {
    override fun onHandleIntent(intent: Intent?) {
        if (intent == null) {
            return
        }

        // Only intents carrying the action extra "JESUS_FILM" trigger sending; any other intent is
        // ignored.
        val action = intent.getStringExtra("action")
        if (action == "JESUS_FILM") {
            // The lock lives in the companion object, so sends from different service instances in
            // the same process never overlap.
            synchronized(SessionInfoService.lock) {


                sendPendingEvents(applicationContext)
            }
        }
    }

    companion object {
        private val lock = Object()
        /**
         * getAndIncrement gives each save in this process a distinct file name. For example, a
         * seed of 1000 names the files 1000, 1001, 1002.
         */
        private val counter = AtomicLong(System.currentTimeMillis())

        /**
         * Runs on the caller's thread. An IOException from building the JSON is rethrown as a
         * RuntimeException. saveEvent catches its own write errors, so the service is still
         * started even if the file was not saved.
         */
        fun recordEvent(context: Context, event: SessionEvent) {
            try {
                val stringWriter = StringWriter()
                val writer = JsonWriter(stringWriter)

                event.write(context, writer)
                writer.flush()
                writer.close()

                stringWriter.flush()
                val json = stringWriter.toString()

                // The file is saved before the service starts so that the sender finds it.
                saveEvent(context, json)

                val actionIntent = Intent(context, SessionInfoService::class.java)
                actionIntent.action = "com.landatro.session_information"
                actionIntent.putExtra("action", "JESUS_FILM")
                context.startService(actionIntent)
            } catch (e: IOException) {
                throw RuntimeException(e)
            }
        }

        @Throws(Exception::class)
        private fun postEvents(json: String) {
            // Wrap event in session event array
            // Each queue file holds one JSON object, so a request body looks like
            // {"events":[{...}]}.
            val data = "{\"events\":[$json]}"

            Log.i("JF", "Sending Jesus Film Event: $data")

            val apiKey = "YOUR_API_KEY"

            val request = Android.PlatformRequest.PlatformRequestBuilder()
                .withUrl("https://analytics.arclight.org/VideoPlayEvent/?apiKey=$apiKey")
                .withMethod(Android.PlatformHttpMethod.POST)
                .withHeaders(
                    listOf(
                        Android.PlatformHeader.PlatformHeaderBuilder()
                            .withName("Content-Type")
                            .withValue("application/json")
                            .build()
                    )
                )
                .withBody(data.encodeToByteArray())
                .withPriority(Android.PlatformRequestPriority.MEDIUM)
                .withRetryable(true)

            val response = executeHttpConnection(request.build())

            // The code is compared as a Long. Any status other than 200 or 204 throws, and
            // sendPendingEvents catches that and keeps the file.
            if (response.code !in arrayOf(200L, 204L)) {
                throw Exception()
            }

        }

        private fun sendPendingEvents(context: Context) {
            val path = File(context.cacheDir, ".session-events")
            if (!path.exists()) {
                // There is no event directory, so no event is queued yet
                return
            }

            // listFiles returns null if the path is not a directory or cannot be read. That case
            // and an empty array both end the run.
            val files = path.listFiles()
            if (files.isNullOrEmpty()) {
                return
            }

            for (file in files) {
                // Skips entries that have disappeared since the directory was listed.
                if (file.exists()) {
                    try {
                        val data = file.readText()
                        postEvents(data)
                        // Delete event file once event has been logged
                        file.delete()
                    } catch (ex: Exception) {
                        // A failure on one file is logged, and the loop moves on to the next file,
                        // leaving this one for a later run.
                        SentryLogcatAdapter.e("JF", "Error reading event", ex)
                    }
                }
            }
        }

        private fun saveEvent(context: Context, data: String) {
            val id = counter.getAndIncrement()

            val path = File(context.cacheDir, ".session-events")
            if (!path.exists()) {
                // The result of mkdirs is not checked. If the directory is missing, writeText
                // throws an IOException, which is logged below.
                path.mkdirs()
            }

            val file = File(path, id.toString())

            try {
                // 'file' path = $cacheDir/.session-events/$id
                file.writeText(data)
            } catch (ex: IOException) {
                SentryLogcatAdapter.e("JF", "Error logging event", ex)
            }
        }
    }
}
