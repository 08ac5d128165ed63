/*
 * Gives Java callers Kotlin range helpers for Int and Long without reaching into the Kotlin facade
 * themselves.
 */
package core.ranges;

import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlin.ranges.LongProgression;
import kotlin.ranges.LongRange;

/**
 * Every method here forwards unchanged to its static in kotlin.ranges.RangesKt, keeping one entry point
 * per overload.
 */
public abstract class RangesKt {
    /**
     * Returns the larger of value and limit, so coerceAtLeast(3, 5) is 5.
     */
    public static int coerceAtLeast(int value, int limit) {
        return kotlin.ranges.RangesKt.coerceAtLeast(value, limit);
    }

    public static long coerceAtLeast(long value, long limit) {
        return kotlin.ranges.RangesKt.coerceAtLeast(value, limit);
    }

    /**
     * Returns the smaller of value and limit, so coerceAtMost(8, 5) is 5.
     */
    public static int coerceAtMost(int value, int limit) {
        return kotlin.ranges.RangesKt.coerceAtMost(value, limit);
    }

    public static long coerceAtMost(long value, long limit) {
        return kotlin.ranges.RangesKt.coerceAtMost(value, limit);
    }

    /**
     * Clamps value into lower..upper and throws IllegalArgumentException when lower exceeds upper;
     * coerceIn(12, 0, 10) is 10.
     */
    public static int coerceIn(int value, int lower, int upper) {
        return kotlin.ranges.RangesKt.coerceIn(value, lower, upper);
    }

    public static long coerceIn(long value, long lower, long upper) {
        return kotlin.ranges.RangesKt.coerceIn(value, lower, upper);
    }

    /**
     * Counts down with step -1, both ends included, so downTo(5, 2) yields 5, 4, 3, 2.
     */
    public static IntProgression downTo(int start, int end) {
        return kotlin.ranges.RangesKt.downTo(start, end);
    }

    /**
     * The step must be positive and keeps the progression's direction. The last element is
     * realigned, so 1..10 with step 4 yields 1, 5, 9.
     */
    public static IntProgression step(IntProgression progression, int step) {
        return kotlin.ranges.RangesKt.step(progression, step);
    }

    public static LongProgression step(LongProgression progression, long step) {
        return kotlin.ranges.RangesKt.step(progression, step);
    }

    /**
     * The end is excluded, so until(0, 3) yields 0, 1, 2 and until(0, 0) is empty.
     */
    public static IntRange until(int start, int end) {
        return kotlin.ranges.RangesKt.until(start, end);
    }

    public static LongRange until(long start, long end) {
        return kotlin.ranges.RangesKt.until(start, end);
    }
}
