package app.math;

/**
 * Both overloads only forward to NumberConversionsBase.toInt, adding no rules of their own.
 */
public abstract class NumberConversions extends NumberConversionsBase {
    public static int toInt(double d) {
        return NumberConversionsBase.toInt(d);
    }

    public static int toInt(float f) {
        return NumberConversionsBase.toInt(f);
    }
}
