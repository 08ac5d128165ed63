// Stand-in for the Flutter embedding (not served by any registry): io.flutter.Log.
package io.flutter;

/** Forwards to android.util.Log. */
public final class Log {
    private Log() {
    }

    public static void e(String tag, String message, Throwable throwable) {
        android.util.Log.e(tag, message, throwable);
    }
}
