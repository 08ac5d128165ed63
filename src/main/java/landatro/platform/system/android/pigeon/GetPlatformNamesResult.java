/*
 * Returns the List produced for one getPlatformNames call as the single element of the reply list,
 * or Android.wrapError's list when the handler reports an error.
 */
package landatro.platform.system.android.pigeon;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.ArrayList;
import java.util.List;

/** Handles async callback for [getPlatformNames]. */
public class GetPlatformNamesResult implements Android.ObjectReply {
  public final ArrayList<Object> list;
  public final BasicMessageChannel.Reply<Object> reply;

  public GetPlatformNamesResult(ArrayList<Object> list, BasicMessageChannel.Reply<Object> reply) {
    this.list = list;
    this.reply = reply;
  }

  public void replyWith(List result) {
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
    // This is a raw List cast, so element types are not checked here, and the codec must be able
    // to encode whatever the handler put into the list.
    this.replyWith( (List) result);
  }

}
