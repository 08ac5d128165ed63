/*
 * Exposes database transactions to Flutter through a Pigeon host API. connect opens a transaction
 * and answers with its id as a string, later calls pass that id back, and disconnect closes the
 * transaction. Each transaction operation wraps its reply in a TrackedReply and hands the id
 * lookup and the action to the executor; lookup failures are answered on the handler.
 * openTransactions records transactions opened here so detach can close any still open. attach
 * must run first, since it stores the executor, handler and context and registers this object.
 */
package app.database;

import android.os.Handler;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.sentry.android.core.SentryLogcatAdapter;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import landatro.datastore.Transaction;

public class DatabaseHost extends HostApiBase implements PigeonMessages.HostApi {
    /**
     * beginTransaction fills this set and endTransaction empties it, both on executor threads, and
     * detach drains it; the synchronized wrapper serializes those single calls.
     */
    public final Set<Transaction> openTransactions = Collections.synchronizedSet(new HashSet());
    /**
     * Each TrackedReply adds itself when constructed and removes itself after replying, so what
     * remains are calls still awaiting an answer.
     */
    public final Set<TrackedReply> pendingReplies = new HashSet<>();

    public static void replyWithError(PigeonMessages.Result result, Throwable t) {
        result.error(t);
    }

    /**
     * These static forwarders are the bodies of the lambdas built below, and each passes the
     * tracked reply, so the Transaction itself answers the Flutter call.
     */
    public static void runExecute(PigeonMessages.Result result, List list, Transaction t) {
        t.execute(result, list);
    }

    public static void runBegin(PigeonMessages.Result result, Transaction t) {
        t.begin(result);
    }

    public static void runCommit(PigeonMessages.Result result, Transaction t) {
        t.commit(result);
    }

    public static void runRollback(PigeonMessages.Result result, String savepoint, Transaction t) {
        t.rollback(result, savepoint);
    }

    public static void runSavepoint(PigeonMessages.Result result, String identifier, Transaction t) {
        t.savepoint(result, identifier);
    }

    /**
     * Receives a transaction only after executeTransaction has found it and checked that it is not
     * closed.
     */
    public interface TransactionAction {
        void run(Transaction transaction);
    }

    @Override
    public void connect(PigeonMessages.Result result) {
        // Logs any reply older than five seconds before opening another transaction; it only
        // reports and removes nothing.
        checkStaleResults();
        // beginTransaction runs on the executor, and its string id is posted back as the success
        // value.
        executeCallable(this::beginTransaction, result);
    }

    @Override
    public void reset(PigeonMessages.Result result) {
        executeAndReply(this::deleteDatabase, result);
    }

    @Override
    public void disconnect(String transactionId, PigeonMessages.Result result) {
        // The close is queued on the executor, while the stale check below runs at once on the
        // calling thread, possibly before the close finishes.
        executeAndReply(() -> this.endTransaction(transactionId), result);
        checkStaleResults();
    }

    public final void checkStaleResults() {
        for (TrackedReply trackedReply : pendingReplies) {
            if (trackedReply.isStale()) {
                SentryLogcatAdapter.d("DatabaseHost", "!!!!!!! There is a stale result !!!!!!!!");
            }
        }
    }

    @Override
    public void rollback(String transactionId, String savepoint, PigeonMessages.Result result) {
        // The action replies through the tracked reply itself, and so does a failed transaction lookup.
        TrackedReply tracked = new TrackedReply(result, this.pendingReplies);
        submitTransaction(transactionId, tracked, transaction -> DatabaseHost.runRollback(tracked, savepoint, transaction));
    }

    @Override
    public void savepoint(String transactionId, String identifier, PigeonMessages.Result result) {
        TrackedReply tracked = new TrackedReply(result, this.pendingReplies);
        submitTransaction(transactionId, tracked, transaction -> DatabaseHost.runSavepoint(tracked, identifier, transaction));
    }

    @Override
    public void commit(String transactionId, PigeonMessages.Result result) {
        TrackedReply tracked = new TrackedReply(result, this.pendingReplies);
        submitTransaction(transactionId, tracked, transaction -> DatabaseHost.runCommit(tracked, transaction));
    }

    @Override
    public void execute(String transactionId, List list, PigeonMessages.Result result) {
        TrackedReply tracked = new TrackedReply(result, this.pendingReplies);
        submitTransaction(transactionId, tracked, transaction -> DatabaseHost.runExecute(tracked, list, transaction));
    }

    @Override
    public void begin(String transactionId, PigeonMessages.Result result) {
        TrackedReply tracked = new TrackedReply(result, this.pendingReplies);
        submitTransaction(transactionId, tracked, transaction -> DatabaseHost.runBegin(tracked, transaction));
    }

    /**
     * Both the action and any lookup error run on an executor thread; with no executor attached
     * nothing runs and result is never answered.
     */
    public final void submitTransaction(String transactionId, PigeonMessages.Result result, TransactionAction action) {
        executeRunnable(() -> executeTransaction(transactionId, action, result));
    }

    public final void deleteDatabase() {
        getDatabase().resetDatabase(getContext());
    }

    public final landatro.datastore.DatabaseHost getDatabase() {
        // Looked up from the stored context on each call, so attach must have run.
        return landatro.datastore.DatabaseHost.getInstance(getContext());
    }

    /**
     * Example: a transaction with id 42 is returned as "42", which later calls pass back as transactionId.
     */
    public final String beginTransaction() {
        Transaction transaction = getDatabase().newTransaction();
        // Recorded so detach can close it if Flutter never disconnects.
        this.openTransactions.add(transaction);
        return Long.toString(transaction.id);
    }

    public final void endTransaction(String transactionId) throws Exception {
        // A null lookup throws, and runAndReply turns that into an error reply on the handler.
        Transaction transaction = getDatabase().getTransaction(transactionId);
        if (transaction == null) {
            throw new Exception("invalid transaction");
        }
        // Removed before closing, so it leaves the set even if close throws.
        this.openTransactions.remove(transaction);
        transaction.close();
    }

  public final void executeTransaction(String transactionId, TransactionAction action, PigeonMessages.Result result) {
        try {
            Transaction transaction = getDatabase().getTransaction(transactionId);
            if (transaction == null) {
                // Unknown ids and closed transactions are both routed to the catch below and never
                // reach the action.
                throw new Throwable("invalid transaction: " + transactionId);
            } else if (transaction.isClosed()) {
                throw new Throwable("closed");
            } else {
                action.run(transaction);
            }
        } catch (Throwable th) {
            SentryLogcatAdapter.e("DatabaseHost", "failed to execute: " + transactionId, th);
            // An exception thrown by action.run lands here as well, so it is also answered as an
            // error on the handler.
            postToHandler(() -> DatabaseHost.replyWithError(result, th));
        }
    }

    @Override
    public void attach(FlutterPlugin.FlutterPluginBinding binding, ExecutorService executor, Handler handler) {
        super.attach(binding, executor, handler);

        // Obtain the database instance early
        getDatabase();

        HostApiSetup.setUp(binding.getBinaryMessenger(), this);
    }

    @Override
    public void detach(final FlutterPlugin.FlutterPluginBinding binding) {
            // Unregistered first so no new calls arrive while transactions are being closed.
            HostApiSetup.setUp(binding.getBinaryMessenger(), null);

            // Close any open transactions that were not otherwise closed
            Transaction[] array = this.openTransactions.toArray(new Transaction[0]);
            for (Transaction transaction : array) {
                transaction.close();
            }
            this.openTransactions.clear();

            // The base clears context, handler and executor last, after the transactions above are
            // closed.
            super.detach(binding);
    }

    /**
     * Wraps a Result so pendingReplies shows which calls are unanswered; each reply goes to the
     * delegate first, then the wrapper drops itself from the set.
     */
    public static class TrackedReply implements PigeonMessages.Result {
        public final PigeonMessages.Result delegate;
        public final Set<TrackedReply> pending;
        public final long createdAt;

        public boolean isStale(){
            // Stale once more than 5000 ms have passed: created at 1000, it is stale at 6001 but
            // not at 6000.
            return this.createdAt + 5000 < System.currentTimeMillis();
        }

        @Override
        public void error(Throwable error) {
            this.delegate.error(error);
            pending.remove(this);
        }

        @Override
        public void success(Object result) {
            this.delegate.success(result);
            pending.remove(this);
        }

        public TrackedReply(PigeonMessages.Result delegate, Set<TrackedReply> pending) {
            this.delegate = delegate;
            this.pending = pending;
            this.createdAt = System.currentTimeMillis();
            // Registering in the constructor tracks each reply from creation, before the executor
            // has picked up the work.
            pending.add(this);
        }
    }
}
