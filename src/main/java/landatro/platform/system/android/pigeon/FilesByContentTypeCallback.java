/*
 * Answers getFilesByContentType: success casts the result to List and replies with it at index 0
 * of the held list, while error replies with Android.wrapError's list.
 */
package landatro.platform.system.android.pigeon;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.ArrayList;
import java.util.List;

public class FilesByContentTypeCallback implements Android.ObjectReply {
    private final ArrayList list;
    private final BasicMessageChannel.Reply reply;

    public FilesByContentTypeCallback(ArrayList list, BasicMessageChannel.Reply reply) {
        this.list = list;
        this.reply = reply;
    }

    @SuppressWarnings("ConstantConditions")
    public void replyWithList(List value) {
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
        // The raw List cast checks only that the result is a List; its elements go to the codec
        // unchecked, and null replies [null].
        replyWithList((List) res);
    }
}
