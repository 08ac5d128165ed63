package windowlayout

import android.content.Context
import java.util.concurrent.Executor

/** Implementation that reports an empty layout. Used as a fallback. */
class EmptyWindowBackend : g2.a_2 {

    override fun a(
        context: Context,
        executor: Executor,
        callback: i0.a_2<f2.g_2>,
    ) {
        // Delivered through the executor, never inline, so the callback runs where the caller
        // asked.
        executor.execute { emitEmptyInfo(callback) }
    }

    /**
     * Nothing was registered, so removal has nothing to undo.
     */
    override fun b(callback: i0.a_2<f2.g_2>) {}

    companion object {
        private fun emitEmptyInfo(callback: i0.a_2<f2.g_2>) {
            callback.accept(f2.g_2(emptyList()))
        }
    }
}
