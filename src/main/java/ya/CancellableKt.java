/*
 * Starts a suspending block as a cancellable coroutine: the block becomes a continuation, is
 * intercepted by its dispatcher, and is resumed with Unit. Both startCoroutineCancellable
 * overloads send any throwable from that start through dispatcherFailure. dispatcherFailure fails
 * the completion continuation and then rethrows the same throwable unchecked. The Default method
 * fills in the optional cancellation handler from a bit mask.
 */
package ya;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.internal.DispatchedContinuationKt;

public abstract class CancellableKt {
    /**
     * Delivers the failure to completion, then rethrows it so the caller's catch block still
     * propagates it.
     */
    public static final void dispatcherFailure(Continuation completion, Throwable exception) {
        completion.resumeWith(ResultKt.createFailure(exception));
        // sneakyThrow always throws, so this throw keyword never runs; it only tells the compiler
        // that the method does not return normally.
        throw sneakyThrow(exception);
    }

    /**
     * If setting up or resuming throws, the throwable is reported to completion and then rethrown.
     */
    public static final void startCoroutineCancellable(Function2 block, Object receiver, Continuation completion, Function1 onCancellation) {
        try {
            // createCoroutineUnintercepted binds block to receiver and completion, and intercepted
            // lets the context's dispatcher wrap it, so resumeCancellableWith may run the block
            // elsewhere instead of inline.
            Continuation continuation = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion));
            DispatchedContinuationKt.resumeCancellableWith(continuation, Unit.INSTANCE, onCancellation);
        } catch (Throwable exception) {
            dispatcherFailure(completion, exception);
        }
    }

    // Default-argument bridge: bit 4 of the mask leaves the cancellation handler out
    public static void startCoroutineCancellableDefault(Function2 block, Object receiver, Continuation completion, Function1 onCancellation, int mask, Object marker) {
        // For example, mask 4 passes null, mask 0 passes onCancellation, and marker is never read.
        startCoroutineCancellable(block, receiver, completion, (mask & 4) != 0 ? null : onCancellation);
    }

    /**
     * Same as the first startCoroutineCancellable, but for an already built continuation and with no
     * cancellation handler.
     */
    public static final void startCoroutineCancellable(Continuation start, Continuation completion) {
        try {
            Continuation continuation = IntrinsicsKt.intercepted(start);
            DispatchedContinuationKt.resumeCancellableWith(continuation, Unit.INSTANCE, null);
        } catch (Throwable exception) {
            dispatcherFailure(completion, exception);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException, so callers need no throws clause and can write throw.
        throw (T) thrown;
    }
}
