/*
 * Adapts a channel reply to the Result callback: success sends a list holding the path, and error
 * sends the list built by ChannelUtils.wrapError.
 */
package app.localization;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.ArrayList;

public class LocalizationReply<T> implements ChannelUtils.Result<T> {
    public final ArrayList list;
    public final BasicMessageChannel.Reply reply;

    public LocalizationReply(ArrayList list, BasicMessageChannel.Reply reply) {
        this.list = list;
        this.reply = reply;
    }

    public void replyWithFile(String path) {
        // The list arrives empty from LocalizationHostApi, so the reply is the one-entry list
        // [path].
        list.add(0, path);
        reply.reply(list);
    }

    @Override
    public void error(Throwable error) {
        ArrayList<Object> wrapped = ChannelUtils.wrapError(error);
        reply.reply(wrapped);
    }

    @Override
    public void success(T result) {
        replyWithFile((String) result);
    }
}
