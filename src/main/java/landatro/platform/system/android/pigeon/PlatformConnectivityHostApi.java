/*
 * Wires the connectivity handler to four channels, all using the codec from getCodec.
 * enableListeners and disableListeners run synchronously and reply with [null] or the wrapped
 * error. getState and validate pass a per-message result object and reply when the handler
 * completes it. A null handler clears all four.
 */
package landatro.platform.system.android.pigeon;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

import java.util.ArrayList;

public abstract class PlatformConnectivityHostApi {

  /**
   * Uses the shared Android.NetworkStatusCodec instance rather than StandardMessageCodec,
   * since getState replies carry an Android.NetworkStatus; the Dart side must use the matching
   * codec.
   */
  public static MessageCodec getCodec() {
    return Android.NetworkStatusCodec.INSTANCE;
  }

  /**
   * Calling again with a new handler replaces the previous one on each channel; pass null to
   * detach.
   */
  public static void setUp(BinaryMessenger binaryMessenger, Android.ConnectivityHostApiHandler api) {
    {
      BasicMessageChannel channel = new BasicMessageChannel<Object>(binaryMessenger, "dev.flutter.pigeon.platform_system.PlatformConnectivityHostApi.enableListeners", getCodec());
      if (api != null) {
        channel.setMessageHandler((message, reply) -> {
          ArrayList<Object> wrapped = new ArrayList<Object>();
          try {
            // No arguments are read, and the incoming message is ignored.
            api.enableListeners();
            wrapped.add(0, null);
          }
          catch (Throwable exception) {
            // Any Throwable becomes the error reply, so the Dart caller still gets an answer.
            wrapped = Android.wrapError(exception);
          }
          reply.reply(wrapped);
        });
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel channel = new BasicMessageChannel<Object>(binaryMessenger, "dev.flutter.pigeon.platform_system.PlatformConnectivityHostApi.disableListeners", getCodec());
      if (api != null) {
        channel.setMessageHandler((message, reply) -> {
          ArrayList<Object> wrapped = new ArrayList<Object>();
          try {
            // This follows the same pattern as enableListeners: it runs synchronously and sends
            // success as [null].
            api.disableListeners();
            wrapped.add(0, null);
          }
          catch (Throwable exception) {
            wrapped = Android.wrapError(exception);
          }
          reply.reply(wrapped);
        });
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel channel = new BasicMessageChannel<Object>(binaryMessenger, "dev.flutter.pigeon.platform_system.PlatformConnectivityHostApi.getState", getCodec());
      if (api != null) {
        channel.setMessageHandler((message, reply) -> {
          ArrayList<Object> wrapped = new ArrayList<Object>();
          GetStateResult result = new GetStateResult(wrapped, reply);
          // The reply is deferred: it is sent when the handler completes GetStateResult, which can
          // happen after this lambda returns.
          api.getState(result);
        });
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel channel = new BasicMessageChannel<Object>(binaryMessenger, "dev.flutter.pigeon.platform_system.PlatformConnectivityHostApi.validate", getCodec());
      if (api != null) {
        channel.setMessageHandler((message, reply) -> {
          ArrayList<Object> wrapped = new ArrayList<Object>();
          ValidateResult result = new ValidateResult(wrapped, reply);
          // validate takes no arguments and returns no value, so success on ValidateResult replies
          // with [null].
          api.validate(result);
        });
      } else {
        channel.setMessageHandler(null);
      }
    }
  }
}
