/*
 * Adds flags for the external, infix, inline, operator and suspend modifiers to Kotlin callables
 * that are also functions.
 */
package app.descriptor;

import kotlin.Function;
import kotlin.reflect.KCallable;

public interface FunctionDescriptor extends KCallable, Function {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    boolean isSuspend();
}
