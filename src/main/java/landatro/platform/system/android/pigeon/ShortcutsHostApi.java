/*
 * Connects two shortcut channels to a ShortcutsHostApiHandler: one replaces the dynamic shortcuts
 * and the other reads them back. Both channels use ShortcutCodec, and each call answers through
 * its own reply object. On success the setter replies with a null result and the getter with the
 * list it is given.
 */
package landatro.platform.system.android.pigeon;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

import java.util.ArrayList;
import java.util.List;

public abstract class ShortcutsHostApi {
  public static MessageCodec<Object> getMessageCodec() {
      return Android.ShortcutCodec.INSTANCE;
  }

  /**Registers the `PlatformShortcutsHostApi` channel handlers that forward to `api`,
   * or clears them when `api` is null. */
  public static void setUp(BinaryMessenger binaryMessenger, Android.ShortcutsHostApiHandler api) {
    {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger,
              "dev.flutter.pigeon.platform_system.PlatformShortcutsHostApi.setDynamicShortcuts" , getMessageCodec());
      if (api != null) {
        channel.setMessageHandler(
            (message, reply) -> {
              ArrayList<Object> wrapped = new ArrayList<Object>();
              ArrayList<Object> args = (ArrayList<Object>) message;
              // The list is passed on as a raw List, so its elements keep whatever types
              // ShortcutCodec decoded and are not checked here.
              List shortcutsArg = (List) args.get(0);
              api.setDynamicShortcuts(shortcutsArg, new SetDynamicShortcutsReply(wrapped, reply));
            });
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger,
              "dev.flutter.pigeon.platform_system.PlatformShortcutsHostApi.getDynamicShortcuts" , getMessageCodec());
      if (api != null) {
        channel.setMessageHandler(
            (message, reply) -> {
              ArrayList<Object> wrapped = new ArrayList<Object>();
              // No arguments are read and the message body is ignored; the handler supplies the
              // result list through success.
              api.getDynamicShortcuts(new GetDynamicShortcutsReply(wrapped, reply));
            });
      } else {
        channel.setMessageHandler(null);
      }
    }
  }
}
