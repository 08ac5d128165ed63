/*
 * Registers the string-set handler on four channels: clear, contains, add and remove. Each message
 * carries a set name first and, except for clear, a value second. clear runs synchronously and
 * replies with [null] or the wrapped error. contains, add and remove hand a per-message result
 * object to the handler and reply only when it completes. A null handler removes all four channel
 * handlers.
 */
package landatro.platform.system.android.pigeon;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.StandardMessageCodec;

import java.util.ArrayList;

/**
 * Host API for concurrent string set operations.
 */
public abstract class PlatformConcurrentStringSetHostApi {

  /**
   * A fresh StandardMessageCodec is built per call, so the Dart side must encode with the same
   * standard format.
   */
  public static MessageCodec getCodec() {
    return new StandardMessageCodec();
  }

  public static void setUp(BinaryMessenger binaryMessenger, Android.ConcurrentStringSetHostApiHandler api) {
    {
      BasicMessageChannel channel = new BasicMessageChannel<Object>(binaryMessenger, "dev.flutter.pigeon.platform_system.PlatformConcurrentStringSetHostApi.clear", getCodec());
      if (api != null) {
        channel.setMessageHandler((message, reply) -> {
          ArrayList<Object> wrapped = new ArrayList<Object>();
          ArrayList<Object> args = (ArrayList<Object>) message;
          // Index 0 is the set name in every argument list of this API.
          String nameArg = (String) args.get(0);
          try {
            // Any Throwable from clear is caught below and returned as an error reply rather than
            // escaping the message handler.
            api.clear(nameArg);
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
    {
      BasicMessageChannel channel = new BasicMessageChannel<Object>(binaryMessenger, "dev.flutter.pigeon.platform_system.PlatformConcurrentStringSetHostApi.contains", getCodec());
      if (api != null) {
        channel.setMessageHandler((message, reply) -> {
          ArrayList<Object> wrapped = new ArrayList<Object>();
          ArrayList<Object> args = (ArrayList<Object>) message;
          String nameArg = (String) args.get(0);
          // Index 1 holds the value string; a list shorter than two elements throws
          // IndexOutOfBoundsException before the handler is called.
          String valueArg = (String) args.get(1);
          ContainsResult result = new ContainsResult(wrapped, reply);
          api.contains(nameArg, valueArg, result);
        });
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel channel = new BasicMessageChannel<Object>(binaryMessenger, "dev.flutter.pigeon.platform_system.PlatformConcurrentStringSetHostApi.add", getCodec());
      if (api != null) {
        channel.setMessageHandler((message, reply) -> {
          ArrayList<Object> wrapped = new ArrayList<Object>();
          ArrayList<Object> args = (ArrayList<Object>) message;
          String nameArg = (String) args.get(0);
          String valueArg = (String) args.get(1);
          // The AddResult owns this message's reply list, and the handler must call success or
          // error on it once, or the Dart call gets no answer.
          AddResult result = new AddResult(wrapped, reply);
          api.add(nameArg, valueArg, result);
        });
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel channel = new BasicMessageChannel<Object>(binaryMessenger, "dev.flutter.pigeon.platform_system.PlatformConcurrentStringSetHostApi.remove", getCodec());
      if (api != null) {
        channel.setMessageHandler((message, reply) -> {
          ArrayList<Object> wrapped = new ArrayList<Object>();
          ArrayList<Object> args = (ArrayList<Object>) message;
          String nameArg = (String) args.get(0);
          String valueArg = (String) args.get(1);
          RemoveResult result = new RemoveResult(wrapped, reply);
          // The reply is sent only when the handler completes the RemoveResult with a Boolean or
          // an error.
          api.remove(nameArg, valueArg, result);
        });
      } else {
        channel.setMessageHandler(null);
      }
    }
  }
}
