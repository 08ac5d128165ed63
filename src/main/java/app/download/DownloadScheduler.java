package app.download;

import android.content.Context;
import android.os.Build;

import androidx.work.BackoffPolicy;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkManager;

import java.time.Duration;
import java.util.ArrayList;

import fs.service.Startable;

import app.metadata.MetadataManager;
import app.files.ServiceHub;

import landatro.fs.scheduler.DownloadWorker;
import landatro.fs.scheduler.MultiDownloadWorker;

public class DownloadScheduler implements Startable {
  public final ServiceHub serviceLocator;
  public final Context context;

  public DownloadScheduler(ServiceHub serviceLocator, Context context) {
    this.serviceLocator = serviceLocator;
    this.context = context;
  }

  @Override
  public void start() {
  }

  public static androidx.work.d_2 buildDownloadRequest(Context ctx, String fileName, boolean userInitiated, boolean wifiOnly, boolean flashSale) {
    androidx.work.b_2 inputData = new androidx.work.b_2.a_2()
            .h("mid", fileName)
            .e("force", userInitiated)
            .a();
    // The single-file request carries only "mid" and "force" as input data.
    final androidx.work.f_2.a_2 builder = new androidx.work.d_2.a_2(DownloadWorker.class)
            .o(inputData)
            .a(fileName);
    // With RUN_AS_NON_EXPEDITED_WORK_REQUEST, the request runs as regular work once the expedited
    // quota is used up.
    if (flashSale) {
      builder.l(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST);
    }
    // java.time.Duration needs API 26, so older devices keep the default backoff. Exponential from
    // 10 s gives waits of about 10, 20 and 40 s.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      builder.j(BackoffPolicy.EXPONENTIAL, Duration.ofSeconds(10));
    }
    return (androidx.work.d_2) builder.b();
  }

  public static androidx.work.d_2 buildMultiDownloadRequest(Context ctx, String jobName, ArrayList fileNames, boolean userInitiated, boolean wifiOnly, boolean flashSale) {
    // Same keys as the single-file request, but "mid" holds an array of names and "jobName" is
    // added.
    androidx.work.b_2 inputData = new androidx.work.b_2.a_2()
            .h("jobName", jobName)
            .i("mid", (String[]) fileNames.toArray(new String[0]))
            .e("force", userInitiated)
            .a();
    final androidx.work.f_2.a_2 builder = new androidx.work.d_2.a_2(MultiDownloadWorker.class)
            .o(inputData)
            .a(jobName);
    if (flashSale) {
      builder.l(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST);
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      builder.j(BackoffPolicy.EXPONENTIAL, Duration.ofSeconds(10));
    }
    return (androidx.work.d_2) builder.b();
  }

  public void enqueueDownload(String mediaId, boolean overwrite, boolean userInitiated, boolean flashSale) {
    WorkManager.i(context).d(buildDownloadRequest(context, mediaId, overwrite, userInitiated, flashSale));
    // The file is marked retained as soon as the work is enqueued, before it has run.
    updateStatus(mediaId, true);
  }

  public void enqueueMultiDownload(String jobName, ArrayList mediaIds, boolean overwrite, boolean userInitiated, boolean flashSale) {
    WorkManager.i(context).d(buildMultiDownloadRequest(context, jobName, mediaIds, overwrite, userInitiated, flashSale));
    // Every id is marked retained; a non-String element makes this loop throw ClassCastException.
    for (String mediaId : ((ArrayList<String>)mediaIds)) {
      updateStatus(mediaId, true);
    }
  }

  public void cancel(String name) {
    WorkManager.i(context).c(name);
  }

  public void updateStatus(String name, boolean retained) {
    // MetadataManager is looked up on every call rather than held.
    MetadataManager metadataManager = serviceLocator.getService(MetadataManager.class);
    metadataManager.setRetained(name, retained);
  }
}
