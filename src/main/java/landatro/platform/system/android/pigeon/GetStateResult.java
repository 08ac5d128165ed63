/*
 * Completes one getState message: success casts the value to Android.NetworkStatus and sends it
 * alone in the list, and error sends Android.wrapError's list.
 */
package landatro.platform.system.android.pigeon;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.ArrayList;

/** Handles async callback for [getState]. */
public class GetStateResult implements Android.ObjectReply {
  public final ArrayList<Object> list;
  public final BasicMessageChannel.Reply<Object> reply;

  public GetStateResult(ArrayList<Object> list, BasicMessageChannel.Reply<Object> reply) {
    this.list = list;
    this.reply = reply;
  }

  public void replyWith(Android.NetworkStatus result) {
    // The status goes in at index 0 of the empty list, which gives a one-element reply holding it.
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
    this.replyWith( (Android.NetworkStatus) result);
  }

}
