/*
 * Tests the download scheduling reached through the bound MetadataService. Records are either
 * requested with scheduling on or sent as a multi-download request straight to WorkManager, and
 * each test waits until the work tagged with the record id or job path reaches a final state. Each
 * test starts DartSide, opens a FileServer in try-with-resources and binds the service with the
 * FileServicesServiceTest helpers. It then polls with DartSide.await, with every condition also
 * gated on DartSide.networkUp(). The last test also checks the finished-download notification and
 * the resource ids it uses.
 */
package landatro.fs.scheduler;

import static landatro.fs.services.FileServicesServiceTest.bind;
import static landatro.fs.services.FileServicesServiceTest.complete;
import static landatro.fs.services.FileServicesServiceTest.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.download.DownloadScheduler;
import app.files.LayoutIds;
import app.files.StringIds;

import fs.service.MetadataService;

import java.util.ArrayList;
import java.util.Arrays;

import landatro.fs.core.MetadataListRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import resources.ResourceIds;

import testing.DartSide;
import testing.FileServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadWorkerTest {

    /**
     * True once any work carrying the tag has succeeded, so one success counts even when other
     * work under the same tag failed.
     */
    private static boolean succeeded(String tag) {
        return inState(tag, WorkInfo.State.SUCCEEDED);
    }

    /**
     * Blocks on WorkManager's future for every WorkInfo with the tag and returns false when there
     * are none. Any lookup exception, including interruption, becomes an AssertionError so the
     * method can be used inside await lambdas without checked exceptions.
     */
    private static boolean inState(String tag, WorkInfo.State state) {
        try {
            return WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosByTag(tag).get()
                    .stream().anyMatch(info -> info.getState() == state);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void downloadWorkerBindsTheServiceAndDownloads() throws Exception {
        DartSide.start();
        try (FileServer server = new FileServer()) {
            MetadataService service = bind();

            // a record scheduled for download goes to WorkManager as a DownloadWorker tagged with its id
            complete(cb -> service.requestMetadata(request("w", server.url("/file/w"), true), false, cb));

            // The network check is part of the condition, so the wait cannot pass before the
            // download can run; the stored size equal to the server body shows the whole file
            // arrived.
            DartSide.await(() -> DartSide.networkUp() && succeeded("w"));
            assertEquals(FileServer.BODY.length, service.getMetadata("w").size);
        }
    }

    @Test
    public void multiDownloadJobWaitsForEveryFileAndKeepsAFailure() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DartSide.start();
        try (FileServer server = new FileServer()) {
            MetadataService service = bind();
            complete(cb -> service.requestMetadata(request("m1", server.url("/file/m1"), false), false, cb));
            // The "/missing" path is the one FileServicesServiceTest shows ending in a "don't
            // retry" client error, so m2 can never succeed.
            complete(cb -> service.requestMetadata(request("m2", server.url("/missing"), false), false, cb));
            // Downloads m1 before the job is enqueued, so the job finds m1 already done and only
            // m2 outstanding.
            complete(cb -> service.subscribe("m1", false, cb));

            // the job run again once m1 is downloaded: m2 still fails
            WorkManager.getInstance(app).enqueue(DownloadScheduler.buildMultiDownloadRequest(app, "job",
                    new ArrayList<>(Arrays.asList("m1", "m2")), false, false, false));

            // Waits for either terminal state so the loop also ends on failure; the assert then
            // shows that one failing record fails the whole job even though m1 is present.
            DartSide.await(() -> DartSide.networkUp() && (succeeded("job") || inState("job", WorkInfo.State.FAILED)));
            assertTrue(inState("job", WorkInfo.State.FAILED));
        }
    }

    @Test
    public void multiDownloadWorkerDownloadsEveryRecordAndNotifies() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Without this permission the worker's notification would not be allowed and
        // getNotification(1) would have nothing to read.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        DartSide.start();
        try (FileServer server = new FileServer()) {
            MetadataService service = bind();
            MetadataListRequest list = new MetadataListRequest();
            // The list's path is the tag the job runs under, which is why the waits below poll
            // "job".
            list.path = "job";
            list.requests = Arrays.asList(request("m1", server.url("/file/m1"), true), request("m2", server.url("/file/m2"), true));

            complete(cb -> service.requestMetadataList(list, false, cb));

            DartSide.await(() -> DartSide.networkUp() && succeeded("job"));
            // The job succeeding is not enough on its own, so each record's ready flag is awaited
            // as well.
            DartSide.await(() -> DartSide.networkUp() && service.getMetadata("m1").state.ready && service.getMetadata("m2").state.ready);
        }
        // The ids the code holds as numbers name the app's resources.
        Notification done = shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE)).getNotification(1);
        String title = done.extras.getString(Notification.EXTRA_TITLE);
        // Either record name is accepted because the shown code fixes no order in which m1 and m2
        // finish.
        assertTrue(title, title.matches("Downloaded name-m[12]"));
        assertEquals("Downloading name-m1", app.getString(StringIds.fileServicesNotificationMessage, "name-m1"));
        assertEquals(LayoutIds.layoutId, done.getSmallIcon().getResId());
        assertEquals("ic_notification", app.getResources().getResourceEntryName(LayoutIds.layoutId));
        assertNotNull(app.getDrawable(LayoutIds.layoutId));
        assertNotNull(app.getDrawable(ResourceIds.shakeIconResId));
        assertNotNull(app.getDrawable(ResourceIds.shakeIconLargeResId));
    }
}
