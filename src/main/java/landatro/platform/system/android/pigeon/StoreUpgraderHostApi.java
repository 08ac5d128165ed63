/*
 * Connects three in-app update channels to an AppUpdateHostApi, all using AppUpdateInfoCodec.
 * getAppUpdateInfo takes no arguments and answers with an AppUpdateInfo. isUpdateTypeAllowed and
 * startUpdateFlow each take an AppUpdateInfo and an update type and answer with a Boolean. The
 * same codec encodes the AppUpdateInfo returned by the first call and decodes the one the other
 * two receive.
 */
package landatro.platform.system.android.pigeon;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

import java.util.ArrayList;

public abstract class StoreUpgraderHostApi {
  public static MessageCodec<Object> getMessageCodec() {
      return Android.AppUpdateInfoCodec.INSTANCE;
  }

  /**Registers the `PlatformStoreUpgraderHostApi` channel handlers that forward to `api`,
   * or clears them when `api` is null. */
  public static void setUp(BinaryMessenger binaryMessenger, Android.AppUpdateHostApi api) {
    {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger,
              "dev.flutter.pigeon.platform_system.PlatformStoreUpgraderHostApi.getAppUpdateInfo" , getMessageCodec());
      if (api != null) {
        channel.setMessageHandler(
            (message, reply) -> {
              ArrayList<Object> wrapped = new ArrayList<Object>();
              // Nothing is read from the message; the handler answers through success with an
              // AppUpdateInfo or through error.
              api.getAppUpdateInfo(new GetAppUpdateInfoReply(wrapped, reply));
            });
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger,
              "dev.flutter.pigeon.platform_system.PlatformStoreUpgraderHostApi.isUpdateTypeAllowed" , getMessageCodec());
      if (api != null) {
        channel.setMessageHandler(
            (message, reply) -> {
              ArrayList<Object> wrapped = new ArrayList<Object>();
              ArrayList<Object> args = (ArrayList<Object>) message;
              Android.AppUpdateInfo infoArg = (Android.AppUpdateInfo) args.get(0);
              // The type travels as its enum index: an Integer 1 selects the second constant
              // declared in AppUpdateType. An index that is negative, or equal to or greater than
              // the number of constants, throws ArrayIndexOutOfBoundsException.
              Android.AppUpdateType typeArg = Android.AppUpdateType.values()[((Integer) args.get(1)).intValue()];
              api.isUpdateTypeAllowed(infoArg, typeArg, new IsUpdateTypeAllowedReply(wrapped, reply));
            });
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger,
              "dev.flutter.pigeon.platform_system.PlatformStoreUpgraderHostApi.startUpdateFlow" , getMessageCodec());
      if (api != null) {
        channel.setMessageHandler(
            (message, reply) -> {
              ArrayList<Object> wrapped = new ArrayList<Object>();
              ArrayList<Object> args = (ArrayList<Object>) message;
              Android.AppUpdateInfo infoArg = (Android.AppUpdateInfo) args.get(0);
              // The type is decoded the same way as in isUpdateTypeAllowed, so a null at index 1
              // fails when the Integer is unboxed.
              Android.AppUpdateType typeArg = Android.AppUpdateType.values()[((Integer) args.get(1)).intValue()];
              api.startUpdateFlow(infoArg, typeArg, new StartUpdateFlowReply(wrapped, reply));
            });
      } else {
        channel.setMessageHandler(null);
      }
    }
  }
}
