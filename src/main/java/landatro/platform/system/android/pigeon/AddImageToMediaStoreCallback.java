/*
 * Answers addImageToMediaStore over its Flutter channel: success replies with the String result
 * placed first in the held list, and error replies with the list built by Android.wrapError
 * instead.
 */
package landatro.platform.system.android.pigeon;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.ArrayList;

public class AddImageToMediaStoreCallback implements Android.ObjectResult {
    private final ArrayList list;
    private final BasicMessageChannel.Reply reply;

    public AddImageToMediaStoreCallback(ArrayList list, BasicMessageChannel.Reply reply) {
        this.list = list;
        this.reply = reply;
    }

    @SuppressWarnings("ConstantConditions")
    public void replyWithString(String value) {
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
        // A non-String result throws ClassCastException here and nothing is sent; null casts fine
        // and replies [null].
        replyWithString((String) res);
    }
}
