/*
 * Connects six Dart calls to an UpgradeHostApi, using one BasicMessageChannel per method, each
 * named with a shared prefix plus the method name. Five take no arguments and ignore the incoming
 * message; fetchStreakData reads its single argument from the message list. Every handler gives
 * the api a fresh UpgradeReply around an empty list. The api answers later through it, either with
 * a one-element list or with an error.
 */
package landatro.platform.system.android.pigeon;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

import java.util.ArrayList;

public abstract class UpgradeHostApiSetup {
  /**
   * BibleRef, StreakData and StreakYear results pass through this codec, and the Dart side must
   * use a matching one.
   */
  public static MessageCodec<Object> getMessageCodec() {
      return Android.StreakCodec.INSTANCE;
  }

  /**Registers the `UpgradeHostApi` channel handlers that forward to `api`,
   * or clears them when `api` is null. */
  public static void setUp(BinaryMessenger binaryMessenger, Android.UpgradeHostApi api) {
    {
      // The channel name is the contract with Dart, so both sides must spell it exactly the same.
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger,
              "dev.flutter.pigeon.platform_system.UpgradeHostApi.fetchCurrentBibleVersion" , getMessageCodec());
      if (api != null) {
        // Each message gets its own UpgradeReply because success inserts into that list; a shared
        // instance would keep growing and send [b, a] on the second call.
        channel.setMessageHandler(
            (message, reply) -> api.fetchCurrentBibleVersion(new UpgradeReply(new ArrayList<Object>(), reply)));
      } else {
        // With no api the handler is removed, so this method is no longer answered here.
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger,
              "dev.flutter.pigeon.platform_system.UpgradeHostApi.fetchAuthTokens" , getMessageCodec());
      // fetchAuthTokens, like fetchCurrentUserToken below, hands over only the reply, and the api
      // decides when to answer.
      if (api != null) {
        channel.setMessageHandler(
            (message, reply) -> api.fetchAuthTokens(new UpgradeReply(new ArrayList<Object>(), reply)));
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger,
              "dev.flutter.pigeon.platform_system.UpgradeHostApi.fetchCurrentUserToken" , getMessageCodec());
      if (api != null) {
        channel.setMessageHandler(
            (message, reply) -> api.fetchCurrentUserToken(new UpgradeReply(new ArrayList<Object>(), reply)));
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger,
              "dev.flutter.pigeon.platform_system.UpgradeHostApi.fetchStreakData" , getMessageCodec());
      if (api != null) {
        channel.setMessageHandler(
            (message, reply) -> {
              // For example, a message [2] selects values()[2]; a code outside 0 to size minus one
              // throws here, before fetchStreakData runs.
              ArrayList<Object> args = (ArrayList<Object>) message;
              // The migration type arrives as its code, which equals its position in values().
              Android.StreakMigrationType typeArg = Android.StreakMigrationType.values()[((Integer) args.get(0)).intValue()];
              api.fetchStreakData(typeArg, new UpgradeReply(new ArrayList<Object>(), reply));
            });
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger,
              "dev.flutter.pigeon.platform_system.UpgradeHostApi.fetchLocationVersionIds" , getMessageCodec());
      if (api != null) {
        channel.setMessageHandler(
            (message, reply) -> api.fetchLocationVersionIds(new UpgradeReply(new ArrayList<Object>(), reply)));
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger,
              "dev.flutter.pigeon.platform_system.UpgradeHostApi.clearLegacyTokens" , getMessageCodec());
      if (api != null) {
        // clearLegacyTokens answers with no value, and UpgradeReply.success() then sends [null].
        channel.setMessageHandler(
            (message, reply) -> api.clearLegacyTokens(new UpgradeReply(new ArrayList<Object>(), reply)));
      } else {
        channel.setMessageHandler(null);
      }
    }
  }
}
