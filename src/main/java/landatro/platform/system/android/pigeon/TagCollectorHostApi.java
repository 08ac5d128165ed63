/*
 * Connects the collect channel to a TagCollectorHostApiHandler using TagCollectorCodec; passing a
 * null handler to setUp clears the channel.
 */
package landatro.platform.system.android.pigeon;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

import java.util.ArrayList;

public abstract class TagCollectorHostApi {
  public static MessageCodec<Object> getMessageCodec() {
      return Android.TagCollectorCodec.INSTANCE;
  }

  /**Registers the `TagCollectorHostApi` channel handler that forwards to `handler`,
   * or clears it when `handler` is null. */
  public static void setUp(BinaryMessenger binaryMessenger, Android.TagCollectorHostApiHandler handler) {
    {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger,
              "dev.flutter.pigeon.platform_system.TagCollectorHostApi.collect" , getMessageCodec());
      if (handler != null) {
        channel.setMessageHandler(
            (message, reply) -> {
              ArrayList<Object> wrapped = new ArrayList<>();
              // The message carries no arguments. The handler answers through CollectReply: its
              // success puts the returned List at index 0 of this fresh list and replies, and its
              // error sends a wrapped error instead.
              handler.collect(new CollectReply(wrapped, reply));
            });
      } else {
        channel.setMessageHandler(null);
      }
    }
  }
}
