/*
 * Keeps one process-wide pool of worker threads, each with its own SQLite connection to
 * datastore.db, plus a shared queue of new transactions. newTransaction registers a transaction in
 * the shared map and enqueues it, and each worker is handed that queue and a main-looper handler
 * when it starts. resetDatabase stops and joins every worker, deletes the file and starts a fresh
 * set. getInstance creates the host lazily, once.
 */
package landatro.datastore;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import app.database.PigeonMessages;

import io.sentry.android.core.SentryLogcatAdapter;

import java.io.File;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

import org.sqlite.database.sqlite.SQLiteConnection;
import org.sqlite.database.sqlite.SQLiteDatabaseConfiguration;

public class DatabaseHost {
	public static final Object lock = new Object();

	static {
		// The native SQLite library is loaded once, when the class loads, before any connection
		// can be opened.
		System.loadLibrary("sqliteX");
	}

	public final BlockingQueue<Transaction> queue = new LinkedBlockingQueue<>();
	public final Map<String, Transaction> transactions = new ConcurrentHashMap<>();
	public DatabaseWorker[] workers;
	public Thread[] workerThreads;
	public static volatile DatabaseHost instance;

	public DatabaseHost(Context context) {
		this.startWorkers(context);
	}

	/**
	 * Double-checked locking. The volatile field lets later calls skip the lock, and the second
	 * check inside the lock stops two threads from each starting a set of workers. The context
	 * passed on later calls is ignored.
	 */
	public static DatabaseHost getInstance(Context context) {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new DatabaseHost(context);
				}
			}
		}

		return instance;
	}

	public synchronized Transaction getTransaction(String id) {
		return transactions.get(id);
	}

	public static final int cpuCount = Runtime.getRuntime().availableProcessors();

	/**
	 * Never fewer than 4 workers. For example, 12 processors give 6, while 2 or 8 processors give
	 * 4.
	 */
	public static int workerCount = Math.max(cpuCount / 2, 4);

	public final synchronized void startWorkers(Context context) {
		workerThreads = new Thread[workerCount];
		workers = new DatabaseWorker[workerCount];
		File file = context.getDatabasePath("datastore.db");
		// open flags: create if necessary, write-ahead logging
		SQLiteDatabaseConfiguration conf = new SQLiteDatabaseConfiguration(file.getAbsolutePath(), SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.ENABLE_WRITE_AHEAD_LOGGING);
		Handler handler = new Handler(Looper.getMainLooper());

		for (int i = 0; i < workerCount; ++i) {
			// Each worker gets its own connection, numbered by i, to the same write-ahead-logging
			// file.
			SQLiteConnection connection = SQLiteConnection.open(null, conf, i, false);
			DatabaseWorker worker = new DatabaseWorker(connection, queue, handler);
			Thread thread = new Thread(worker);
			thread.setName("Database Worker #" + i);
			workers[i] = worker;
			workerThreads[i] = thread;
			thread.start();
		}

	}

	public synchronized Transaction newTransaction() {
		// Queuing never blocks. When every worker is busy, this only logs each worker's last
		// command and its SQL, then queues the transaction anyway.
		if (DatabaseWorker.allWorkersBusy()) {
			SentryLogcatAdapter.w("DatabaseHost", "All database workers are busy, queuing transaction (" + DatabaseWorker.getActiveTransactions() + "/" + DatabaseWorker.getActiveWorkers() + ").");
			for (int i = 0; i < this.workers.length; ++i) {
				Transaction.TransactionCommand lastCommand = this.workers[i].getLastCommand();
				if (lastCommand != null) {
					SentryLogcatAdapter.w("DatabaseHost", "\t******* TYPE: " + workerThreads[i].getName() + " -> " + lastCommand.type);
					for (PigeonMessages.SqlStatement p : lastCommand.params) {
						SentryLogcatAdapter.w("DatabaseHost", "\t\t " + p.getSql());
					}
				}
			}
		}
		Transaction transaction = new Transaction(this.transactions);
		this.queue.add(transaction);
		return transaction;
	}

	public synchronized void resetDatabase(Context context) {
		for (int i = 0; i < workerCount; ++i) {
			Thread worker = workerThreads[i];
			workers[i].stop();
			try {
				worker.join();
			} catch (InterruptedException e) {
				// ignore
			}
		}
		context.deleteDatabase("datastore.db");
		startWorkers(context);
	}
}
