/*
 * Passes layout updates for one Context on to library-level callbacks. The vendor WindowLayoutInfo
 * arrives through accept, which serves both Consumer interfaces. It is then translated for the
 * Context, cached as lastLayoutInfo and handed to every listener.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package windowlayout

import android.content.Context
import androidx.window.extensions.core.util.function.Consumer
import androidx.window.extensions.layout.WindowLayoutInfo
import androidx.window.layout.adapter.extensions.ExtensionsWindowLayoutInfoAdapter
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Passes layout updates for one [Context] on to its registered listeners; a new listener first
 * receives the last known layout.
 */
class WindowLayoutListener(private val context: Context) :
    androidx.core.util.Consumer<WindowLayoutInfo>, Consumer<WindowLayoutInfo> {
    private val lock = ReentrantLock()
    private val listeners: MutableSet<androidx.core.util.Consumer<androidx.window.layout.WindowLayoutInfo>> = mutableSetOf()
    private var lastLayoutInfo: androidx.window.layout.WindowLayoutInfo? = null

    override fun accept(value: WindowLayoutInfo) {
        onWindowLayoutChanged(value)
    }

    fun onWindowLayoutChanged(value: WindowLayoutInfo) {
        // Translation, caching and delivery all happen under lock, and callbacks run on the
        // calling thread while the lock is held.
        lock.withLock {
            val state = ExtensionsWindowLayoutInfoAdapter.translate(context, value)
            lastLayoutInfo = state
            listeners.forEach { listener -> listener.accept(state) }
        }
    }

    fun addListener(listener: androidx.core.util.Consumer<androidx.window.layout.WindowLayoutInfo>) {
        lock.withLock {
            val lLayoutInfo = lastLayoutInfo
            // The cached layout is replayed under the same lock as the add. So a new listener
            // neither misses an update that arrives in between nor receives it twice. Before the
            // first update, nothing is replayed.
            if (lLayoutInfo != null) {
                listener.accept(lLayoutInfo)
            }
            listeners.add(listener)
        }
    }

    fun hasNoListeners(): Boolean {
        return listeners.isEmpty()
    }

    fun removeListener(listener: androidx.core.util.Consumer<androidx.window.layout.WindowLayoutInfo>) {
        lock.withLock {
            listeners.remove(listener)
        }
    }
}
