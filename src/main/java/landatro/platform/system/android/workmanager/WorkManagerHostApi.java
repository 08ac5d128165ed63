/*
 * Serves Dart's job-scheduling calls with WorkManager and forwards work events back to Dart.
 * initialize registers the channel handlers, then builds flutterApi and adds it to
 * EventDispatcher; release undoes both, removing that same listener first. Calls that touch
 * WorkManager go through executeRunnable, executeCall or executeCallReply together with their
 * result. Dart work is found by the FlutterWorker class-name tag, and ids are looked up as unique
 * work names.
 */
package landatro.platform.system.android.workmanager;

import android.os.Handler;
import android.util.Log;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkQuery;

import app.activity.HostApi;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import landatro.platform.system.android.pigeon.Android;
import landatro.platform.system.android.pigeon.WorkManagerHostApiSetup;

import workmanager.notify.EventDispatcher;

/**
 * Schedules Dart jobs as FlutterWorker work and reports them; while attached, work events
 * (START, FINISH, progress) reach this engine's Dart side.
 */
public class WorkManagerHostApi extends HostApi implements Android.WorkManagerHostApi {
    /**
     * Set in initialize and passed again to removeEventListener in release; replacing it in
     * between would leave the earlier listener registered.
     */
    public Android.WorkManagerFlutterApi flutterApi;

    @Override
    public void initialize(FlutterPlugin.FlutterPluginBinding binding, ExecutorService executorService, Handler handler) {
        super.initialize(binding, executorService, handler);
        WorkManagerHostApiSetup.setUp(binding.getBinaryMessenger(), this);
        flutterApi = new Android.WorkManagerFlutterApi(binding.getBinaryMessenger());
        EventDispatcher.addEventListener(flutterApi);
    }

    @Override
    public void release(FlutterPlugin.FlutterPluginBinding binding) {
        EventDispatcher.removeEventListener(flutterApi);
        WorkManagerHostApiSetup.setUp(binding.getBinaryMessenger(), null);
        super.release(binding);
    }

    /** Posts an event from Dart (e.g. a job's progress) to every attached engine. */
    @Override
    public void enqueue(Android.WorkEvent request) {
        // The channel handler replies [null] as soon as postEvent returns, or the wrapped error if
        // it throws.
        EventDispatcher.postEvent(getHandler(), request);
    }

    @Override
    public void schedule(String id, String workerClass, Android.PlatformJobRequest request, Android.VoidReply result) {
        executeRunnable(() -> FlutterWorker.enqueueWork(getContext(), id, workerClass, request), result);
    }

    /** Runs a one-off job now, its JSON as the "json" attribute, and replies with its id. */
    @Override
    public void runTask(String json, String workerClass, Android.ObjectReply result) {
        executeCallReply(() -> {
            // A fresh UUID per call, so running the same JSON twice enqueues two separate jobs
            // with different ids.
            String id = UUID.randomUUID().toString();
            Android.WorkAttribute attribute = new Android.WorkAttribute.WorkAttributeBuilder().setName("json").setStringValue(json).build();
            FlutterWorker.enqueueWork(getContext(), id, workerClass, new Android.PlatformJobRequest.WorkRequestBuilder()
                    .setType(Android.WorkType.ONE_OFF).setTags(Collections.singletonList(attribute)).build());
            return id;
        }, result);
    }

    /** Cancels all scheduled Dart work (FlutterWorker's), not the app's other work. */
    @Override
    public void cancel(Long token, Android.VoidReply result) {
        executeRunnable(() -> WorkManager.getInstance(getContext()).cancelAllWorkByTag(FlutterWorker.class.getName()), result);
    }

    @Override
    public void updateStatus(Android.WorkStatusInfo statusInfo) {
        // Only logs the status; nothing is stored or forwarded.
        Log.i("WorkManagerPlugin", "status: " + statusInfo.getStatus());
    }

    /** The job's state (type) and id, or null when no job has that id. */
    @Override
    public void getWorkInfo(String workId, Android.ObjectReply result) {
        executeCallReply(() -> {
            // await blocks the calling thread until WorkManager answers. If several entries share
            // the name, the last one in the list is reported.
            List<WorkInfo> infos = await(WorkManager.getInstance(getContext()).getWorkInfosForUniqueWork(workId));
            // The target carries the requested workId, not the WorkInfo's own UUID.
            return infos.isEmpty() ? null : toTarget(workId, infos.get(infos.size() - 1));
        }, result);
    }

    /** Every FlutterWorker job that is not finished, as state (type) and id. */
    @Override
    public void listWork(Android.ObjectResult result) {
        executeCall(() -> {
            List<Android.WorkEventTarget> targets = new ArrayList<>();
            // Only ENQUEUED, RUNNING and BLOCKED work that carries the FlutterWorker tag is
            // returned; succeeded, failed and cancelled jobs drop out.
            WorkQuery query = WorkQuery.Builder.fromTags(Collections.singletonList(FlutterWorker.class.getName()))
                    .addStates(List.of(WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING, WorkInfo.State.BLOCKED)).build();
            for (WorkInfo info : await(WorkManager.getInstance(getContext()).getWorkInfos(query))) {
                // Every tag other than the class-name tag becomes one target. A job tagged with
                // the class name plus two ids yields two entries; one with only the class tag
                // yields none.
                for (String tag : info.getTags()) {
                    if (!tag.equals(FlutterWorker.class.getName())) {
                        targets.add(toTarget(tag, info));
                    }
                }
            }
            return targets;
        }, result);
    }

    @Override
    public void remove(String workId, Android.VoidReply result) {
        // workId is treated as a unique work name, the same key getWorkInfo looks up.
        executeRunnable(() -> WorkManager.getInstance(getContext()).cancelUniqueWork(workId), result);
    }

    /**
     * Any failure of get(), such as an ExecutionException or an interrupt, is rethrown as an
     * IOException with the original as its cause.
     */
    public static <T> T await(Future<T> future) throws IOException {
        try {
            return future.get();
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    public static Android.WorkEventTarget toTarget(String id, WorkInfo info) {
        // type is the state's enum name, for example "RUNNING".
        return new Android.WorkEventTarget.WorkEventTargetBuilder().setType(info.getState().name()).setId(id).build();
    }
}
