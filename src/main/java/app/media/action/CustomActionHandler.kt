/*
 * action names the custom action handled. onCustomAction receives the player, that name and the
 * extras, which may be null.
 */
package app.media.action

import android.os.Bundle
import com.google.android.exoplayer2.Player

/**
 * Handles one session custom action, routed by QueueMediaSession under [action].
 */
interface CustomActionHandler {
    val action: String

    fun onCustomAction(
        player: Player,
        action: String,
        extras: Bundle?,
    )
}
