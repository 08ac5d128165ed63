/*
 * Drives the file services host API through its Pigeon channel as Dart would, against a local
 * FileServer and the app's metadata database. setUp starts MainActivity, calls
 * FileServicesServiceTest.serve and starts the server. It then registers a handler on
 * WorkManagerFlutterApi.onEvent that records every WorkEvent the host pushes. Tests send host
 * calls, then wait with DartSide.await until the recorded events or the metadata state reach the
 * expected point. The tests cover download and delete, verify and clear, schema-1 upgrade, chained
 * jobs and image rewriting.
 */
package fileservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.bible.daily.verses.video.R;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BasicMessageChannel;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import landatro.fs.services.FileServicesServiceTest;
import landatro.platform.system.android.pigeon.Android;
import landatro.platform.system.android.pigeon.FileServicesHostApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import testing.DartSide;
import testing.FileServer;

@RunWith(RobolectricTestRunner.class)
public class FileServicesHostTest {
    private static final String API = "dev.flutter.pigeon.platform_system.FileServicesHostApi.";
    /**
     * A CopyOnWriteArrayList, so the await conditions can stream it while the channel handler
     * keeps appending.
     */
    private final List<Android.WorkEvent> events = new CopyOnWriteArrayList<>();
    private FlutterEngine engine;
    private FileServer server;

    @Before
    public void setUp() throws Exception {
        engine = DartSide.start().getFlutterEngine();
        FileServicesServiceTest.serve();
        server = new FileServer();
        // Acknowledges each event with a one-element null list, which is the success form of a
        // Pigeon reply.
        new BasicMessageChannel<>(DartSide.messenger(engine), "dev.flutter.pigeon.platform_system.WorkManagerFlutterApi.onEvent",
                Android.WorkManagerFlutterApi.getCodec()).setMessageHandler((message, reply) -> {
            events.add((Android.WorkEvent) ((List<?>) message).get(0));
            reply.reply(new ArrayList<>(Arrays.asList((Object) null)));
        });
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** The reply list: [value] on success, [code, message, details] on error. */
    private List<?> call(String method, Object... args) {
        // Argument order must match the order in which the host reads the list; there are no
        // names.
        return (List<?>) DartSide.call(engine, API + method, FileServicesHostApi.getMessageCodec(), new ArrayList<>(Arrays.asList(args)));
    }

    /**
     * Asserts a one-element success reply; on an error reply, the full list becomes the assertion
     * message.
     */
    private Object value(String method, Object... args) {
        List<?> reply = call(method, args);
        assertEquals(reply.toString(), 1, reply.size());
        return reply.get(0);
    }

    /** addMetadata as the host reads its arguments: content type, content id, name, url, checksum, category. */
    private String add(String contentId, String url, Map<String, String> attributes) {
        // After the category come the attributes, two false flags and two nulls, in the positions
        // the host reads.
        return (String) value("addMetadata", "bible", contentId, "Name " + contentId, url, "sum", "bibles", attributes, false, false, null, null);
    }

    @Test
    public void addedMetadataDownloadsAndIsDeleted() throws Exception {
        String id = add("kjv", server.url("/file/kjv"), new HashMap<>());
        Android.PlatformMetadata profile = (Android.PlatformMetadata) value("getMetadataById", id);
        assertEquals(server.url("/file/kjv"), profile.url);
        // A record that was only added is not yet ready.
        assertFalse(profile.state.ready);

        assertNull(value("startDownload", id));

        // Waits for this id's FINISH event. The first event recorded is START, and the last one
        // reports complete progress equal to the served body length.
        DartSide.await(() -> events.stream().anyMatch(e -> id.equals(e.id) && e.type == Android.WorkEventType.FINISH));
        assertEquals(Android.WorkEventType.START, events.get(0).type);
        Android.WorkEvent finish = events.get(events.size() - 1);
        assertTrue(finish.progress.complete);
        assertEquals((long) FileServer.BODY.length, (long) finish.progress.current);
        Android.PlatformMetadataFile file = (Android.PlatformMetadataFile) value("getFileByContentId", "bible", "kjv");
        // getFileByContentId, getLocalFiles and getLocalFileDirectory agree. Entries are file
        // URIs, so the path is parsed out before checking the size on disk.
        assertEquals(value("getLocalFiles", id), file.files);
        assertEquals(value("getLocalFileDirectory", id), file.files.get(0));
        assertEquals(FileServer.BODY.length, Files.size(new File(Uri.parse(file.files.get(0)).getPath()).toPath()));
        assertTrue(((Android.PlatformMetadata) value("getMetadataById", id)).state.ready);

        // delete removes both the record and the downloaded file, so getMetadata is empty
        // afterwards.
        assertNull(value("delete", id));

        assertEquals(List.of(), value("getMetadata"));
        assertFalse(new File(Uri.parse(file.files.get(0)).getPath()).exists());
    }

    @Test
    public void verifyClearAndUnknownIds() throws Exception {
        String bundle = add("bundle", "resource://" + R.raw.bundle, new HashMap<>(Map.of("Content-Type", "application/zip")));
        String gone = add("gone", server.url("/missing"), new HashMap<>());
        value("startDownload", bundle);
        // The server's missing path makes startDownload reply with this client-error text and
        // leaves the record marked errored.
        assertEquals("java.lang.Exception: Client made bad request, don't retry", call("startDownload", gone).get(0));

        assertEquals(false, value("isVerified", bundle));
        // Verifying with a list of file names turns isVerified from false to true.
        assertEquals(true, value("verify", bundle, List.of("bibleversion.json"), false));
        assertEquals(true, value("isVerified", bundle));
        // clearReady expires a ready record, clearErrored lifts the error mark of the one for a content id
        value("clearReady", bundle);
        assertTrue(((Android.PlatformMetadata) value("getMetadataById", gone)).state.errored);
        value("clearErrored", "bible", "gone");
        // The clearing is not seen at once, so both conditions are awaited together.
        DartSide.await(() -> !((Android.PlatformMetadata) value("getMetadataById", gone)).state.errored
                && !((Android.PlatformMetadata) value("getMetadataById", bundle)).state.ready);

        // An unknown id and a null file list both give the three-entry error reply.
        // getMetadataById for an unknown id just returns null.
        assertEquals(3, call("startDownload", "unknown").size());
        assertEquals(3, call("verify", bundle, null, false).size());
        assertNull(value("getMetadataById", "unknown"));
        // Both added records remain, since clearing changes state but removes nothing.
        assertEquals(2, ((List<?>) value("getMetadata")).size());
    }

    @Test
    public void schemaOneInstallIsUpgradedOnStart() throws Exception {
        // An install still on schema 1 (before errors, content_type, content_id and errored) starts the service.
        RuntimeEnvironment.getApplication().deleteDatabase("metadata.db");
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(RuntimeEnvironment.getApplication().getDatabasePath("metadata.db"), null);
        db.execSQL("create table metadata (id text primary key not null, name text, category text, internal int, size int, checksum text, url text not null unique, created int, scheduled int, attributes text, pendingDelete int, ready int);");
        db.execSQL("insert into metadata (id, name, category, size, url, created, scheduled, attributes, pendingDelete, ready) values ('old', 'KJV', 'bible', 5, 'https://old.example/kjv', 1, 0, '{\"version\":\"kjv\",\"language\":\"en\"}', 0, 1);");
        db.setVersion(1);
        db.close();
        FileServicesServiceTest.serve();

        // The old row is found by content type and content id and keeps ready and not errored.
        // Adding a new record afterwards shows the upgraded table accepts inserts.
        Android.PlatformMetadata old = (Android.PlatformMetadata) value("getMetadataByContentId", "bible", "kjv");
        assertEquals("old", old.id);
        assertTrue(old.state.ready && !old.state.errored);
        add("niv", server.url("/file/niv"), new HashMap<>());
        assertEquals(2, ((List<?>) value("getMetadata")).size());
    }

    @Test
    public void metadataRequestWithPrimaryJobEnqueuesTheChain() throws Exception {
        // The primary job is one-off and not expedited, with a flex of 3,600,000 ms, one hour.
        Android.PlatformJobRequest later = new Android.PlatformJobRequest.WorkRequestBuilder()
                .setType(Android.WorkType.ONE_OFF).setExpedited(false).build();
        later.setFlexMillis(3_600_000L);
        Android.PlatformJob primary = new Android.PlatformJob();
        primary.setId("primary");
        primary.setName("prepare");
        primary.setRequest(later);
        Android.PlatformDownloadTask task = new Android.PlatformDownloadTask.PlatformDownloadTaskBuilder()
                .withId("task").withContentType("bible").withContentId("niv").withName("NIV").withUrl(server.url("/file/niv"))
                .withChecksum("").withCategory("bibles").withAttributes(new HashMap<>()).withSchedule(false)
                .withRequiresNetwork(true).withExpedited(false).withPrimaryJob(primary).build();

        // The reply is the task's own id.
        assertEquals("task", value("addMetadataRequest", task));

        WorkManager workManager = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        // The primary job waits ENQUEUED while the task is BLOCKED behind it in the chain. A START
        // event for the task is still expected on the event channel.
        assertEquals(WorkInfo.State.ENQUEUED, workManager.getWorkInfosByTag("primary").get().get(0).getState());
        assertEquals(WorkInfo.State.BLOCKED, workManager.getWorkInfosByTag("task").get().get(0).getState());
        DartSide.await(() -> events.stream().anyMatch(e -> "task".equals(e.id) && e.type == Android.WorkEventType.START));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void imagesAreRewrittenAndAddedToTheMediaStore() throws Exception {
        File jpeg = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.jpg");
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        // Varied pixels keep the quality-100 JPEG large, so re-encoding at quality 10 shrinks the
        // file measurably.
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 100; y++) {
                bitmap.setPixel(x, y, Color.rgb(x * 7 % 256, y * 13 % 256, (x * y) % 256));
            }
        }
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        long size = jpeg.length();

        // The file is rewritten in place, so its new length is compared with the original.
        assertNull(value("compressImageToJpeg", jpeg.getPath(), 10L));
        assertTrue(jpeg.length() < size);

        // the host reads the crop as x, y, width, height, quality
        assertNull(value("cropImageToJpeg", jpeg.getPath(), 20L, 10L, 50L, 40L, 90L));
        Bitmap cropped = BitmapFactory.decodeFile(jpeg.getPath());
        assertEquals(50, cropped.getWidth());
        assertEquals(40, cropped.getHeight());

        // The reply is the MediaStore content URI of the added image.
        String uri = (String) value("addImageToMediaStore", jpeg.getPath());
        assertTrue(uri, uri.startsWith("content://media/"));
    }
}
