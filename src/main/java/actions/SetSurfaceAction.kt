/*
 * Forwards a texture id and its Surface from the set-surface custom action to callback, leaving
 * the player untouched.
 */
package actions

import android.os.Bundle
import android.view.Surface
import app.media.action.CustomActionHandler
import com.google.android.exoplayer2.Player

/**
 * "nuclei.ACTION_SET_SURFACE" with the texture id under "nuclei.SURFACE_ID" and the Surface under
 * "nuclei.SURFACE"; a missing Surface means the texture is going away.
 */
class SetSurfaceAction(
    private val callback: (Long, Surface?) -> Unit,
) : CustomActionHandler {
    override val action: String = "nuclei.ACTION_SET_SURFACE"

    override fun onCustomAction(
        player: Player,
        action: String,
        extras: Bundle?,
    ) {
        // Bundle.getParcelable(String) is deprecated from API 33, hence the suppression. With no
        // extras the id is -1 and the Surface null.
        @Suppress("DEPRECATION")
        callback(extras?.getLong("nuclei.SURFACE_ID", -1L) ?: -1L, extras?.getParcelable("nuclei.SURFACE"))
    }
}
