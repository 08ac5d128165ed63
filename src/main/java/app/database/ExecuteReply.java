/*
 * Adapts a PigeonMessages.Result to the channel reply for execute. Success sends a one-element
 * list holding the result List, and failure sends the list from PigeonMessages.wrapError.
 */
package app.database;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.ArrayList;
import java.util.List;

public class ExecuteReply implements PigeonMessages.Result {
    private final ArrayList list;
    private final BasicMessageChannel.Reply reply;

    public ExecuteReply(ArrayList list, BasicMessageChannel.Reply reply) {
        this.list = list;
        this.reply = reply;
    }

    public void reply(List reply) {
        // The whole result List becomes the single entry at index 0; it is not flattened into the
        // reply.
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
        // A result that is not a List throws ClassCastException, while null is sent as a null
        // entry.
        reply((List)result);
    }
}
