package app.flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugProbesKt;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.intrinsics.UndispatchedKt;

/**
 * Scoped execution helper built on ChildCancelTolerantScope.
 */
public abstract class Scopes {

    /**
     * Runs {@code block} in a new ChildCancelTolerantScope using the caller's context.
     */
    public static final Object runScoped(Function2 block, Continuation continuation) {
        // The new scope reuses the caller's context and resumes the caller's continuation.
        ChildCancelTolerantScope coroutine = new ChildCancelTolerantScope(continuation.getContext(), continuation);
        Object result = UndispatchedKt.startUndispatchedOrReturn(
                coroutine, coroutine, block);
        // The continuation goes to probeCoroutineSuspended only when the result is the
        // COROUTINE_SUSPENDED value; the
        // result is returned either way.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended(continuation);
        }
        return result;
    }

}
