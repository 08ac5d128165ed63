/*
 * Completes a postNotification call. Success sends a one-element list holding null; an error is
 * sent as Android.wrapError output in place of that list.
 */
package landatro.platform.system.android.pigeon;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.ArrayList;

public class PostNotificationCallback implements Android.VoidReply {
    public final ArrayList list;
    public final BasicMessageChannel.Reply reply;

    public PostNotificationCallback(ArrayList list, BasicMessageChannel.Reply reply) {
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
        // The null entry marks success with no value.
        list.add(0, null);
        reply.reply(list);
    }
}
