/*
 * Completes one pending getMetadata channel message. A MediaItem result goes to index 0 of the
 * handler's list before sending. On error the Android.wrapError list is sent and the handler's
 * list goes unused.
 */
package landatro.platform.system.android.pigeon;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.ArrayList;

/** Forwards the media metadata, or an error, to the waiting channel reply. */
public class MetadataReply implements Android.ObjectResult {
    public final ArrayList list;
    public final BasicMessageChannel.Reply reply;

    public MetadataReply(
            ArrayList list, BasicMessageChannel.Reply reply) {
        this.list = list;
        this.reply = reply;
    }

    public void sendResult(Android.MediaItem result) {
        list.add(0, result);
        reply.reply(list);
    }

    @Override
    public void error(Throwable error) {
        ArrayList wrapped = Android.wrapError(error);
        reply.reply(wrapped);
    }

    @Override
    public void success(Object result) {
        // A null result passes the cast and is sent as a null entry.
        sendResult((Android.MediaItem) result);
    }
}
