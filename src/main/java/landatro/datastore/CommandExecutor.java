/*
 * Runs the SQL for each queued transaction command on a given SQLite connection and reports back
 * through the command's callback. The transaction-control helpers issue BEGIN, SAVEPOINT,
 * ROLLBACK, or COMMIT/RELEASE and then post success. executeQueries runs a batch of statements,
 * sorting each one into a cursor read or a prepared-statement write, and posts one list of results
 * at the end. Completion goes through postSuccess or postResult, which mark the command complete
 * and hand the callback to the handler's thread. An exception thrown partway through a batch
 * reaches the caller without completing the command.
 */
package landatro.datastore;

import android.database.Cursor;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import app.database.PigeonMessages;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.sqlite.database.DatabaseUtils;
import org.sqlite.database.sqlite.SQLiteConnection;
import org.sqlite.database.sqlite.SQLiteConnectionCursor;
import org.sqlite.database.sqlite.SQLiteConnectionQuery;
import org.sqlite.database.sqlite.SQLiteConnectionStatement;

public abstract class CommandExecutor {

	/**
	 * Starts a transaction. A null command is allowed, and then nothing is posted.
	 */
	public static void executeBegin(Handler handler, SQLiteConnection connection, Transaction.TransactionCommand transactionCommand) {
		connection.execSQL("BEGIN");
		if (transactionCommand != null) {
			transactionCommand.postSuccess(handler);
		}
	}

	public static void executeSavepoint(Handler handler, SQLiteConnection connection, Transaction.TransactionCommand transactionCommand) {
		// The savepoint name is placed directly into the SQL text, so the command must be non-null
		// and carry a name.
		connection.execSQL("SAVEPOINT " + transactionCommand.savepointName);
		transactionCommand.postSuccess(handler);
	}

	public static void executeRollback(Handler handler, SQLiteConnection connection, Transaction.TransactionCommand transactionCommand) {
		// With no command, or no savepoint name, the whole transaction is rolled back. Otherwise
		// SQLite undoes work back to the named savepoint and leaves that savepoint and the outer
		// transaction open.
		if (transactionCommand == null || transactionCommand.savepointName == null) {
			connection.execSQL("ROLLBACK");
		} else {
			connection.execSQL("ROLLBACK TO SAVEPOINT " + transactionCommand.savepointName);
		}
		if (transactionCommand != null) {
			transactionCommand.postSuccess(handler);
		}
	}

	public static void executeCommit(Handler handler, SQLiteConnection connection, Transaction.TransactionCommand transactionCommand) {
		// A named command releases only that savepoint, folding its work into the enclosing
		// transaction. An unnamed one commits everything. Unlike rollback, the command itself must
		// not be null.
		if (transactionCommand.savepointName != null) {
			connection.execSQL("RELEASE SAVEPOINT " + transactionCommand.savepointName);
		} else {
			connection.execSQL("COMMIT");
		}
		transactionCommand.postSuccess(handler);
	}

	public static PigeonMessages.WriteResult executeStatement(PigeonMessages.SqlStatement s, SQLiteConnectionStatement preparedStatement) {
		PigeonMessages.WriteResult result;
		// returnChanges wins over returnRowId when both are set. Whichever branch runs, the unused
		// fields are filled with 0 or an empty list. Example: an UPDATE that touches 3 rows with
		// returnChanges set gives changes=3 and lastInsertRowId=0.
		if (s.getReturnChanges()) {
			final long changed = preparedStatement.executeUpdateDelete();

			result = new PigeonMessages.WriteResult.Builder()
					.setChanges(changed)
					.setRecords(Collections.emptyList())
					.setLastInsertRowId(0L)
					.build();
		} else if (s.getReturnRowId()) {
			final long rowId = preparedStatement.executeInsert();

			result = new PigeonMessages.WriteResult.Builder()
					.setRecords(Collections.emptyList())
					.setLastInsertRowId(rowId)
					.setChanges(0L)
					.build();
		} else {
			preparedStatement.execute();

			result = new PigeonMessages.WriteResult.Builder()
					.setRecords(Collections.emptyList())
					.setLastInsertRowId(0L)
					.setChanges(0L)
					.build();
		}
		// Clearing the bindings after each run means a statement reused for the next parameter set
		// starts with no values left over from the previous one.
		preparedStatement.clearBindings();
		return result;
	}

	/**
	 * Binds one record's fields to 1-based positions in order, and each field takes exactly one
	 * position. The first non-null value wins in the order blob, real, int, text, and a field with
	 * none of these binds NULL. Example: the fields [text "a", empty, int 5] bind "a" to 1, NULL
	 * to 2 and 5 to 3.
	 */
	public static void bindParameters(SQLiteConnectionStatement preparedStatement, PigeonMessages.FieldList parameters) {
		int i = 1;
		for (PigeonMessages.ColumnValue column : parameters.getFields()) {
			if (column.getBlobValue() != null) {
				preparedStatement.bindBlob(i++, column.getBlobValue());
			} else if (column.getRealValue() != null) {
				preparedStatement.bindDouble(i++, column.getRealValue());
			} else if (column.getIntValue() != null) {
				preparedStatement.bindLong(i++, column.getIntValue());
			} else if (column.getTextValue() != null) {
				preparedStatement.bindString(i++, column.getTextValue());
			} else {
				preparedStatement.bindNull(i++);
			}
		}
	}

	/**
	 * Results are collected in statement order: one per SELECT, one per parameter set of a write,
	 * or one for a write with no parameter sets. The list is posted once, after the loop.
	 */
	public static void executeQueries(Handler handler, SQLiteConnection connection, Transaction.TransactionCommand transactionCommand) {
		List<PigeonMessages.WriteResult> result = new ArrayList<>();
		for (PigeonMessages.SqlStatement statement : transactionCommand.params) {
			// currentThreadTimeMillis measures this thread's CPU time, so time spent blocked on
			// the database does not count toward the slow check below.
			long startTime = SystemClock.currentThreadTimeMillis();
			try {
				int statementType = DatabaseUtils.getSqlStatementType(statement.getSql());

				switch (statementType) {
					case DatabaseUtils.STATEMENT_SELECT: {
						List<PigeonMessages.FieldList> parameters = statement.getRecords();

						Log.i("DatabaseHost", "SQL (" + Thread.currentThread().getName() + "): " + statement.getSql());
						try (SQLiteConnectionQuery query = new SQLiteConnectionQuery(connection, statement.getSql())) {
							// A SELECT accepts zero or one record. Its fields bind to positions
							// 1..n, checking text first, then int, then real, which differs from
							// the order in bindParameters. A BLOB field is rejected.
							if (!parameters.isEmpty()) {
								if (parameters.size() > 1) {
									throw new RuntimeException("Only one record is allowed for a select");
								}
								List<PigeonMessages.ColumnValue> columns = parameters.get(0).getFields();
								for (int idx = 0, len = columns.size(); idx < len; ++idx) {
									PigeonMessages.ColumnValue column = columns.get(idx);
									if (column.getTextValue() != null) {
										query.bindString(idx + 1, column.getTextValue());
									} else if (column.getIntValue() != null) {
										query.bindLong(idx + 1, column.getIntValue());
									} else if (column.getRealValue() != null) {
										query.bindDouble(idx + 1, column.getRealValue());
									} else if (column.getBlobValue() != null) {
										throw new RuntimeException("BLOBs aren't supported in queries");
									} else {
										query.bindNull(idx + 1);
									}
								}
							}

							// Each row becomes a FieldList with one ColumnValue per column. A NULL
							// cell matches no case in the switch, so its value fields stay unset
							// and only the column name is recorded, in typeName.
							try (Cursor cursor = new SQLiteConnectionCursor(connection, null, query)) {
								int count = cursor.getColumnCount();
								List<PigeonMessages.FieldList> rows = new ArrayList<>();
								while (cursor.moveToNext()) {
									List<PigeonMessages.ColumnValue> columns = new ArrayList<>();
									for (int idx = 0; idx < count; ++idx) {
										PigeonMessages.ColumnValue.Builder column = new PigeonMessages.ColumnValue.Builder();

										switch (cursor.getType(idx)) {
											case Cursor.FIELD_TYPE_BLOB:
												column.setBlobValue(cursor.getBlob(idx));
												break;

											case Cursor.FIELD_TYPE_STRING:
												column.setTextValue(cursor.getString(idx));
												break;

											case Cursor.FIELD_TYPE_FLOAT:
												column.setRealValue(cursor.getDouble(idx));
												break;

											case Cursor.FIELD_TYPE_INTEGER:
												column.setIntValue(cursor.getLong(idx));
												break;
										}

										column.setTypeName(cursor.getColumnName(idx));
										columns.add(column.build());
									}
									rows.add(new PigeonMessages.FieldList.Builder()
											.setFields(columns)
											.build());
								}
								result.add(new PigeonMessages.WriteResult.Builder()
										.setChanges(0L)
										.setLastInsertRowId(0L)
										.setRecords(rows)
										.build());
							}
						}

						break;
					}

					case DatabaseUtils.STATEMENT_UPDATE:
					case DatabaseUtils.STATEMENT_PRAGMA:
					case DatabaseUtils.STATEMENT_DDL:
					case DatabaseUtils.STATEMENT_OTHER: {
						// The statement is prepared once and reused. With no parameter sets it
						// runs once; otherwise it runs once per set, rebinding before each run.
						// Example: 3 records give 3 results in record order.
						List<PigeonMessages.FieldList> parameterSet = statement.getRecords();

						Log.i("DatabaseHost", "SQL (" + Thread.currentThread().getName() + "): " + statement.getSql());
						try (SQLiteConnectionStatement pps =
									 new SQLiteConnectionStatement(connection, statement.getSql(), null)) {
							if (parameterSet.isEmpty()) {
								result.add(executeStatement(statement, pps));
							} else {
								for (PigeonMessages.FieldList parameters : parameterSet) {
									bindParameters(pps, parameters);
									result.add(executeStatement(statement, pps));
								}
							}
						}
						break;
					}

					// Any type not listed above throws, which ends the batch before any result is
					// posted.
					default:
						SentryLogcatAdapter.e("DatabaseHost", "Unsupported command type");
						throw new RuntimeException("Unsupported command type: " + statementType);
				}
			} finally {
				// Runs whether the statement succeeded or threw, and flags any single statement
				// that used more than 1000 ms of thread CPU time.
				long duration = SystemClock.currentThreadTimeMillis() - startTime;

				if (duration > 1000) {
					SentryLogcatAdapter.e("DatabaseHost", "Database commands are slow: " + duration);
				}
			}
		}

		// Reached only when every statement succeeded.
		transactionCommand.postResult(handler, result);
	}
}
