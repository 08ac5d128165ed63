package ya;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.internal.DispatchedContinuationKt;

public abstract class a_2 {
    /**
     * Delivers the failure to completion, then rethrows it so the caller's catch block still
     * propagates it.
     */
    public static final void a(Continuation completion, Throwable exception) {
        Result.Companion companion = Result.Companion;
        completion.resumeWith(ResultKt.createFailure(exception));
        throw sneakyThrow(exception);
    }

    /**
     * If setting up or resuming throws, the throwable is reported to completion and then rethrown.
     */
    public static final void b(Function2 block, Object receiver, Continuation completion, Function1 onCancellation) {
        try {
            Continuation continuation = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion));
            Result.Companion companion = Result.Companion;
            DispatchedContinuationKt.resumeCancellableWith(continuation, Unit.INSTANCE, onCancellation);
        } catch (Throwable exception) {
            a(completion, exception);
        }
    }

    // Default-argument bridge: bit 4 of the mask leaves the cancellation handler out
    public static void d(Function2 block, Object receiver, Continuation completion, Function1 onCancellation, int mask, Object marker) {
        b(block, receiver, completion, (mask & 4) != 0 ? null : onCancellation);
    }

    /**
     * Same as b, but for an already built continuation and with no cancellation handler.
     */
    public static final void c(Continuation start, Continuation completion) {
        try {
            Continuation continuation = IntrinsicsKt.intercepted(start);
            Result.Companion companion = Result.Companion;
            DispatchedContinuationKt.resumeCancellableWith(continuation, Unit.INSTANCE, null);
        } catch (Throwable exception) {
            a(completion, exception);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException, so callers need no throws clause and can write throw.
        throw (T) thrown;
    }
}
