package support;

import app.channel.ChannelHandler;

public abstract class ValueWrappers {

    /**
     * Returns a new ValueChannelHandler on every call.
     */
    public static final ChannelHandler wrap(Object object) {
        return new ValueChannelHandler(object);
    }

}
