/*
 * Connects three widget channels to a WidgetServiceHostApiHandler, all through WidgetServiceCodec.
 * getProviderInfo looks up a ComponentInfo for a widget id, and updateWidget sends a
 * PlatformLayout. finishWidgetConfiguration passes a canceled flag together with a widget id.
 * updateWidget and finishWidgetConfiguration answer with a null result on success. Each handler
 * builds a fresh result list and hands it, with the channel reply, to a reply object that the API
 * completes through success or error.
 */
package landatro.platform.system.android.pigeon;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

import java.util.ArrayList;

public abstract class WidgetServiceHostApi {
  public static MessageCodec<Object> getMessageCodec() {
      return Android.WidgetServiceCodec.INSTANCE;
  }

  /**Registers the `PlatformWidgetServiceHostApi` channel handlers that forward to `api`,
   * or clears them when `api` is null. */
  public static void setUp(BinaryMessenger binaryMessenger, Android.WidgetServiceHostApiHandler api) {
    {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger,
              "dev.flutter.pigeon.platform_system.PlatformWidgetServiceHostApi.getProviderInfo" , getMessageCodec());
      if (api != null) {
        channel.setMessageHandler(
            (message, reply) -> {
              ArrayList<Object> wrapped = new ArrayList<Object>();
              ArrayList<Object> args = (ArrayList<Object>) message;
              // The id is read as a Number, so either an Integer or a Long from the codec is
              // accepted. longValue widens it, and a null id is passed on as null instead of being
              // unboxed.
              Number widgetIdArg = (Number) args.get(0);
              api.getProviderInfo(widgetIdArg == null ? null : widgetIdArg.longValue(), new GetProviderInfoReply(wrapped, reply));
            });
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger,
              "dev.flutter.pigeon.platform_system.PlatformWidgetServiceHostApi.updateWidget" , getMessageCodec());
      if (api != null) {
        channel.setMessageHandler(
            (message, reply) -> {
              ArrayList<Object> wrapped = new ArrayList<Object>();
              ArrayList<Object> args = (ArrayList<Object>) message;
              // The layout is decoded by WidgetServiceCodec, and the handler answers through
              // UpdateWidgetReply with no result value.
              Android.PlatformLayout layoutArg = (Android.PlatformLayout) args.get(0);
              api.updateWidget(layoutArg, new UpdateWidgetReply(wrapped, reply));
            });
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger,
              "dev.flutter.pigeon.platform_system.PlatformWidgetServiceHostApi.finishWidgetConfiguration" , getMessageCodec());
      if (api != null) {
        channel.setMessageHandler(
            (message, reply) -> {
              ArrayList<Object> wrapped = new ArrayList<Object>();
              ArrayList<Object> args = (ArrayList<Object>) message;
              // Argument order is fixed: index 0 is the canceled flag and index 1 is the widget
              // id. Swapping them on the sending side makes these casts throw ClassCastException.
              Boolean canceledArg = (Boolean) args.get(0);
              Number widgetIdArg = (Number) args.get(1);
              // The id is widened as in getProviderInfo, so Integer 7
              // becomes 7L.
              api.finishWidgetConfiguration(canceledArg, widgetIdArg == null ? null : widgetIdArg.longValue(), new FinishWidgetConfigurationReply(wrapped, reply));
            });
      } else {
        channel.setMessageHandler(null);
      }
    }
  }
}
