package app.flow;

import kotlin.jvm.functions.Function2;

/**
 * Scoped execution helper built on ChildCancelTolerantScope.
 */
public abstract class Scopes {

    /**
     * Runs {@code block} in a new ChildCancelTolerantScope using the caller's context.
     */
    public static final Object runScoped(Function2 block, y9.a_2 continuation) {
        // The new scope reuses the caller's context and resumes the caller's continuation.
        ChildCancelTolerantScope coroutine = new ChildCancelTolerantScope(continuation.getContext(), continuation);
        Object result = ya.b_2.b(
                coroutine, coroutine, block);
        // The continuation goes to aa.f_2.c only when the result is the z9.a_2.c() value; the
        // result is returned either way.
        if (result == z9.a_2.c()) {
            aa.f_2.c(continuation);
        }
        return result;
    }

}
