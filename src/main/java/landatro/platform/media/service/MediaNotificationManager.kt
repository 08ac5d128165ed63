/*
 * Shows media playback controls as a notification built by ExoPlayer's PlayerNotificationManager.
 * The title, text, artwork and tap intent come from the media session's controller metadata.
 * showNotification attaches a player and hideNotification detaches it by setting null. Artwork is
 * downloaded on the IO dispatcher from a main-thread scope, cached for the current icon URI and
 * delivered later through the library's BitmapCallback. The previous, next and stop buttons are
 * switched off.
 */
package landatro.platform.media.service

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.util.Log
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.net.URL
import resources.R

class MediaNotificationManager(
    context: Context,
    sessionToken: MediaSessionCompat.Token,
    notificationListener: PlayerNotificationManager.NotificationListener,
) {
    /**
     * With a SupervisorJob, a failed artwork load does not cancel the scope. Using Main means
     * lastUri and lastBitmap are only updated back on the main thread.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Main + job)
    private val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private val playerNotificationManager: PlayerNotificationManager

    fun showNotification(player: Player) {
        playerNotificationManager.setPlayer(player)
    }

    fun hideNotification() {
        playerNotificationManager.setPlayer(null)
    }

    private inner class DescriptionAdapter(private val controller: MediaControllerCompat) : PlayerNotificationManager.MediaDescriptionAdapter {
        var lastUri: Uri? = null
        var lastBitmap: Bitmap? = null

        /**
         * If there is no metadata or no title, the title is an empty string; the text below
         * follows the same rule.
         */
        override fun getCurrentContentTitle(player: Player): CharSequence = controller.metadata?.description?.title ?: ""

        override fun getCurrentContentText(player: Player): CharSequence = controller.metadata?.description?.subtitle ?: ""

        override fun getCurrentSubText(player: Player): CharSequence? = super.getCurrentSubText(player)

        override fun getCurrentLargeIcon(
            player: Player,
            callback: PlayerNotificationManager.BitmapCallback,
        ): Bitmap? {
            val uri = controller.metadata?.description?.iconUri
            // With the same URI and a cached bitmap, the bitmap is returned at once. With the same
            // URI but no bitmap yet, because a load is still running or has failed, another load
            // starts.
            if (lastUri == uri) {
                lastBitmap?.let { return it }
            }
            lastUri = uri
            // Cleared, so a previous track's artwork is not kept for the new URI.
            lastBitmap = null
            // Load the artwork in the background and hand it over once it is ready
            scope.launch {
                // A null URI or a failed download stores null. The callback is then skipped, and
                // the next call retries the load. A load that ends after the URI changed is dropped.
                val bitmap = uri?.let { resolveUriAsBitmap(it) }
                if (lastUri != uri) return@launch
                lastBitmap = bitmap
                lastBitmap?.let { callback.onBitmap(it) }
            }
            // No icon is shown for now; the bitmap arrives later through callback.onBitmap.
            return null
        }

        /**
         * Tapping the notification opens the session's activity, or nothing if the session set
         * none.
         */
        override fun createCurrentContentIntent(player: Player): PendingIntent? {
            return controller.sessionActivity
        }

        private suspend fun resolveUriAsBitmap(uri: Uri): Bitmap? {
            // The blocking network read runs on the IO dispatcher, and the coroutine resumes on
            // Main afterwards.
            return withContext(Dispatchers.IO) {
                try {
                    BufferedInputStream(URL(uri.toString()).openStream())
                        .use {
                            ByteArrayOutputStream().use { buffer ->
                                var count: Int
                                val data = ByteArray(1024)
                                while (it.read(data, 0, 1024).also { c -> count = c } != -1) {
                                    buffer.write(data, 0, count)
                                }
                                // The whole buffer is decoded; bytes that are not an image make
                                // decodeByteArray return null.
                                BitmapFactory.decodeByteArray(buffer.toByteArray(), 0, buffer.size())
                            }
                        }
                } catch (t: Throwable) {
                    Log.d("MediaService", "Failed to get image", t)
                    null
                }
            }
        }
    }

    init {
        // The controller is built from the same session token that is later passed to the
        // notification manager, so metadata and controls refer to one session.
        val controller = MediaControllerCompat(context, sessionToken)
        // The builder takes the notification id and the channel id from MediaService, along with
        // the channel name resource.
        playerNotificationManager = PlayerNotificationManager.Builder(
            context,
            45881,
            MediaService.notificationChannelId,
        )
            .apply {
                val adapter = DescriptionAdapter(controller)
                setMediaDescriptionAdapter(adapter)
                setNotificationListener(notificationListener)
                setChannelNameResourceId(R.string.media_notification_channel_name)
            }
            .build()
            .apply {
                setMediaSessionToken(sessionToken)
                setSmallIcon(MediaService.icon)
                // Only the stop, previous and next buttons are turned off; the other actions keep
                // the library defaults.
                setUseStopAction(false)
                setUsePreviousAction(false)
                setUseNextAction(false)
            }
    }
}
