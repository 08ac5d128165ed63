package app.flow;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.SharedFlowImpl;

/**
 * Shared flow holding an integer count.
 */
public final class CounterSharedFlow extends SharedFlowImpl implements va.q_2 {
    /**
     * Replay of one, with an unbounded extra buffer and DROP_OLDEST; the initial count is set
     * inside the constructor.
     */
    public CounterSharedFlow(int initial) {
        super(1, Integer.MAX_VALUE, BufferOverflow.DROP_OLDEST);
        e(initial);
    }

    /**
     * Adds {@code delta} to the current count while holding this object's lock.
     */
    public final boolean addCount(int delta) {
        // Holding the lock across the read and the write keeps concurrent addCount calls from both
        // building on the same old count.
        synchronized (this) {
            int current = ((Number) L()).intValue();
            return e(current + delta);
        }
    }
}
