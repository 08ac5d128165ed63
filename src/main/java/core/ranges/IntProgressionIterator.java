/*
 * Walks an arithmetic Int progression from first to last by step, with last included, as a
 * primitive IntIterator. The hasNext flag tells apart the one pending return of the final element
 * from an iterator that has already been exhausted.
 */
package core.ranges;

import java.util.NoSuchElementException;

import kotlin.collections.IntIterator;

public final class IntProgressionIterator extends IntIterator {
    public final int finalElement;
    public boolean hasNext;
    public final int step;
    public int next;

    public IntProgressionIterator(int first, int last, int step) {
        boolean hasElements = true;
        // The progression is empty when a positive step starts above last, or a zero or negative
        // step starts below it.
        if (step > 0 ? first > last : first < last) {
            hasElements = false;
        }
        this.hasNext = hasElements;
        this.finalElement = last;
        this.step = step;
        // An empty progression parks next on last, so the first nextInt() reaches the exhausted branch and
        // throws.
        this.next = !hasElements ? last : first;
    }

    @Override
    public final boolean hasNext() {
        return this.hasNext;
    }

    @Override
    public final int nextInt() {
        int value = this.next;
        // The walk stops only on an exact hit, so last must be reachable from first by whole
        // steps. For first=1, last=7, step=3 the walk yields 1, 4, 7, then hasNext turns false and
        // a further call throws.
        if (value == this.finalElement) {
            if (this.hasNext) {
                this.hasNext = false;
            } else {
                throw new NoSuchElementException();
            }
        } else {
            this.next = this.step + value;
        }
        return value;
    }
}
