/*
 * Binds each database host operation to its own Flutter message channel on a BinaryMessenger.
 * setUp creates eight BasicMessageChannels, all using the shared PigeonCodec. For each incoming
 * message, the handler unpacks positional arguments from the message list and builds the matching
 * reply adapter around a fresh empty list and the channel reply. It then hands both to the HostApi
 * method, which answers later through the adapter's success or error. Passing a null api removes
 * every handler instead.
 */
package app.database;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

import java.util.ArrayList;
import java.util.List;

/** Generated class from Pigeon that registers the database host API message channels.*/
public abstract class HostApiSetup {
    /**
     * Returns the shared singleton, so every channel encodes and decodes SqlStatement,
     * WriteResult, ColumnValue and FieldList with the same type tags.
     */
    public static MessageCodec<Object> getCodec() {
        return PigeonMessages.PigeonCodec.INSTANCE;
    }

    /**
     * Sets up an instance of `HostApi` to handle messages through the `binaryMessenger`.
     */
    public static void setUp(BinaryMessenger binaryMessenger, PigeonMessages.HostApi api) {
        {
            // The channel name is the two literals joined; the Flutter side has to send on exactly
            // this name for this handler to receive the message.
            BasicMessageChannel<Object> channel = new BasicMessageChannel<>(binaryMessenger, "dev.flutter" +
                    ".pigeon.DatabaseHostApi.connect", getCodec());
            if (api != null) {
                // The connect message carries no arguments, so the incoming message is never read.
                channel.setMessageHandler((message, reply) -> {
                    // Each message gets a new empty list, because the reply adapter inserts the
                    // result at index 0 and a shared list would accumulate earlier entries.
                    ArrayList<Object> wrapped = new ArrayList<>();
                    PigeonMessages.Result resultCallback =
                    new ConnectReply(wrapped, reply);
                    api.connect(resultCallback);
                });
            } else {
                // With no api, the handler is removed so this channel no longer dispatches to any
                // api set up earlier.
                channel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel<Object> channel = new BasicMessageChannel<>(binaryMessenger, "dev.flutter" +
                    ".pigeon.DatabaseHostApi.disconnect", getCodec());
            if (api != null) {
                channel.setMessageHandler((message, reply) -> {
                    ArrayList<Object> wrapped = new ArrayList<>();
                    // Arguments arrive as a positional list with the transaction id at index 0; a
                    // message that is not an ArrayList throws ClassCastException inside the
                    // handler.
                    ArrayList<Object> args = (ArrayList<Object>) message;
                    Object transactionIdArg = args.get(0);
                    PigeonMessages.Result resultCallback = new DisconnectReply(wrapped, reply);
                    api.disconnect((String) transactionIdArg, resultCallback);
                });
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            // The channel suffix onBegin is dispatched to HostApi.begin, and the same naming gap
            // holds for onSavepoint, onRollback and onCommit.
            BasicMessageChannel<Object> channel = new BasicMessageChannel<>(binaryMessenger, "dev.flutter" +
                    ".pigeon.DatabaseHostApi.onBegin", getCodec());
            if (api != null) {
                channel.setMessageHandler((message, reply) -> {
                    ArrayList<Object> wrapped = new ArrayList<>();
                    ArrayList<Object> args = (ArrayList<Object>) message;
                    Object transactionIdArg = args.get(0);
                    PigeonMessages.Result resultCallback = new BeginReply(wrapped, reply);
                    api.begin((String) transactionIdArg, resultCallback);
                });
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel<Object> channel = new BasicMessageChannel<>(binaryMessenger, "dev.flutter" +
                    ".pigeon.DatabaseHostApi.onSavepoint", getCodec());
            if (api != null) {
                channel.setMessageHandler((message, reply) -> {
                    ArrayList<Object> wrapped = new ArrayList<>();
                    ArrayList<Object> args = (ArrayList<Object>) message;
                    Object transactionIdArg = args.get(0);
                    // Index 1 carries the savepoint identifier; a list with fewer than two entries
                    // throws IndexOutOfBoundsException.
                    Object identifierArg = args.get(1);
                    PigeonMessages.Result resultCallback = new SavepointReply(wrapped, reply);
                    api.savepoint((String) transactionIdArg, (String) identifierArg, resultCallback);
                });
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel<Object> channel = new BasicMessageChannel<>(binaryMessenger, "dev.flutter" +
                    ".pigeon.DatabaseHostApi.execute", getCodec());
            if (api != null) {
                channel.setMessageHandler((message, reply) -> {
                    ArrayList<Object> wrapped = new ArrayList<>();
                    ArrayList<Object> args = (ArrayList<Object>) message;
                    Object transactionIdArg = args.get(0);
                    // Index 1 holds the statements; entries sent with tag 128 have already been
                    // rebuilt as SqlStatement objects by PigeonCodec, and the list is passed on as
                    // a raw List.
                    Object statementsArg = args.get(1);
                    PigeonMessages.Result resultCallback =
                    new ExecuteReply(wrapped, reply);
                    api.execute((String) transactionIdArg, (List) statementsArg, resultCallback);
                });
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel<Object> channel = new BasicMessageChannel<>(binaryMessenger, "dev.flutter" +
                    ".pigeon.DatabaseHostApi.onRollback", getCodec());
            if (api != null) {
                channel.setMessageHandler((message, reply) -> {
                    ArrayList<Object> wrapped = new ArrayList<>();
                    ArrayList<Object> args = (ArrayList<Object>) message;
                    Object transactionIdArg = args.get(0);
                    // Casting null to String succeeds, so a missing savepoint reaches api.rollback
                    // as null.
                    Object savepointArg = args.get(1);
                    PigeonMessages.Result resultCallback = new RollbackReply(wrapped, reply);
                    api.rollback((String) transactionIdArg, (String) savepointArg, resultCallback);
                });
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel<Object> channel = new BasicMessageChannel<>(binaryMessenger, "dev.flutter" +
                    ".pigeon.DatabaseHostApi.onCommit", getCodec());
            if (api != null) {
                channel.setMessageHandler((message, reply) -> {
                    ArrayList<Object> wrapped = new ArrayList<>();
                    ArrayList<Object> args = (ArrayList<Object>) message;
                    Object transactionIdArg = args.get(0);
                    PigeonMessages.Result resultCallback = new CommitReply(wrapped, reply);
                    api.commit((String) transactionIdArg, resultCallback);
                });
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel<Object> channel = new BasicMessageChannel<>(binaryMessenger, "dev.flutter" +
                    ".pigeon.DatabaseHostApi.reset", getCodec());
            if (api != null) {
                channel.setMessageHandler((message, reply) -> {
                    ArrayList<Object> wrapped = new ArrayList<>();
                    // Like connect, reset reads no arguments and answers through ResetReply with a
                    // null success value.
                    PigeonMessages.Result resultCallback = new ResetReply(wrapped, reply);
                    api.reset(resultCallback);
                });
            } else {
                channel.setMessageHandler(null);
            }
        }
    }
}
