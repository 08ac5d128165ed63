/*
 * Connects the share channel to a ShareHostApiHandler. ShareCodec decodes a ShareRequest from
 * position 0 of the message, and the handler answers later through a ShareReply, which sends back
 * a StringHolder or a wrapped error.
 */
package landatro.platform.system.android.pigeon;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

import java.util.ArrayList;

public abstract class ShareHostApi {
  public static MessageCodec<Object> getMessageCodec() {
      return Android.ShareCodec.INSTANCE;
  }

  /**Registers the `PlatformShareHostApi` channel handler that forwards to `api`,
   * or clears it when `api` is null. */
  public static void setUp(BinaryMessenger binaryMessenger, Android.ShareHostApiHandler api) {
    {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger,
              "dev.flutter.pigeon.platform_system.PlatformShareHostApi.share" , getMessageCodec());
      if (api != null) {
        channel.setMessageHandler(
            (message, reply) -> {
              ArrayList<Object> wrapped = new ArrayList<Object>();
              ArrayList<Object> args = (ArrayList<Object>) message;
              // The cast relies on ShareCodec having decoded this element into a ShareRequest; an
              // element of any other type throws ClassCastException here.
              Android.ShareRequest requestArg = (Android.ShareRequest) args.get(0);
              api.share(requestArg, new ShareReply(wrapped, reply));
            });
      } else {
        channel.setMessageHandler(null);
      }
    }
  }
}
