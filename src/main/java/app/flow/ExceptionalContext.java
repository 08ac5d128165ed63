/*
 * Pairs a context with a throwable. Every context operation goes to the delegate, so the throwable
 * can only be read through its field.
 */
package app.flow;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

/**
 * CoroutineContext that carries a throwable and delegates all context
 * operations to another context.
 */
public final class ExceptionalContext implements CoroutineContext {
    public final Throwable exception;
    public final CoroutineContext delegate;

    public ExceptionalContext(Throwable exception, CoroutineContext delegate) {
        this.exception = exception;
        this.delegate = delegate;
    }

    @Override
    public CoroutineContext minusKey(Key key) {
        return delegate.minusKey(key);
    }

    @Override
    public Element get(Key key) {
        return delegate.get(key);
    }

    /**
     * plus and minusKey return the delegate's own result, so the returned context carries no
     * exception field.
     */
    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return delegate.plus(context);
    }

    @Override
    public Object fold(Object initial, Function2 operation) {
        return delegate.fold(initial, operation);
    }

}
