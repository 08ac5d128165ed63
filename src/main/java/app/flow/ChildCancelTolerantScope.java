package app.flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.flow.internal.ChildCancelledException;
import kotlinx.coroutines.internal.ScopeCoroutine;

/**
 * A scope coroutine that treats {@code ChildCancelledException} from a child as handled.
 */
public final class ChildCancelTolerantScope extends ScopeCoroutine {
    public ChildCancelTolerantScope(CoroutineContext context, Continuation continuation) {
        super(context, continuation);
    }

    /**
     * A ChildCancelledException returns true at once and never reaches cancelImpl; every other
     * cause is left to cancelImpl.
     */
    @Override
    public boolean childCancelled(Throwable cause) {
        return cause instanceof ChildCancelledException || cancelImpl$kotlinx_coroutines_core(cause);
    }
}
