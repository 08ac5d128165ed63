/*
 * Connects the directories handler to two channels, getDatabasePath and getFilesDirectory, both
 * using the standard codec. Each message handler passes a per-message result object, and the
 * String reply is sent only when the handler completes it. A null handler clears both channels.
 */
package landatro.platform.system.android.pigeon;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.StandardMessageCodec;

import java.util.ArrayList;

/** Host API for platform directory access. */
public abstract class PlatformDirectoriesHostApi {

  /**
   * Returns a new codec instance each time, so the Dart side must use the standard message codec
   * too.
   */
  public static MessageCodec getCodec() {
    return new StandardMessageCodec();
  }

  public static void setUp(BinaryMessenger binaryMessenger, Android.DirectoriesHostApiHandler api) {
    {
      BasicMessageChannel channel = new BasicMessageChannel<Object>(binaryMessenger, "dev.flutter.pigeon.platform_system.PlatformDirectoriesHostApi.getDatabasePath", getCodec());
      if (api != null) {
        channel.setMessageHandler((message, reply) -> {
          ArrayList<Object> wrapped = new ArrayList<Object>();
          ArrayList<Object> args = (ArrayList<Object>) message;
          // The name is the single positional argument and is passed through unchecked, including
          // null.
          String nameArg = (String) args.get(0);
          GetDatabasePathResult result = new GetDatabasePathResult(wrapped, reply);
          api.getDatabasePath(nameArg, result);
        });
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel channel = new BasicMessageChannel<Object>(binaryMessenger, "dev.flutter.pigeon.platform_system.PlatformDirectoriesHostApi.getFilesDirectory", getCodec());
      if (api != null) {
        channel.setMessageHandler((message, reply) -> {
          // This channel takes no arguments, and the message contents are not read.
          ArrayList<Object> wrapped = new ArrayList<Object>();
          GetFilesDirectoryResult result = new GetFilesDirectoryResult(wrapped, reply);
          api.getFilesDirectory(result);
        });
      } else {
        channel.setMessageHandler(null);
      }
    }
  }
}
