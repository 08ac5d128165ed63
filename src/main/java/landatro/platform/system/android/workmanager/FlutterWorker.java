/*
 * Schedules jobs described by Android.PlatformJobRequest with WorkManager and runs each one as a
 * FlutterWorker that hosts an EngineRunner. enqueueWork picks the one-off or periodic builder, and
 * configureBuilder maps the request's constraints, expedited flag, backoff and attributes onto it,
 * storing the job name and id in the input data under __name__ and __id__. When WorkManager runs
 * the job, doWork reads __id__ back, posts START and FINISH events around the engine run and
 * blocks until the runner yields a result. The foreground notification comes from
 * NotificationSettings, with channelNameResId as a shared static fallback for its title.
 */
package landatro.platform.system.android.workmanager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ForegroundInfo;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import channels.ChannelFactory;

import com.google.common.util.concurrent.ListenableFuture;

import io.sentry.android.core.SentryLogcatAdapter;

import java.time.Duration;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import androidx.work.impl.Scheduler;
import androidx.work.impl.WorkManagerImpl;

import app.notification.NotificationBuilder;

import workmanager.notify.EventDispatcher;
import workmanager.notify.NotificationSettings;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import worker.ChannelSupport;
import worker.EngineRunner;

import landatro.platform.system.android.pigeon.Android;

public class FlutterWorker extends Worker {
    // optional string resource used as the default notification title
    public static Integer channelNameResId;
    public static final Object ENGINE_LOCK = new Object();
    /**
     * Created anew in each doWork call and read by onStopped and stopEngine; it is null until
     * doWork reaches its construction.
     */
    public EngineRunner engineRunner;
    /**
     * Bound to the main looper and handed to both EventDispatcher.postEvent and the EngineRunner.
     */
    public final Handler mainHandler;

    public FlutterWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * The job id doubles as the unique work name, so a second request with the same id is settled
     * by the mapped existing-work policy instead of running alongside the first.
     */
    public static void enqueueWork(Context context, String id, String name, Android.PlatformJobRequest request) {
        WorkManager workManager = WorkManager.getInstance(context);

        switch (request.getType()) {
            case ONE_OFF: {
                OneTimeWorkRequest workRequest = buildOneOffRequest(context, id, name, request);
                workManager.enqueueUniqueWork(id, toWorkPolicy(request.getExistingWorkPolicy()), workRequest);
                break;
            }
            case PERIODIC: {
                PeriodicWorkRequest workRequest = buildPeriodicRequest(context, id, name, request);
                workManager.enqueueUniquePeriodicWork(id, toPeriodicPolicy(request.getExistingWorkPolicy()), workRequest);
                break;
            }
            default:
                throw new RuntimeException(String.format("Unsupported type: %s", request.getType()));
        }

    }

  // Returns null where constraints must not be set on this device.
  public static Constraints buildConstraints(Context context,
                                                       Android.PlatformJobRequest request) {
    if (shouldAllowConstraints(context)) {
      // A null requiresCharging counts as false, and the network type falls back to NOT_REQUIRED
      // when unset.
      Constraints.Builder builder = new Constraints.Builder()
          .setRequiredNetworkType(toNetworkType(request.getNetworkType()))
          .setRequiresCharging((request.getRequiresCharging() != null && request.getRequiresCharging()));
      // Only an explicit false for expedited reaches this call; null counts as expedited for
      // one-off work in configureBuilder.
      if (request.getExpedited() != null && !request.getExpedited()) {
        builder.setRequiresBatteryNotLow(true);
      }
      return builder.build();
    } else {
      return null;
    }
  }

  public static ExistingPeriodicWorkPolicy toPeriodicPolicy(Android.ExistingWorkPolicy policy) {
    // An unset policy updates the existing periodic work in place; APPEND and APPEND_OR_REPLACE
    // have no periodic counterpart and throw UnsupportedOperationException.
    if (policy == null) {
      return ExistingPeriodicWorkPolicy.UPDATE;
    }
    switch (policy) {
      case KEEP:
        return ExistingPeriodicWorkPolicy.KEEP;
      case APPEND:
        throw new UnsupportedOperationException();
      case APPEND_OR_REPLACE:
        throw new UnsupportedOperationException();
      default:
        return ExistingPeriodicWorkPolicy.UPDATE;
    }
  }

  public static ExistingWorkPolicy toWorkPolicy(Android.ExistingWorkPolicy policy) {
    // One-off work with no policy replaces any pending work under the same id.
    if (policy == null) {
      return ExistingWorkPolicy.REPLACE;
    }
    switch (policy) {
      case KEEP:
        return ExistingWorkPolicy.KEEP;
      case APPEND:
        return ExistingWorkPolicy.APPEND;
      case APPEND_OR_REPLACE:
        return ExistingWorkPolicy.APPEND_OR_REPLACE;
      default:
        return ExistingWorkPolicy.REPLACE;
    }
  }

  public static NetworkType toNetworkType(Android.NetworkType type) {
    if (type == null) {
      return NetworkType.NOT_REQUIRED;
    }
    switch (type) {
      case CONNECTED:
        return NetworkType.CONNECTED;
      case UNMETERED:
        return NetworkType.UNMETERED;
      case NOTROAMING:
        return NetworkType.NOT_ROAMING;
      case METERED:
        return NetworkType.METERED;
      default:
        return NetworkType.NOT_REQUIRED;
    }
  }

  public static OutOfQuotaPolicy toOutOfQuotaPolicy(
      Android.OutOfQuotaPolicy policy) {
    // Any value but DROP_WORK_REQUEST, null included, lets expedited work that exceeds its quota
    // run as ordinary work.
    if (policy == Android.OutOfQuotaPolicy.DROP_WORK_REQUEST) {
      return OutOfQuotaPolicy.DROP_WORK_REQUEST;
    }
    return OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST;
  }

  public static boolean isGcmSchedulerPresent(WorkManagerImpl workManager) {
    try {
      // The class is looked up by name, so the check needs no compile-time dependency on the GCM
      // scheduler artifact; a ClassNotFoundException lands in the catch below and gives false.
      final Class<?> gcmSchedulerClass = Class.forName(
          "androidx.work.impl.background.gcm.GcmScheduler");
      for (Scheduler scheduler :
          workManager.getSchedulers()) {
        if (gcmSchedulerClass.isAssignableFrom(scheduler.getClass())) {
          return true;
        }
      }
    } catch (Throwable e) {
      // any failure counts as GcmScheduler not being present
    }
    return false;
  }

  // Constraints are disabled on API 23-25, and on API 22 and lower when GcmScheduler is in use.
  public static boolean shouldAllowConstraints(Context context) {
    try {
      if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT <= 25) {
        return false;
      }

      // The cast assumes the default WorkManager implementation; a ClassCastException or any other
      // failure is logged and disables constraints.
      if (Build.VERSION.SDK_INT <= 22
          && isGcmSchedulerPresent((WorkManagerImpl) WorkManager.getInstance(context))) {
        return false;
      }
    } catch (Throwable e) {
      SentryLogcatAdapter.e("SchedulerModule", "Failed to determine whether to allow constraints", e);
      return false;
    }
    return true;
  }

  public static void configureBuilder(Context context,
      String id,
      String name,
      Android.PlatformJobRequest request,
      WorkRequest.Builder builder) {
    // Tagging with the id lets the work be found or cancelled by tag as well as by unique name.
    builder.addTag(id);
    // flexMillis is applied as the initial delay before the first run, not as a periodic flex
    // interval.
    if (request.getFlexMillis() != null) {
      builder.setInitialDelay(request.getFlexMillis(), TimeUnit.MILLISECONDS
      );
    }

    Constraints constraints = buildConstraints(context, request);
    if (constraints != null) {
      builder.setConstraints(constraints);
    }

    // All one-off requests but non-expedited ones are expedited; periodic work cannot be.
    if ((request.getExpedited() == null || request.getExpedited()) && !(builder instanceof PeriodicWorkRequest.Builder)) {
      builder.setExpedited(
          toOutOfQuotaPolicy(request.getOutOfQuotaPolicy()));
    }

    // Below API 26 the library's default backoff applies; from 26 on, a retried run waits 10
    // seconds, then 20, 40 and so on.
    if (Build.VERSION.SDK_INT >= 26) {
      builder.setBackoffCriteria(BackoffPolicy.EXPONENTIAL, Duration.ofSeconds(10)
      );
    }

    Data.Builder inputDataBuilder = new Data.Builder();
    if (request.getTags() != null) {
      addInputData(inputDataBuilder, request.getTags());
    }
    // The reserved keys are written after the tags, so a tag named __name__ or __id__ is
    // overwritten rather than kept.
    inputDataBuilder
        .putString("__name__", name
        );
    inputDataBuilder
        .putString("__id__", id
        );
    builder.setInputData(inputDataBuilder.build());
  }

  public static void addInputData(Data.Builder builder, List<Android.WorkAttribute> values) {
    if (values == null) {
      return;
    }
    for (Android.WorkAttribute attribute : values) {
      // Only the first non-null value of double, boolean, long and string is stored, checked in
      // that order; an attribute with all four null adds nothing.
      if (attribute.getDoubleValue() != null) {
        builder.putDouble(
            attribute.getName(), attribute.getDoubleValue()
        );
      } else if (attribute.getBooleanValue() != null) {
        builder.putBoolean(
            attribute.getName(), attribute.getBooleanValue()
        );
      } else if (attribute.getLongValue() != null) {
        builder.putLong(
            attribute.getName(), attribute.getLongValue()
        );
      } else if (attribute.getStringValue() != null) {
        builder.putString(
            attribute.getName(), attribute.getStringValue()
        );
      }
    }
  }

  public static OneTimeWorkRequest buildOneOffRequest(Context context,
      String id,
      String name,
      Android.PlatformJobRequest request) {
    WorkRequest.Builder builder = new OneTimeWorkRequest.Builder(
        FlutterWorker.class);
    configureBuilder(context, id, name, request, builder);
    return (OneTimeWorkRequest) builder.build();
  }

  public static PeriodicWorkRequest buildPeriodicRequest(Context context,
      String id,
      String name,
      Android.PlatformJobRequest request) {
    // initialDelayMillis serves as the repeat interval here, so a periodic request without it
    // fails before any builder is made.
    if (request.getInitialDelayMillis() == null) {
      throw new NullPointerException("Missing repeat interval");
    }
    WorkRequest.Builder builder = new PeriodicWorkRequest.Builder(
        FlutterWorker.class,
        request.getInitialDelayMillis(),
        TimeUnit.MILLISECONDS);
    configureBuilder(context, id, name, request, builder);
    return (PeriodicWorkRequest) builder.build();
  }

  @Override
  public ListenableWorker.Result doWork() {
    try {
        Log.i("FlutterWorker", "Work beginning, waiting on exclusive lock");
        // A missing __id__ makes requireNonNull throw before the engine starts; like any other
        // failure it is caught below and the run is retried.
        EventDispatcher.postEvent(
                mainHandler,
                new Android.WorkEvent.WorkEventBuilder()
                        .setId(Objects.requireNonNull(getInputData().getString("__id__")))
                        .setType(Android.WorkEventType.START)
                        .build()
        );
        Log.i("FlutterWorker", "Work beginning, exclusive lock acquired");
        engineRunner = new EngineRunner(
                mainHandler, getApplicationContext(), getInputData()
        );
        Log.i("FlutterWorker", "waiting for result");
        // The worker thread stays here until awaitResult returns, and that Result is what
        // WorkManager records.
        ListenableWorker.Result result = engineRunner.awaitResult();
        Log.i("FlutterWorker", "**** got result: " + result);
        return result;
    } catch (Throwable throwable) {
        SentryLogcatAdapter.e("FlutterWorker", "Error during work", throwable);
        // Any exception or error, including one from awaitResult, asks WorkManager to retry under
        // the backoff set in configureBuilder.
        return ListenableWorker.Result.retry();
    } finally {
        try {
          // get blocks until the runner completes the completer passed through stopEngine, so the
          // engine is stopped before FINISH is posted; a failure here is only logged.
          CallbackToFutureAdapter.getFuture(completer -> stopEngine(completer)).get();
        } catch (Throwable throwable) {
          SentryLogcatAdapter.w("FlutterWorker", "failed to stop engine", throwable);
        }

        Log.i("FlutterWorker", "Work finishing");

        // Wrapped in its own try so that a failing post cannot replace the result returned from
        // the try block.
        try {
            EventDispatcher.postEvent(
                    mainHandler,
                    new Android.WorkEvent.WorkEventBuilder()
                            .setId(Objects.requireNonNull(getInputData().getString("__id__")))
                            .setType(Android.WorkEventType.FINISH)
                            .build()
            );
        } catch (Throwable throwable) {
            SentryLogcatAdapter.e("FlutterWorker", "failed to send event", throwable);
        }
    }
  }

  @Override
  public ForegroundInfo getForegroundInfo() {
      // Notification id 100 is fixed, so every FlutterWorker run shares one foreground
      // notification slot.
      return new ForegroundInfo(100, buildNotification());
  }

    /**
     * Registers the low-importance channel named by NotificationSettings; buildNotification calls
     * it only on API 26 and up, where channels exist.
     */
    public final void createNotificationChannel() {
        Context ctx = getApplicationContext();
        ChannelSupport.prepare();

        String channelId = NotificationSettings.getChannelId(getApplicationContext());
        String channelName = NotificationSettings.getChannelName(ctx);

        NotificationChannel chan = ChannelFactory.create(channelId, channelName,
                NotificationManager.IMPORTANCE_LOW);
        chan.setDescription(NotificationSettings.getChannelDescription(getApplicationContext()));
        NotificationManagerCompat.from(ctx).createNotificationChannel(chan);
    }

  public final Notification buildNotification() {
     Context ctx = getApplicationContext();
      if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.O) {
          createNotificationChannel();
      }

      String channel = NotificationSettings.getChannelId(getApplicationContext());
      Android.NotificationContent notificationContent = NotificationSettings.getDefaultNotification(getApplicationContext());
      // With no stored default, the title comes from channelNameResId when that is set, otherwise
      // from the configured channel name.
      if (notificationContent == null) {
          notificationContent = new Android.NotificationContent();
          notificationContent.setTitle(channelNameResId == null ? NotificationSettings.getChannelName(ctx) : ctx.getString(channelNameResId));
      }

      // FOREGROUND_SERVICE_DEFERRED lets the system delay showing the notification for short-lived
      // work.
      return NotificationBuilder.buildNotification(ctx, channel, notificationContent, NotificationCompat.FOREGROUND_SERVICE_DEFERRED);
  }

  /**
   * Hands the completer to the runner, which resolves the future that the finally block in doWork
   * waits on; the returned string only labels that future for debugging.
   */
  public final Object stopEngine(CallbackToFutureAdapter.Completer completer) {
      engineRunner.stop(completer);
      return "engine-stop";
  }

  @Override
  public void onStopped() {
      // Cancellation can arrive before doWork has created the runner, hence the null check.
      if (engineRunner != null) {
          engineRunner.cancel();
      }

      super.onStopped();
  }

  @Override
  public ListenableFuture<ForegroundInfo> getForegroundInfoAsync() {
     // Builds the notification synchronously on the calling thread and returns an
     // already-completed future.
     return CallbackToFutureAdapter.getFuture(completer -> completer.set(getForegroundInfo()));
  }
}
