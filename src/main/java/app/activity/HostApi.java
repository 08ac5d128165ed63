/*
 * Base for host-side handlers of the channel: initialize gives it an executor for background work,
 * a handler for the main thread and the application context. The execute methods run a task on the
 * executor and post its success or error back through the handler, so those replies go out on the
 * handler's thread; postCallAndReply and postRunVoidAndReply instead run the task itself on the
 * handler. If the executor refuses a task, the error is logged and the reply answered at once on
 * the calling thread. runQuietly and runSafely run a task and only log failures.
 */
package app.activity;

import android.content.Context;
import android.os.Handler;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.sentry.android.core.SentryLogcatAdapter;

import java.io.IOException;
import java.util.concurrent.ExecutorService;

import landatro.platform.system.android.pigeon.Android;

public abstract class HostApi {

    public void dispose() {
    }

    /**
     * Must run before any execute or post method, since those use the executor and handler set
     * here.
     */
    public void initialize(FlutterPlugin.FlutterPluginBinding binding, ExecutorService executorService, Handler handler) {
        this.executor = executorService;
        this.handler = handler;
        this.context = binding.getApplicationContext();
    }

    /**
     * Only the context is cleared; executor and handler stay set, so work already queued can still
     * post its replies.
     */
    public void release(FlutterPlugin.FlutterPluginBinding binding) {
        this.context = null;
    }

    public Context getContext() {
        return this.context;
    }

    public ExecutorService getExecutor() {
        return this.executor;
    }

    public Handler getHandler() {
        return this.handler;
    }

    /**
     * Like Runnable but allowed to throw IOException, so tasks can do I/O without wrapping checked
     * exceptions.
     */
    public interface IoRunnable {
        void run() throws IOException;
    }

    public interface IoCallable {
         Object call() throws IOException;
    }

    /**
     * Receives a reply that forwards to the handler's thread, so the callback may answer later and
     * from any thread.
     */
    public interface ResponseCallback {
        void accept(Android.ObjectReply reply);
    }

    public static void runQuietly(IoRunnable runnable) {
        try {
            runnable.run();
        } catch (Exception e) {
            SentryLogcatAdapter.e("HostApi", "failure to post", e);
        }
    }

    /**
     * Nobody is answered here: failures of the task or of queuing it are only logged.
     */
    public void queueRunnable(IoRunnable runnable) {
        try {
            executor.execute(() -> runSafely(runnable));
        } catch (Exception e) {
            SentryLogcatAdapter.e("HostApi", "Failed to queue work", e);
        }
    }

    public static void runSafely(IoRunnable runnable) {
        try {
            runnable.run();
        } catch (Exception e) {
            SentryLogcatAdapter.e("HostApi", "failed to execute", e);
        }
    }

    public void postRunnable(IoRunnable runnable) {
        handler.post(() -> runQuietly(runnable));
    }

    public void executeRunnable(IoRunnable runnable, Android.VoidReply reply) {
        try {
            executor.execute(() -> runVoidAndPost(runnable, reply));
        } catch (Exception e) {
            // Reached when execute itself throws, for example a RejectedExecutionException from a
            // shut-down executor; the reply is then answered on the calling thread.
            SentryLogcatAdapter.e("HostApi", "Error executing", e);
            reply.error(e);
        }
    }

    public void executeCall(IoCallable callable, Android.ObjectResult reply) {
        try {
            executor.execute(() -> callAndPost(callable, reply));
        } catch (Exception e) {
            SentryLogcatAdapter.e("HostApi", "Error executing", e);
            reply.error(e);
        }
    }

    public void executeCallReply(IoCallable callable, Android.ObjectReply reply) {
        try {
            executor.execute(() -> callAndPostReply(callable, reply));
        } catch (Exception e) {
            SentryLogcatAdapter.e("HostApi", "Error executing", e);
            reply.error(e);
        }
    }

    public void executeVoidCall(IoCallable callable, Android.VoidReply reply) {
        try {
            executor.execute(() -> runAndPostVoid(callable, reply));
        } catch (Exception e) {
            SentryLogcatAdapter.e("HostApi", "Error executing", e);
            reply.error(e);
        }
    }

    /**
     * The callback runs on the executor but receives a PostingResult, so it may finish later from
     * any thread; only an exception thrown while it starts becomes an error reply here.
     */
    public void executeCallback(ResponseCallback responseCallback, Android.ObjectReply reply) {
        try {
            executor.execute(() -> startCallback(responseCallback, reply));
        } catch (Exception e) {
            SentryLogcatAdapter.e("HostApi", "Error executing", e);
            reply.error(e);
        }
    }

    /**
     * Used by PostingResult to post onto this host's handler.
     */
    public static Handler handlerOf(HostApi host) {
        return host.handler;
    }

    public Context context;
    public ExecutorService executor;
    public Handler handler;

    /**
     * Example: if the callable returns a list, that list is captured as data and passed to success
     * on a later handler turn; an IOException becomes an error reply instead.
     */
    public final void callAndPost(IoCallable callable, Android.ObjectResult result) {
        try {
            final Object data = callable.call();
            handler.post(() -> replyObjectSuccess(result, data));
        } catch (Exception e) {
            SentryLogcatAdapter.e("HostApi", "failed to execute", e);
            handler.post(() -> replyErrorObject(result, e));
        }
    }

    public final void runVoidAndPost(IoRunnable runnable, Android.VoidReply result) {
        try {
            runnable.run();
            // The method reference binds result now and calls its no-argument success on the
            // handler thread.
            handler.post(result::success);
        } catch (Exception e) {
            SentryLogcatAdapter.e("HostApi", "failed to execute", e);
            handler.post(() -> replyErrorVoid(result, e));
        }
    }

    public static void replyObjectSuccess(Android.ObjectResult result, Object data) {
        result.success(data);
    }

    public static void replyErrorObject(Android.ObjectResult result, Exception e) {
        result.error(e);
    }

    public static void replyErrorVoid(Android.VoidReply result, Exception e) {
        result.error(e);
    }

    public final void startCallback(ResponseCallback responseCallback, Android.ObjectReply reply) {
        try {
            responseCallback.accept(new PostingResult(this, reply));
        } catch (Exception e) {
            SentryLogcatAdapter.e("HostApi", "failed to execute", e);
            handler.post(() -> replyErrorAny(reply, e));
        }
    }

    public static void replyErrorAny(Android.ObjectReply result, Exception e) {
        result.error(e);
    }

    /**
     * Unlike callAndPost, the callable's return value is discarded and the reply gets success with
     * no data.
     */
    public final void runAndPostVoid(IoCallable callable, Android.VoidReply reply) {
        try {
            callable.call();
            handler.post(reply::success);
        } catch (Exception e) {
            SentryLogcatAdapter.e("HostApi", "failed to execute", e);
            handler.post(() -> replyErrorVoidSync(reply, e));
        }
    }

    public final void callAndPostReply(IoCallable callable, Android.ObjectReply reply) {
        try {
            final Object result = callable.call();
            handler.post(() -> replySuccess(reply, result));
        } catch (Exception e) {
            SentryLogcatAdapter.e("HostApi", "failed to execute", e);
            handler.post(() -> replyErrorSync(reply, e));
        }
    }

    public static void replyErrorVoidSync(Android.VoidReply reply, Exception e) {
        reply.error(e);
    }

    public static void replySuccess(Android.ObjectReply reply, Object result) {
        reply.success(result);
    }

    public static void replyErrorSync(Android.ObjectReply reply, Exception e) {
        reply.error(e);
    }

    /**
     * The whole task runs on the handler's thread, so long work here blocks that thread.
     */
    public void postCallAndReply(IoCallable callable, Android.ObjectReply reply) {
        handler.post(() -> callAndReply(callable, reply));
    }

    public void postRunVoidAndReply(IoRunnable runnable, Android.VoidReply reply) {
        handler.post(() -> runVoidAndReply(runnable, reply));
    }

    /**
     * Answers synchronously on whatever thread calls it; reached through postCallAndReply, that is
     * the handler thread.
     */
    public static void callAndReply(IoCallable callable, Android.ObjectReply reply) {
        try {
            final Object result = callable.call();
            reply.success(result);
        } catch (Exception e) {
            SentryLogcatAdapter.e("HostApi", "failure to post", e);
            reply.error(e);
        }
    }

    public static void runVoidAndReply(IoRunnable runnable, Android.VoidReply reply) {
        try {
            runnable.run();
            reply.success();
        } catch (Exception e) {
            SentryLogcatAdapter.e("HostApi", "failure to post", e);
            reply.error(e);
        }
    }

    /**
     * A VoidReply that ignores both outcomes, for callers that need one but have nobody to answer.
     */
    public static class NoopVoidResult implements Android.VoidReply {
        @Override
        public void success() {
        }

        @Override
        public void error(Throwable thrown) {
        }
    }
}
