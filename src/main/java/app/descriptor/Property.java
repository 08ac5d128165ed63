package app.descriptor;

import functions.Lookup;

/**
 * An Accessor read from a given receiver object, with its getter.
 */
public interface Property extends Accessor, Lookup {
    Getter getGetter();

    Object get(Object obj);

    public interface Getter extends FunctionDescriptor, Lookup {
    }
}
