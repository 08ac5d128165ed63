/*
 * A zero-argument callable accessor whose value is read through get().
 */
package app.descriptor;

import kotlin.jvm.functions.Function0;

public interface Supplier extends Accessor, Function0 {
    Object get();
}
