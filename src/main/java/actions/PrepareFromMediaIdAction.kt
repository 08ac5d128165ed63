/*
 * Passes the media id from the prepareFromMediaId custom action to callback, ignoring the player.
 */
package actions

import android.os.Bundle
import app.media.action.CustomActionHandler
import com.google.android.exoplayer2.Player

/**
 * "prepareFromMediaId" with the id under "MEDIA_ID", as MediaHostApi.prepareFromQueue sends it.
 */
class PrepareFromMediaIdAction(
    private val callback: (String?) -> Unit,
) : CustomActionHandler {
    override val action: String = "prepareFromMediaId"

    override fun onCustomAction(
        player: Player,
        action: String,
        extras: Bundle?,
    ) {
        // This is null when extras are missing or carry no MEDIA_ID, so callback must accept null.
        callback(extras?.getString("MEDIA_ID"))
    }
}
