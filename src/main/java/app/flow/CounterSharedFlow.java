package app.flow;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.SharedFlowImpl;
import kotlinx.coroutines.flow.StateFlow;

/**
 * Shared flow holding an integer count.
 */
public final class CounterSharedFlow extends SharedFlowImpl implements StateFlow {
    /**
     * Replay of one, with an unbounded extra buffer and DROP_OLDEST; the initial count is set
     * inside the constructor.
     */
    public CounterSharedFlow(int initial) {
        super(1, Integer.MAX_VALUE, BufferOverflow.DROP_OLDEST);
        tryEmit(initial);
    }

    /**
     * Adds {@code delta} to the current count while holding this object's lock.
     */
    public final boolean addCount(int delta) {
        // Holding the lock across the read and the write keeps concurrent addCount calls from both
        // building on the same old count.
        synchronized (this) {
            int current = ((Number) getLastReplayedLocked()).intValue();
            return tryEmit(current + delta);
        }
    }

    @Override
    public Object getValue() {
        synchronized (this) {
            return getLastReplayedLocked();
        }
    }
}
