/*
 * Hands the playback speed from the set-speed custom action to callback; the player itself is not
 * changed here.
 */
package actions

import android.os.Bundle
import app.media.action.CustomActionHandler
import com.google.android.exoplayer2.Player

/**
 * "nuclei.ACTION_SET_SPEED" with the speed under "nuclei.SPEED".
 */
class SetSpeedAction(
    private val callback: (Float) -> Unit,
) : CustomActionHandler {
    override val action: String = "nuclei.ACTION_SET_SPEED"

    override fun onCustomAction(
        player: Player,
        action: String,
        extras: Bundle?,
    ) {
        // Missing extras or a missing key give 1f, normal speed.
        callback(extras?.getFloat("nuclei.SPEED", 1f) ?: 1f)
    }
}
