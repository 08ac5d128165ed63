/*
 * Registers an Android.NetworkHostApiHandler on five named channels that share the network codec.
 * The channels cover setup, cache clearing, logging switches and HTTP requests. initialize,
 * enableLogging and disableLogging answer inline with [null] or a wrapped error. clearAllCache and
 * executeHttpRequest pass a ClearCacheReply or HttpResponseReply to the api and answer only when
 * it calls back. A null api unregisters all five names.
 */
package landatro.platform.system.android.pigeon;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

import java.util.ArrayList;

public abstract class NetworkHostApiSetup {
    /**
     * All five channels use this instance. A custom type such as PlatformRequest arrives decoded
     * only if the sender uses the matching codec.
     */
    public static MessageCodec<Object> getCodec() {
        return Android.NetworkCodec.INSTANCE;
    }

    /** Sets up an instance of `PlatformNetworkHostApi` to handle messages through the `binaryMessenger`. */
    public static void setUp(BinaryMessenger binaryMessenger, Android.NetworkHostApiHandler api) {
        {
            // Synchronous. The String at index 0 is the user agent.
            BasicMessageChannel<Object> channel =
                    new BasicMessageChannel<>(
                            binaryMessenger,
                            "dev.flutter.pigeon.platform_system.PlatformNetworkHostApi.initialize",
                            getCodec());
            // A non-null api installs the handler. Otherwise the name is cleared, and a repeated
            // setUp replaces any earlier handler.
            if (api != null) {
                channel.setMessageHandler(
                        (message, reply) -> {
                            ArrayList<Object> wrapped = new ArrayList<Object>();
                            ArrayList<Object> args = (ArrayList<Object>) message;
                            // The cast runs before the try. A message without a String at index 0
                            // therefore throws out of the handler, and no reply is sent.
                            String userAgentArg = (String) args.get(0);
                            try {
                                api.initialize(userAgentArg);
                                // [null] is the success envelope. If initialize throws, the catch
                                // swaps in the wrapped error list and the empty one is discarded.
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
                            binaryMessenger,
                            "dev.flutter.pigeon.platform_system.PlatformNetworkHostApi.clearAllCache",
                            getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (message, reply) -> {
                            // This empty list becomes ClearCacheReply's list. On success it
                            // becomes [null]; on error it is ignored and the wrapped list is sent
                            // instead.
                            ArrayList<Object> wrapped = new ArrayList<Object>();
                            // ClearCacheReply answers only when the api calls success or error on
                            // it. A throw from clearAllCache is not caught here.
                            api.clearAllCache(new ClearCacheReply(wrapped, reply));
                        });
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel<Object> channel =
                    new BasicMessageChannel<>(
                            binaryMessenger,
                            "dev.flutter.pigeon.platform_system.PlatformNetworkHostApi.enableLogging",
                            getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (message, reply) -> {
                            ArrayList<Object> wrapped = new ArrayList<Object>();
                            try {
                                // enableLogging and disableLogging take no arguments, and each
                                // answers [null] once the call returns.
                                api.enableLogging();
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
                            binaryMessenger,
                            "dev.flutter.pigeon.platform_system.PlatformNetworkHostApi.disableLogging",
                            getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (message, reply) -> {
                            ArrayList<Object> wrapped = new ArrayList<Object>();
                            try {
                                api.disableLogging();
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
                            binaryMessenger,
                            "dev.flutter.pigeon.platform_system.PlatformNetworkHostApi.executeHttpRequest",
                            getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (message, reply) -> {
                            ArrayList<Object> wrapped = new ArrayList<Object>();
                            ArrayList<Object> args = (ArrayList<Object>) message;
                            // PlatformRequest comes out of the shared codec. This cast and the api
                            // call below both sit outside any try, so a throw from either is not
                            // turned into an error reply.
                            Android.PlatformRequest requestArg = (Android.PlatformRequest) args.get(0);
                            // HttpResponseReply later sends [HttpResponse] or a wrapped error. If
                            // the api never calls it, this message is never answered.
                            api.executeHttpRequest(requestArg, new HttpResponseReply(wrapped, reply));
                        });
            } else {
                channel.setMessageHandler(null);
            }
        }
    }
}
