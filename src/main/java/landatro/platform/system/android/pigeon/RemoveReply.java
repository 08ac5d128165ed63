/*
 * Answers a remove call: success places the Boolean result at index 0 of the supplied empty list
 * and sends that list, while error sends the list built by Android.wrapError instead.
 */
package landatro.platform.system.android.pigeon;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.ArrayList;

public class RemoveReply implements Android.ObjectReply {
  public final ArrayList list;
  public final BasicMessageChannel.Reply reply;

  public RemoveReply(ArrayList list, BasicMessageChannel.Reply reply) {
    this.list = list;
    this.reply = reply;
  }

  public void replyBoolean(Boolean value) {
    list.add(0, value);
    reply.reply(list);
  }

  @Override
  public void error(Throwable error) {
    ArrayList<Object> wrappedError = Android.wrapError(error);
    reply.reply(wrappedError);
  }

  @Override
  public void success(Object result) {
    replyBoolean((Boolean) result);
  }


}
