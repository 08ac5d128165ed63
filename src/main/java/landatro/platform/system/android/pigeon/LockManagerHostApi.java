/*
 * Binds three lock channels, acquireByName, acquire and release, to a handler, or clears them when
 * the handler is null. Every handler starts an empty list and passes it with the reply to a
 * callback, so no handler replies directly. The api completes each call later through
 * AcquireByNameCallback, AcquireCallback or ReleaseCallback.
 */
package landatro.platform.system.android.pigeon;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.StandardMessageCodec;

import java.util.ArrayList;

/** Generated class from Pigeon that represents a handle to remote native code. */
abstract public class LockManagerHostApi {

    @NonNull
    public static MessageCodec<Object> getCodec() {
        // A new StandardMessageCodec is built on each call, so each channel gets its own. No
        // custom types travel on these channels, only strings and numbers.
        return new StandardMessageCodec();
    }

    /** Sets up an instance of `LockManagerHostApi` to handle messages through the `binaryMessenger` */
    public static void setUp(@NonNull BinaryMessenger binaryMessenger, @Nullable Android.LockManagerHostApiHandler api) {
        {
            // acquireByName passes args[0] to api.acquireByName and replies later through
            // AcquireByNameCallback with a Long.
            BasicMessageChannel<Object> channel =
                    new BasicMessageChannel<>(
                            binaryMessenger, "dev.flutter.pigeon.platform_system.LockManagerHostApi.acquireByName", getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (message, reply) -> {
                            ArrayList<Object> wrapped = new ArrayList<>();
                            // Arguments are positional; an empty argument list makes get(0) throw
                            // before the api is called.
                            ArrayList<Object> args = (ArrayList<Object>) message;
                            String nameArg = (String) args.get(0);
                            api.acquireByName(nameArg, new AcquireByNameCallback(wrapped, reply));
                        });
            } else {
                // A null handler removes any earlier handler from this channel.
                channel.setMessageHandler(null);
            }
        }
        {
            // acquire takes no arguments and forwards to api.acquire, which replies later with a
            // Long.
            BasicMessageChannel<Object> channel =
                    new BasicMessageChannel<>(
                            binaryMessenger, "dev.flutter.pigeon.platform_system.LockManagerHostApi.acquire", getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (message, reply) -> {
                            ArrayList<Object> wrapped = new ArrayList<>();
                            // The message body is not read.
                            api.acquire(new AcquireCallback(wrapped, reply));
                        });
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            // release forwards the name and id to api.release and replies with null on success.
            BasicMessageChannel<Object> channel =
                    new BasicMessageChannel<>(
                            binaryMessenger, "dev.flutter.pigeon.platform_system.LockManagerHostApi.release", getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (message, reply) -> {
                            ArrayList<Object> wrapped = new ArrayList<>();
                            ArrayList<Object> args = (ArrayList<Object>) message;
                            String nameArg = (String) args.get(0);
                            // The id is read as Number because the standard codec decodes a small
                            // integer as Integer and a larger one as Long. An Integer 7 becomes
                            // the Long 7, and null stays null.
                            Number idArg = (Number) args.get(1);
                            api.release(
                                    nameArg,
                                    (idArg == null) ? null : idArg.longValue(),
                                    new ReleaseCallback(wrapped, reply));
                        });
            } else {
                channel.setMessageHandler(null);
            }
        }
    }
}
