/*
 * Completes one pending attachTexture channel message, sending [textureId] on success or the
 * Android.wrapError list on failure.
 */
package landatro.platform.system.android.pigeon;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.ArrayList;

/** Forwards the attached texture id, or an error, to the waiting channel reply. */
public class TextureIdReply implements Android.ObjectReply {
    public final ArrayList list;
    public final BasicMessageChannel.Reply reply;

    public TextureIdReply(
            ArrayList list, BasicMessageChannel.Reply reply) {
        this.list = list;
        this.reply = reply;
    }

    public void sendResult(Long result) {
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
        // Only a Long or null passes this cast. An Integer id throws ClassCastException before any
        // reply is sent.
        sendResult((Long) result);
    }
}
