/*
 * Binds the hasPermission and requestPermissions channels to a handler, or clears both when the
 * handler is null. hasPermission answers synchronously with the result of api.isGranted.
 * requestPermissions answers later through RequestPermissionsCallback.
 */
package landatro.platform.system.android.pigeon;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

import java.util.ArrayList;
import java.util.List;

/** Generated class from Pigeon that represents a handle to remote native code. */
abstract public class PermissionsHostApi {

    public static @NonNull MessageCodec<Object> getCodec() {
        return Android.PermissionCodec.INSTANCE;
    }

    /** Sets up an instance of `PermissionsHostApi` to handle messages through the `binaryMessenger` */
    public static void setUp(@NonNull BinaryMessenger binaryMessenger, @Nullable Android.PermissionsHostApiHandler api) {
        {
            BasicMessageChannel<Object> channel =
                    new BasicMessageChannel<>(
                            binaryMessenger, "dev.flutter.pigeon.platform_system.PermissionsHostApi.hasPermission", getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (message, reply) -> {
                            ArrayList<Object> wrapped = new ArrayList<>();
                            ArrayList<Object> args = (ArrayList<Object>) message;
                            // The permission arrives as an enum index: the cast unboxes an
                            // Integer, and the index selects from Android.Permission.values(), so
                            // 0 picks the first constant. An out-of-range index throws here,
                            // outside the try, so no wrapped error is built.
                            Android.Permission permissionArg = Android.Permission.values()[(int) args.get(0)];
                            try {
                                // Success replies with the api's answer at index 0; any Throwable
                                // from isGranted is replaced by the wrapError output.
                                wrapped.add(0, api.isGranted(permissionArg));
                            } catch (Throwable exception) {
                                wrapped = Android.wrapError(exception);
                            }
                            reply.reply(wrapped);
                        });
            } else {
                // A null handler removes any earlier handler from this channel.
                channel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel<Object> channel =
                    new BasicMessageChannel<>(
                            binaryMessenger, "dev.flutter.pigeon.platform_system.PermissionsHostApi.requestPermissions", getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (message, reply) -> {
                            ArrayList<Object> wrapped = new ArrayList<>();
                            ArrayList<Object> args = (ArrayList<Object>) message;
                            // The list is passed on raw, without converting its elements.
                            List permissionsArg = (List) args.get(0);
                            api.requestPermissions(
                                    permissionsArg, new RequestPermissionsCallback(wrapped, reply));
                        });
            } else {
                channel.setMessageHandler(null);
            }
        }
    }
}
