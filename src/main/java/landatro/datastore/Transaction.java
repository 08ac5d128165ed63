/*
 * A transaction is a command queue. Callers add BEGIN, SAVEPOINT, EXECUTE, ROLLBACK, COMMIT and
 * CLOSE commands, and a consumer takes them in order with takeCommand. Each instance registers
 * itself in a shared map under its numeric id as a string when constructed, and removes itself on
 * close; after that, every enqueue method except close throws. TransactionCommand carries the
 * type, statements, optional savepoint name and the caller's callback. Its complete flag lets a
 * result, success or error be posted only once, through a Handler.
 */
package landatro.datastore;

import android.os.Handler;
import android.util.Log;

import app.database.PigeonMessages;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public class Transaction {
    /**
     * Ids come from a static counter whose first value is 1. idCounter is declared at the bottom
     * of the class but is initialized when the class loads, before any instance exists.
     */
    public final long id = idCounter.incrementAndGet();
    public final AtomicBoolean closed = new AtomicBoolean();
    public final BlockingQueue<TransactionCommand> commands = new LinkedBlockingQueue<>();
    public final Map<String, Transaction> transactions;
    /**
     * Shared by every CLOSE command: success does nothing, and a failure is only logged.
     */
    public static final PigeonMessages.Result<Void> closeCallback = new PigeonMessages.Result<Void>() {
        @Override
        public void success(Void unused) {
        }

        @Override
        public void error(Throwable throwable) {
            SentryLogcatAdapter.e("DatabaseTransaction", "Close failure", throwable);
        }
    };

    public Transaction(Map<String, Transaction> transactions) {
        this.transactions = transactions;
        transactions.put(Long.toString(id), this);
    }

    /**
     * Repeated calls return early, so only one CLOSE is queued. The map entry goes away
     * immediately, but the CLOSE command runs after everything queued before it.
     */
    public void close() {
        if (closed.get()) {
            return;
        }
        closed.set(true);
        transactions.remove(Long.toString(id));
        commands.add(new TransactionCommand(TransactionCommandType.CLOSE, closeCallback));
    }

    public void execute(PigeonMessages.Result<List<PigeonMessages.WriteResult>> callback, List<PigeonMessages.SqlStatement> sql) {
        if (closed.get()) {
            throw new IllegalStateException("closed");
        }
        commands.add(new TransactionCommand(TransactionCommandType.EXECUTE, sql, callback));
    }

    public void begin(PigeonMessages.Result<Void> callback) {
        if (closed.get()) {
            throw new IllegalStateException("closed");
        }
        commands.add(new TransactionCommand(TransactionCommandType.BEGIN, callback));
    }

    public void commit(PigeonMessages.Result<Void> callback) {
        if (closed.get()) {
            throw new IllegalStateException("closed");
        }
        commands.add(new TransactionCommand(TransactionCommandType.COMMIT, callback));
    }

    /**
     * A null savepoint means a full rollback when the command is executed.
     */
    public void rollback(PigeonMessages.Result<Void> callback, String savepoint) {
        if (closed.get()) {
            throw new IllegalStateException("closed");
        }
        commands.add(new TransactionCommand(TransactionCommandType.ROLLBACK, savepoint, callback));
    }

    public void savepoint(PigeonMessages.Result<Void> callback, String name) {
        if (closed.get()) {
            throw new IllegalStateException("closed");
        }
        commands.add(new TransactionCommand(TransactionCommandType.SAVEPOINT, name, callback));
    }

    public boolean isClosed() {
        return closed.get();
    }

    /**
     * Polls in 100 ms steps for at most 100 rounds, about 10 seconds. It returns a command as soon
     * as one arrives, returns null early once the transaction is closed and drained, and returns
     * null when time runs out even if the transaction is still open. Because the closed check
     * comes after the poll, commands queued before close are still handed out.
     */
    public TransactionCommand takeCommand() throws InterruptedException {
        int pollMillis = 100;
        long timeout = 10000;
        for (long i = timeout; i > 0; i -= pollMillis) {
            TransactionCommand command = commands.poll(pollMillis, TimeUnit.MILLISECONDS);
            if (command != null) {
                return command;
            }
            if (closed.get() && commands.isEmpty()) {
                return null;
            }
        }
        return null;
    }

    public enum TransactionCommandType {
        BEGIN,
        SAVEPOINT,
        ROLLBACK,
        COMMIT,
        EXECUTE,
        CLOSE;

        /**
         * Builds a new array in declaration order on each call.
         */
        public static TransactionCommandType[] all() {
            return new TransactionCommandType[]{BEGIN, SAVEPOINT, ROLLBACK, COMMIT, EXECUTE, CLOSE};
        }
    }

    public static class TransactionCommand {
        public final TransactionCommandType type;
        public final List<PigeonMessages.SqlStatement> params;
        /**
         * Raw type, because the same field holds both Void callbacks and result-list callbacks.
         * postResult assumes a list callback; postSuccess passes null.
         */
        public final PigeonMessages.Result callback;
        public String savepointName;
        /**
         * Set by the first post method. Any later post throws, and checkComplete throws while this
         * is still false.
         */
        public boolean complete = false;

        public TransactionCommand(TransactionCommandType type, PigeonMessages.Result<Void> callback) {
            this(type, null, Collections.emptyList(), callback);
        }

        public TransactionCommand(TransactionCommandType type, List<PigeonMessages.SqlStatement> params, PigeonMessages.Result<List<PigeonMessages.WriteResult>> callback) {
            this(type, null, params, callback);
        }

        public TransactionCommand(TransactionCommandType type, String savepointName, PigeonMessages.Result<Void> callback) {
            this(type, savepointName, Collections.emptyList(), callback);
        }

        public TransactionCommand(TransactionCommandType type, String savepointName, List<PigeonMessages.SqlStatement> params, PigeonMessages.Result callback) {
            this.type = type;
            this.savepointName = savepointName;
            // A null list becomes empty, so loops over params never meet null.
            this.params = params != null ? params : Collections.emptyList();
            this.callback = callback;
        }

        public void postSuccess(Handler handler) {
            if (complete) {
                throw new RuntimeException("command already complete");
            }
            complete = true;
            // The callback runs later on the handler's looper thread, not on the posting thread.
            handler.post(this::notifySuccess);
        }

        public void postError(Handler handler, Throwable error) {
            if (complete) {
                throw new RuntimeException("command already complete");
            }
            complete = true;
            if (Log.isLoggable("TransactionCommand", Log.DEBUG)) {
                Log.d("TransactionCommand", "ERROR: " + type.name());
            }
            handler.post(() -> this.notifyError(error));
        }

        public void checkComplete() {
            if (!complete) {
                throw new RuntimeException("command not complete");
            }
        }

        public final void notifySuccess() {
            callback.success(null);
        }

        public final void notifyError(Throwable error) {
            callback.error(error);
        }

        @Override
        public String toString() {
            StringBuilder out = new StringBuilder();
            // Reports the name of the thread calling toString, not the thread that created the
            // command.
            out.append("\t&&&&&&&&& TYPE: ").append(Thread.currentThread().getName())
                    .append(" -> ").append(type)
                    .append("\n");
            for (PigeonMessages.SqlStatement statement : params) {
                out.append("\t\t ").append(statement.getSql()).append("\n");
            }
            return out.toString();
        }

        /**
         * Used for EXECUTE commands: the list reaches the callback's success method on the
         * handler's thread.
         */
        public void postResult(Handler handler, List<PigeonMessages.WriteResult> result) {
            if (this.complete) {
                throw new RuntimeException("command already complete");
            }
            this.complete = true;
            handler.post(() -> deliverResult(callback, result));
        }

        public static void deliverResult(PigeonMessages.Result<List<PigeonMessages.WriteResult>> callback, List<PigeonMessages.WriteResult> result) {
            callback.success(result);
        }
    }

    public static final AtomicLong idCounter = new AtomicLong();
}
