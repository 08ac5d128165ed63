package app.descriptor;

import functions.Provider;

/**
 * An Accessor whose value is read with no receiver argument.
 */
public interface Supplier extends Accessor, Provider {
    Object get();
}
