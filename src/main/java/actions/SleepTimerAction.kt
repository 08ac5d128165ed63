/*
 * Hands the sleep-timer length from the custom action to callback in milliseconds, ignoring the
 * player.
 */
package actions

import android.os.Bundle
import app.media.action.CustomActionHandler
import com.google.android.exoplayer2.Player

/**
 * "nuclei.ACTION_SET_TIMER" with the milliseconds under "nuclei.TIMER"; -1 (or missing) clears it.
 */
class SleepTimerAction(
    private val callback: (Long) -> Unit,
) : CustomActionHandler {
    override val action: String = "nuclei.ACTION_SET_TIMER"

    override fun onCustomAction(
        player: Player,
        action: String,
        extras: Bundle?,
    ) {
        // No extras or no key give -1, the same value SleepTimer writes to the session extras when
        // it runs out.
        callback(extras?.getLong("nuclei.TIMER", -1L) ?: -1L)
    }
}
