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
    public static int b(int value, int limit) {
        return kotlin.ranges.RangesKt.coerceAtLeast(value, limit);
    }

    public static long c(long value, long limit) {
        return kotlin.ranges.RangesKt.coerceAtLeast(value, limit);
    }

    public static int d(int value, int limit) {
        return kotlin.ranges.RangesKt.coerceAtMost(value, limit);
    }

    public static long e(long value, long limit) {
        return kotlin.ranges.RangesKt.coerceAtMost(value, limit);
    }

    public static int f(int value, int lower, int upper) {
        return kotlin.ranges.RangesKt.coerceIn(value, lower, upper);
    }

    public static long g(long value, long lower, long upper) {
        return kotlin.ranges.RangesKt.coerceIn(value, lower, upper);
    }

    public static IntProgression h(int start, int end) {
        return kotlin.ranges.RangesKt.downTo(start, end);
    }

    public static IntProgression i(IntProgression progression, int step) {
        return kotlin.ranges.RangesKt.step(progression, step);
    }

    public static LongProgression j(LongProgression progression, long step) {
        return kotlin.ranges.RangesKt.step(progression, step);
    }

    public static IntRange k(int start, int end) {
        return kotlin.ranges.RangesKt.until(start, end);
    }

    public static LongRange l(long start, long end) {
        return kotlin.ranges.RangesKt.until(start, end);
    }
}
