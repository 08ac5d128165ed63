/*
 * Answers cropImageToJpeg, which has no result value: success replies [null] through the held
 * list, and error replies with the list from Android.wrapError.
 */
package landatro.platform.system.android.pigeon;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.ArrayList;

public class CropImageCallback implements Android.VoidReply {
    private final ArrayList list;
    private final BasicMessageChannel.Reply reply;

    public CropImageCallback(ArrayList list, BasicMessageChannel.Reply reply) {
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
        list.add(0, null);
        reply.reply(list);
    }
}
