/*
 * A backend that never tracks layout: each registration gets one WindowLayoutInfo with no display
 * features, delivered on the caller's executor. Unregistering does nothing, since no state is
 * kept. The suppressions let it implement the library-internal WindowBackend interface.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_INTERFACE")

package windowlayout

import android.content.Context
import androidx.core.util.Consumer
import androidx.window.layout.WindowLayoutInfo
import androidx.window.layout.adapter.WindowBackend
import java.util.concurrent.Executor

/** Implementation that reports an empty layout. Used as a fallback. */
class EmptyWindowBackend : WindowBackend {

    override fun registerLayoutChangeCallback(
        context: Context,
        executor: Executor,
        callback: Consumer<WindowLayoutInfo>,
    ) {
        executor.execute { emitEmptyInfo(callback) }
    }

    override fun unregisterLayoutChangeCallback(callback: Consumer<WindowLayoutInfo>) {}

    companion object {
        private fun emitEmptyInfo(callback: Consumer<WindowLayoutInfo>) {
            callback.accept(WindowLayoutInfo(emptyList()))
        }
    }
}
