/*
 * Builds one-time WorkManager requests for a single download or a batch, puts them in the queue,
 * and marks each file as scheduled. The files go into the request input under "mid" along with a
 * "force" flag. Each request is tagged with its file name or job name, and cancel matches work by
 * that tag. The scheduled flags are set through the MetadataManager fetched from the ServiceHub.
 */
package app.download;

import android.content.Context;
import android.os.Build;

import androidx.work.BackoffPolicy;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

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

  /**
   * The input carries the file name under "mid" and the force flag. The tag is the same file name,
   * so cancel(fileName) reaches this request.
   */
  public static OneTimeWorkRequest buildDownloadRequest(Context ctx, String fileName, boolean userInitiated, boolean wifiOnly, boolean flashSale) {
    Data inputData = new Data.Builder()
            .putString("mid", fileName)
            .putBoolean("force", userInitiated)
            .build();
    final WorkRequest.Builder builder = new OneTimeWorkRequest.Builder(DownloadWorker.class)
            .setInputData(inputData)
            .addTag(fileName);
    // With flashSale the work is expedited. If the app has no expedited quota left, WorkManager
    // runs it as ordinary work instead of rejecting it.
    if (flashSale) {
      builder.setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST);
    }
    // java.time.Duration exists only from API 26, so older devices keep WorkManager's default
    // backoff.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // Exponential backoff from 10 seconds: successive retries wait about 10, 20, then 40
      // seconds.
      builder.setBackoffCriteria(BackoffPolicy.EXPONENTIAL, Duration.ofSeconds(10));
    }
    // The builder is typed as WorkRequest.Builder, so build() returns a WorkRequest and must be
    // cast back.
    return (OneTimeWorkRequest) builder.build();
  }

  /**
   * Works like the single request, but every name goes under "mid" as a String array. The job name
   * is stored under "jobName" and is also the tag.
   */
  public static OneTimeWorkRequest buildMultiDownloadRequest(Context ctx, String jobName, ArrayList fileNames, boolean userInitiated, boolean wifiOnly, boolean flashSale) {
    Data inputData = new Data.Builder()
            .putString("jobName", jobName)
            .putStringArray("mid", (String[]) fileNames.toArray(new String[0]))
            .putBoolean("force", userInitiated)
            .build();
    final WorkRequest.Builder builder = new OneTimeWorkRequest.Builder(MultiDownloadWorker.class)
            .setInputData(inputData)
            .addTag(jobName);
    if (flashSale) {
      builder.setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST);
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      builder.setBackoffCriteria(BackoffPolicy.EXPONENTIAL, Duration.ofSeconds(10));
    }
    return (OneTimeWorkRequest) builder.build();
  }

  public void enqueueDownload(String mediaId, boolean overwrite, boolean userInitiated, boolean flashSale) {
    // Arguments pass by position, so overwrite is the value that ends up under "force".
    WorkManager.getInstance(context).enqueue(buildDownloadRequest(context, mediaId, overwrite, userInitiated, flashSale));
    // The file is marked scheduled as soon as the work is enqueued, before it has run.
    setScheduled(mediaId, true);
  }

  public void enqueueMultiDownload(String jobName, ArrayList mediaIds, boolean overwrite, boolean userInitiated, boolean flashSale) {
    WorkManager.getInstance(context).enqueue(buildMultiDownloadRequest(context, jobName, mediaIds, overwrite, userInitiated, flashSale));
    // Every id is marked scheduled; a non-String element makes this loop throw ClassCastException.
    for (String mediaId : ((ArrayList<String>)mediaIds)) {
      setScheduled(mediaId, true);
    }
  }

  /**
   * Cancels all work carrying this tag: a file name stops its single request, and a job name stops
   * its batch. The scheduled flag is left as it was.
   */
  public void cancel(String name) {
    WorkManager.getInstance(context).cancelAllWorkByTag(name);
  }

  /**
   * Fetches MetadataManager from the hub on every call rather than holding it.
   */
  public void setScheduled(String name, boolean scheduled) {
    MetadataManager metadataManager = serviceLocator.getService(MetadataManager.class);
    metadataManager.setScheduled(name, scheduled);
  }
}
