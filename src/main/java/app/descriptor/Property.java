/*
 * Describes a one-argument callable property that is read either through get or through its
 * Getter.
 */
package app.descriptor;

import kotlin.jvm.functions.Function1;

public interface Property extends Accessor, Function1 {
    Getter getGetter();

    Object get(Object obj);

    public interface Getter extends FunctionDescriptor, Function1 {
    }
}
