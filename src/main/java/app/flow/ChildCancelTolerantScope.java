package app.flow;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.flow.internal.ChildCancelledException;

/**
 * A scope coroutine that treats {@code ChildCancelledException} from a child as handled.
 */
public final class ChildCancelTolerantScope extends xa.x_2 {
    public ChildCancelTolerantScope(CoroutineContext context, y9.a_2 continuation) {
        super(context, continuation);
    }

    /**
     * A ChildCancelledException returns true at once and never reaches K; every other cause is
     * left to K.
     */
    @Override
    public boolean P(Throwable cause) {
        return cause instanceof ChildCancelledException || K(cause);
    }
}
