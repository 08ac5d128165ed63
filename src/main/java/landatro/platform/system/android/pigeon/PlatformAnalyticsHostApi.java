/*
 * Binds the analytics host handler to eight named Flutter message channels, one per operation.
 * Each message handler unpacks any positional arguments from the incoming list. Most then hand a
 * per-message result object to the handler, which replies later. sendAlpsEvent instead calls the
 * handler synchronously and replies at once with [null] or the wrapped error. Passing a null
 * handler clears the handlers of all eight channels.
 */
package landatro.platform.system.android.pigeon;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.StandardMessageCodec;

import java.util.ArrayList;

public abstract class PlatformAnalyticsHostApi {

  /**
   * A new StandardMessageCodec is built on each call, and every channel here uses it, so both
   * sides must agree on its encoding.
   */
  public static MessageCodec getCodec() {
    return new StandardMessageCodec();
  }

  /**
   * Call this once per messenger. The channel name strings must match the names the Dart side
   * sends on, and a second call replaces the earlier handlers.
   */
  public static void setUp(BinaryMessenger binaryMessenger, Android.AnalyticsHostApiHandler api) {
    {
      BasicMessageChannel channel = new BasicMessageChannel<Object>(binaryMessenger, "dev.flutter.pigeon.platform_system.PlatformAnalyticsHostApi.setUserId", getCodec());
      if (api != null) {
        channel.setMessageHandler((message, reply) -> {
          ArrayList<Object> wrapped = new ArrayList<Object>();
          ArrayList<Object> args = (ArrayList<Object>) message;
          // The cast is to Number rather than Long because the standard codec may decode a Dart
          // int as Integer when it fits in 32 bits. longValue widens either type, and null stays
          // null.
          Number usIdArg = (Number) args.get(0);
          SetUserIdResult result = new SetUserIdResult(wrapped, reply);
          // The reply is deferred: nothing goes back until the handler completes the
          // SetUserIdResult.
          api.setUserId((usIdArg == null) ? null : usIdArg.longValue(), result);
        });
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel channel = new BasicMessageChannel<Object>(binaryMessenger, "dev.flutter.pigeon.platform_system.PlatformAnalyticsHostApi.generateId", getCodec());
      if (api != null) {
        channel.setMessageHandler((message, reply) -> {
          ArrayList<Object> wrapped = new ArrayList<Object>();
          GenerateIdResult result = new GenerateIdResult(wrapped, reply);
          api.generateId(result);
        });
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      // The channel name spells generateUUID while the handler method is generateUuid; the string,
      // not the Java name, is what must match the Dart side.
      BasicMessageChannel channel = new BasicMessageChannel<Object>(binaryMessenger, "dev.flutter.pigeon.platform_system.PlatformAnalyticsHostApi.generateUUID", getCodec());
      if (api != null) {
        channel.setMessageHandler((message, reply) -> {
          ArrayList<Object> wrapped = new ArrayList<Object>();
          GenerateUuidResult result = new GenerateUuidResult(wrapped, reply);
          api.generateUuid(result);
        });
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel channel = new BasicMessageChannel<Object>(binaryMessenger, "dev.flutter.pigeon.platform_system.PlatformAnalyticsHostApi.getTimeZone", getCodec());
      if (api != null) {
        channel.setMessageHandler((message, reply) -> {
          ArrayList<Object> wrapped = new ArrayList<Object>();
          GetTimeZoneResult result = new GetTimeZoneResult(wrapped, reply);
          api.getTimeZone(result);
        });
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel channel = new BasicMessageChannel<Object>(binaryMessenger, "dev.flutter.pigeon.platform_system.PlatformAnalyticsHostApi.isInstalled", getCodec());
      if (api != null) {
        channel.setMessageHandler((message, reply) -> {
          ArrayList<Object> wrapped = new ArrayList<Object>();
          ArrayList<Object> args = (ArrayList<Object>) message;
          // This is the first positional argument, cast to String; a non-String raises
          // ClassCastException inside the message handler before any reply is sent.
          String packageArg = (String) args.get(0);
          IsInstalledResult result = new IsInstalledResult(wrapped, reply);
          api.isInstalled(packageArg, result);
        });
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel channel = new BasicMessageChannel<Object>(binaryMessenger, "dev.flutter.pigeon.platform_system.PlatformAnalyticsHostApi.getLegacyInstallationId", getCodec());
      if (api != null) {
        channel.setMessageHandler((message, reply) -> {
          ArrayList<Object> wrapped = new ArrayList<Object>();
          GetLegacyInstallationIdResult result = new GetLegacyInstallationIdResult(wrapped, reply);
          api.getLegacyInstallationId(result);
        });
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel channel = new BasicMessageChannel<Object>(binaryMessenger, "dev.flutter.pigeon.platform_system.PlatformAnalyticsHostApi.sendAlpsEvent", getCodec());
      if (api != null) {
        channel.setMessageHandler((message, reply) -> {
          ArrayList<Object> wrapped = new ArrayList<Object>();
          ArrayList<Object> args = (ArrayList<Object>) message;
          // Arguments are positional: index 0 is the Boolean and index 1 the raw bytes, which the
          // standard codec delivers as byte[] from a Dart Uint8List.
          Boolean toProdArg = (Boolean) args.get(0);
          byte[] payloadArg = (byte[]) args.get(1);
          // This call runs synchronously. The try/catch turns any Throwable, runtime ones
          // included, into an error reply, so the Dart caller is still answered.
          try {
            api.sendAlpsEvent(toProdArg, payloadArg);
            // [null] signals success with no return value.
            wrapped.add(0, null);
          }
          catch (Throwable exception) {
            // The empty list is replaced rather than filled, so the reply holds only the error
            // data.
            wrapped = Android.wrapError(exception);
          }
          reply.reply(wrapped);
        });
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel channel = new BasicMessageChannel<Object>(binaryMessenger, "dev.flutter.pigeon.platform_system.PlatformAnalyticsHostApi.getFirebaseInstallationId", getCodec());
      if (api != null) {
        channel.setMessageHandler((message, reply) -> {
          ArrayList<Object> wrapped = new ArrayList<Object>();
          GetFirebaseInstallationIdResult result = new GetFirebaseInstallationIdResult(wrapped, reply);
          api.getFirebaseInstallationId(result);
        });
      } else {
        channel.setMessageHandler(null);
      }
    }
  }
}
