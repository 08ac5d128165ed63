package app.descriptor;

import kotlin.Function;

/**
 * A function declaration exposing its Kotlin modifier flags.
 */
public interface FunctionDescriptor extends Declaration, Function {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    boolean isSuspend();
}
