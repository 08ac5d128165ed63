// Stand-in for the Flutter embedding (not served by any registry): io.flutter.plugin.common.MethodCall.
package io.flutter.plugin.common;

/** A method name and its arguments, as received on a {@link MethodChannel}. */
public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }
}
