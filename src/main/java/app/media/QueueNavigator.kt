package app.media

import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaSessionCompat
import com.google.android.exoplayer2.w_2
import u3.c_2

class QueueNavigator(mediaSession: MediaSessionCompat) : c_2(mediaSession) {
    /**
     * An index with no queue item yields an empty built description, never null.
     */
    override fun n(player: w_2, windowIndex: Int): MediaDescriptionCompat {
        return (MediaQueue.getQueueItem(windowIndex)?.c())
            ?: MediaDescriptionCompat.d_2().a()
    }

    override fun g(player: w_2, id: Long) {
        // The Long id is narrowed to Int before use.
        player.r(id.toInt(), 0L)
    }
}
