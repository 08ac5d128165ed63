/*
 * Supplies ExoPlayer's notification manager with the tap intent, title, text and large icon for
 * the current item, reading each from the player's media metadata. Title prefers displayTitle,
 * text prefers subtitle over description, and the icon is decoded at once from embedded artwork
 * bytes.
 */
package landatro.platform.media.service

import android.app.PendingIntent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerNotificationManager

internal class NotificationDescriptionAdapter constructor(private val contentIntent: PendingIntent) :
    PlayerNotificationManager.MediaDescriptionAdapter {
    /**
     * The PendingIntent given at construction is returned for every player and item.
     */
    override fun createCurrentContentIntent(player: Player): PendingIntent? {
        return contentIntent
    }

    override fun getCurrentContentTitle(player: Player): CharSequence {
        // isEmpty covers both null and "", so an empty displayTitle falls through to title, and to
        // "" when title is null too.
        if (!TextUtils.isEmpty(player.mediaMetadata.displayTitle)) {
            return player.mediaMetadata.displayTitle!!
        }

        return player.mediaMetadata.title ?: ""
    }

    override fun getCurrentLargeIcon(
        player: Player,
        callback: PlayerNotificationManager.BitmapCallback,
    ): Bitmap? {
        // With no artwork bytes there is no icon, and the callback is never used, so no icon
        // arrives later; decodeByteArray also returns null for undecodable bytes.
        val artworkData = player.mediaMetadata.artworkData ?: return null
        return BitmapFactory.decodeByteArray(artworkData, 0, artworkData.size)
    }

    override fun getCurrentContentText(player: Player): CharSequence? {
        val subtitle = player.mediaMetadata.subtitle
        // A null or empty subtitle falls back to description, which may itself be null.
        return if (TextUtils.isEmpty(subtitle)) player.mediaMetadata.description else subtitle
    }

}
