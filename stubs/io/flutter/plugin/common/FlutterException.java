// Stand-in for the Flutter embedding (not served by any registry): io.flutter.plugin.common.FlutterException.
package io.flutter.plugin.common;

/** An error envelope decoded by {@link MethodCodec#decodeEnvelope}. */
public class FlutterException extends RuntimeException {
    public final String code;
    public final Object details;

    public FlutterException(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }
}
