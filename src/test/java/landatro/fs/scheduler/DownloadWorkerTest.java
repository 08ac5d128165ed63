package landatro.fs.scheduler;

import static landatro.fs.services.FileServicesServiceTest.bind;
import static landatro.fs.services.FileServicesServiceTest.complete;
import static landatro.fs.services.FileServicesServiceTest.request;
import static org.junit.Assert.assertEquals;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import fs.service.MetadataService;

import java.util.Arrays;

import landatro.fs.core.MetadataListRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.DartSide;
import testing.FileServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadWorkerTest {

    private static boolean succeeded(String tag) {
        try {
            return WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosByTag(tag).get()
                    .stream().anyMatch(info -> info.getState() == WorkInfo.State.SUCCEEDED);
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

            DartSide.await(() -> succeeded("w"));
            assertEquals(FileServer.BODY.length, service.getMetadata("w").createdTime);
        }
    }

    @Test
    public void multiDownloadWorkerDownloadsEveryRecord() throws Exception {
        DartSide.start();
        try (FileServer server = new FileServer()) {
            MetadataService service = bind();
            MetadataListRequest list = new MetadataListRequest();
            list.path = "job";
            list.requests = Arrays.asList(request("m1", server.url("/file/m1"), true), request("m2", server.url("/file/m2"), true));

            complete(cb -> service.requestMetadataList(list, false, cb));

            DartSide.await(() -> succeeded("job"));
            DartSide.await(() -> service.getMetadata("m1").state.pinned && service.getMetadata("m2").state.pinned);
        }
    }
}
