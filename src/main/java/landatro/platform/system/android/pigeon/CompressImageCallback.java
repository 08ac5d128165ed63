/*
 * Answers compressImageToJpeg: success carries no value and replies with a single null in the held
 * list, while error replies with the list from Android.wrapError.
 */
package landatro.platform.system.android.pigeon;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.ArrayList;

public class CompressImageCallback implements Android.VoidReply {
    private final ArrayList list;
    private final BasicMessageChannel.Reply reply;

    public CompressImageCallback(ArrayList list, BasicMessageChannel.Reply reply) {
        this.list = list;
        this.reply = reply;
    }

    @Override
    public void error(Throwable e) {
        ArrayList wrappedError = Android.wrapError(e);
        reply.reply(wrappedError);
    }

    @Override
    public void success() {
        // With the empty list from setUp, the success reply is exactly [null].
        list.add(0, null);
        reply.reply(list);
    }
}
