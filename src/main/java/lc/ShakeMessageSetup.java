/*
 * Registers two message handlers, one to start shake detection and one to stop it, that call into
 * a SensorsHostApi. Each handler ignores the incoming message and answers with a one-element list
 * holding null, or with the list from Android.wrapError when the call throws. Calling setUp again
 * with a null api on the same messenger removes both handlers.
 */
package lc;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.StandardMessageCodec;

import java.util.ArrayList;

import landatro.platform.system.android.pigeon.Android;

/**
 * Binds the shake-detection methods of `PlatformSensorsHostApi` to message channels and forwards
 * them to an Android.SensorsHostApi. The shakes themselves go back through
 * Android.SensorsFlutterApi.
 */
public abstract class ShakeMessageSetup {
  /**
   * Both calls carry no arguments and reply with nothing, so the standard codec is enough.
   */
  public static MessageCodec<Object> getCodec() {
    // A new codec instance is made on every call; the handlers only need it to decode the empty
    // message and encode the reply list.
    return new StandardMessageCodec();
  }

  /**
   * Passing null for api unregisters both channels.
   */
  public static void setUp(BinaryMessenger binaryMessenger, Android.SensorsHostApi api) {
    {
      BasicMessageChannel<Object> channel = new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.platform_system.PlatformSensorsHostApi.startShakeDetection", getCodec());
      if (api != null) {
        channel.setMessageHandler((message, reply) -> {
          ArrayList<Object> wrapped = new ArrayList<Object>();
          // Both calls run synchronously; any Throwable becomes an error reply so the Dart call
          // still completes.
          try {
            api.startShakeDetection();
            // The null entry at index 0 signals success with no value; on failure wrapError's list
            // replaces the whole list.
            wrapped.add(0, null);
          }
          catch (Throwable exception) {
            wrapped = Android.wrapError(exception);
          }
          reply.reply(wrapped);
        });
      } else {
        // The channel is built again for clearing, so unregistering works without keeping the
        // channel from the registering call.
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel<Object> channel = new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.platform_system.PlatformSensorsHostApi.stopShakeDetection", getCodec());
      if (api != null) {
        channel.setMessageHandler((message, reply) -> {
          ArrayList<Object> wrapped = new ArrayList<Object>();
          try {
            api.stopShakeDetection();
            wrapped.add(0, null);
          }
          catch (Throwable exception) {
            wrapped = Android.wrapError(exception);
          }
          reply.reply(wrapped);
        });
      } else {
        channel.setMessageHandler(null);
      }
    }
  }
}
