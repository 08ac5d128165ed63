// Stand-in for the Flutter embedding (not served by any registry): io.flutter.plugin.common.BinaryMessenger.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

/** Sends binary messages to the other side of a channel and receives the ones sent to this side. */
public interface BinaryMessenger {

    /** Sends a message; {@code callback} (may be null) receives the reply, null if nobody handled it. */
    void send(String channel, ByteBuffer message, BinaryReply callback);

    /** Registers the handler for messages arriving on {@code channel}; null removes it. */
    void setMessageHandler(String channel, BinaryMessageHandler handler);

    /** Handles a message arriving on a channel. */
    interface BinaryMessageHandler {
        void onMessage(ByteBuffer message, BinaryReply reply);
    }

    /** Receives the reply to a message; may be called once only. */
    interface BinaryReply {
        void reply(ByteBuffer reply);
    }
}
