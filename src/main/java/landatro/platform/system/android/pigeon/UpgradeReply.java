/*
 * Adapts one channel reply to the result interfaces that UpgradeHostApi methods receive, so one
 * object can answer both void and value calls.
 */
package landatro.platform.system.android.pigeon;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.ArrayList;

/**
 * Sends the result of an UpgradeHostApi call, or its wrapped error, back as the channel reply.
 */
public class UpgradeReply implements Android.ObjectReply, Android.ObjectResult, Android.VoidReply {
  /**
   * Use one instance per message. success inserts at index 0, so a second call would send [second,
   * first].
   */
  public final ArrayList<Object> list;
  public final BasicMessageChannel.Reply<Object> reply;

  public UpgradeReply(ArrayList<Object> list, BasicMessageChannel.Reply<Object> reply) {
    this.list = list;
    this.reply = reply;
  }

  @Override
  public void error(Throwable error) {
    reply.reply(Android.wrapError(error));
  }

  /**
   * list starts empty from setUp, so the reply is a one-element list holding the result, or [null].
   */
  @Override
  public void success(Object result) {
    list.add(0, result);
    reply.reply(list);
  }

  @Override
  public void success() {
    success(null);
  }
}
