/*
 * Binds each media operation of an Android.MediaHostApi to its own named message channel, and
 * every channel uses one shared codec, so Dart-side calls reach the api. Each handler reads its
 * arguments from the incoming list by position and calls the api. It answers with a list whose
 * index 0 holds the result (null for void calls), or with the list from Android.wrapError. Most
 * operations reply inline around a try block. getPlaybackState, getMetadata and attachTexture
 * instead hand a reply object to the api and send nothing until the api calls that object back.
 * Passing a null api clears the handler on every channel name set up here.
 */
package landatro.platform.system.android.pigeon;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

import java.util.ArrayList;

/**
 * Has only static members, so it is used through getCodec and setUp without creating an instance.
 */
public abstract class MediaHostApiSetup {
    /**
     * Every channel below is built with this single instance. The casts in the handlers to types
     * such as PlayerQueue and PlayerLabels depend on this codec having already decoded them.
     */
    public static MessageCodec<Object> getCodec() {
        return Android.MediaHostApiCodec.INSTANCE;
    }

    /** Sets up an instance of `PlatformMediaHostApi` to handle messages through the `binaryMessenger`. */
    public static void setUp(BinaryMessenger binaryMessenger, Android.MediaHostApi api) {
        {
            // The channel name is a fixed prefix plus the operation name. The Dart side must use
            // the identical string and a matching codec, or its messages never reach this handler.
            BasicMessageChannel<Object> initializeChannel =
                    new BasicMessageChannel<>(
                            binaryMessenger,
                            "dev.flutter.pigeon.platform_system.PlatformMediaHostApi.getPlaybackState",
                            getCodec());
            // A non-null api installs a handler. Calling setUp again on the same messenger
            // replaces the earlier handler for each name.
            if (api != null) {
                initializeChannel.setMessageHandler(
                        (message, reply) -> {
                            // The list is created fresh for each message and passed to the reply
                            // object, which fills index 0 later. Nothing is sent when this lambda
                            // returns.
                            ArrayList<Object> wrapped = new ArrayList<Object>();
                            // No try block surrounds this call, so an exception thrown by
                            // getPlaybackState itself leaves the message without a reply. Only
                            // errors passed to the reply object's error method are sent back.
                            api.getPlaybackState(new PlaybackStateReply(wrapped, reply));
                        });
            } else {
                // Clearing the handler on this name stops the messenger from delivering calls
                // here, which undoes an earlier setUp.
                initializeChannel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel<Object> initializeChannel =
                    new BasicMessageChannel<>(
                            binaryMessenger,
                            "dev.flutter.pigeon.platform_system.PlatformMediaHostApi.getMetadata",
                            getCodec());
            if (api != null) {
                initializeChannel.setMessageHandler(
                        (message, reply) -> {
                            ArrayList<Object> wrapped = new ArrayList<Object>();
                            // This is the same deferred pattern as getPlaybackState. MetadataReply
                            // sends [MediaItem] or a wrapped error once the api calls it.
                            api.getMetadata(new MetadataReply(wrapped, reply));
                        });
            } else {
                initializeChannel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel<Object> initializeChannel =
                    new BasicMessageChannel<>(
                            binaryMessenger,
                            "dev.flutter.pigeon.platform_system.PlatformMediaHostApi.refreshState",
                            getCodec());
            if (api != null) {
                initializeChannel.setMessageHandler(
                        (message, reply) -> {
                            // refreshState takes no arguments, so the incoming message is never
                            // read.
                            ArrayList<Object> wrapped = new ArrayList<Object>();
                            try {
                                api.refreshState();
                                // The null placeholder is added only after the call returns
                                // normally, which gives the success envelope [null]. If the call
                                // throws, the catch replaces the whole list, so a reply never
                                // mixes a result with an error.
                                wrapped.add(0, null);
                            } catch (Throwable exception) {
                                // Catching Throwable means Errors, not just Exceptions, are also
                                // turned into an error reply on this channel.
                                wrapped = Android.wrapError(exception);
                            }
                            // Exactly one reply per message is sent here, whichever branch ran.
                            reply.reply(wrapped);
                        });
            } else {
                initializeChannel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel<Object> initializeChannel =
                    new BasicMessageChannel<>(
                            binaryMessenger,
                            "dev.flutter.pigeon.platform_system.PlatformMediaHostApi.attachTexture",
                            getCodec());
            if (api != null) {
                initializeChannel.setMessageHandler(
                        (message, reply) -> {
                            ArrayList<Object> wrapped = new ArrayList<Object>();
                            // attachTexture answers through TextureIdReply, which accepts the id
                            // only as a Long or null.
                            api.attachTexture(new TextureIdReply(wrapped, reply));
                        });
            } else {
                initializeChannel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel<Object> initializeChannel =
                    new BasicMessageChannel<>(
                            binaryMessenger,
                            "dev.flutter.pigeon.platform_system.PlatformMediaHostApi.detachTexture",
                            getCodec());
            if (api != null) {
                initializeChannel.setMessageHandler(
                        (message, reply) -> {
                            ArrayList<Object> wrapped = new ArrayList<Object>();
                            try {
                                // Unlike attachTexture, this call is answered inline, with [null]
                                // as soon as detachTexture returns.
                                api.detachTexture();
                                wrapped.add(0, null);
                            } catch (Throwable exception) {
                                wrapped = Android.wrapError(exception);
                            }
                            reply.reply(wrapped);
                        });
            } else {
                initializeChannel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel<Object> initializeChannel =
                    new BasicMessageChannel<>(
                            binaryMessenger,
                            "dev.flutter.pigeon.platform_system.PlatformMediaHostApi.setAutoContinue",
                            getCodec());
            if (api != null) {
                initializeChannel.setMessageHandler(
                        (message, reply) -> {
                            ArrayList<Object> wrapped = new ArrayList<Object>();
                            // The message is a positional list, and this cast assumes the codec
                            // decoded it as an ArrayList. Index 0 holds the single argument.
                            ArrayList<Object> args = (ArrayList<Object>) message;
                            // These casts run before the try. A message of the wrong shape
                            // therefore throws out of the handler instead of becoming an error
                            // reply.
                            Boolean autoContinueArg = (Boolean) args.get(0);
                            try {
                                // A null Boolean is passed on as null, with no default applied.
                                api.setAutoContinue(autoContinueArg);
                                wrapped.add(0, null);
                            } catch (Throwable exception) {
                                wrapped = Android.wrapError(exception);
                            }
                            reply.reply(wrapped);
                        });
            } else {
                initializeChannel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel<Object> initializeChannel =
                    new BasicMessageChannel<>(
                            binaryMessenger,
                            "dev.flutter.pigeon.platform_system.PlatformMediaHostApi.setTimer",
                            getCodec());
            if (api != null) {
                initializeChannel.setMessageHandler(
                        (message, reply) -> {
                            ArrayList<Object> wrapped = new ArrayList<Object>();
                            ArrayList<Object> args = (ArrayList<Object>) message;
                            // The value is read as Number, so either an Integer or a Long from the
                            // codec is accepted. For example, an Integer 90000 becomes the long
                            // 90000. The ternary on the next line keeps null as null instead of
                            // calling longValue on it.
                            Number milliseconds1Arg = (Number) args.get(0);
                            try {
                                api.setTimer(milliseconds1Arg == null ? null : milliseconds1Arg.longValue());
                                wrapped.add(0, null);
                            } catch (Throwable exception) {
                                wrapped = Android.wrapError(exception);
                            }
                            reply.reply(wrapped);
                        });
            } else {
                initializeChannel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel<Object> initializeChannel =
                    new BasicMessageChannel<>(
                            binaryMessenger,
                            "dev.flutter.pigeon.platform_system.PlatformMediaHostApi.play",
                            getCodec());
            if (api != null) {
                initializeChannel.setMessageHandler(
                        (message, reply) -> {
                            ArrayList<Object> wrapped = new ArrayList<Object>();
                            try {
                                // play, pause, stop, skipToNext and skipToPrevious all share this
                                // shape: no arguments, a [null] reply once the call returns, and a
                                // wrapped error if it throws.
                                api.play();
                                wrapped.add(0, null);
                            } catch (Throwable exception) {
                                wrapped = Android.wrapError(exception);
                            }
                            reply.reply(wrapped);
                        });
            } else {
                initializeChannel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel<Object> initializeChannel =
                    new BasicMessageChannel<>(
                            binaryMessenger,
                            "dev.flutter.pigeon.platform_system.PlatformMediaHostApi.pause",
                            getCodec());
            if (api != null) {
                initializeChannel.setMessageHandler(
                        (message, reply) -> {
                            ArrayList<Object> wrapped = new ArrayList<Object>();
                            try {
                                api.pause();
                                wrapped.add(0, null);
                            } catch (Throwable exception) {
                                wrapped = Android.wrapError(exception);
                            }
                            reply.reply(wrapped);
                        });
            } else {
                initializeChannel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel<Object> initializeChannel =
                    new BasicMessageChannel<>(
                            binaryMessenger,
                            "dev.flutter.pigeon.platform_system.PlatformMediaHostApi.stop",
                            getCodec());
            if (api != null) {
                initializeChannel.setMessageHandler(
                        (message, reply) -> {
                            ArrayList<Object> wrapped = new ArrayList<Object>();
                            try {
                                api.stop();
                                wrapped.add(0, null);
                            } catch (Throwable exception) {
                                wrapped = Android.wrapError(exception);
                            }
                            reply.reply(wrapped);
                        });
            } else {
                initializeChannel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel<Object> initializeChannel =
                    new BasicMessageChannel<>(
                            binaryMessenger,
                            "dev.flutter.pigeon.platform_system.PlatformMediaHostApi.skipToNext",
                            getCodec());
            if (api != null) {
                initializeChannel.setMessageHandler(
                        (message, reply) -> {
                            ArrayList<Object> wrapped = new ArrayList<Object>();
                            try {
                                api.skipToNext();
                                wrapped.add(0, null);
                            } catch (Throwable exception) {
                                wrapped = Android.wrapError(exception);
                            }
                            reply.reply(wrapped);
                        });
            } else {
                initializeChannel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel<Object> initializeChannel =
                    new BasicMessageChannel<>(
                            binaryMessenger,
                            "dev.flutter.pigeon.platform_system.PlatformMediaHostApi.skipToPrevious",
                            getCodec());
            if (api != null) {
                initializeChannel.setMessageHandler(
                        (message, reply) -> {
                            ArrayList<Object> wrapped = new ArrayList<Object>();
                            try {
                                api.skipToPrevious();
                                wrapped.add(0, null);
                            } catch (Throwable exception) {
                                wrapped = Android.wrapError(exception);
                            }
                            reply.reply(wrapped);
                        });
            } else {
                initializeChannel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel<Object> initializeChannel =
                    new BasicMessageChannel<>(
                            binaryMessenger,
                            "dev.flutter.pigeon.platform_system.PlatformMediaHostApi.prepareFromQueue",
                            getCodec());
            if (api != null) {
                initializeChannel.setMessageHandler(
                        (message, reply) -> {
                            ArrayList<Object> wrapped = new ArrayList<Object>();
                            ArrayList<Object> args = (ArrayList<Object>) message;
                            // The cast succeeds only if the shared codec decoded index 0 as a
                            // PlayerQueue. Any other decoded type throws here, outside the try.
                            Android.PlayerQueue queueArg = (Android.PlayerQueue) args.get(0);
                            try {
                                api.prepareFromQueue(queueArg);
                                wrapped.add(0, null);
                            } catch (Throwable exception) {
                                wrapped = Android.wrapError(exception);
                            }
                            reply.reply(wrapped);
                        });
            } else {
                initializeChannel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel<Object> initializeChannel =
                    new BasicMessageChannel<>(
                            binaryMessenger,
                            "dev.flutter.pigeon.platform_system.PlatformMediaHostApi.playFromQueue",
                            getCodec());
            if (api != null) {
                initializeChannel.setMessageHandler(
                        (message, reply) -> {
                            ArrayList<Object> wrapped = new ArrayList<Object>();
                            ArrayList<Object> args = (ArrayList<Object>) message;
                            // This reads the same queue argument as prepareFromQueue; the only
                            // difference is which api method receives it.
                            Android.PlayerQueue queueArg = (Android.PlayerQueue) args.get(0);
                            try {
                                api.playFromQueue(queueArg);
                                wrapped.add(0, null);
                            } catch (Throwable exception) {
                                wrapped = Android.wrapError(exception);
                            }
                            reply.reply(wrapped);
                        });
            } else {
                initializeChannel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel<Object> initializeChannel =
                    new BasicMessageChannel<>(
                            binaryMessenger,
                            "dev.flutter.pigeon.platform_system.PlatformMediaHostApi.playFromQueueAndPosition",
                            getCodec());
            if (api != null) {
                initializeChannel.setMessageHandler(
                        (message, reply) -> {
                            ArrayList<Object> wrapped = new ArrayList<Object>();
                            ArrayList<Object> args = (ArrayList<Object>) message;
                            // The arguments are positional, with the queue at index 0 and the
                            // start position at index 1. A one-element message throws
                            // IndexOutOfBoundsException at args.get(1) before the api is called.
                            Android.PlayerQueue queueArg = (Android.PlayerQueue) args.get(0);
                            Number milliseconds1Arg = (Number) args.get(1);
                            try {
                                // The position goes through the same Number-to-long conversion as
                                // setTimer, and null is kept as null.
                                api.playFromQueueAndPosition(queueArg, milliseconds1Arg == null ? null : milliseconds1Arg.longValue());
                                wrapped.add(0, null);
                            } catch (Throwable exception) {
                                wrapped = Android.wrapError(exception);
                            }
                            reply.reply(wrapped);
                        });
            } else {
                initializeChannel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel<Object> initializeChannel =
                    new BasicMessageChannel<>(
                            binaryMessenger,
                            "dev.flutter.pigeon.platform_system.PlatformMediaHostApi.playFromId",
                            getCodec());
            if (api != null) {
                initializeChannel.setMessageHandler(
                        (message, reply) -> {
                            ArrayList<Object> wrapped = new ArrayList<Object>();
                            ArrayList<Object> args = (ArrayList<Object>) message;
                            // A null id is forwarded to playFromId unchanged.
                            String idArg = (String) args.get(0);
                            try {
                                api.playFromId(idArg);
                                wrapped.add(0, null);
                            } catch (Throwable exception) {
                                wrapped = Android.wrapError(exception);
                            }
                            reply.reply(wrapped);
                        });
            } else {
                initializeChannel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel<Object> initializeChannel =
                    new BasicMessageChannel<>(
                            binaryMessenger,
                            "dev.flutter.pigeon.platform_system.PlatformMediaHostApi.playFromIdAndPosition",
                            getCodec());
            if (api != null) {
                initializeChannel.setMessageHandler(
                        (message, reply) -> {
                            ArrayList<Object> wrapped = new ArrayList<Object>();
                            ArrayList<Object> args = (ArrayList<Object>) message;
                            String idArg = (String) args.get(0);
                            // The id at index 0 and the position at index 1 are both read before
                            // the try, so neither cast is covered by the error reply.
                            Number milliseconds1Arg = (Number) args.get(1);
                            try {
                                api.playFromIdAndPosition(idArg, milliseconds1Arg == null ? null : milliseconds1Arg.longValue());
                                wrapped.add(0, null);
                            } catch (Throwable exception) {
                                wrapped = Android.wrapError(exception);
                            }
                            reply.reply(wrapped);
                        });
            } else {
                initializeChannel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel<Object> initializeChannel =
                    new BasicMessageChannel<>(
                            binaryMessenger,
                            "dev.flutter.pigeon.platform_system.PlatformMediaHostApi.seekTo",
                            getCodec());
            if (api != null) {
                initializeChannel.setMessageHandler(
                        (message, reply) -> {
                            ArrayList<Object> wrapped = new ArrayList<Object>();
                            ArrayList<Object> args = (ArrayList<Object>) message;
                            Number milliseconds1Arg = (Number) args.get(0);
                            try {
                                // seekTo receives the position in the same long form. For example,
                                // 2500 sent from Dart arrives as 2500L.
                                api.seekTo(milliseconds1Arg == null ? null : milliseconds1Arg.longValue());
                                wrapped.add(0, null);
                            } catch (Throwable exception) {
                                wrapped = Android.wrapError(exception);
                            }
                            reply.reply(wrapped);
                        });
            } else {
                initializeChannel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel<Object> initializeChannel =
                    new BasicMessageChannel<>(
                            binaryMessenger,
                            "dev.flutter.pigeon.platform_system.PlatformMediaHostApi.setVolume",
                            getCodec());
            if (api != null) {
                initializeChannel.setMessageHandler(
                        (message, reply) -> {
                            ArrayList<Object> wrapped = new ArrayList<Object>();
                            ArrayList<Object> args = (ArrayList<Object>) message;
                            // If the codec delivers a Double, longValue truncates toward zero: 0.7
                            // becomes 0 and 42.0 becomes 42. Integer and Long values convert
                            // exactly.
                            Number level1Arg = (Number) args.get(0);
                            try {
                                api.setVolume(level1Arg == null ? null : level1Arg.longValue());
                                wrapped.add(0, null);
                            } catch (Throwable exception) {
                                wrapped = Android.wrapError(exception);
                            }
                            reply.reply(wrapped);
                        });
            } else {
                initializeChannel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel<Object> initializeChannel =
                    new BasicMessageChannel<>(
                            binaryMessenger,
                            "dev.flutter.pigeon.platform_system.PlatformMediaHostApi.setPlaybackSpeed",
                            getCodec());
            if (api != null) {
                initializeChannel.setMessageHandler(
                        (message, reply) -> {
                            ArrayList<Object> wrapped = new ArrayList<Object>();
                            ArrayList<Object> args = (ArrayList<Object>) message;
                            // Unlike the Number-based arguments, the rate is cast straight to
                            // Double. Only a decoded Double or null is accepted, and an Integer or
                            // Long here throws ClassCastException.
                            Double rate1Arg = (Double) args.get(0);
                            try {
                                api.setPlaybackSpeed(rate1Arg);
                                wrapped.add(0, null);
                            } catch (Throwable exception) {
                                wrapped = Android.wrapError(exception);
                            }
                            reply.reply(wrapped);
                        });
            } else {
                initializeChannel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel<Object> initializeChannel =
                    new BasicMessageChannel<>(
                            binaryMessenger,
                            "dev.flutter.pigeon.platform_system.PlatformMediaHostApi.setStrings",
                            getCodec());
            if (api != null) {
                initializeChannel.setMessageHandler(
                        (message, reply) -> {
                            ArrayList<Object> wrapped = new ArrayList<Object>();
                            ArrayList<Object> args = (ArrayList<Object>) message;
                            // PlayerLabels is another type decoded by the codec, and it is handed
                            // to setStrings as it arrives.
                            Android.PlayerLabels labelsArg = (Android.PlayerLabels) args.get(0);
                            try {
                                api.setStrings(labelsArg);
                                wrapped.add(0, null);
                            } catch (Throwable exception) {
                                wrapped = Android.wrapError(exception);
                            }
                            reply.reply(wrapped);
                        });
            } else {
                initializeChannel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel<Object> initializeChannel =
                    new BasicMessageChannel<>(
                            binaryMessenger,
                            "dev.flutter.pigeon.platform_system.PlatformMediaHostApi.setVideoSize",
                            getCodec());
            if (api != null) {
                initializeChannel.setMessageHandler(
                        (message, reply) -> {
                            ArrayList<Object> wrapped = new ArrayList<Object>();
                            ArrayList<Object> args = (ArrayList<Object>) message;
                            // Width is at index 0 and height at index 1. These casts require each
                            // to be a Double or null.
                            Double widthArg = (Double) args.get(0);
                            Double heightArg = (Double) args.get(1);
                            try {
                                // Both sizes reach the api in one call, so there is never a moment
                                // where only one of them has been applied through this channel.
                                api.setVideoSize(widthArg, heightArg);
                                wrapped.add(0, null);
                            } catch (Throwable exception) {
                                wrapped = Android.wrapError(exception);
                            }
                            reply.reply(wrapped);
                        });
            } else {
                initializeChannel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel<Object> initializeChannel =
                    new BasicMessageChannel<>(
                            binaryMessenger,
                            "dev.flutter.pigeon.platform_system.PlatformMediaHostApi.setIsPreviewVideo",
                            getCodec());
            if (api != null) {
                initializeChannel.setMessageHandler(
                        (message, reply) -> {
                            ArrayList<Object> wrapped = new ArrayList<Object>();
                            ArrayList<Object> args = (ArrayList<Object>) message;
                            Boolean isPreviewArg = (Boolean) args.get(0);
                            try {
                                // isPreviewArg reaches the api even when it is null. The [null]
                                // reply only confirms that the call returned.
                                api.setIsPreviewVideo(isPreviewArg);
                                wrapped.add(0, null);
                            } catch (Throwable exception) {
                                wrapped = Android.wrapError(exception);
                            }
                            reply.reply(wrapped);
                        });
            } else {
                initializeChannel.setMessageHandler(null);
            }
        }
    }
}
