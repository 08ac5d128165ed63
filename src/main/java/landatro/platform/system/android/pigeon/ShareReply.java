package landatro.platform.system.android.pigeon;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.ArrayList;

/**
 * Sends the result of a host call, or its wrapped error, back as the channel reply.
 */
public class ShareReply implements Android.ObjectReply {
  public final ArrayList list;
  public final BasicMessageChannel.Reply reply;

  public ShareReply(ArrayList list, BasicMessageChannel.Reply reply) {
    this.list = list;
    this.reply = reply;
  }

  public void replyResult(Android.StringHolder result) {
    // list starts empty from setUp, so the reply is a one-element list holding the StringHolder.
    list.add(0, result);
    reply.reply(list);
  }

  @Override
  public void error(Throwable error) {
    ArrayList<Object> wrappedError = Android.wrapError(error);
    reply.reply(wrappedError);
  }

  @Override
  public void success(Object result) {
    // A result of another type throws ClassCastException.
    replyResult((Android.StringHolder) result);
  }


}
