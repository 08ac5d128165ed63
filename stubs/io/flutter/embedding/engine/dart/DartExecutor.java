// Stand-in for the Flutter embedding (not served by any registry): io.flutter.embedding.engine.dart.DartExecutor.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The engine's messenger, with two ends. This object is the host end (what plugins get from
 * FlutterPluginBinding#getBinaryMessenger): its handlers receive what the Dart end sends, and what
 * it sends goes to the handlers of the Dart end. {@link #getDartSide()} is the Dart end, for a
 * test that plays the Dart side.
 *
 * <p>Delivery is synchronous on the calling thread. The receiver gets a copy of the message
 * (heap buffer, position 0, limit = size, little-endian); replies are copied the same way. A
 * message on a channel with no handler on the other end is answered with null. A reply may be
 * sent once; a second reply throws IllegalStateException. A RuntimeException thrown by a handler
 * is printed to System.err and, if the handler had not replied yet, answered with null; Errors
 * (e.g. failed assertions) reach the sender.
 */
public final class DartExecutor implements BinaryMessenger {
    private final Runnable dartEntrypoint;
    private boolean executingDart;
    private final Map<String, BinaryMessageHandler> hostHandlers = new ConcurrentHashMap<>();
    private final Map<String, BinaryMessageHandler> dartHandlers = new ConcurrentHashMap<>();
    private final BinaryMessenger dartSide = new BinaryMessenger() {
        @Override
        public void send(String channel, ByteBuffer message, BinaryReply callback) {
            deliver(hostHandlers, channel, message, callback);
        }

        @Override
        public void setMessageHandler(String channel, BinaryMessageHandler handler) {
            register(dartHandlers, channel, handler);
        }
    };

    /** {@code dartEntrypoint} stands in for the Dart code that {@link #executeDartEntrypoint} starts. */
    public DartExecutor(Runnable dartEntrypoint) {
        this.dartEntrypoint = dartEntrypoint;
    }

    /** Starts Dart: runs the entrypoint stand-in once; a later call does nothing, as Flutter's does. */
    public void executeDartEntrypoint(DartEntrypoint entrypoint) {
        if (executingDart) {
            return;
        }
        executingDart = true;
        dartEntrypoint.run();
    }

    /** The Dart function that Dart starts in; only the app's default ({@code main}) is used. */
    public static final class DartEntrypoint {
        private DartEntrypoint() {
        }

        public static DartEntrypoint createDefault() {
            return new DartEntrypoint();
        }
    }

    /** The Dart end: sends to the host handlers and receives what the host sends. */
    public BinaryMessenger getDartSide() {
        return dartSide;
    }

    /** Sends from the host to the handler the Dart end set on {@code channel}. */
    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        deliver(dartHandlers, channel, message, callback);
    }

    /** Registers a host handler for what the Dart end sends on {@code channel}; null removes it. */
    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        register(hostHandlers, channel, handler);
    }

    private static void register(Map<String, BinaryMessageHandler> handlers, String channel,
            BinaryMessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    private static void deliver(Map<String, BinaryMessageHandler> handlers, String channel,
            ByteBuffer message, BinaryReply callback) {
        OnceReply reply = new OnceReply(channel, callback);
        BinaryMessageHandler handler = handlers.get(channel);
        if (handler == null) {
            reply.reply(null);
            return;
        }
        try {
            // The handler gets a heap copy that stays valid after it returns, whereas Flutter
            // hands over a direct buffer that is valid only during onMessage.
            handler.onMessage(copy(message), reply);
        } catch (RuntimeException e) {
            System.err.println("Failed to handle message on channel " + channel);
            e.printStackTrace();
            if (!reply.done.get()) {
                reply.reply(null);
            }
        }
    }

    private static ByteBuffer copy(ByteBuffer message) {
        if (message == null) {
            return null;
        }
        ByteBuffer source = message.duplicate();
        // The copy runs from 0 to the limit, whatever the position, whereas Flutter's engine sends
        // the bytes before the position; a flipped buffer that delivers its bytes here would
        // deliver none there.
        source.rewind();
        ByteBuffer copy = ByteBuffer.allocate(source.remaining());
        copy.put(source);
        copy.flip();
        return copy.order(ByteOrder.LITTLE_ENDIAN);
    }

    private static final class OnceReply implements BinaryReply {
        private final String channel;
        private final BinaryReply callback;
        private final AtomicBoolean done = new AtomicBoolean();

        OnceReply(String channel, BinaryReply callback) {
            this.channel = channel;
            this.callback = callback;
        }

        @Override
        public void reply(ByteBuffer reply) {
            if (!done.compareAndSet(false, true)) {
                throw new IllegalStateException("Reply already submitted on channel " + channel);
            }
            if (callback != null) {
                callback.reply(copy(reply));
            }
        }
    }
}
