/*
 * Completes one getLegacyInstallationId message: success casts the value to String and replies
 * with it as the list's sole element, and error replies with Android.wrapError's list.
 */
package landatro.platform.system.android.pigeon;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.ArrayList;

/** Handles async callback for [getLegacyInstallationId]. */
public class GetLegacyInstallationIdResult implements Android.ObjectResult {
  public final ArrayList<Object> list;
  public final BasicMessageChannel.Reply<Object> reply;

  public GetLegacyInstallationIdResult(ArrayList<Object> list, BasicMessageChannel.Reply<Object> reply) {
    this.list = list;
    this.reply = reply;
  }

  public void replyWith(String result) {
    // The list is empty when setUp hands it over, so a String s is replied as [s].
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
    this.replyWith( (String) result);
  }

}
