/*
 * Declares a Kotlin Function subtype that adds no methods of its own.
 */
package functions;

import kotlin.Function;

public interface MarkerFunction extends Function {}
