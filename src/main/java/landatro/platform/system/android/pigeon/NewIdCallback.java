/*
 * Answers newId: success casts the result to String and replies with it first in the held list,
 * and error replies with the list produced by Android.wrapError.
 */
package landatro.platform.system.android.pigeon;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.ArrayList;

public class NewIdCallback implements Android.ObjectReply {
    private final ArrayList list;
    private final BasicMessageChannel.Reply reply;

    public NewIdCallback(ArrayList list, BasicMessageChannel.Reply reply) {
        this.list = list;
        this.reply = reply;
    }

    @SuppressWarnings("ConstantConditions")
    public void replyWithString(String value) {
        list.add(0, value);
        reply.reply(list);
    }

    @Override
    public void error(Throwable e) {
        ArrayList wrappedError = Android.wrapError(e);
        reply.reply(wrappedError);
    }

    @Override
    public void success(Object res) {
        // A non-String result throws ClassCastException and sends no reply; null replies [null].
        replyWithString((String) res);
    }
}
