/*
 * Answers startDownload: success carries no value and replies [null] through the held list, while
 * error replies with the list built by Android.wrapError.
 */
package landatro.platform.system.android.pigeon;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.ArrayList;

public class StartDownloadCallback implements Android.VoidReply {
    private final ArrayList list;
    private final BasicMessageChannel.Reply reply;

    public StartDownloadCallback(ArrayList list, BasicMessageChannel.Reply reply) {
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
        // The null keeps the success reply one element long even without a value.
        list.add(0, null);
        reply.reply(list);
    }
}
