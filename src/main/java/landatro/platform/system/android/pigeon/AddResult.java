/*
 * Returns the outcome of one add call: success sends the Boolean as a one-element list, and error
 * sends the list that Android.wrapError builds.
 */
package landatro.platform.system.android.pigeon;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.ArrayList;

/** Handles async callback for [add]. */
public class AddResult implements Android.ObjectReply {
  public final ArrayList<Object> list;
  public final BasicMessageChannel.Reply<Object> reply;

  public AddResult(ArrayList<Object> list, BasicMessageChannel.Reply<Object> reply) {
    this.list = list;
    this.reply = reply;
  }

  public void replyWith(Boolean result) {
    // The list arrives empty from setUp, so true goes out as [true].
    list.add(0, result);
    reply.reply(list);
  }

  @Override
  public void error(Throwable error) {
      ArrayList<Object> wrapped = Android.wrapError(error);
    reply.reply(wrapped);
  }

  @Override
  public void success(Object result) {
    this.replyWith( (Boolean) result);
  }

}
