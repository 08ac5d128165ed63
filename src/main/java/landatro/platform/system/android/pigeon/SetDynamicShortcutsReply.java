package landatro.platform.system.android.pigeon;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.ArrayList;

/**
 * Sends the completion of a host call, or its wrapped error, back as the channel reply.
 */
public class SetDynamicShortcutsReply implements Android.VoidReply {
  public final ArrayList list;
  public final BasicMessageChannel.Reply reply;

  public SetDynamicShortcutsReply(ArrayList list, BasicMessageChannel.Reply reply) {
    this.list = list;
    this.reply = reply;
  }

  @Override
  public void error(Throwable error) {
    ArrayList<Object> wrappedError = Android.wrapError(error);
    reply.reply(wrappedError);
  }

  @Override
  public void success() {
    // Void success still sends a one-element list, [null]. Errors send wrapError's list instead.
    list.add(0, null);
    reply.reply(list);
  }

}
