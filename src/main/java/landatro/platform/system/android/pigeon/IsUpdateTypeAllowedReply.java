package landatro.platform.system.android.pigeon;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.ArrayList;

/**
 * Sends the result of a host call, or its wrapped error, back as the channel reply.
 */
public class IsUpdateTypeAllowedReply implements Android.ObjectReply {
  public final ArrayList list;
  public final BasicMessageChannel.Reply reply;

  public IsUpdateTypeAllowedReply(ArrayList list, BasicMessageChannel.Reply reply) {
    this.list = list;
    this.reply = reply;
  }

  public void replyBoolean(Boolean value) {
    // list starts empty from setUp, so this sends a one-element list such as [true].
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
    // A non-Boolean result throws ClassCastException before any reply is sent.
    replyBoolean((Boolean) result);
  }


}
