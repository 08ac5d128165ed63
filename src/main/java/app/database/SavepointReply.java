/*
 * Adapts a PigeonMessages.Result to the channel reply for savepoint. Success sends a one-element
 * list holding null, and failure sends the list from PigeonMessages.wrapError.
 */
package app.database;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.ArrayList;

public class SavepointReply implements PigeonMessages.Result {
    private final ArrayList list;
    private final BasicMessageChannel.Reply reply;

    public SavepointReply(ArrayList list, BasicMessageChannel.Reply reply) {
        this.list = list;
        this.reply = reply;
    }

    public void reply(Void reply) {
        // Inserting null into the empty list that HostApiSetup creates yields the one-element
        // success reply.
        list.add(0, null);
        this.reply.reply(list);
    }

    @Override
    public void error(Throwable error) {
        ArrayList<Object> errorList = PigeonMessages.wrapError(error);
        reply.reply(errorList);
    }

    @Override
    public void success(Object result) {
        // Only null passes the cast to Void, so any other result throws ClassCastException.
        reply((Void)result);
    }
}
