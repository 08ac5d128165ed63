// Stand-in for the Flutter embedding (not served by any registry): io.flutter.plugin.common.MessageCodec.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

/** Converts messages to and from bytes. */
public interface MessageCodec<T> {
    /** Returns the encoded message positioned at 0 (limit = size), or null for a null message. */
    ByteBuffer encodeMessage(T message);

    /** Decodes the bytes from the buffer's position to its limit; null gives null. */
    T decodeMessage(ByteBuffer message);
}
