/*
 * Declares a three-argument function type returning R, typed as a Kotlin Function.
 */
package functions;

import kotlin.Function;

public interface Function3<P1, P2, P3, R> extends Function {
    R invoke(P1 p1, P2 p2, P3 p3);
}
