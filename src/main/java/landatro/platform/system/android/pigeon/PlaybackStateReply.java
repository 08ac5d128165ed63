/*
 * Completes one pending getPlaybackState channel message. It sends either a one-entry list holding
 * the PlaybackInfo or the list built by Android.wrapError.
 */
package landatro.platform.system.android.pigeon;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.ArrayList;

/** Forwards the playback state, or an error, to the waiting channel reply. */
public class PlaybackStateReply implements Android.ObjectReply {
    public final ArrayList list;
    public final BasicMessageChannel.Reply reply;

    public PlaybackStateReply(
            ArrayList list, BasicMessageChannel.Reply reply) {
        this.list = list;
        this.reply = reply;
    }

    public void sendResult(Android.PlaybackInfo result) {
        // Inserting at index 0 into the empty list that the handler created gives [result], the
        // success envelope.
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
        sendResult((Android.PlaybackInfo) result);
    }
}
