/*
 * Provides one shared continuation whose context is empty and whose resume ignores any result or
 * exception it receives.
 */
package app.flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

/**
 * A no-op continuation with an empty context.
 */
public final class EmptyContinuation implements Continuation {
    public static final CoroutineContext EMPTY_CONTEXT = EmptyCoroutineContext.INSTANCE;

    public static final EmptyContinuation INSTANCE = new EmptyContinuation();

    @Override
    public CoroutineContext getContext() {
        return EMPTY_CONTEXT;
    }

    /**
     * Success and failure results are both dropped here, so nothing resumed through this
     * continuation is observed.
     */
    @Override
    public void resumeWith(Object result) {
        // Intentionally empty
    }
}
