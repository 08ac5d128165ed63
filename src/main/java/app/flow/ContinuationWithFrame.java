package app.flow;

import kotlin.coroutines.CoroutineContext;

/**
 * Thin continuation wrapper carrying a context and caller-frame linkage.
 */
public final class ContinuationWithFrame implements y9.a_2, aa.c_2 {
    public final y9.a_2 delegate;
    public final CoroutineContext context;

    public ContinuationWithFrame(y9.a_2 delegate, CoroutineContext context) {
        this.delegate = delegate;
        this.context = context;
    }

    /**
     * Links to delegate only when delegate is itself an aa.c_2; otherwise there is no caller
     * frame.
     */
    @Override
    public aa.c_2 getCallerFrame() {
        return (delegate instanceof aa.c_2) ? (aa.c_2) delegate : null;
    }

    /**
     * Reports the context given here rather than delegate's own, while results still go to
     * delegate.
     */
    @Override
    public CoroutineContext getContext() {
        return context;
    }

    @Override
    public void resumeWith(Object result) {
        delegate.resumeWith(result);
    }
}
