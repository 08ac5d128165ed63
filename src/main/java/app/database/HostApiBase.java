/*
 * Holds the context, executor and handler that attach sets and detach clears, and offers helpers
 * that run work on the executor and post replies on the handler. A null executor drops the work
 * without any reply, and a handler cleared before the reply is posted drops the reply. Failures
 * are logged, and only the reply-carrying helpers turn them into error replies.
 */
package app.database;

import android.content.Context;
import android.os.Handler;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.sentry.android.core.SentryLogcatAdapter;

import java.util.concurrent.ExecutorService;

public abstract class HostApiBase {
    /**
     * All three fields are set together by attach and nulled by detach; each helper copies
     * executor or handler into a local once before using it.
     */
    public Context context;
    public ExecutorService executor;
    public Handler handler;

    public static void replyNull(PigeonMessages.Result result) {
        result.success(null);
    }

    public static void replyError(PigeonMessages.Result result, Exception ex) {
        result.error(ex);
    }

    public void onReset() {
    }

    public void executeCallable(final ThrowingCallable throwingCallable, final PigeonMessages.Result result) {
        ExecutorService executorService = this.executor;
        // Before attach or after detach the call returns at once and result is never answered.
        if (executorService == null) {
            return;
        }

        executorService.execute(() -> HostApiBase.this.callAndReply(throwingCallable, result));
    }

    public void executeRunnable(final ThrowingRunnable throwingRunnable) {
        ExecutorService executorService = this.executor;
        if (executorService == null) {
            return;
        }

        executorService.execute(() -> runSafely(throwingRunnable));
    }

    public void executeAndReply(final ThrowingRunnable throwingRunnable, final PigeonMessages.Result result) {
        ExecutorService executorService = this.executor;
        if (executorService == null) {
            return;
        }
        executorService.execute(() -> HostApiBase.this.runAndReply(throwingRunnable, result));
    }

    /**
     * Only logs failures; with no result to answer, callers that must report errors do so
     * themselves, as executeTransaction does.
     */
    public static void runSafely(ThrowingRunnable throwingRunnable) {
        try {
            throwingRunnable.run();
        } catch (Exception e) {
            SentryLogcatAdapter.e("HostApi", "failed to execute", e);
        }
    }

    /**
     * Same pattern as runSafely, used for work posted to the handler, with its own log text.
     */
    public static void runQuietly(ThrowingRunnable throwingRunnable) {
        try {
            throwingRunnable.run();
        } catch (Exception e) {
            SentryLogcatAdapter.e("HostApi", "failure to post", e);
        }
    }

    public final void callAndReply(ThrowingCallable throwingCallable, PigeonMessages.Result result) {
        try {
            // call declares no checked exceptions, so the catch below can only see runtime ones.
            Object obj = throwingCallable.call();
            Handler handler = this.handler;
            // If detach cleared the handler while the work ran, the computed value is dropped and
            // no reply is sent.
            if (handler == null)
                return;
            handler.post(() -> HostApiBase.replySuccess(result, obj));
        } catch (Exception e) {
            SentryLogcatAdapter.e("HostApi", "failed to execute", e);
            Handler handler = this.handler;
            if (handler == null)
                return;
            handler.post(() -> HostApiBase.postError(result, e));
        }
    }

    public final void runAndReply(ThrowingRunnable throwingRunnable, PigeonMessages.Result result) {
        try {
            throwingRunnable.run();
            Handler handler = this.handler;
            if (handler == null)
                return;
            // A ThrowingRunnable yields no value, so success is answered with null.
            handler.post(() -> HostApiBase.replyNull(result));
        } catch (Exception e) {
            SentryLogcatAdapter.e("HostApi", "failed to execute", e);
            Handler handler = this.handler;
            if (handler == null)
                return;
            handler.post(() -> HostApiBase.replyError(result, e));
        }
    }

    /**
     * Lets executor threads reply on the handler's thread; exceptions from the posted work are
     * logged by runQuietly.
     */
    public void postToHandler(ThrowingRunnable throwingRunnable) {
        Handler handler = this.handler;
        if (handler == null)
            return;
        handler.post(() -> HostApiBase.runQuietly(throwingRunnable));
    }

    public Context getContext() {
        return this.context;
    }

    public void attach(FlutterPlugin.FlutterPluginBinding binding, ExecutorService executorService, Handler handler) {
        this.executor = executorService;
        this.handler = handler;
        // Keeps the application context from the binding rather than an activity context.
        this.context = binding.getApplicationContext();
    }

    public void detach(FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
            this.context = null;
            this.handler = null;
            this.executor = null;
    }

    public static void replySuccess(PigeonMessages.Result result, Object obj) {
        result.success(obj);
    }

    public static void postError(PigeonMessages.Result result, Exception e) {
        result.error(e);
    }

    public interface ThrowingCallable {
        Object call();
    }

    public interface ThrowingRunnable {
        void run() throws Exception;
    }
}
