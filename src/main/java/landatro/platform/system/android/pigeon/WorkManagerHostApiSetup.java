/*
 * Connects eight Dart calls to a WorkManagerHostApi, one channel each. enqueue and updateStatus
 * run synchronously: the handler calls the api, catches any Throwable and replies itself. The
 * other six give the api a VoidCallback or ObjectCallback and return at once; Dart gets its answer
 * only when the api completes that callback. Success is always a one-element list and errors are
 * the list from Android.wrapError. The codec must agree with the Dart side for the custom types to
 * decode.
 */
package landatro.platform.system.android.pigeon;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

import java.util.ArrayList;

/** Generated class from Pigeon that represents a handle to remote native code. */
abstract public class WorkManagerHostApiSetup {

    /** The custom types of these channels: WorkEvent, PlatformJobRequest, WorkStatusInfo and their parts. */
    public static @NonNull MessageCodec<Object> getCodec() {
        // The same INSTANCE is returned every time, so every channel here encodes custom types the
        // same way.
        return Android.WorkHostMessageCodec.INSTANCE;
    }

    /** Sets up an instance of `WorkManagerHostApi` to handle messages through the `binaryMessenger` */
    public static void setUp(@NonNull BinaryMessenger binaryMessenger, @Nullable Android.WorkManagerHostApi api) {
        {
            // The name must be spelled the same on the Dart side, and each handler answers only
            // messages sent to its own name.
            BasicMessageChannel<Object> channel =
                    new BasicMessageChannel<>(
                            binaryMessenger, "dev.flutter.pigeon.platform_system.WorkManagerHostApi.enqueue", getCodec());
            // A null api clears the handler on each of the eight channels.
            if (api != null) {
                channel.setMessageHandler(
                        (message, reply) -> {
                            // A new list for each message; on success it becomes [null].
                            ArrayList<Object> wrapped = new ArrayList<>();
                            ArrayList<Object> args = (ArrayList<Object>) message;
                            // The casts run before the try, so only exceptions from api.enqueue
                            // itself become an error reply.
                            Android.WorkEvent requestArg = (Android.WorkEvent) args.get(0);
                            try {
                                api.enqueue(requestArg);
                                wrapped.add(0, null);
                            } catch (Throwable exception) {
                                // The error replaces the list entirely; nothing was in it yet,
                                // since add follows the call.
                                wrapped = Android.wrapError(exception);
                            }
                            // Both paths reach this single reply, so each message is answered
                            // exactly once.
                            reply.reply(wrapped);
                        });
            } else {
                // Clearing leaves the channel with no handler, so Dart calls to it are no longer
                // dispatched here.
                channel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel<Object> channel =
                    new BasicMessageChannel<>(
                            binaryMessenger, "dev.flutter.pigeon.platform_system.WorkManagerHostApi.schedule", getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (message, reply) -> {
                            ArrayList<Object> args = (ArrayList<Object>) message;
                            // Arguments are positional (id, worker class, then the request), and
                            // Dart must send them in this order.
                            String idArg = (String) args.get(0);
                            String workerClassArg = (String) args.get(1);
                            Android.PlatformJobRequest requestArg = (Android.PlatformJobRequest) args.get(2);
                            // The handler returns now; the api must later call success or error on
                            // the VoidCallback once, or Dart is left waiting.
                            api.schedule(idArg, workerClassArg, requestArg, new VoidCallback(reply));
                        });
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel<Object> channel =
                    new BasicMessageChannel<>(
                            binaryMessenger, "dev.flutter.pigeon.platform_system.WorkManagerHostApi.runTask", getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (message, reply) -> {
                            ArrayList<Object> args = (ArrayList<Object>) message;
                            // json comes first, then the worker class name.
                            String jsonArg = (String) args.get(0);
                            String workerClassArg = (String) args.get(1);
                            // runTask answers through ObjectCallback with the new job's id, so
                            // Dart receives a one-element list holding that string.
                            api.runTask(jsonArg, workerClassArg, new ObjectCallback(reply));
                        });
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel<Object> channel =
                    new BasicMessageChannel<>(
                            binaryMessenger, "dev.flutter.pigeon.platform_system.WorkManagerHostApi.cancel", getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (message, reply) -> {
                            ArrayList<Object> args = (ArrayList<Object>) message;
                            // Integer or Long by size, so it is widened; null stays null.
                            Number tokenArg = (Number) args.get(0);
                            // For example, an Integer 7 arrives here as 7L.
                            api.cancel((tokenArg == null) ? null : tokenArg.longValue(), new VoidCallback(reply));
                        });
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel<Object> channel =
                    new BasicMessageChannel<>(
                            binaryMessenger, "dev.flutter.pigeon.platform_system.WorkManagerHostApi.updateStatus", getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (message, reply) -> {
                            // Same synchronous pattern as enqueue: success replies [null], and a
                            // throw from updateStatus replies the wrapped error.
                            ArrayList<Object> wrapped = new ArrayList<>();
                            ArrayList<Object> args = (ArrayList<Object>) message;
                            Android.WorkStatusInfo statusInfoArg = (Android.WorkStatusInfo) args.get(0);
                            try {
                                api.updateStatus(statusInfoArg);
                                wrapped.add(0, null);
                            } catch (Throwable exception) {
                                wrapped = Android.wrapError(exception);
                            }
                            reply.reply(wrapped);
                        });
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel<Object> channel =
                    new BasicMessageChannel<>(
                            binaryMessenger, "dev.flutter.pigeon.platform_system.WorkManagerHostApi.getWorkInfo", getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (message, reply) -> {
                            ArrayList<Object> args = (ArrayList<Object>) message;
                            String workIdArg = (String) args.get(0);
                            // An unknown id still succeeds, and the reply is then [null].
                            api.getWorkInfo(workIdArg, new ObjectCallback(reply));
                        });
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel<Object> channel =
                    new BasicMessageChannel<>(
                            binaryMessenger, "dev.flutter.pigeon.platform_system.WorkManagerHostApi.listWork", getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (message, reply) -> api.listWork(new ObjectCallback(reply)));
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel<Object> channel =
                    new BasicMessageChannel<>(
                            binaryMessenger, "dev.flutter.pigeon.platform_system.WorkManagerHostApi.remove", getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (message, reply) -> {
                            ArrayList<Object> args = (ArrayList<Object>) message;
                            String workIdArg = (String) args.get(0);
                            // remove answers with no value, so success sends [null].
                            api.remove(workIdArg, new VoidCallback(reply));
                        });
            } else {
                channel.setMessageHandler(null);
            }
        }
    }

    /** Completes one message with [null] or with the wrapped error list. */
    public static class VoidCallback implements Android.VoidReply {
        /**
         * One reply per message: the api should call exactly one of success or error, and only
         * once.
         */
        public final BasicMessageChannel.Reply<Object> reply;

        public VoidCallback(BasicMessageChannel.Reply<Object> reply) {
            this.reply = reply;
        }

        @Override
        public void success() {
            ArrayList<Object> wrapped = new ArrayList<>();
            // [null] matches the shape of ObjectCallback's success, with no value inside.
            wrapped.add(0, null);
            reply.reply(wrapped);
        }

        @Override
        public void error(Throwable error) {
            // Errors skip the one-element shape and send wrapError's list instead.
            reply.reply(Android.wrapError(error));
        }
    }

    /** Completes one message with [result] or with the wrapped error list. */
    public static class ObjectCallback implements Android.ObjectReply<Object>, Android.ObjectResult<Object> {
        public final BasicMessageChannel.Reply<Object> reply;

        public ObjectCallback(BasicMessageChannel.Reply<Object> reply) {
            this.reply = reply;
        }

        @Override
        public void success(Object result) {
            ArrayList<Object> wrapped = new ArrayList<>();
            // The result goes at index 0: "abc" gives ["abc"], while a null result gives [null],
            // the same as VoidCallback's success.
            wrapped.add(0, result);
            reply.reply(wrapped);
        }

        @Override
        public void error(Throwable error) {
            reply.reply(Android.wrapError(error));
        }
    }
}
