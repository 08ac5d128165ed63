/*
 * Reacts to the cleared custom action by calling callback with no arguments and ignoring the
 * player and extras. Any stopping or clearing happens inside callback.
 */
package actions

import android.os.Bundle
import app.media.action.CustomActionHandler
import com.google.android.exoplayer2.Player

/**
 * "nuclei.ACTION_CLEARED": stops playback and clears the player and the recent-media storage.
 */
class ClearedAction(
    private val callback: () -> Unit,
) : CustomActionHandler {
    override val action: String = "nuclei.ACTION_CLEARED"

    override fun onCustomAction(
        player: Player,
        action: String,
        extras: Bundle?,
    ) {
        callback()
    }
}
