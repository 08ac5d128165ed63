/*
 * Turns the asynchronous notification-channel result into a Pigeon reply. The list goes at index 0
 * of the handler's empty list; an error is sent as Android.wrapError output instead.
 */
package landatro.platform.system.android.pigeon;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.ArrayList;
import java.util.List;

public class GetChannelsCallback implements Android.ObjectReply {
    public final ArrayList list;
    public final BasicMessageChannel.Reply reply;

    public GetChannelsCallback(ArrayList list, BasicMessageChannel.Reply reply) {
        this.list = list;
        this.reply = reply;
    }

    public void reply(List results) {
        list.add(0, results);
        reply.reply(list);
    }

    @Override
    public void error(Throwable error) {
        ArrayList<Object> wrappedError = Android.wrapError(error);
        reply.reply(wrappedError);
    }

    @Override
    public void success(Object result) {
        // The raw cast accepts any List; a non-List result throws here before replying.
        reply((List) result);
    }
}
