/*
 * Turns the asynchronous result of an acquireByName call into a Pigeon reply. On success the Long
 * goes at index 0 of the handler's empty list, which is then sent; an error is sent as
 * Android.wrapError output instead.
 */
package landatro.platform.system.android.pigeon;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.ArrayList;

public class AcquireByNameCallback implements Android.ObjectReply {
    public final ArrayList list;
    public final BasicMessageChannel.Reply reply;

    public AcquireByNameCallback(ArrayList list, BasicMessageChannel.Reply reply) {
        this.list = list;
        this.reply = reply;
    }

    public void reply(Long result) {
        list.add(0, result);
        reply.reply(list);
    }

    @Override
    public void error(Throwable error) {
        ArrayList<Object> wrappedError = Android.wrapError(error);
        reply.reply(wrappedError);
    }

    @Override
    public void success(Object result) {
        // A result that is not a Long throws ClassCastException here, and no reply is sent.
        reply((Long) result);
    }
}
