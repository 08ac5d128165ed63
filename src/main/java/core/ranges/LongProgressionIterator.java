/*
 * Walks an arithmetic Long progression from first to last by step, with last included, as a
 * primitive LongIterator. It uses the same state machine as the Int variant: one flag marks
 * whether the final element is still owed.
 */
package core.ranges;

import java.util.NoSuchElementException;

import kotlin.collections.LongIterator;

public final class LongProgressionIterator extends LongIterator {
    public final long finalElement;
    public boolean hasNext;
    public long next;
    public final long step;

    public LongProgressionIterator(long first, long last, long step) {
        boolean hasElements = true;
        // The progression is empty when a positive step starts above last, or a zero or negative
        // step starts below it.
        if (step > 0L ? first > last : first < last) {
            hasElements = false;
        }
        this.hasNext = hasElements;
        this.finalElement = last;
        this.step = step;
        // An empty progression parks next on last, so the first nextLong() reaches the exhausted branch and
        // throws.
        this.next = !hasElements ? last : first;
    }

    @Override
    public final boolean hasNext() {
        return this.hasNext;
    }

    @Override
    public final long nextLong() {
        long value = this.next;
        // Stopping needs an exact hit on finalElement, so last must be reachable by whole steps.
        // With first=10, last=4, step=-3 the walk yields 10, 7, 4, and the next call throws
        // NoSuchElementException.
        if (value != this.finalElement) {
            this.next = this.step + value;
            return value;
        } else if (this.hasNext) {
            this.hasNext = false;
            return value;
        } else {
            throw new NoSuchElementException();
        }
    }
}
