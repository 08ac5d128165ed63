/*
 * Handles the service's answer to a metadata request whose task carries a primary or fallback job.
 * A failure is answered with an error at once. On success the work moves to addMetadataWork
 * through queueRunnable, which tags the jobs with the new metadata id and enqueues a WorkManager
 * chain of primary job, download and fallback job. It then replies with the request path and posts
 * a START event.
 */
package fileservices;

import android.content.Context;

import androidx.work.WorkContinuation;
import androidx.work.WorkManager;

import io.sentry.android.core.SentryLogcatAdapter;

import fs.service.FileDeleter;

import app.download.DownloadScheduler;

import workmanager.notify.EventDispatcher;

import landatro.fs.core.MetadataRequest;
import landatro.platform.system.android.pigeon.Android;
import landatro.platform.system.android.workmanager.FlutterWorker;

public class MetadataRequestCallback extends FileDeleter.DeleteCallback {
    public final FileServicesHost host;
    public final Android.ObjectReply reply;
    public final Android.PlatformDownloadTask task;
    public final Context context;
    public final MetadataRequest request;

    public MetadataRequestCallback(FileServicesHost host, Android.ObjectReply reply,
                                   Android.PlatformDownloadTask task, Context context,
                                   MetadataRequest request) {
        this.host = host;
        this.reply = reply;
        this.task = task;
        this.context = context;
        this.request = request;
    }

    @Override
    public void onComplete(String value, boolean success, String error) {
        // A failed request reaches Flutter as an error carrying the service's message, and no work
        // is enqueued.
        if (!success) {
            FileServicesHost.runOnMain(host, () -> reply.error(new Exception(error)));
            return;
        }

        // value is the metadata id the service assigned; it tags the jobs and is passed to the
        // download request.
        FileServicesHost.runOnBackground(host, () ->
                addMetadataWork(task, value, context, reply, request));
    }

    public final void addMetadataWork(Android.PlatformDownloadTask task, String metadataId, Context context,
                                      Android.ObjectReply reply, MetadataRequest request) {
        try {
            Android.PlatformJob completionWork = task.getFallbackJob();
            Android.PlatformJob work = task.getPrimaryJob();
            // Tagging sets KEEP as each job's existing-work policy and adds the metadata id tag
            // before the requests are built.
            if (work != null) {
                FileServicesHost.tagWorkWithMetadata(host, work, metadataId);
            }

            if (completionWork != null) {
                FileServicesHost.tagWorkWithMetadata(host, completionWork, metadataId);
            }

            // The download runs after the primary work and before the completion work.
            WorkContinuation chain = work != null
                    ? WorkManager.getInstance(context).beginWith(FlutterWorker.buildOneOffRequest(context,
                    work.getId(),
                    work.getName(),
                    work.getRequest())).then(
                    DownloadScheduler.buildDownloadRequest(context, metadataId,
                            false,
                            !task.getUrl().startsWith("resource://"),
                            task.getExpedited()))
                    : WorkManager.getInstance(context).beginWith(
                    DownloadScheduler.buildDownloadRequest(context, metadataId, false,
                            !task.getUrl().startsWith("resource://"),
                            task.getExpedited()));
            // A task with both jobs gives primary, download, fallback; a task with only a fallback
            // job gives download, fallback.
            if (completionWork != null) {
                chain = chain.then(FlutterWorker.buildOneOffRequest(context,
                        completionWork.getId(),
                        completionWork.getName(),
                        completionWork.getRequest()));
            }

            // Nothing is scheduled until enqueue, so an exception before this point leaves no work
            // queued and is answered with an error below.
            chain.enqueue();

            // The reply carries request.path, which addMetadata set to the task id, not the
            // metadata id from the service.
            FileServicesHost.postSuccessOnMain(host, () -> reply.success(request.path));
            Android.WorkEvent startEvent = new Android.WorkEvent.WorkEventBuilder()
                    .setId(task.getId())
                    .setType(Android.WorkEventType.START)
                    .setTarget(new Android.WorkEventTarget.WorkEventTargetBuilder()
                            .setId(task.getContentId())
                            .setType(task.getContentType())
                            .build())
                    .setProgress(new Android.ProgressInfo.ProgressInfoBuilder()
                            .setCurrent(0L)
                            .setComplete(false)
                            .setMax(1L)
                            .build())
                    .build();
            // This START event has the same shape as the one on addMetadata's job-free path:
            // progress 0 of 1, not complete.
            EventDispatcher.postEvent(host.getHandler(), startEvent);
        } catch (Exception e) {
            SentryLogcatAdapter.e("FileServices", "Error adding metadata #1", e);
            FileServicesHost.postErrorOnMain(host, () -> reply.error(e));
        }
    }
}
