package app.flow;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;

/**
 * Flow that can be fused with a context, a capacity value and an overflow policy.
 */
public interface FusibleFlow extends Flow {
    Flow fuse(CoroutineContext context, int capacity, BufferOverflow onBufferOverflow);

    /** Applies the default arguments selected by {@code mask} before calling {@link FusibleFlow#fuse}. */
    abstract class FuseDefaults {
        /**
         * Each mask bit replaces one argument with its default: 1 the context, 2 the capacity
         * value, 4 the overflow policy. Example: mask 6 keeps the caller's context but passes -3
         * and SUSPEND.
         */
        public static Flow fuseWithDefaults(FusibleFlow delegate, CoroutineContext context,
                                              int capacity, BufferOverflow onBufferOverflow,
                                              int mask, Object marker) {
            // A non-null marker always throws, before any default is applied.
            if (marker != null) {
                throw new UnsupportedOperationException(
                    "Super calls with default arguments not supported in this target, function: fuse");
            }

            if ((mask & 1) != 0) context = EmptyCoroutineContext.INSTANCE;
            if ((mask & 2) != 0) capacity = -3;
            if ((mask & 4) != 0) onBufferOverflow = BufferOverflow.SUSPEND;
            return delegate.fuse(context, capacity, onBufferOverflow);
        }
    }
}
