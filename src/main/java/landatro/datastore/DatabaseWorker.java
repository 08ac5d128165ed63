/*
 * Runs on its own thread, taking Transaction objects from a shared blocking queue and running
 * their commands one at a time on a single SQLite connection, with CommandExecutor doing the SQL
 * and results posted through the Handler. processQueue drives the loop: acquireTransaction polls
 * for work, runCommandWithRetry takes one command per pass and retries lock errors, and
 * endTransaction rolls back anything left open and releases the transaction. The savepoint stack,
 * open-transaction flag and last command belong to each worker. Two static counters are shared by
 * all workers so callers can tell whether every worker is busy.
 */
package landatro.datastore;

import android.os.Handler;
import android.util.Log;

import io.sentry.android.core.SentryLogcatAdapter;

import app.database.PigeonMessages;

import java.util.Stack;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.sqlite.database.sqlite.SQLiteConnection;
import org.sqlite.database.sqlite.SQLiteDatabaseConfiguration;
import org.sqlite.database.sqlite.SQLiteDatabaseLockedException;

public class DatabaseWorker implements Runnable {
    /**
     * Shared source of work; acquireTransaction waits on it for up to three seconds per poll.
     */
    public final BlockingQueue<Transaction> queue;
    public SQLiteConnection connection;
    public Handler handler;
    /**
     * Names of savepoints opened in the current transaction, innermost on top; only non-null names
     * are pushed.
     */
    public final Stack<String> savepoints = new Stack<>();

    public Transaction currentTransaction = null;
    /**
     * Set once a transaction has been taken and cleared by rebuildConnection, so an empty poll
     * after work rebuilds the connection at most once per stretch of activity.
     */
    public boolean needsReconnect = false;
    /**
     * Most recent non-CLOSE command taken; it outlives its transaction so the warnings in
     * acquireTransaction, endTransaction and logSlowTransaction can name it.
     */
    public Transaction.TransactionCommand lastCommand = null;
    /**
     * True from BEGIN until a COMMIT or ROLLBACK without a savepoint name; while true, ending or
     * replacing the transaction first issues a rollback.
     */
    public boolean transactionOpen = false;
    /**
     * Volatile because stop() runs on another thread while processQueue rereads this flag on every
     * pass.
     */
    public volatile boolean stopped = false;
    public long transactionStartTime;

    public static final AtomicInteger activeWorkers = new AtomicInteger();
    public static final AtomicInteger activeTransactions = new AtomicInteger();

    public static int getActiveWorkers() {
        return activeWorkers.get();
    }

    public static int getActiveTransactions() {
        return activeTransactions.get();
    }

    /**
     * Example: two running workers and two transactions in progress give 2 <= 2, so true; with one
     * transaction in progress it is false.
     */
    public static boolean allWorkersBusy() {
        return activeWorkers.get() <= activeTransactions.get();
    }

    public DatabaseWorker(SQLiteConnection connection,
                   BlockingQueue<Transaction> queue,
                   Handler handler) {
        this.connection = connection;
        this.queue = queue;
        this.handler = handler;
    }

    public void stop() {
        stopped = true;
    }

    public final void executeCommand(Transaction.TransactionCommand current) {
        switch (current.type) {
            case BEGIN:
                CommandExecutor.executeBegin(handler, connection, current);
                transactionOpen = true;
                break;
            case SAVEPOINT:
                CommandExecutor.executeSavepoint(handler, connection, current);
                if (current.savepointName != null) {
                    savepoints.add(current.savepointName);
                }
                break;
            case ROLLBACK:
                CommandExecutor.executeRollback(handler, connection, current);
                while (!savepoints.isEmpty() && !savepoints.pop().equals(current.savepointName));
                if (current.savepointName == null) {
                    transactionOpen = false;
                }
                break;
            case COMMIT:
                // The innermost open savepoint replaces the name the command carried, so COMMIT
                // releases the top savepoint; only with an empty stack does the command's own
                // name, or null for the whole transaction, apply.
                current.savepointName = savepoints.isEmpty() ? current.savepointName : savepoints.pop();
                CommandExecutor.executeCommit(handler, connection, current);
                if (current.savepointName == null) {
                    transactionOpen = false;
                }
                break;
            case EXECUTE:
                CommandExecutor.executeQueries(handler, connection, current);
                break;
            case CLOSE:
                endTransaction(true);
                current.postSuccess(handler);
                break;
            default:
                throw new IllegalArgumentException("Unsupported command: " + current.type);
        }
    }

    public final void acquireTransaction(Handler handler) throws InterruptedException {
        // A transaction the previous holder left open is rolled back and its count released before
        // new work is taken; if that rollback fails, it is only logged.
        if (transactionOpen) {
            try {
                SentryLogcatAdapter.w("DatabaseWorker", "previous connection wasn't rolled back: " + lastCommand);
                activeTransactions.decrementAndGet();
                CommandExecutor.executeRollback(handler, connection, null);
            } catch (Exception e) {
                SentryLogcatAdapter.e("DatabaseWorker", "tried to rollback, but failed");
            }
        }
        transactionOpen = false;
        savepoints.clear();

        // A null result leaves currentTransaction null, so processQueue loops and rechecks stopped
        // at least every three seconds.
        currentTransaction = this.queue.poll(3, TimeUnit.SECONDS);
        if (currentTransaction != null) {
            transactionStartTime = System.currentTimeMillis();
            if (activeTransactions.incrementAndGet() == 1) {
                Log.i("DatabaseWorker", "***** Database is NOT idle *****");
            }
        }
    }

    public final void endTransaction(boolean reportError) {
        if (transactionOpen) {
            SentryLogcatAdapter.w("DatabaseWorker", "previous transaction wasn't committed or rolled back, rolling back: " + lastCommand);
            try {
                CommandExecutor.executeRollback(handler, connection, null);
            } catch (Exception e) {
                // don't care
            }
        }
        transactionOpen = false;
        // reportError only matters with no current transaction, when it logs the gap; a held
        // transaction is closed and counted out whatever the flag.
        if (currentTransaction != null) {
            currentTransaction.close();
            currentTransaction = null;
            logSlowTransaction();
            if (activeTransactions.decrementAndGet() == 0) {
                Log.i("DatabaseWorker", "***** Database is idle *****");
            }
        } else if (reportError) {
            SentryLogcatAdapter.w("DatabaseWorker", "Missing active transaction");
            logSlowTransaction();
        }
    }

    public Transaction.TransactionCommand getLastCommand() {
        return lastCommand;
    }

    public final void logSlowTransaction() {
        if (lastCommand == null) return;
        // Measured from when acquireTransaction took the transaction. Example: started at 1000 ms
        // and checked at 1350 ms gives 350 > 300, so the type and every SQL statement are logged.
        if (System.currentTimeMillis() - transactionStartTime > 300L) {
            SentryLogcatAdapter.w("DatabaseWorker", "transaction is slow");
            SentryLogcatAdapter.w("DatabaseHost", "\t&&&&&&&&& TYPE: " +
                    Thread.currentThread().getName() + " -> " + lastCommand.type);
            for (PigeonMessages.SqlStatement s : lastCommand.params) {
                SentryLogcatAdapter.w("DatabaseHost", "\t\t " + s.getSql());
            }
        }
    }

    public final void failCommand(Transaction.TransactionCommand current, Throwable e) {
        // The caller hears of the error first; the throw then reaches processQueue's catch, which
        // ends the whole transaction through handleError.
        current.postError(handler, e);
        throw new RuntimeException("Command Failed: " + current, e);
    }


    public final void handleError(Throwable exception) {
        SentryLogcatAdapter.e("DatabaseWorker", "Error, closing transaction: " + (currentTransaction == null ? "?" : currentTransaction.id), exception);
        endTransaction(true);
    }

    public final void rollbackIdleTransaction() {
        // Used when takeCommand yields no command for the held transaction.
        SentryLogcatAdapter.e("DatabaseWorker", "transaction hasn't received a command, rolling back and discarding: " + currentTransaction.id);
        endTransaction(true);
    }


    /**
     * Runs until stop(), then ends the transaction it still holds. Any Throwable ends the current
     * transaction and the loop carries on. A reconnect happens only after at least one transaction
     * has run and a later poll comes back empty.
     */
    public final void processQueue() {
        while (!stopped) {
            try {
                if (currentTransaction == null) {
                    acquireTransaction(handler);

                    // Records that work has happened, so a later empty poll rebuilds the
                    // connection.
                    if (currentTransaction != null) {
                        needsReconnect = true;
                    }
                }

                if (currentTransaction != null) {
                    runCommandWithRetry();

                    // Ends a transaction that is closed with nothing left to run; after a CLOSE
                    // command, currentTransaction is already null and this is skipped.
                    if ((currentTransaction != null) && currentTransaction.isClosed() && currentTransaction.commands.isEmpty()) {
                        endTransaction(true);
                    }
                } else if (needsReconnect) {
                    // Reached only when a poll came back empty after earlier work; the rebuild
                    // first calls endTransaction(false), which rolls back anything still flagged
                    // open.
                    rebuildConnection(true);
                }
            } catch (Throwable exception) {
                // Any failure, including the rethrow from failCommand, ends the current
                // transaction, and the loop goes on to the next one.
                handleError(exception);
            }
        }
        // reportError is false, so stopping while no transaction is held is not logged.
        endTransaction(false);
    }

    public final void runCommandWithRetry() throws InterruptedException {
        Transaction.TransactionCommand current = currentTransaction.takeCommand();
        // CLOSE is not recorded, so the warnings still show the last real work.
        if ((current != null) && (current.type != Transaction.TransactionCommandType.CLOSE)) {
            lastCommand = current;
        }
        // Up to 25 attempts; with 250 ms between plain busy retries, that is at most about 6.25 s
        // of sleeping.
        int retries = 25;
        while ((retries-- > 0) && (current != null)) {
            try {
                executeCommand(current);
                // An attempt counts as done only if checkComplete returns without throwing; a
                // throw goes to failCommand.
                current.checkComplete();
                return;
            } catch (SQLiteDatabaseLockedException ex) {
                // Only a message equal to this exact text replaces the connection; any other
                // locked error sleeps and retries on the same connection.
                if ("database is locked (code 517)".equals(ex.getMessage())) {
                    SentryLogcatAdapter.e("DatabaseWorker", "Database is busy, rebuilding connection: " + current, ex);
                    rebuildConnection(false);
                    // If we were in a transaction when we got locked, begin() again.
                    if (transactionOpen) {
                        CommandExecutor.executeBegin(handler, connection, null);
                    }
                } else {
                    SentryLogcatAdapter.e("DatabaseWorker", "Database is busy, trying again: " + current, ex);
                    sleepBeforeRetry();
                }
            } catch (Throwable e) {
                failCommand(current, e);
                return;
            }
        }

        // current is still set when the retries ran out, and null when no command was taken.
        if (current != null) {
            failCommand(current, new Exception("database locked timeout"));
        } else {
            rollbackIdleTransaction();
        }
    }

    public final void rebuildConnection(boolean reportClose) {
        SentryLogcatAdapter.w("DatabaseWorker", "Rebuilding connection");
        if (reportClose) {
            endTransaction(false); // don't report that the transaction wasn't open
        }
        // Configuration and id are read before close, so the new connection opens with the same
        // settings and id.
        SQLiteDatabaseConfiguration config = connection.getConfiguration();
        int id = connection.getConnectionId();
        try {
            connection.close();
        } catch (Throwable e) {
            // whatever
        }
        // If open throws, connection still refers to the closed one and needsReconnect keeps its
        // previous value.
        connection = SQLiteConnection.open(null, config, id, false);
        needsReconnect = false;
    }

    public final void sleepBeforeRetry() {
        // Wait briefly, then try again.
        try {
            Thread.sleep(250);
        } catch (Exception e) {
            // don't care
        }
    }

    @Override
    public void run() {
        // The counter is decremented in finally so allWorkersBusy stays accurate even if processQueue
        // throws.
        activeWorkers.incrementAndGet();
        try {
            processQueue();
        } finally {
            activeWorkers.decrementAndGet();
            try {
                // Closes the connection however the loop ended; errors from close are ignored.
                connection.close();
            } catch (Throwable ignore) {
            }
        }
    }
}
