/*
 * Maps player window indexes to MediaQueue items for the session, relying on windows following
 * queue order.
 */
package app.media

import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaSessionCompat
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.mediasession.TimelineQueueNavigator

class QueueNavigator(mediaSession: MediaSessionCompat) : TimelineQueueNavigator(mediaSession) {
    override fun getMediaDescription(player: Player, windowIndex: Int): MediaDescriptionCompat {
        return (MediaQueue.getQueueItem(windowIndex)?.description)
            ?: MediaDescriptionCompat.Builder().build()
    }

    override fun onSkipToQueueItem(player: Player, id: Long) {
        // The id is used directly as a window index, and playback restarts at position 0.
        player.seekTo(id.toInt(), 0L)
    }
}
