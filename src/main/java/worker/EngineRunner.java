/*
 * Runs one WorkManager job by starting a fresh FlutterEngine and asking Dart to execute it.
 * awaitResult runs on the worker thread: it builds a future, stores its completer in
 * resultCompleter, posts start to the main handler, and blocks on get. start creates the engine,
 * registers AndroidPlugin, runs the default Dart entrypoint and sends the job through
 * WorkManagerFlutterApi.execute, and Dart's reply sets the completer. stop destroys the engine on
 * the main thread, and cancel completes the stored completer as cancelled.
 */
package worker;

import android.content.Context;
import android.os.Handler;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.Data;
import androidx.work.ListenableWorker;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import landatro.platform.system.android.AndroidPlugin;
import landatro.platform.system.android.pigeon.Android;

/**
 * Runs one background job in its own FlutterEngine: the engine is started on the main handler
 * with the app's plugins, Dart is asked to execute the job (its __name__, __id__ and the other
 * input values as attributes), and Dart's answer becomes the worker's result.
 */
public class EngineRunner {
    public final Handler mainHandler;
    public final Context context;
    public final Data inputData;
    public FlutterEngine engine;
    public CallbackToFutureAdapter.Completer<ListenableWorker.Result> resultCompleter;

    public EngineRunner(Handler mainHandler, Context context, Data inputData) {
        this.mainHandler = mainHandler;
        this.context = context;
        this.inputData = inputData;
    }

    /** Blocks the calling (worker) thread until Dart has answered or the run was cancelled. */
    public ListenableWorker.Result awaitResult() throws Exception {
        // Both keys must be present; a missing one throws NullPointerException before any engine
        // is created.
        String name = Objects.requireNonNull(inputData.getString("__name__"));
        String id = Objects.requireNonNull(inputData.getString("__id__"));
        // get throws ExecutionException when start set an exception, and CancellationException
        // after cancel.
        return CallbackToFutureAdapter.<ListenableWorker.Result>getFuture(completer -> {
            // The completer is kept in a field so cancel can end the wait from another thread.
            resultCompleter = completer;
            // The FlutterEngine has to be created on the main thread, so start is posted there
            // while the worker thread only waits.
            mainHandler.post(() -> start(name, id, completer));
            // This string only labels the future in its toString output.
            return "engine-run " + id;
        }).get();
    }

    public void start(String name, String id, CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer) {
        try {
            // The plugins give background Dart its host APIs; then the app's Dart entry is started.
            engine = new FlutterEngine(context);
            engine.getPlugins().add(new AndroidPlugin());
            engine.getDartExecutor().executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault());
            new Android.WorkManagerFlutterApi(engine.getDartExecutor()).execute(name, id, toAttributes(inputData),
                    new Android.ObjectReply<Object>() {
                        @Override
                        public void success(Object result) {
                            // The reply is cast to WorkStatusInfo; only SUCCESS maps to success,
                            // and every other status maps to failure.
                            Android.WorkStatusInfo info = (Android.WorkStatusInfo) result;
                            completer.set(info.getStatus() == Android.WorkStatus.SUCCESS
                                    ? ListenableWorker.Result.success() : ListenableWorker.Result.failure());
                        }

                        @Override
                        public void error(Throwable error) {
                            // A Dart-side error is reported as a job failure rather than an
                            // exception, so awaitResult returns normally.
                            completer.set(ListenableWorker.Result.failure());
                        }
                    });
        } catch (Throwable e) {
            // Setup failures here reach the worker as the exception thrown by awaitResult's get.
            completer.setException(e);
        }
    }

    /** The input values other than __name__ and __id__, each as a typed attribute. */
    public static List<Android.WorkAttribute> toAttributes(Data data) {
        List<Android.WorkAttribute> attributes = new ArrayList<>();
        for (Map.Entry<String, Object> entry : data.getKeyValueMap().entrySet()) {
            // The two reserved keys already travel as execute's own arguments.
            if (entry.getKey().equals("__name__") || entry.getKey().equals("__id__")) {
                continue;
            }
            Android.WorkAttribute attribute = new Android.WorkAttribute();
            attribute.setName(entry.getKey());
            Object value = entry.getValue();
            // Only Double, Boolean, Long and String values are copied. Any other type, such as an
            // Integer, still adds an attribute, with only its name set by this loop.
            if (value instanceof Double) {
                attribute.setDoubleValue((Double) value);
            } else if (value instanceof Boolean) {
                attribute.setBooleanValue((Boolean) value);
            } else if (value instanceof Long) {
                attribute.setLongValue((Long) value);
            } else if (value instanceof String) {
                attribute.setStringValue((String) value);
            }
            attributes.add(attribute);
        }
        return attributes;
    }

    /** Destroys the engine on the main handler, then completes {@code completer}. */
    public void stop(CallbackToFutureAdapter.Completer completer) {
        mainHandler.post(() -> {
            // The null check means a second stop, or a stop before start created the engine, only
            // completes the completer.
            if (engine != null) {
                engine.destroy();
                engine = null;
            }
            completer.set(null);
        });
    }

    /** Ends a run that is still waiting for Dart; the worker's wait ends as cancelled. */
    public void cancel() {
        // The field is read once into a local, so the null check and setCancelled use the same
        // completer; after Dart has answered, the completer is already done and setCancelled has
        // no effect.
        CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer = resultCompleter;
        if (completer != null) {
            completer.setCancelled();
        }
    }
}
