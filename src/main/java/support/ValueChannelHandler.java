/*
 * A mutable holder for one value. invoke and accept ignore target and accessor, so every target
 * sees the same value.
 */
package support;

import app.channel.ReadWriteProperty;
import app.descriptor.Accessor;

/**
 * Holds one value: invoke returns it and accept replaces it.
 */
public final class ValueChannelHandler implements ReadWriteProperty {
    /**
     * Starts as the constructor's value, which may be null.
     */
    private Object value;

    public ValueChannelHandler(Object value) {
        this.value = value;
    }

    @Override
    public Object invoke(Object target, Accessor accessor) {
        return value;
    }

    @Override
    public void accept(Object target, Accessor accessor, Object value) {
        this.value = value;
    }
}
