package core.ranges;

import java.util.NoSuchElementException;

import kotlin.collections.IntIterator;

public final class IntProgressionIterator extends IntIterator {
    public final int p;
    public boolean q;
    public final int o;
    public int r;

    public IntProgressionIterator(int first, int last, int step) {
        boolean hasElements = true;
        // Empty when the step points away from last, e.g. first 5, last 1, step 2.
        if (step > 0 ? first > last : first < last) {
            hasElements = false;
        }
        this.q = hasElements;
        this.p = last;
        this.o = step;
        // An empty progression parks r on last, so the first nextInt() reaches the exhausted branch and
        // throws.
        this.r = !hasElements ? last : first;
    }

    @Override
    public final boolean hasNext() {
        return this.q;
    }

    @Override
    public final int nextInt() {
        int value = this.r;
        // Ends only on exact equality, so last must be first plus whole steps: 1, 4, 7 with step
        // 3.
        if (value == this.p) {
            if (this.q) {
                this.q = false;
            } else {
                throw new NoSuchElementException();
            }
        } else {
            this.r = this.o + value;
        }
        return value;
    }
}
