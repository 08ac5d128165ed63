// Stand-in for the Flutter embedding (not served by any registry): io.flutter.plugin.common.BasicMessageChannel.
package io.flutter.plugin.common;

/** A named channel that sends and receives messages encoded with a {@link MessageCodec}. */
public final class BasicMessageChannel<T> {
    private final BinaryMessenger messenger;
    private final String name;
    private final MessageCodec<T> codec;

    public BasicMessageChannel(BinaryMessenger messenger, String name, MessageCodec<T> codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    /** Sends a message; {@code callback} receives the decoded reply (null if no handler replied). */
    public void send(T message, Reply<T> callback) {
        // An exception thrown by the callback propagates here, whereas Flutter's channel catches
        // and logs a RuntimeException from the reply callback.
        messenger.send(name, codec.encodeMessage(message),
                callback == null ? null : bytes -> callback.reply(codec.decodeMessage(bytes)));
    }

    /** Registers the handler for incoming messages; null removes it. */
    public void setMessageHandler(MessageHandler<T> handler) {
        if (handler == null) {
            messenger.setMessageHandler(name, null);
            return;
        }
        messenger.setMessageHandler(name, (bytes, binaryReply) -> handler.onMessage(
                codec.decodeMessage(bytes), reply -> binaryReply.reply(codec.encodeMessage(reply))));
    }

    /** Handles a decoded message and answers it through {@code reply}. */
    public interface MessageHandler<T> {
        void onMessage(T message, Reply<T> reply);
    }

    /** Receives a decoded reply. */
    public interface Reply<T> {
        void reply(T reply);
    }
}
