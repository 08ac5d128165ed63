package ya;

import functions.l_2;

import kotlin.Result;
import kotlin.jvm.functions.Function2;

import u9.j_2;

public abstract class a_2 {
    /**
     * Delivers the failure to completion, then rethrows it so the caller's catch block still
     * propagates it.
     */
    public static final void a(y9.a_2 completion, Throwable exception) {
        Result.a_2 companion = Result.o;
        completion.resumeWith(Result.a(kotlin.b_2.a(exception)));
        throw sneakyThrow(exception);
    }

    /**
     * If setting up or resuming throws, the throwable is reported to completion and then rethrown.
     */
    public static final void b(Function2 block, Object receiver, y9.a_2 completion, l_2 onCancellation) {
        try {
            y9.a_2 continuation = z9.a_2.b(z9.a_2.a(block, receiver, completion));
            Result.a_2 companion = Result.o;
            xa.j_2.b(continuation, Result.a(j_2.a), onCancellation);
        } catch (Throwable exception) {
            a(completion, exception);
        }
    }

    // Default-argument bridge: bit 4 of the mask leaves the cancellation handler out
    public static void d(Function2 block, Object receiver, y9.a_2 completion, l_2 onCancellation, int mask, Object marker) {
        b(block, receiver, completion, (mask & 4) != 0 ? null : onCancellation);
    }

    /**
     * Same as b, but for an already built continuation and with no cancellation handler.
     */
    public static final void c(y9.a_2 start, y9.a_2 completion) {
        try {
            y9.a_2 continuation = z9.a_2.b(start);
            Result.a_2 companion = Result.o;
            xa.j_2.c(continuation, Result.a(j_2.a), null, 2, null);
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
