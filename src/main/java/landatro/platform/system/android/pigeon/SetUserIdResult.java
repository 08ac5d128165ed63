/*
 * Completes one setUserId message, which has no return value: success replies with a list holding
 * only null, and error replies with Android.wrapError's list.
 */
package landatro.platform.system.android.pigeon;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.ArrayList;

/** Handles async callback for [setUserId]. */
public class SetUserIdResult implements Android.VoidReply {
  public final ArrayList<Object> list;
  public final BasicMessageChannel.Reply<Object> reply;

  public SetUserIdResult(ArrayList<Object> list, BasicMessageChannel.Reply<Object> reply) {
    this.list = list;
    this.reply = reply;
  }

  @Override
  public void error(Throwable error) {
      ArrayList<Object> wrapped = Android.wrapError(error);
    reply.reply(wrapped);
  }

  @Override
  public void success() {
    ArrayList<Object> results = list;
      // The null at index 0 marks success with no value, and the list is empty until this point.
      results.add(0, null);
    reply.reply(results);
  }

}
