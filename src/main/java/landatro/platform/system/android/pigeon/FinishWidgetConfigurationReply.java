package landatro.platform.system.android.pigeon;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.ArrayList;

/**
 * Sends the completion of a host call, or its wrapped error, back as the channel reply.
 */
public class FinishWidgetConfigurationReply implements Android.VoidReply {
  public final ArrayList list;
  public final BasicMessageChannel.Reply reply;

  public FinishWidgetConfigurationReply(ArrayList list, BasicMessageChannel.Reply reply) {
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
    // Completion still sends a one-element list, [null]. A failure sends wrapError's list instead.
    list.add(0, null);
    reply.reply(list);
  }

}
