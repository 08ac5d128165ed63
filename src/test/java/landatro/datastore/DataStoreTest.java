/*
 * Drives DatabaseHostApi over its Pigeon channel as Dart would. connect returns a transaction id,
 * and onBegin, execute, onSavepoint, onRollback, onCommit and disconnect then act on that id.
 * DatabaseHost.instance is a process-wide singleton with worker threads holding transactions.
 * tearDown stops and joins those threads and clears the instance, so each test gets a fresh host.
 * Some tests look into workers and transaction command queues to time their calls.
 */
package landatro.datastore;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.database.HostApiSetup;
import app.database.PigeonMessages;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BasicMessageChannel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.IntStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.DartSide;

@RunWith(RobolectricTestRunner.class)
public class DataStoreTest {
    /**
     * The success reply for a call with no value: a list holding one null.
     */
    private static final List<Object> DONE = Arrays.asList((Object) null);

    private FlutterEngine engine;

    @Before
    public void setUp() {
        engine = DartSide.start().getFlutterEngine();
        assertTrue(engine.getPlugins().has(DataStorePlugin.class));
    }

    /** The process-wide database outlives the test's Android; stop its workers as reset does. */
    @After
    public void tearDown() throws InterruptedException {
        DatabaseHost host = DatabaseHost.instance;
        // The host null check covers a test that never created one. Each thread is joined after
        // stop, so none is still running when the instance is cleared.
        for (int i = 0; host != null && i < host.workers.length; i++) {
            host.workers[i].stop();
            host.workerThreads[i].join();
        }
        DatabaseHost.instance = null;
    }

    @Test
    public void transactionsWriteReadSavepointAndCommit() {
        String id = connect();
        assertEquals(DONE, call("onBegin", id));
        // statement takes sql, whether to report the last row id, whether to report changes, then
        // one row of parameters per run. The two-row INSERT yields two results, giving 5 results
        // for 4 statements. Rows a and b get row ids 1 and 2. The UPDATE matches both (n 1 becomes
        // 11, and 2 becomes 12), so it reports 2 changes.
        List<?> results = execute(id,
                statement("CREATE TABLE t (name TEXT, n INTEGER, r REAL, b BLOB, z)", false, false),
                statement("INSERT INTO t VALUES (?, ?, ?, ?, ?)", true, false,
                        row("a", 1L, 1.5, new byte[] {1, 2}, null), row("b", 2L, 2.5, new byte[] {3}, null)),
                statement("UPDATE t SET n = n + 10 WHERE n >= ?", false, true, row(1L)),
                statement("SELECT name, n, r, b, z FROM t WHERE name = ?", false, false, row("a")));
        assertEquals(5, results.size());
        assertEquals(Long.valueOf(1), result(results, 1).lastInsertRowId);
        assertEquals(Long.valueOf(2), result(results, 2).lastInsertRowId);
        assertEquals(Long.valueOf(2), result(results, 3).changes);
        List<PigeonMessages.ColumnValue> columns = fields(result(results, 4), 0);
        assertEquals("a", columns.get(0).getTextValue());
        // Each column value carries the selected column's name in typeName.
        assertEquals("name", columns.get(0).typeName);
        assertEquals(Long.valueOf(11), columns.get(1).getIntValue());
        assertEquals(Double.valueOf(1.5), columns.get(2).getRealValue());
        assertArrayEquals(new byte[] {1, 2}, columns.get(3).getBlobValue());
        // The untyped column z was inserted as null, so neither text nor int is set.
        assertNull(columns.get(4).getTextValue());
        assertNull(columns.get(4).getIntValue());

        // The insert of 'c' after savepoint sp1 is undone by rolling back to sp1. The commit then
        // keeps only a and b.
        assertEquals(DONE, call("onSavepoint", id, "sp1"));
        execute(id, statement("INSERT INTO t (name) VALUES ('c')", false, false));
        assertEquals(DONE, call("onRollback", id, "sp1"));
        assertEquals(DONE, call("onCommit", id));
        assertEquals(DONE, call("disconnect", id));

        assertEquals(List.of("a", "b"), names());
    }

    @Test
    public void failingStatementRepliesWithErrorAndRollsBack() {
        String id = connect();
        call("onBegin", id);
        execute(id, statement("CREATE TABLE t (name TEXT)", false, false));
        call("onCommit", id);
        call("disconnect", id);

        id = connect();
        call("onBegin", id);
        execute(id, statement("INSERT INTO t VALUES ('x')", false, false));
        // A failing statement gives a three-entry error reply. The transaction's earlier insert of
        // 'x' is rolled back, so table t stays empty.
        List<?> error = (List<?>) call("execute", id, new ArrayList<>(List.of(statement("INSERT INTO missing VALUES (1)", false, false))));
        assertEquals(3, error.size());
        assertTrue(String.valueOf(error.get(0)), String.valueOf(error.get(0)).contains("no such table"));
        assertEquals(List.of(), names());

        // An id that was never handed out is rejected as an invalid transaction.
        List<?> unknown = (List<?>) call("onCommit", "-1");
        assertTrue(String.valueOf(unknown.get(0)), String.valueOf(unknown.get(0)).contains("invalid transaction"));
    }

    @Test
    public void disconnectWaitsForCommandsQueuedBeforeIt() {
        String id = connect();
        call("onBegin", id);
        execute(id, statement("CREATE TABLE t (name TEXT)", false, false));
        // The commit is still queued behind a slow insert when the transaction is closed.
        String insert = "INSERT INTO t SELECT 'n' FROM (WITH RECURSIVE c(x) AS "
                + "(SELECT 1 UNION ALL SELECT x + 1 FROM c WHERE x < 1000000) SELECT x FROM c)";
        // Sent without waiting; the reply goes to a list nobody reads.
        send(new ArrayList<>(), "execute", id, new ArrayList<>(List.of(statement(insert, false, false))));
        // Waits until a worker's last command is this insert, so the insert is running before the
        // commit is sent.
        DartSide.await(() -> Arrays.stream(DatabaseHost.instance.workers).anyMatch(w ->
                w.getLastCommand() != null && !w.getLastCommand().params.isEmpty() && w.getLastCommand().params.get(0).getSql().equals(insert)));
        List<Object> committed = new ArrayList<>();
        send(committed, "onCommit", id);
        Transaction transaction = DatabaseHost.instance.getTransaction(id);
        // Waits until the COMMIT sits in the transaction's queue, or has already replied, so
        // disconnect arrives after it.
        DartSide.await(() -> !committed.isEmpty()
                || transaction.commands.stream().anyMatch(c -> c.type == Transaction.TransactionCommandType.COMMIT));
        assertEquals(DONE, call("disconnect", id));

        // The commit still replies DONE, and the count of 1,000,000 shows it was applied, not
        // dropped by the disconnect.
        DartSide.await(() -> !committed.isEmpty());
        assertEquals(List.of(DONE), committed);
        id = connect();
        PigeonMessages.WriteResult count = result(execute(id, statement("SELECT count(*) FROM t", false, false)), 0);
        assertEquals(Long.valueOf(1000000), fields(count, 0).get(0).getIntValue());
    }

    @Test
    public void resetEmptiesTheDatabase() {
        String id = connect();
        call("onBegin", id);
        execute(id, statement("CREATE TABLE t (name TEXT)", false, false), statement("INSERT INTO t VALUES ('a')", false, false));
        call("onCommit", id);
        call("disconnect", id);

        // After reset, the table created before it no longer exists.
        assertEquals(DONE, call("reset"));

        id = connect();
        List<?> error = (List<?>) call("execute", id, new ArrayList<>(List.of(statement("SELECT name FROM t", false, false))));
        assertTrue(String.valueOf(error.get(0)), String.valueOf(error.get(0)).contains("no such table"));
    }

    @Test
    public void stoppedWorkerEndsTheTransactionItHolds() throws InterruptedException {
        String id = connect();
        call("onBegin", id);
        DatabaseHost host = DatabaseHost.instance;
        // Finds the worker whose current transaction has this id. Ids cross the channel as strings
        // of the long id.
        int held = IntStream.range(0, host.workers.length).filter(i -> host.workers[i].currentTransaction != null
                && id.equals(Long.toString(host.workers[i].currentTransaction.id))).findFirst().getAsInt();

        // Stopped as reset stops it, while a command is on its way.
        host.workers[held].stop();
        // The execute is sent after stop; the join then waits for the worker to end. The following
        // commit is refused, so the stopped worker ended the transaction it held.
        call("execute", id, new ArrayList<>(List.of(statement("SELECT 1", false, false))));
        host.workerThreads[held].join();

        List<?> unknown = (List<?>) call("onCommit", id);
        assertTrue(String.valueOf(unknown.get(0)), String.valueOf(unknown.get(0)).contains("invalid transaction"));
    }

    /** The names in table t, read in a transaction of their own. */
    private List<String> names() {
        String id = connect();
        call("onBegin", id);
        PigeonMessages.WriteResult rows = result(execute(id, statement("SELECT name FROM t ORDER BY name", false, false)), 0);
        call("onCommit", id);
        call("disconnect", id);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.records.size(); i++) {
            names.add(fields(rows, i).get(0).getTextValue());
        }
        return names;
    }

    private String connect() {
        // connect's reply is a one-element list holding the new transaction id.
        return (String) ((List<?>) call("connect")).get(0);
    }

    private List<?> execute(String id, PigeonMessages.SqlStatement... statements) {
        // Asserts a one-element success reply and returns its list of per-statement results.
        List<?> reply = (List<?>) call("execute", id, new ArrayList<>(Arrays.asList(statements)));
        assertEquals(String.valueOf(reply), 1, reply.size());
        return (List<?>) reply.get(0);
    }

    /** Sends without waiting for the reply, which is added to {@code replies}. */
    private void send(List<Object> replies, String method, Object... args) {
        // A new channel per send, using the same channel name and codec as call.
        new BasicMessageChannel<>(DartSide.messenger(engine), "dev.flutter.pigeon.DatabaseHostApi." + method,
                HostApiSetup.getCodec()).send(new ArrayList<>(Arrays.asList(args)), replies::add);
    }

    private Object call(String method, Object... args) {
        return DartSide.call(engine, "dev.flutter.pigeon.DatabaseHostApi." + method, HostApiSetup.getCodec(),
                new ArrayList<>(Arrays.asList(args)));
    }

    private static PigeonMessages.SqlStatement statement(String sql, boolean rowId, boolean changes, PigeonMessages.FieldList... records) {
        // List form: sql, parameter rows, then the row-id and changes flags.
        return PigeonMessages.SqlStatement.fromList(new ArrayList<>(Arrays.asList(sql, new ArrayList<>(Arrays.asList(records)), rowId, changes)));
    }

    /**
     * Maps each value to its typed setter. A null, or any other type, leaves every value unset,
     * which is how the test binds SQL null.
     */
    private static PigeonMessages.FieldList row(Object... values) {
        List<PigeonMessages.ColumnValue> fields = new ArrayList<>();
        for (Object value : values) {
            PigeonMessages.ColumnValue.Builder column = new PigeonMessages.ColumnValue.Builder();
            if (value instanceof String) {
                column.setTextValue((String) value);
            } else if (value instanceof Long) {
                column.setIntValue((Long) value);
            } else if (value instanceof Double) {
                column.setRealValue((Double) value);
            } else if (value instanceof byte[]) {
                column.setBlobValue((byte[]) value);
            }
            fields.add(column.build());
        }
        return new PigeonMessages.FieldList.Builder().setFields(fields).build();
    }

    private static PigeonMessages.WriteResult result(List<?> results, int index) {
        return (PigeonMessages.WriteResult) results.get(index);
    }

    @SuppressWarnings("unchecked")
    private static List<PigeonMessages.ColumnValue> fields(PigeonMessages.WriteResult result, int row) {
        // Returns the column values of the given row of a SELECT result.
        return ((PigeonMessages.FieldList) result.records.get(row)).getFields();
    }
}
