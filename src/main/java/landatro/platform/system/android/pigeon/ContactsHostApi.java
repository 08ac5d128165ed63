/*
 * Binds the getContacts and dispose channels to a handler, or clears both when the handler is
 * null. getContacts ignores the message body and answers later through ContactsResultCallback.
 * dispose runs synchronously and replies at once.
 */
package landatro.platform.system.android.pigeon;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

import java.util.ArrayList;

/** Generated class from Pigeon that represents a handle to remote native code. */
abstract public class ContactsHostApi {

    @NonNull
    public static MessageCodec<Object> getCodec() {
        // Returns the shared ContactsCodec instance; both channels use it.
        return Android.ContactsCodec.INSTANCE;
    }

    /** Sets up an instance of `ContactsHostApi` to handle messages through the `binaryMessenger` */
    public static void setUp(@NonNull BinaryMessenger binaryMessenger, @Nullable Android.ContactsHostApiHandler api) {
        {
            BasicMessageChannel<Object> channel =
                    new BasicMessageChannel<>(
                            binaryMessenger, "dev.flutter.pigeon.platform_system.ContactsHostApi.getContacts", getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (message, reply) -> {
                            ArrayList<Object> wrapped = new ArrayList<>();
                            // No reply is sent here; the callback owns the reply and sends either
                            // a result list or a wrapped error when the api calls it.
                            api.getContacts(new ContactsResultCallback(wrapped, reply));
                        });
            } else {
                // A null handler unregisters the channel, so messages on it get no handler here.
                channel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel<Object> channel =
                    new BasicMessageChannel<>(
                            binaryMessenger, "dev.flutter.pigeon.platform_system.ContactsHostApi.dispose", getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (message, reply) -> {
                            ArrayList<Object> wrapped = new ArrayList<>();
                            try {
                                api.dispose();
                                // Success replies with a one-element list holding null; any
                                // Throwable from dispose replaces the list with the wrapError
                                // output.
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
    }
}
