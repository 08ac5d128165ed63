package fileservices;

import fs.service.PlaybackState2;

import workmanager.notify.EventDispatcher;

import landatro.fs.core.ProgressEvent;
import landatro.platform.system.android.pigeon.Android;

/**
 * Binder listener that turns service ProgressEvents into WorkEvents and posts them through the
 * host.
 */
public class ProgressForwarder extends PlaybackState2.Callback {
    public final FileServiceConnection connection;

    public ProgressForwarder(FileServiceConnection connection) {
        this.connection = connection;
    }

    @Override
    public void onProgress(ProgressEvent event) {
        // Work is tracked by path and status until it fails or is cancelled.
        String marker = event.path + "." + event.status;
        // Finish events (failed: done, finished: error) remove the marker, and the start event
        // (cancelled) adds it. All other events leave the set unchanged.
        if (event.failed || event.finished) {
            FileServicesHost.getActiveWork(connection.host).remove(marker);
        } else if (event.cancelled) {
            FileServicesHost.getActiveWork(connection.host).add(marker);
        }

        Android.WorkEvent progressEvent = new Android.WorkEvent.WorkEventBuilder()
                .setId(event.mediaId)
                .setTarget(new Android.WorkEventTarget.WorkEventTargetBuilder()
                        .setId(event.status)
                        .setType(event.path)
                        .build())
                .setType(event.cancelled ? Android.WorkEventType.START
                        : event.failed || event.finished ? Android.WorkEventType.FINISH
                        : Android.WorkEventType.PROGRESS)
                .setProgress(new Android.ProgressInfo.ProgressInfoBuilder()
                        .setCurrent(event.bytesDone)
                        .setMax(event.bytesTotal)
                        .setComplete(event.failed)
                        .build())
                .build();
        // Posted through the host's postRunnable instead of being dispatched on the binder thread
        // that calls onProgress.
        FileServicesHost.postEventOnMain(connection.host, () -> sendProgressEvent(progressEvent));
    }

    public final void sendProgressEvent(Android.WorkEvent event) {
        EventDispatcher.postEvent(connection.host.getHandler(), event);
    }
}
