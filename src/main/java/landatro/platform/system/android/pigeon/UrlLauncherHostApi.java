/*
 * Connects the launch channel to a UrlHostApi. UrlHolderCodec decodes a UrlHolder at position 0 of
 * the message, and the API answers through a LaunchReply. On success that reply sends a
 * one-element list holding null; on failure it sends a wrapped error.
 */
package landatro.platform.system.android.pigeon;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

import java.util.ArrayList;

public abstract class UrlLauncherHostApi {
  public static MessageCodec<Object> getMessageCodec() {
      return Android.UrlHolderCodec.INSTANCE;
  }

  /**Registers the `PlatformUrlLauncherHostApi` channel handler that forwards to `api`,
   * or clears it when `api` is null. */
  public static void setUp(BinaryMessenger binaryMessenger, Android.UrlHostApi api) {
    {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger,
              "dev.flutter.pigeon.platform_system.PlatformUrlLauncherHostApi.launch" , getMessageCodec());
      if (api != null) {
        channel.setMessageHandler(
            (message, reply) -> {
              ArrayList<Object> wrapped = new ArrayList<Object>();
              ArrayList<Object> args = (ArrayList<Object>) message;
              // Any element that was not decoded as a UrlHolder fails this cast before the API is
              // reached.
              Android.UrlHolder urlArg = (Android.UrlHolder) args.get(0);
              api.launch(urlArg, new LaunchReply(wrapped, reply));
            });
      } else {
        channel.setMessageHandler(null);
      }
    }
  }
}
