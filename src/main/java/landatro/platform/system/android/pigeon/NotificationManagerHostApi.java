/*
 * Binds four notification channels to a handler, or clears all four when the handler is null. Each
 * handler decodes positional arguments with the custom NotificationManagerCodec, starts an empty
 * list and hands it with the reply to a callback; none replies directly. setDefaultNotification,
 * createChannel and postNotification complete through void callbacks that send null or a wrapped
 * error. getNotificationChannels completes through GetChannelsCallback with a list.
 */
package landatro.platform.system.android.pigeon;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

import java.util.ArrayList;

/** Generated class from Pigeon that represents a handle to remote native code. */
abstract public class NotificationManagerHostApi {

    /**
     * A custom codec is needed because Android.NotificationContent values are carried by
     * setDefaultNotification and postNotification.
     */
    public static @NonNull MessageCodec<Object> getCodec() {
        // Returns one shared codec instance rather than building a new one per channel.
        return Android.NotificationManagerCodec.INSTANCE;
    }

    /** Sets up an instance of `NotificationManagerHostApi` to handle messages through the `binaryMessenger` */
    public static void setUp(@NonNull BinaryMessenger binaryMessenger, @Nullable Android.NotificationManagerHostApiHandler api) {
        {
            // setDefaultNotification takes one Android.NotificationContent.
            // The reply comes later through the callback.
            BasicMessageChannel<Object> channel =
                    new BasicMessageChannel<>(
                            binaryMessenger, "dev.flutter.pigeon.platform_system.NotificationManagerHostApi.setDefaultNotification", getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (message, reply) -> {
                            ArrayList<Object> wrapped = new ArrayList<>();
                            ArrayList<Object> args = (ArrayList<Object>) message;
                            // The codec has already decoded the content, so a plain cast suffices;
                            // a value of another type throws ClassCastException before the api is
                            // called.
                            Android.NotificationContent notificationArg = (Android.NotificationContent) args.get(0);
                            // SetDefaultNotificationCallback replies with null on success or with
                            // the wrapError output on failure.
                            api.setDefaultNotification(notificationArg, new SetDefaultNotificationCallback(wrapped, reply));
                        });
            } else {
                // A null handler removes any earlier handler, here and in the three blocks below.
                channel.setMessageHandler(null);
            }
        }
        {
            // createChannel arguments are positional, in the order id, name, description, and are
            // forwarded to api.createChannel in that order.
            BasicMessageChannel<Object> channel =
                    new BasicMessageChannel<>(
                            binaryMessenger, "dev.flutter.pigeon.platform_system.NotificationManagerHostApi.createChannel", getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (message, reply) -> {
                            ArrayList<Object> wrapped = new ArrayList<>();
                            ArrayList<Object> args = (ArrayList<Object>) message;
                            // Missing trailing arguments make get throw IndexOutOfBoundsException,
                            // so the message must carry all three.
                            String idArg = (String) args.get(0);
                            String nameArg = (String) args.get(1);
                            String descriptionArg = (String) args.get(2);
                            api.createChannel(
                                    idArg,
                                    nameArg,
                                    descriptionArg,
                                    new CreateChannelCallback(wrapped, reply));
                        });
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            // getNotificationChannels takes no arguments. The api replies later with a list.
            BasicMessageChannel<Object> channel =
                    new BasicMessageChannel<>(
                            binaryMessenger, "dev.flutter.pigeon.platform_system.NotificationManagerHostApi.getNotificationChannels", getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (message, reply) -> {
                            ArrayList<Object> wrapped = new ArrayList<>();
                            // The message body is not read; GetChannelsCallback puts the list at
                            // index 0 when the api answers.
                            api.getNotificationChannels(new GetChannelsCallback(wrapped, reply));
                        });
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            // postNotification arguments arrive in the order channel, tag, id, notification and
            // are forwarded to api.postNotification.
            BasicMessageChannel<Object> channel =
                    new BasicMessageChannel<>(
                            binaryMessenger, "dev.flutter.pigeon.platform_system.NotificationManagerHostApi.postNotification", getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (message, reply) -> {
                            // Each handler call gets its own list, so replies from overlapping
                            // calls do not share state.
                            ArrayList<Object> wrapped = new ArrayList<>();
                            ArrayList<Object> args = (ArrayList<Object>) message;
                            String channelArg = (String) args.get(0);
                            // The tag may be null; the cast lets null through.
                            String tagArg = (String) args.get(1);
                            // The id is read as Number since the codec may decode it as Integer or
                            // Long. An Integer 12 reaches the api as the Long 12, and null stays
                            // null.
                            Number idArg = (Number) args.get(2);
                            Android.NotificationContent notificationArg = (Android.NotificationContent) args.get(3);
                            // The void PostNotificationCallback replies with a one-element list
                            // holding null on success.
                            api.postNotification(
                                    channelArg,
                                    tagArg,
                                    (idArg == null) ? null : idArg.longValue(),
                                    notificationArg,
                                    new PostNotificationCallback(wrapped, reply));
                        });
            } else {
                channel.setMessageHandler(null);
            }
        }
    }
}
