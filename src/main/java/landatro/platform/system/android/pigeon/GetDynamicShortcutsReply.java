package landatro.platform.system.android.pigeon;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the result of a host call, or its wrapped error, back as the channel reply.
 */
public class GetDynamicShortcutsReply implements Android.ObjectReply {
  public final ArrayList list;
  public final BasicMessageChannel.Reply reply;

  public GetDynamicShortcutsReply(ArrayList list, BasicMessageChannel.Reply reply) {
    this.list = list;
    this.reply = reply;
  }

  public void replyList(List value) {
    // list starts empty from setUp, so this sends a one-element list holding the shortcuts.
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
    // A non-List result throws ClassCastException. A null result is sent as [null].
    replyList((List) result);
  }


}
