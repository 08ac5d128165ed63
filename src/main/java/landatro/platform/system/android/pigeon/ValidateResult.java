/*
 * Completes one validate message with no result value: success sends [null], and error sends the
 * list that Android.wrapError builds from the Throwable.
 */
package landatro.platform.system.android.pigeon;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.ArrayList;

/** Handles async callback for [validate]. */
public class ValidateResult implements Android.VoidReply {
  public final ArrayList<Object> list;
  public final BasicMessageChannel.Reply<Object> reply;

  public ValidateResult(ArrayList<Object> list, BasicMessageChannel.Reply<Object> reply) {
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
      // This is the same empty per-message list from setUp, so the reply is exactly one null
      // element.
      results.add(0, null);
    reply.reply(results);
  }

}
