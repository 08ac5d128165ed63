/*
 * Connects the localization handler to the single getPlatformNames channel using the standard
 * codec. The handler receives the incoming list of tags and a GetPlatformNamesResult, and a null
 * handler removes the channel's handler.
 */
package landatro.platform.system.android.pigeon;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.StandardMessageCodec;

import java.util.ArrayList;
import java.util.List;

/** Host API for getting platform names. */
public abstract class PlatformLocalizationHostApi {

  public static MessageCodec getCodec() {
    return new StandardMessageCodec();
  }

  public static void setUp(BinaryMessenger binaryMessenger, Android.LocalizationHostApiHandler api) {
    {
      BasicMessageChannel channel = new BasicMessageChannel<Object>(binaryMessenger, "dev.flutter.pigeon.platform_system.PlatformLocalizationHostApi.getPlatformNames", getCodec());
      if (api != null) {
        channel.setMessageHandler((message, reply) -> {
          ArrayList<Object> wrapped = new ArrayList<Object>();
          ArrayList<Object> args = (ArrayList<Object>) message;
          // This is an unchecked cast: the elements of the decoded list are not verified as
          // Strings here, so a non-String only surfaces when the handler reads it.
          List<String> bcp47TagsArg = (List<String>) args.get(0);
          // The reply goes out only when api.getPlatformNames completes the result.
          GetPlatformNamesResult result = new GetPlatformNamesResult(wrapped, reply);
          api.getPlatformNames(bcp47TagsArg, result);
        });
      } else {
        channel.setMessageHandler(null);
      }
    }
  }
}
