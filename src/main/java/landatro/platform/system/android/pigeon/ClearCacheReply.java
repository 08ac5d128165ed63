package landatro.platform.system.android.pigeon;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.ArrayList;

/** Signals completion of the cache clearing, or an error, to the waiting channel reply. */
public class ClearCacheReply implements Android.VoidReply {
    public final ArrayList list;
    public final BasicMessageChannel.Reply reply;

    public ClearCacheReply(
            ArrayList list, BasicMessageChannel.Reply reply) {
        this.list = list;
        this.reply = reply;
    }

    /**
     * A void success sends a one-element list holding null. Only one of success or error should
     * run per message.
     */
    @Override
    public void success() {
        list.add(0, null);
        reply.reply(list);
    }

    /**
     * An error uses a fresh list from wrapError, and the list passed in goes unused.
     */
    @Override
    public void error(Throwable error) {
        ArrayList wrapped = Android.wrapError(error);
        reply.reply(wrapped);
    }
}
