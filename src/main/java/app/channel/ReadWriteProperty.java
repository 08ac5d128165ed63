/*
 * Adds accept to ReadOnlyProperty's invoke, so one object both yields and takes a value for a
 * target through an Accessor.
 */
package app.channel;

import app.descriptor.Accessor;

public interface ReadWriteProperty extends ReadOnlyProperty {
    @Override
    Object invoke(Object target, Accessor accessor);

    /**
     * Counterpart to invoke that supplies a value and returns nothing.
     */
    void accept(Object target, Accessor accessor, Object value);
}
