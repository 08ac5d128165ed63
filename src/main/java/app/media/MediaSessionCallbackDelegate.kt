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
import com.google.android.exoplayer2.w_2

/**
 * Forwards every session callback to delegate unchanged, except N, which first consults
 * customActionHandlers. player and customActionHandlers start null and are set after construction.
 */
@Suppress("unused", "UNUSED_PARAMETER")
class MediaSessionCallbackDelegate(
    private val delegate: MediaSessionCompat.b_2,
) : MediaSessionCompat.b_2() {
    /**
     * Custom actions are ignored until this is set.
     */
    var player: w_2? = null
    var customActionHandlers: Map<String, CustomActionHandler>? = null

    override fun J(description: MediaDescriptionCompat?) = delegate.J(description)

    override fun K(description: MediaDescriptionCompat?, index: Int) =
        delegate.K(description, index)

    override fun M(command: String?, extras: Bundle?, cb: ResultReceiver?) =
        delegate.M(command, extras, cb)

    override fun N(action: String?, extras: Bundle?) {
        Log.i("MediaSessionCallback", "onCustomAction")
        // A null action or an unset player drops the call entirely; delegate.N is not reached
        // either.
        if (action != null) {
            player?.let {
                // A registered handler takes precedence; the delegate only sees actions that have
                // no handler.
                if (customActionHandlers?.contains(action) == true) {
                    // contains was checked just above, so get finds the handler.
                    customActionHandlers?.get(action)!!.onCustomAction(it, action, extras)
                } else {
                    delegate.N(action, extras)
                }
            }
        }
    }

    override fun Q() = delegate.Q()

    override fun b0(mediaButtonEvent: Intent?) =
        delegate.b0(mediaButtonEvent)

    override fun e0() = delegate.e0()

    override fun g0() = delegate.g0()

    override fun h0(mediaId: String?, extras: Bundle?) =
        delegate.h0(mediaId, extras)

    override fun j0(query: String?, extras: Bundle?) = delegate.j0(query, extras)

    override fun l0(uri: Uri?, extras: Bundle?) = delegate.l0(uri, extras)

    override fun m0() = delegate.m0()

    override fun o0(query: String?, extras: Bundle?) =
        delegate.o0(query, extras)

    override fun q0(mediaId: String?, extras: Bundle?) =
        delegate.q0(mediaId, extras)

    override fun r0(uri: Uri?, extras: Bundle?) = delegate.r0(uri, extras)

    override fun s0(description: MediaDescriptionCompat?) =
        delegate.s0(description)

    override fun t0() = delegate.t0()

    override fun u0(queueId: Long) = delegate.u0(queueId)

    override fun v0(b: Boolean) = delegate.v0(b)

    override fun w0(speed: Float) = delegate.w0(speed)

    override fun x0(rating: RatingCompat?) = delegate.x0(rating)

    override fun y0(rating: RatingCompat?, extras: Bundle?) =
        delegate.y0(rating, extras)

    override fun z0(repeatMode: Int) = delegate.z0(repeatMode)

    override fun A0(shuffleMode: Int) = delegate.A0(shuffleMode)

    override fun B0() = delegate.B0()

    override fun C0() = delegate.C0()

    override fun D0(position: Long) = delegate.D0(position)

    override fun E0() = delegate.E0()
}
