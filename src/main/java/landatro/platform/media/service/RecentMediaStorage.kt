/*
 * Keeps the most recently played media item and its playback position in a private
 * SharedPreferences file, through one process-wide instance made lazily by getInstance. Each save
 * overwrites the same fixed keys, and clear removes every stored value. Writes use apply, so they
 * reach disk asynchronously.
 */
package landatro.platform.media.service

import android.content.Context
import android.content.SharedPreferences
import android.support.v4.media.MediaDescriptionCompat

class RecentMediaStorage private constructor(private val context: Context) {

    private var prefs: SharedPreferences =
        context.getSharedPreferences("media-service-storage", Context.MODE_PRIVATE)

    companion object {
        // Volatile plus the second null check inside synchronized make concurrent first calls
        // build only one instance.
        @Volatile
        private var instance: RecentMediaStorage? = null

        // The Context from the first call is kept for the instance's lifetime; contexts passed
        // later are ignored.
        fun getInstance(context: Context): RecentMediaStorage {
            return instance ?: synchronized(this) {
                instance ?: RecentMediaStorage(context).also { instance = it }
            }
        }
    }

    fun clear() {
        // This wipes the whole preferences file, not only the recent-media keys.
        prefs.edit().clear().apply()
    }

    fun saveRecentMedia(description: MediaDescriptionCompat, position: Long) {
        // Icon URI storage is not implemented; the value always falls back to null
        val iconUri: String? = try {
            TODO()
        } catch (e: Throwable) {
            null
        }
        // All fields go through one editor and one apply, so they are written together; a null
        // string passed to putString removes that key.
        prefs.edit()
            .putString("recent_media_id", description.mediaId)
            .putString("recent_title", description.title?.toString())
            .putString("recent_subtitle", description.subtitle?.toString())
            .putString("recent_icon_uri", iconUri)
            .putLong("recent_position", position)
            .apply()
    }
}
