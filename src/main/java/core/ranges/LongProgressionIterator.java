package core.ranges;

import java.util.NoSuchElementException;

import kotlin.collections.LongIterator;

public final class LongProgressionIterator extends LongIterator {
    public final long p;
    public boolean q;
    public long r;
    public final long o;

    public LongProgressionIterator(long first, long last, long step) {
        boolean hasElements = true;
        // Empty when the step points away from last, e.g. first 5, last 1, step 2.
        if (step > 0L ? first > last : first < last) {
            hasElements = false;
        }
        this.q = hasElements;
        this.p = last;
        this.o = step;
        // An empty progression parks r on last, so the first nextLong() reaches the exhausted branch and
        // throws.
        this.r = !hasElements ? last : first;
    }

    @Override
    public final boolean hasNext() {
        return this.q;
    }

    @Override
    public final long nextLong() {
        long value = this.r;
        // Ends only on exact equality, so last must be first plus whole steps: 1, 4, 7 with step
        // 3.
        if (value != this.p) {
            this.r = this.o + value;
            return value;
        } else if (this.q) {
            this.q = false;
            return value;
        } else {
            throw new NoSuchElementException();
        }
    }
}
