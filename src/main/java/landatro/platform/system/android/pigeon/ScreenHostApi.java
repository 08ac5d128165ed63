/*
 * Connects the single setKeepAwake channel to a ScreenHostApiHandler. The handler decodes the one
 * Boolean argument and answers later through a SetKeepAwakeReply; passing null to setUp removes
 * the handler.
 */
package landatro.platform.system.android.pigeon;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.StandardMessageCodec;

import java.util.ArrayList;

public abstract class ScreenHostApi {
  public static MessageCodec<Object> getMessageCodec() {
      // A plain StandardMessageCodec is enough here because the only argument and the only result
      // are Booleans; a new instance is built on each call.
      return new StandardMessageCodec();
  }

  /**Registers the `PlatformScreenHostApi` channel handler that forwards to `api`,
   * or clears it when `api` is null. */
  public static void setUp(BinaryMessenger binaryMessenger, Android.ScreenHostApiHandler api) {
    {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger,
              "dev.flutter.pigeon.platform_system.PlatformScreenHostApi.setKeepAwake", getMessageCodec());
      if (api != null) {
        channel.setMessageHandler(
            (message, reply) -> {
              ArrayList<Object> wrapped = new ArrayList<Object>();
              ArrayList<Object> args = (ArrayList<Object>) message;
              // The flag is index 0 of the argument list and is passed on as it is, including a
              // null.
              Boolean enabledArg = (Boolean) args.get(0);
              api.setKeepAwake(enabledArg, new SetKeepAwakeReply(wrapped, reply));
            });
      } else {
        channel.setMessageHandler(null);
      }
    }
  }
}
