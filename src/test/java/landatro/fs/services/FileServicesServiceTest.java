/*
 * Tests FileServicesService through the MetadataService interface its binder exposes, and supplies
 * the static helpers the other download tests import. serve registers the service's binder with
 * Robolectric, bind returns an interface proxy over it, request builds a record and complete turns
 * a callback-style call into a blocking "id/success/error" string. setUp starts DartSide, a
 * FileServer and a new binding, and records every global progress event and every completion into
 * lists that the tests read after waiting. The cases cover a plain HTTP download, a failing URL,
 * resuming a cut download with a Range request, zip unpacking from a raw resource and over HTTP,
 * and deletion.
 */
package landatro.fs.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.bible.daily.verses.video.R;

import fs.service.FileDeleter;
import fs.service.MetadataService;
import fs.service.ProgressCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import landatro.fs.core.ProgressEvent;
import landatro.fs.core.MetadataRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.DartSide;
import testing.FileServer;

@RunWith(RobolectricTestRunner.class)
public class FileServicesServiceTest {
    /**
     * Filled by service callbacks while the test thread reads them, so the lists must allow
     * concurrent writes and iteration.
     */
    private final List<ProgressEvent> events = new CopyOnWriteArrayList<>();
    private final List<String> registered = new CopyOnWriteArrayList<>();
    private FileServer server;
    private MetadataService service;

    /** Robolectric's binding plays Android's: binds to the service get the binder its onBind returns. */
    public static void serve() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, FileServicesService.class);
        // Creates the service and calls onBind directly; the binder it returns is what later
        // bindService calls for this component receive.
        IBinder binder = Robolectric.buildService(FileServicesService.class, intent).create().get().onBind(intent);
        // Must run before bindService, since this mapping is what lets Robolectric connect the
        // binding.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FileServicesService.class), binder);
    }

    /** The app's binding of the service. */
    public static MetadataService bind() {
        serve();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, FileServicesService.class);
        // Set by onServiceConnected and polled by the await below, so it must be safe to write
        // from one thread and read from another.
        AtomicReference<IBinder> bound = new AtomicReference<>();
        app.bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                bound.set(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        DartSide.await(() -> bound.get() != null);
        // Wraps the raw binder in the MetadataService interface so tests call the service as the
        // app would.
        return MetadataService.MetadataServiceStub.asInterface(bound.get());
    }

    /** A record as the host builds it: owner is the url. */
    public static MetadataRequest request(String id, String url, boolean download) {
        MetadataRequest request = new MetadataRequest();
        // The path and contentId are both the id, and the name gets a "name-" prefix; that name
        // appears in notification titles and in the delete intent's extra.
        request.path = id;
        request.url = url;
        request.contentType = "test";
        request.contentId = id;
        request.name = "name-" + id;
        request.properties = new HashMap<>();
        // The download flag becomes schedule, which the scheduler test uses to have the record
        // handed to WorkManager.
        request.schedule = download;
        return request;
    }

    /** Calls with a completion callback and waits for its "id/success/error". */
    public static String complete(Call call) throws Exception {
        AtomicReference<String> done = new AtomicReference<>();
        call.run(new FileDeleter.DeleteCallback() {
            @Override
            public void onComplete(String id, boolean success, String error) {
                // A missing error prints as "null", so a clean completion for id "a" reads
                // "a/true/null".
                done.set(id + "/" + success + "/" + error);
            }
        });
        // Returns only after the callback has fired, so the next step always sees the call's
        // outcome.
        DartSide.await(() -> done.get() != null);
        return done.get();
    }

    /**
     * Lets call sites pass lambdas that throw, such as the checked exceptions of the remote
     * interface methods.
     */
    public interface Call {
        void run(FileDeleter callback) throws Exception;
    }

    @Before
    public void setUp() throws Exception {
        DartSide.start();
        server = new FileServer();
        service = bind();
        // Registered before any test runs, so the first event in the list is a download's start
        // event.
        service.addGlobalProgressListener(new ProgressCallback.Stub() {
            @Override
            public void onProgress(ProgressEvent event) {
                events.add(event);
            }
        });
        // Records only id and success, which is why tests look for "a/true" rather than the full
        // string.
        service.addCompletionCallback(new FileDeleter.DeleteCallback() {
            @Override
            public void onComplete(String id, boolean success, String error) {
                registered.add(id + "/" + success);
            }
        });
    }

    @After
    public void tearDown() {
        // Closes only the server; each test binds a fresh service in setUp.
        server.close();
    }

    private String download(String id) throws Exception {
        // With a record already registered, subscribing starts its download and reports through
        // the completion callback.
        return complete(cb -> service.subscribe(id, false, cb));
    }

    @Test
    public void httpRecordDownloadsToTheStoreAndBecomesReady() throws Exception {
        // With download false, requestMetadata only registers the record, and its callback already
        // reports success.
        assertEquals("a/true/null", complete(cb -> service.requestMetadata(request("a", server.url("/file/a"), false), false, cb)));

        assertEquals("a/true/null", download("a"));

        var metadata = service.getMetadata("a");
        assertTrue(metadata.state.ready);
        assertEquals(FileServer.BODY.length, metadata.size);
        // The first entry of getUris is the stored file, and its bytes must equal the served body
        // exactly.
        assertArrayEquals(FileServer.BODY, Files.readAllBytes(new File(service.getUris("a")[0].getPath()).toPath()));
        // start, one in-between event per 50 reads, then the finish: flags as Downloader sets them
        ProgressEvent start = events.get(0);
        // The last event is read because intermediate progress events vary in number with the read
        // count.
        ProgressEvent end = events.get(events.size() - 1);
        assertTrue(start.started && !start.completed && !start.failed);
        assertTrue(end.completed && !end.failed && end.bytesDone == FileServer.BODY.length);
        // The global completion may arrive after complete has returned, so it is awaited rather
        // than asserted at once.
        DartSide.await(() -> registered.contains("a/true"));
        assertFalse(registered.contains("a/false"));
    }

    @Test
    public void failingUrlMarksTheRecordErrored() throws Exception {
        complete(cb -> service.requestMetadata(request("gone", server.url("/missing"), false), false, cb));

        // This exact error text is how a failing URL surfaces to the caller.
        assertEquals("gone/false/Client made bad request, don't retry", download("gone"));

        var metadata = service.getMetadata("gone");
        assertTrue(metadata.state.errored);
        // One failed attempt leaves the record errored with an error count of 1.
        assertEquals(1, metadata.state.errors);
        ProgressEvent end = events.get(events.size() - 1);
        // A failed download's final event reports bytesDone as -1 instead of a byte count.
        assertTrue(end.failed && !end.completed && end.bytesDone == -1);
    }

    @Test
    public void secondRequestResumesThePartialDownload() throws Exception {
        // The "/cut" path stops halfway, so the first attempt fails but leaves a partial file.
        complete(cb -> service.requestMetadata(request("b", server.url("/cut/b"), false), false, cb));
        assertTrue(download("b").startsWith("b/false/"));
        int half = FileServer.BODY.length / 2;
        // The partial bytes stay in the app's files dir under ".fs/<id>.dl"; with a 1000-byte body
        // this file holds 500 bytes.
        assertEquals(half, new File(RuntimeEnvironment.getApplication().getFilesDir(), ".fs/b.dl").length());

        assertEquals("b/true/null", download("b"));

        // ranges.get(1) is the second request's Range header, so a 1000-byte body expects
        // "bytes=500-1000", starting exactly where the partial file ends.
        assertEquals("bytes=" + half + "-" + FileServer.BODY.length, server.ranges.get(1));
        assertArrayEquals(FileServer.BODY, Files.readAllBytes(new File(service.getUris("b")[0].getPath()).toPath()));
        assertTrue(service.getMetadata("b").state.ready);
    }

    @Test
    public void resourceRecordIsUnpackedFromTheRawZip() throws Exception {
        MetadataRequest request = request("bundle", "resource://" + R.raw.bundle, false);
        // A zip Content-Type makes the stored download an unpacked directory, which getUri then
        // returns.
        request.properties.put("Content-Type", "application/zip");
        complete(cb -> service.requestMetadata(request, false, cb));

        assertEquals("bundle/true/null", download("bundle"));

        File dir = new File(service.getUri("bundle").getPath());
        assertTrue(new File(dir, "bibleversion.json").isFile());
        // The record's size equals the unpacked file's length, since that is the file the bundle
        // holds.
        assertEquals(new File(dir, "bibleversion.json").length(), service.getMetadata("bundle").size);
        assertTrue(service.getMetadata("bundle").state.ready);
    }

    @Test
    public void zipWithDirectoryEntriesIsUnpackedIntoThem() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            // The bare "books/" directory entry comes before the file inside it, so unpacking must
            // create it as a folder and not write it as an empty file.
            out.putNextEntry(new ZipEntry("books/"));
            out.putNextEntry(new ZipEntry("books/john.json"));
            out.write("{}".getBytes());
        }
        // serve publishes the bytes at "/z" and returns the URL to fetch them from.
        MetadataRequest request = request("z", server.serve("/z", zip.toByteArray()), false);
        request.properties.put("Content-Type", "application/zip");
        complete(cb -> service.requestMetadata(request, false, cb));

        assertEquals("z/true/null", download("z"));

        assertTrue(new File(service.getUri("z").getPath(), "books/john.json").isFile());
    }

    @Test
    public void deleteStartedBeforeAnyBindRemovesTheRecord() throws Exception {
        complete(cb -> service.requestMetadata(request("d", server.url("/file/d"), false), false, cb));

        // as the download notification's delete action starts the service, which no client has bound yet
        Intent delete = new Intent(Intent.ACTION_DELETE).putExtra("delete.content", "name-d");
        // startCommand with flags 0 and start id 1 delivers the intent the way a started service
        // receives it.
        Robolectric.buildService(FileServicesService.class, delete).create().startCommand(0, 1);

        DartSide.await(() -> service.getMetadata("d") == null);
    }

    @Test
    public void deleteRemovesFilesAndRecord() throws Exception {
        // Passing true here downloads at once, so readiness is awaited instead of calling
        // subscribe.
        complete(cb -> service.requestMetadata(request("c", server.url("/file/c"), false), true, cb));
        DartSide.await(() -> service.getMetadata("c").state.ready);
        File file = new File(service.getUris("c")[0].getPath());

        assertEquals("c/true/null", complete(cb -> service.delete("c", cb)));

        // Both the stored file and the record must be gone once the delete callback reports
        // success.
        assertFalse(file.exists());
        assertNull(service.getMetadata("c"));
    }
}
