/*
 * Shares one registration with WindowLayoutComponent per Context among all callbacks for that
 * Context. contextListeners maps each Context to its WindowLayoutListener. callbackContexts maps
 * each callback back to its Context so that unregistering can find the listener. Both maps change
 * only while lock is held.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_INTERFACE")

package windowlayout

import android.content.Context
import androidx.core.util.Consumer
import androidx.window.extensions.layout.WindowLayoutComponent
import androidx.window.layout.WindowLayoutInfo
import androidx.window.layout.adapter.WindowBackend
import java.util.concurrent.Executor
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Reports window layout updates from [WindowLayoutComponent] to the callbacks registered for each
 * [Context].
 */
class WindowLayoutBackend(val windowLayoutComponent: WindowLayoutComponent) : WindowBackend {
    /**
     * A map of [Context] to its [WindowLayoutListener], so that there is only a single
     * registration between any [Context] and [WindowLayoutComponent], shared by all of its
     * callbacks.
     */
    private val lock = ReentrantLock()
    private val contextListeners = mutableMapOf<Context, WindowLayoutListener>()
    private val callbackContexts = mutableMapOf<Consumer<WindowLayoutInfo>, Context>()

    override fun registerLayoutChangeCallback(
        context: Context,
        executor: Executor,
        callback: Consumer<WindowLayoutInfo>,
    ) {
        lock.withLock {
            val listener = contextListeners[context]
            if (listener != null) {
                listener.addListener(callback)
                callbackContexts[callback] = context
            } else {
                // For the first callback of a Context, the callback is added before the listener
                // is registered with the component. A layout delivered during
                // addWindowLayoutInfoListener therefore already reaches it.
                val consumer = WindowLayoutListener(context)
                contextListeners[context] = consumer
                callbackContexts[callback] = context
                consumer.addListener(callback)
                windowLayoutComponent.addWindowLayoutInfoListener(context, consumer)
            }
        }
    }

    override fun unregisterLayoutChangeCallback(callback: Consumer<WindowLayoutInfo>) {
        lock.withLock {
            // Unknown callbacks, including ones already unregistered, are ignored.
            val context = callbackContexts[callback] ?: return
            val listener = contextListeners[context] ?: return
            listener.removeListener(callback)
            callbackContexts.remove(callback)
            // Removing the last callback drops the Context entry and unregisters the listener, so
            // a later registration for that Context starts a fresh listener.
            if (listener.hasNoListeners()) {
                contextListeners.remove(context)
                windowLayoutComponent.removeWindowLayoutInfoListener(listener)
            }
        }
    }
}
