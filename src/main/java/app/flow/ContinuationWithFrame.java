package app.flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.CoroutineStackFrame;

/**
 * Thin continuation wrapper carrying a context and caller-frame linkage.
 */
public final class ContinuationWithFrame implements Continuation, CoroutineStackFrame {
    public final Continuation delegate;
    public final CoroutineContext context;

    public ContinuationWithFrame(Continuation delegate, CoroutineContext context) {
        this.delegate = delegate;
        this.context = context;
    }

    /**
     * Links to delegate only when delegate is itself a CoroutineStackFrame; otherwise there is no caller
     * frame.
     */
    @Override
    public CoroutineStackFrame getCallerFrame() {
        return (delegate instanceof CoroutineStackFrame) ? (CoroutineStackFrame) delegate : null;
    }

    @Override
    public StackTraceElement getStackTraceElement() {
        return null;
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
