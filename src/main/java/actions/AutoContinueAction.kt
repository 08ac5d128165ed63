/*
 * Hands the auto-continue flag from the session custom action to callback, without touching the
 * player.
 */
package actions

import android.os.Bundle
import app.media.action.CustomActionHandler
import com.google.android.exoplayer2.Player

/**
 * "nuclei.ACTION_SET_AUTO_CONTINUE" with the flag under "nuclei.AUTO_CONTINUE".
 */
class AutoContinueAction(
    private val callback: (Boolean) -> Unit,
) : CustomActionHandler {
    override val action: String = "nuclei.ACTION_SET_AUTO_CONTINUE"

    override fun onCustomAction(
        player: Player,
        action: String,
        extras: Bundle?,
    ) {
        // Null extras and a missing key both give true, so only an explicit false turns
        // auto-continue off.
        callback(extras?.getBoolean("nuclei.AUTO_CONTINUE", true) ?: true)
    }
}
