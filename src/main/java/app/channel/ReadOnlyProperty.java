/*
 * One-method interface computing an Object from a target and an Accessor; it is the read half of
 * ReadWriteProperty.
 */
package app.channel;

import app.descriptor.Accessor;

/**
 * Contract taking a target and an accessor and returning a result.
 */
public interface ReadOnlyProperty {
    Object invoke(Object target, Accessor accessor);
}
