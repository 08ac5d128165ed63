/*
 * Wraps another MediaSessionCompat.Callback so that custom actions can be answered by handlers
 * keyed by action string, while every other session callback passes straight through.
 * Expression-bodied overrides return whatever the delegate returns, so onMediaButtonEvent reports
 * an event as handled exactly when the wrapped callback does. QueueMediaSession creates this
 * wrapper in setCallback and keeps customActionHandlers in step with its own customActions
 * property.
 */
package app.media

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.ResultReceiver
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.RatingCompat
import android.support.v4.media.session.MediaSessionCompat
import android.util.Log
import app.media.action.CustomActionHandler
import com.google.android.exoplayer2.Player

/**
 * Forwards every session callback to delegate unchanged, except onCustomAction, which first consults
 * customActionHandlers. player and customActionHandlers start null and are set after construction.
 */
@Suppress("unused", "UNUSED_PARAMETER")
class MediaSessionCallbackDelegate(
    private val delegate: MediaSessionCompat.Callback,
) : MediaSessionCompat.Callback() {
    /**
     * Only onCustomAction reads this, and a handler receives it as its first argument.
     */
    var player: Player? = null
    /**
     * A key present here takes priority, and the delegate then never sees that action.
     */
    var customActionHandlers: Map<String, CustomActionHandler>? = null

    /**
     * Both onAddQueueItem overloads forward unchanged; this wrapper never touches MediaQueue.
     */
    override fun onAddQueueItem(description: MediaDescriptionCompat?) = delegate.onAddQueueItem(description)

    override fun onAddQueueItem(description: MediaDescriptionCompat?, index: Int) =
        delegate.onAddQueueItem(description, index)

    override fun onCommand(command: String?, extras: Bundle?, cb: ResultReceiver?) =
        delegate.onCommand(command, extras, cb)

    override fun onCustomAction(action: String?, extras: Bundle?) {
        Log.i("MediaSessionCallback", "onCustomAction")
        // A null action or an unset player drops the call entirely; delegate.onCustomAction is not reached
        // either.
        if (action != null) {
            player?.let {
                // Lookup is by exact action string. With no matching key, or with a null map, the
                // action falls back to the delegate.
                if (customActionHandlers?.contains(action) == true) {
                    // The handler gets the player together with the original action and extras.
                    customActionHandlers?.get(action)!!.onCustomAction(it, action, extras)
                } else {
                    delegate.onCustomAction(action, extras)
                }
            }
        }
    }

    override fun onFastForward() = delegate.onFastForward()

    override fun onMediaButtonEvent(mediaButtonEvent: Intent?) =
        delegate.onMediaButtonEvent(mediaButtonEvent)

    override fun onPause() = delegate.onPause()

    override fun onPlay() = delegate.onPlay()

    override fun onPlayFromMediaId(mediaId: String?, extras: Bundle?) =
        delegate.onPlayFromMediaId(mediaId, extras)

    override fun onPlayFromSearch(query: String?, extras: Bundle?) = delegate.onPlayFromSearch(query, extras)

    override fun onPlayFromUri(uri: Uri?, extras: Bundle?) = delegate.onPlayFromUri(uri, extras)

    override fun onPrepare() = delegate.onPrepare()

    override fun onPrepareFromSearch(query: String?, extras: Bundle?) =
        delegate.onPrepareFromSearch(query, extras)

    override fun onPrepareFromMediaId(mediaId: String?, extras: Bundle?) =
        delegate.onPrepareFromMediaId(mediaId, extras)

    override fun onPrepareFromUri(uri: Uri?, extras: Bundle?) = delegate.onPrepareFromUri(uri, extras)

    override fun onRemoveQueueItem(description: MediaDescriptionCompat?) =
        delegate.onRemoveQueueItem(description)

    override fun onRewind() = delegate.onRewind()

    /**
     * The queueId goes to the delegate untouched; no translation to a MediaQueue index happens
     * here.
     */
    override fun onSkipToQueueItem(queueId: Long) = delegate.onSkipToQueueItem(queueId)

    override fun onSetCaptioningEnabled(b: Boolean) = delegate.onSetCaptioningEnabled(b)

    override fun onSetPlaybackSpeed(speed: Float) = delegate.onSetPlaybackSpeed(speed)

    override fun onSetRating(rating: RatingCompat?) = delegate.onSetRating(rating)

    override fun onSetRating(rating: RatingCompat?, extras: Bundle?) =
        delegate.onSetRating(rating, extras)

    override fun onSetRepeatMode(repeatMode: Int) = delegate.onSetRepeatMode(repeatMode)

    override fun onSetShuffleMode(shuffleMode: Int) = delegate.onSetShuffleMode(shuffleMode)

    override fun onSkipToNext() = delegate.onSkipToNext()

    override fun onSkipToPrevious() = delegate.onSkipToPrevious()

    override fun onSeekTo(position: Long) = delegate.onSeekTo(position)

    override fun onStop() = delegate.onStop()
}
