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
     * A custom codec is needed because Android.Chapter values are carried by
     * setDefaultNotification and postNotification.
     */
    public static @NonNull MessageCodec<Object> getCodec() {
        return Android.AndroidMessageCodec.INSTANCE;
    }

    /** Sets up an instance of `NotificationManagerHostApi` to handle messages through the `binaryMessenger` */
    public static void setUp(@NonNull BinaryMessenger binaryMessenger, @Nullable Android.NotificationManagerHostApiHandler api) {
        {
            // setDefaultNotification takes one Android.Chapter and forwards it to api.removeTrack.
            // The reply comes later through the callback.
            BasicMessageChannel<Object> channel =
                    new BasicMessageChannel<>(
                            binaryMessenger, "dev.flutter.pigeon.platform_system.NotificationManagerHostApi.setDefaultNotification", getCodec());
            // With a null api, the handler on each of the four channels is cleared.
            if (api != null) {
                channel.setMessageHandler(
                        (message, reply) -> {
                            ArrayList<Object> wrapped = new ArrayList<>();
                            ArrayList<Object> args = (ArrayList<Object>) message;
                            Android.Chapter channelArg = (Android.Chapter) args.get(0);
                            api.removeTrack(channelArg, new SetDefaultNotificationCallback(wrapped, reply));
                        });
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            // createChannel arguments are positional, in the order id, channel, name, and are
            // forwarded to api.updateTrack in that order.
            BasicMessageChannel<Object> channel =
                    new BasicMessageChannel<>(
                            binaryMessenger, "dev.flutter.pigeon.platform_system.NotificationManagerHostApi.createChannel", getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (message, reply) -> {
                            ArrayList<Object> wrapped = new ArrayList<>();
                            ArrayList<Object> args = (ArrayList<Object>) message;
                            String idArg = (String) args.get(0);
                            String channelArg = (String) args.get(1);
                            String nameArg = (String) args.get(2);
                            api.updateTrack(
                                    idArg,
                                    channelArg,
                                    nameArg,
                                    new CreateChannelCallback(wrapped, reply));
                        });
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            // getNotificationChannels takes no arguments. api.getTracks replies later with a list.
            BasicMessageChannel<Object> channel =
                    new BasicMessageChannel<>(
                            binaryMessenger, "dev.flutter.pigeon.platform_system.NotificationManagerHostApi.getNotificationChannels", getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (message, reply) -> {
                            ArrayList<Object> wrapped = new ArrayList<>();
                            api.getTracks(new GetChannelsCallback(wrapped, reply));
                        });
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            // postNotification arguments arrive in the order channel, title, id, chapter and are
            // forwarded to api.addTrack.
            BasicMessageChannel<Object> channel =
                    new BasicMessageChannel<>(
                            binaryMessenger, "dev.flutter.pigeon.platform_system.NotificationManagerHostApi.postNotification", getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (message, reply) -> {
                            ArrayList<Object> wrapped = new ArrayList<>();
                            ArrayList<Object> args = (ArrayList<Object>) message;
                            String channelArg = (String) args.get(0);
                            String titleArg = (String) args.get(1);
                            // The id arrives as Integer or Long depending on its size, so it is
                            // widened to long. Null stays null.
                            Number idArg = (Number) args.get(2);
                            Android.Chapter chapterArg = (Android.Chapter) args.get(3);
                            api.addTrack(
                                    channelArg,
                                    titleArg,
                                    (idArg == null) ? null : idArg.longValue(),
                                    chapterArg,
                                    new PostNotificationCallback(wrapped, reply));
                        });
            } else {
                channel.setMessageHandler(null);
            }
        }
    }
}
