/*
 * Answers isContentIdActive: success casts the result to Boolean and replies with it first in the
 * held list, and error replies with Android.wrapError's list.
 */
package landatro.platform.system.android.pigeon;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.ArrayList;

public class ContentIdActiveCallback implements Android.ObjectReply {
    private final ArrayList list;
    private final BasicMessageChannel.Reply reply;

    public ContentIdActiveCallback(ArrayList list, BasicMessageChannel.Reply reply) {
        this.list = list;
        this.reply = reply;
    }

    @SuppressWarnings("ConstantConditions")
    public void replyWithBoolean(Boolean value) {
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
        // A null result passes the cast and replies [null]; a non-Boolean throws
        // ClassCastException and sends nothing.
        replyWithBoolean((Boolean) res);
    }
}
