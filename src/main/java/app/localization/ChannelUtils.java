/*
 * Declares the channel contract for fetching a localization file, a result callback with success
 * and error paths, and a holder for a messenger; wrapError turns a failure into the three-entry
 * list that is sent back over the channel.
 */
package app.localization;

import android.util.Log;

import io.flutter.plugin.common.BinaryMessenger;

import java.util.ArrayList;

public abstract class ChannelUtils {
    /**
     * Entries in order: the exception's toString, its simple class name, then its cause and full
     * stack trace joined into one string.
     */
    public static ArrayList<Object> wrapError(Throwable exception) {
        ArrayList<Object> errorList = new ArrayList<>(3);
        errorList.add(exception.toString());
        errorList.add(exception.getClass().getSimpleName());
        errorList.add(
                "Cause: " + exception.getCause() + ", Stacktrace: " + Log.getStackTraceString(exception));
        return errorList;
    }

    public interface LocalizationApi {
        void getLocalizationFile(String languageCode, Result<String> reply);
    }

    /**
     * Holds a {@link BinaryMessenger}.
     */
    public static class MessengerHolder {
        public final BinaryMessenger messenger;

        public MessengerHolder(BinaryMessenger binaryMessenger) {
            this.messenger = binaryMessenger;
        }
    }

    /**
     * Callback that receives either a result or an error.
     */
    public interface Result<T> {
        void error(Throwable error);

        void success(T result);
    }
}
