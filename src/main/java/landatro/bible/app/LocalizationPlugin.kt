/*
 * Serves localization text to the Flutter side by mapping an id to a raw resource and reading it
 * as a string. The lookup block and a LocalizationCallback wrapping the caller's result are passed
 * together to executeCallReply, inherited from HostApi. initialize registers this object as the
 * LocalizationHostApi handler and records a MessengerHolder in a companion map keyed by the
 * messenger's hash code. release undoes both steps in reverse order.
 */
package landatro.bible.app

import android.os.Handler
import app.bible.daily.verses.video.R
import io.flutter.embedding.engine.plugins.FlutterPlugin
import java.util.concurrent.ExecutorService
import app.localization.ChannelUtils.LocalizationApi
import app.localization.ChannelUtils.MessengerHolder
import app.localization.ChannelUtils.Result
import app.localization.LocalizationHostApi
import app.activity.HostApi
import landatro.platform.system.android.pigeon.Android.ObjectReply

class LocalizationPlugin : HostApi(), LocalizationApi {

    /**
     * The block's value is reported through LocalizationCallback, whose success casts it to
     * String, so the block must produce a String.
     */
    override fun getLocalizationFile(id: String, result: Result<String>) = executeCallReply({
        // Each listed id has its own raw resource; any other id, including an empty one, yields
        // null and is rejected below.
        val resId = when (id) {
            "organizations" -> R.raw.localization_organizations
            "memory_mix" -> R.raw.localization_memory_mix
            "memorization_reminders" -> R.raw.localization_memorization_reminders
            "stories_reminders" -> R.raw.localization_stories_reminders
            "discover" -> R.raw.localization_discover
            "images" -> R.raw.localization_images
            "movies" -> R.raw.localization_movies
            "feedback" -> R.raw.localization_feedback
            "plans" -> R.raw.localization_plans
            "bible" -> R.raw.localization_bible
            "stories" -> R.raw.localization_stories
            "streaks" -> R.raw.localization_streaks
            "search" -> R.raw.localization_search
            "users" -> R.raw.localization_users
            "fonts" -> R.raw.localization_fonts
            "settings" -> R.raw.localization_settings
            "video_player" -> R.raw.localization_video_player
            "votd" -> R.raw.localization_votd
            "bible_loop" -> R.raw.localization_bible_loop
            "bible_audio" -> R.raw.localization_bible_audio
            "youi" -> R.raw.localization_youi
            "bible_app" -> R.raw.localization_bible_app
            "app" -> R.raw.localization_app
            "friends" -> R.raw.localization_friends
            "moments" -> R.raw.localization_moments
            "licenses" -> R.raw.localization_licenses
            "today" -> R.raw.localization_today
            "profile" -> R.raw.localization_profile
            else -> null
        }
        if (resId != null) {
            // use closes the resource stream even if reading fails; the whole file is read into
            // memory and decoded as UTF-8.
            context.resources
                .openRawResource(resId)
                .use { inputStream ->
                    inputStream.readBytes().decodeToString()
                }
        } else {
            throw Exception("missing localization: $id")
        }
    }, LocalizationCallback(result))

    /**
     * The base class is initialized first, then the handler is registered; a second binding whose
     * messenger has the same hash code replaces the earlier map entry.
     */
    override fun initialize(binding: FlutterPlugin.FlutterPluginBinding, service: ExecutorService, handler: Handler) {
        super.initialize(binding, service, handler)
        LocalizationHostApi.setUp(binding.binaryMessenger, this)
        instances[binding.binaryMessenger.hashCode()] = MessengerHolder(binding.binaryMessenger)
    }

    /**
     * The handler is cleared by passing null, and the entry is removed before super.release runs,
     * mirroring initialize in reverse.
     */
    override fun release(binding: FlutterPlugin.FlutterPluginBinding) {
        LocalizationHostApi.setUp(binding.binaryMessenger, null)
        instances.remove(binding.binaryMessenger.hashCode())
        super.release(binding)
    }

    companion object {
        /**
         * A single map shared by every plugin instance in the process.
         */
        val instances = mutableMapOf<Int, MessengerHolder>()
    }

    class LocalizationCallback(private val result: Result<String>) : ObjectReply<Any?> {
        fun reply(string: String) {
            result.success(string)
        }

        /**
         * Any value that is not a String throws ClassCastException here.
         */
        override fun success(result: Any?) = reply(result as String)
        override fun error(error: Throwable) = result.error(error)
    }
}
