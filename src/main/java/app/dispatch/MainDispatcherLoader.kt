package app.dispatch

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.asCoroutineDispatcher

object MainDispatcherLoader {

    @Volatile
    private var choreographer: Choreographer? = null

    /**
     * With async false this is a plain Handler; only async handlers go through reflection.
     */
    private fun createMainHandler(
        looper: Looper,
        async: Boolean
    ): Handler {
        // Async messages are not held back by sync barriers posted on the main looper.
        return if (async) {
            // Handler.createAsync is public from API 28, so lower levels try the hidden
            // constructor instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Handler::class.java.getDeclaredMethod(
                    "createAsync",
                    Looper::class.java
                ).invoke(null, looper) as Handler
            } else {
                try {
                    Handler::class.java.getDeclaredConstructor(
                        Looper::class.java, Handler.Callback::class.java, Boolean::class.java
                    ).newInstance(looper, null, true)
                } catch (e: NoSuchMethodException) {
                    // The hidden async constructor is not available
                    Handler(looper)
                }
            }
        } else {
            Handler(looper)
        }
    }

    // Dispatcher on an async main-thread handler, or null if it cannot be created
    @JvmField
    val main =
        runCatching {
            // Reflection errors all end up as null here.
            createMainHandler(Looper.getMainLooper(), true).asCoroutineDispatcher()
        }.getOrNull()

}
