/*
 * Session that wraps any callback set on it in a MediaSessionCallbackDelegate, so custom action
 * handlers can be attached before or after the callback.
 */
package app.media

import android.content.Context
import android.os.Handler
import android.support.v4.media.session.MediaSessionCompat
import app.media.action.CustomActionHandler

class QueueMediaSession(
    context: Context,
    tag: String,
) : MediaSessionCompat(context, tag) {

    override fun setCallback(callback: MediaSessionCompat.Callback?, handler: Handler?) {
        // A null callback clears the wrapper as well, so later customActions updates have nothing to
        // reach.
        if (callback == null) {
            super.setCallback(null, handler)
            this.callback = null
        } else {
            // Handlers are built from the current customActions, or an empty map when there are
            // none, before the wrapper reaches super.
            this.callback = MediaSessionCallbackDelegate(callback).apply {
                customActionHandlers = customActions?.associateBy { it.action } ?: emptyMap()
            }

            super.setCallback(this.callback, handler)
        }
    }

    var callback: MediaSessionCallbackDelegate? = null

    /**
     * associateBy keeps the last handler when two share an action.
     */
    var customActions: List<CustomActionHandler>? = null
        set(value) {
            field = value
            callback?.customActionHandlers = value?.associateBy { it.action } ?: emptyMap()
        }
}
