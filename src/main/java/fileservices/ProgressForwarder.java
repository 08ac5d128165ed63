/*
 * Forwards the service's progress callbacks to Flutter. Each event updates the host's active-work
 * set, then is rebuilt as a pigeon WorkEvent that is posted through the host and handed to
 * EventDispatcher. An instance is registered in onServiceConnected.
 */
package fileservices;

import fs.service.ProgressCallback;

import workmanager.notify.EventDispatcher;

import landatro.fs.core.ProgressEvent;
import landatro.platform.system.android.pigeon.Android;

public class ProgressForwarder extends ProgressCallback.Stub {
    public final FileServiceConnection connection;

    public ProgressForwarder(FileServiceConnection connection) {
        this.connection = connection;
    }

    @Override
    public void onProgress(ProgressEvent event) {
        // Work is tracked by path and status until it completes or fails.
        String marker = event.contentType + "." + event.contentId;
        // Finish events (completed or failed) remove the marker, and the start event adds it.
        // All other events leave the set unchanged.
        if (event.completed || event.failed) {
            FileServicesHost.getActiveWork(connection.host).remove(marker);
        } else if (event.started) {
            FileServicesHost.getActiveWork(connection.host).add(marker);
        }

        // The type checks started first, then completed or failed, and otherwise PROGRESS; for
        // example, started false and failed true gives FINISH with complete false. The event is
        // keyed by mediaId and carries the bytes done and the total.
        Android.WorkEvent progressEvent = new Android.WorkEvent.WorkEventBuilder()
                .setId(event.mediaId)
                .setTarget(new Android.WorkEventTarget.WorkEventTargetBuilder()
                        .setId(event.contentId)
                        .setType(event.contentType)
                        .build())
                .setType(event.started ? Android.WorkEventType.START
                        : event.completed || event.failed ? Android.WorkEventType.FINISH
                        : Android.WorkEventType.PROGRESS)
                .setProgress(new Android.ProgressInfo.ProgressInfoBuilder()
                        .setCurrent(event.bytesDone)
                        .setMax(event.bytesTotal)
                        .setComplete(event.completed)
                        .build())
                .build();
        // The event is built here but dispatched only when the posted task runs.
        FileServicesHost.postEventOnMain(connection.host, () -> sendProgressEvent(progressEvent));
    }

    public final void sendProgressEvent(Android.WorkEvent event) {
        EventDispatcher.postEvent(connection.host.getHandler(), event);
    }
}
