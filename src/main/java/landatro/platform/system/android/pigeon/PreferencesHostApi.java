/*
 * Routes three preference calls from Flutter to a SharedPrefsHostApi, each over its own basic
 * message channel and all using the same PreferencesHostApiCodec. For every incoming message the
 * handler builds a fresh, empty result list and passes it, with the channel reply, to a reply
 * object. The Dart side is answered only when the API later calls success or error on that object.
 * Passing null to setUp removes all three handlers.
 */
package landatro.platform.system.android.pigeon;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

import java.util.ArrayList;

public abstract class PreferencesHostApi {
  public static MessageCodec<Object> getMessageCodec() {
      // Every channel here is built with this codec, so it decodes the ConfigValue argument of
      // setValue and encodes the values sent back.
      return Android.PreferencesHostApiCodec.INSTANCE;
  }

  /**Registers the `PlatformPreferencesHostApi` channel handlers that forward to `api`,
   * or clears them when `api` is null. */
  public static void setUp(BinaryMessenger binaryMessenger, Android.SharedPrefsHostApi api) {
    {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger,
              "dev.flutter.pigeon.platform_system.PlatformPreferencesHostApi.getValues" , getMessageCodec());
      if (api != null) {
        channel.setMessageHandler(
            (message, reply) -> {
              ArrayList<Object> wrapped = new ArrayList<Object>();
              // getValues takes no arguments, so the message is never read; the list of values
              // reaches Dart only through GetValuesReply.success.
              api.getValues(new GetValuesReply(wrapped, reply));
            });
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger,
              "dev.flutter.pigeon.platform_system.PlatformPreferencesHostApi.setValue" , getMessageCodec());
      if (api != null) {
        channel.setMessageHandler(
            (message, reply) -> {
              ArrayList<Object> wrapped = new ArrayList<Object>();
              ArrayList<Object> args = (ArrayList<Object>) message;
              // Arguments arrive as a positional list, and setValue reads only index 0; any
              // element that was not decoded as a ConfigValue fails this cast.
              Android.ConfigValue valueArg = (Android.ConfigValue) args.get(0);
              api.setValue(valueArg, new SetValueReply(wrapped, reply));
            });
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger,
              "dev.flutter.pigeon.platform_system.PlatformPreferencesHostApi.remove" , getMessageCodec());
      if (api != null) {
        channel.setMessageHandler(
            (message, reply) -> {
              ArrayList<Object> wrapped = new ArrayList<Object>();
              ArrayList<Object> args = (ArrayList<Object>) message;
              // The key is passed on unchanged, so a null element reaches the API as a null key.
              String keyArg = (String) args.get(0);
              api.remove(keyArg, new RemoveReply(wrapped, reply));
            });
      } else {
        channel.setMessageHandler(null);
      }
    }
  }
}
