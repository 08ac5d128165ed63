package app.math;

/**
 * Both overloads only forward to kotlin.math's roundToInt, adding no rules of their own.
 */
public abstract class NumberConversions {
    public static int toInt(double d) {
        return kotlin.math.MathKt.roundToInt(d);
    }

    public static int toInt(float f) {
        return kotlin.math.MathKt.roundToInt(f);
    }
}
