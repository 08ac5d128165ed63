/*
 * Holds one shared playback queue of session queue items, a parallel list of completion jobs and
 * the current position, and turns queue entries into ExoPlayer media sources. setQueue replaces
 * both lists together and bumps queueVersion, while selectItemAt and selectItemById move
 * currentIndex. Every current-item query reads through getQueueItem, which returns null instead of
 * throwing when currentIndex is out of range. createConcatenatedSource builds one child source per
 * item in queue order, so a player window index equals a queue index. All state sits in mutable
 * fields on the object with no locking.
 */
package app.media

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaSessionCompat
import android.util.Log
import androidx.work.WorkManager
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.ShuffleOrder
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy
import io.flutter.embedding.android.FlutterActivity
import io.sentry.android.core.SentryLogcatAdapter
import landatro.platform.system.android.pigeon.Android
import landatro.platform.system.android.workmanager.FlutterWorker

object MediaQueue {
    /**
     * Index i here pairs with index i of queueCompletions, and nothing checks that the two lists
     * have the same length.
     */
    val queue: MutableList<MediaSessionCompat.QueueItem> = mutableListOf()
    var currentIndex = 0
    /**
     * Changes on every setQueue call, even when the new queue has the same items and size as the
     * old one.
     */
    var queueVersion = 0

    fun getQueueItem(index: Int): MediaSessionCompat.QueueItem? {
        return queue.getOrNull(index)
    }

    fun getQueueSize(): Int = queue.size

    fun isQueueEmpty(): Boolean = queue.isEmpty()

    /**
     * True only when the current item's mediaId contains the literal text video_id; false when
     * there is no current item or its mediaId is null.
     */
    fun isCurrentVideo(): Boolean =
        getCurrentQueueItem()?.description?.mediaId?.contains("video_id") ?: false

    fun getCurrentQueueItem(): MediaSessionCompat.QueueItem? =
        getQueueItem(currentIndex)

    fun isVideoMode(): Boolean =
        !isPreviewVideo && isCurrentVideo()

    /**
     * Returns null with no current item; otherwise the data URI carries the item's queueId, and
     * assigning flags drops any other flags.
     */
    fun createPlaybackIntent(context: Context): Intent? {
        val currentItem = getCurrentQueueItem() ?: return null
        return Intent(context, FlutterActivity::class.java).apply {
            data = Uri.parse("bible-media://${currentItem.queueId}")
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
    }

    var playbackSpeed = 1f
    var videoWidth = 0.0
    var videoHeight = 0.0
    var repeatMode: Int = 0
    var isPreviewVideo = false

    val queueCompletions: MutableList<Android.PlatformJob?> = mutableListOf()

    fun getFileExtension(uri: Uri) =
        if (uri.toString().startsWith("file://")) {
            ""
        } else try {
            uri.path?.lastIndexOf(".")?.let { lastDot -> uri.path?.substring(lastDot + 1) } ?: ""
        } catch (e: Exception) {
            ""
        }

    fun selectItemAt(context: Context, index: Int) {
        // The completion job of the item being left, at the old currentIndex, is enqueued before
        // the index moves. It is enqueued even when index is out of range and the selection is
        // ignored.
        queueCompletions.getOrNull(currentIndex)?.let { item ->
            WorkManager.getInstance(context).enqueue(
                FlutterWorker.buildOneOffRequest(
                    context,
                    item.id,
                    item.name,
                    item.request
                )
            )
        }

        if (index in queue.indices) {
            currentIndex = index
        }
    }

    fun setQueue(
        items: List<MediaSessionCompat.QueueItem>,
        completions: List<Android.PlatformJob?>,
    ) {
        queue.clear()
        queue.addAll(items)
        queueCompletions.clear()
        queueCompletions.addAll(completions)

        queueVersion++
    }

    /**
     * On a miss currentIndex becomes -1, so getCurrentQueueItem returns null until another
     * selection.
     */
    fun selectItemById(id: String): Boolean {
        val foundIndex = queue.indexOfFirst {
            it.description.mediaId == id
        }

        currentIndex = foundIndex
        return (foundIndex != -1).also { success ->
            if (!success) {
                SentryLogcatAdapter.d(
                    "MediaQueue",
                    "Cannot find ${id} in ${queue.size}..."
                )
            }
        }
    }

    /**
     * Children keep queue order, which QueueNavigator relies on when it maps a window index back
     * to a queue item; one item with a missing URI or mediaId makes the whole call throw.
     */
    fun createConcatenatedSource(dataSourceFactory: DataSource.Factory): ConcatenatingMediaSource {
        return ConcatenatingMediaSource(
            false,
            true,
            ShuffleOrder.DefaultShuffleOrder(0),
            *queue.map {
                createMediaSource(it.description, dataSourceFactory)
            }.toTypedArray(),
        )
    }

    fun createMediaSource(
        mediaDescription: MediaDescriptionCompat,
        dataSourceFactory: DataSource.Factory,
    ): MediaSource {
        // mediaUri is read only on API 23 and up. Below that, or when it is null, the URI comes
        // from the media_url extra, and the !! throws if that is missing too.
        val mediaUri = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mediaDescription.mediaUri
        } else {
            null
        }) ?: mediaDescription.extras?.getParcelable<Uri>("media_url")!!
        val mediaItemBuilder =
            MediaItem.Builder()
                .setMediaMetadata(
                    MediaMetadata.Builder()
                        .setTitle(mediaDescription.title)
                        .setExtras(mediaDescription.extras)
                        .setSubtitle(mediaDescription.subtitle)
                        .setDescription(mediaDescription.description)
                        .setArtist(mediaDescription.extras?.getString("android.media.metadata.AUTHOR"))
                        .setArtworkUri(mediaDescription.extras?.getParcelable("android.media.metadata.ALBUM_ART_URI"))
                        .build()
                )
                .setMediaId(mediaDescription.mediaId!!)
                .setUri(mediaUri)
        // support clipping
        if ((mediaDescription.extras?.getLong("tend") ?: 0L) != 0L) {
            // Clipping applies only when tend is nonzero and tstart defaults to 0, so tstart 5000
            // with tend 65000 plays from 5 s to 65 s.
            val startAt = (mediaDescription.extras?.getLong("tstart") ?: 0L)
            val endAt = (mediaDescription.extras?.getLong("tend") ?: 0L)
            Log.i("Metadata", "Setting clipping to : $startAt -> $endAt")
            mediaItemBuilder.setClippingConfiguration(
                MediaItem.ClippingConfiguration.Builder()
                    .setStartPositionMs(startAt)
                    .setEndPositionMs(endAt)
                    .build()
            )
        }

        val fileExtension = getFileExtension(mediaUri)
        when (fileExtension) {
            "m3u8" -> {
                mediaItemBuilder.setMimeType("application/x-mpegURL")
            }
            "mp4" -> {
                mediaItemBuilder.setMimeType("application/mp4")
                // mp4 returns early with a progressive source, so it never gets the retry policy
                // below.
                return ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(
                    mediaItemBuilder.build()
                )
            }
            "webm" -> {
                mediaItemBuilder.setMimeType("application/webm")
            }
            else -> {
                SentryLogcatAdapter.d("MimeType", "Invalid MimeType")
            }
        }

        // everything but mp4 goes through the default source factory with a custom retry delay
        return DefaultMediaSourceFactory(dataSourceFactory)
            .setLoadErrorHandlingPolicy(object : DefaultLoadErrorHandlingPolicy(10) {
                // The constructor argument 10 is the minimum loadable retry count; this override
                // changes only the delay between retries.
                override fun getRetryDelayMsFor(loadErrorInfo: LoadErrorHandlingPolicy.LoadErrorInfo): Long {
                    val defaultBehavior = super.getRetryDelayMsFor(loadErrorInfo)

                    // unset time: wait one more second per failed attempt, at most five seconds
                    if (defaultBehavior == C.TIME_UNSET) {
                        // errorCount starts at 1, so the delays are 0 ms, 1000 ms, 2000 ms and so
                        // on, reaching the 5000 ms cap at the sixth error.
                        return Math.min((loadErrorInfo.errorCount - 1) * 1000L, 5000L)
                    }

                    return defaultBehavior
                }
            })
            .createMediaSource(mediaItemBuilder.build())
    }
}
