/*
 * Adapts a PigeonMessages.Result to the channel reply for connect. Success sends a one-element
 * list holding the String result, and failure sends the list from PigeonMessages.wrapError.
 */
package app.database;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.ArrayList;

public class ConnectReply implements PigeonMessages.Result {
    private final ArrayList list;
    private final BasicMessageChannel.Reply reply;

    public ConnectReply(ArrayList list, BasicMessageChannel.Reply reply) {
        this.list = list;
        this.reply = reply;
    }

    public void reply(String reply) {
        // The String lands at index 0 of the empty per-message list, and a null String is sent as
        // a null entry.
        list.add(0, reply);
        this.reply.reply(list);
    }

    @Override
    public void error(Throwable error) {
        ArrayList<Object> errorList = PigeonMessages.wrapError(error);
        reply.reply(errorList);
    }

    @Override
    public void success(Object result) {
        // A result that is not a String throws ClassCastException here.
        reply((String)result);
    }
}
