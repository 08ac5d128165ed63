package core.ranges;

/**
 * Every method here forwards unchanged to the same-named static on i_2, keeping one entry point
 * per overload.
 */
public abstract class RangesKt extends i_2 {
    public static int b(int value, int limit) {
        return i_2.b(value, limit);
    }

    public static long c(long value, long limit) {
        return i_2.c(value, limit);
    }

    public static int d(int value, int limit) {
        return i_2.d(value, limit);
    }

    public static long e(long value, long limit) {
        return i_2.e(value, limit);
    }

    public static int f(int value, int lower, int upper) {
        return i_2.f(value, lower, upper);
    }

    public static long g(long value, long lower, long upper) {
        return i_2.g(value, lower, upper);
    }

    public static a_2 h(int start, int end) {
        return i_2.h(start, end);
    }

    public static a_2 i(a_2 progression, int step) {
        return i_2.i(progression, step);
    }

    public static d_2 j(d_2 progression, long step) {
        return i_2.j(progression, step);
    }

    public static c_2 k(int start, int end) {
        return i_2.k(start, end);
    }

    public static f_2 l(long start, long end) {
        return i_2.l(start, end);
    }
}
