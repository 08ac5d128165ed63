/*
 * wrap returns a new ValueChannelHandler around object as a ReadWriteProperty.
 */
package support;

import app.channel.ReadWriteProperty;

public abstract class ValueWrappers {

    public static final ReadWriteProperty wrap(Object object) {
        return new ValueChannelHandler(object);
    }

}
