/*
 * Base for a listener that holds at most one waiting reply for an activity started for a result,
 * and completes it on the given handler. start claims the slot or posts an in-progress error to
 * the new caller. Subclasses decide which request codes they own and handle them, and postResult
 * completes the waiting reply. cancel marks the handler finished and posts an error to a reply
 * still waiting.
 */
package app.activity;

import android.content.Intent;
import android.os.Handler;

import io.flutter.plugin.common.PluginRegistry;
import io.sentry.android.core.SentryLogcatAdapter;

import landatro.platform.system.android.pigeon.Android;

public abstract class ActivityResultHandler implements PluginRegistry.ActivityResultListener {
    public ActivityResultHandler(Handler handler) {
        this.handler = handler;
    }

    public void cancel() {
        if (finished) return;
        finished = true;
        handler.post(this::finishDetached);
    }

    public void postResult(Object result) {
        handler.post(() -> finishWithResult(result));
    }

    public boolean start(Android.ObjectReply result) {
        // After cancel, start returns false without answering the reply it was given.
        if (finished) return false;
        if (pendingResult == null && pendingResultAny == null) {
            pendingResult = result;
            return true;
        }
        // The first caller keeps its slot; the second gets the in-progress error on a later
        // handler turn instead of inline.
        handler.post(() -> failInProgress(result));
        return false;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning false lets the binding offer the result to its other registered listeners.
        if (matchesRequest(requestCode)) return handleResult(requestCode, resultCode, data);
        return false;
    }
    public abstract boolean matchesRequest(int code);
    public abstract boolean handleResult(int requestCode, int resultCode, Intent data);

    public final Handler handler;
    public Android.ObjectReply pendingResult;
    public Android.ObjectResult pendingResultAny;
    public boolean finished;

    public static void failInProgress(Android.ObjectReply result) {
        try {
            result.error(new Exception("OPERATION_IN_PROGRESS. The method was called while another operation was in progress."));
        } catch (Exception e) {
            SentryLogcatAdapter.e("ActivityResult", "Finish with error", e);
        }
    }

    public final void finishDetached() {
        try {
            if (pendingResult != null) {
                pendingResult.error(new Exception("Activity detached"));
                pendingResult = null;
            }
        } catch (Exception e) {
            SentryLogcatAdapter.e("ActivityResult", "Finish with error", e);
        }
    }

    public final void finishWithResult(Object result) {
        try {
            if (pendingResult != null) {
                pendingResult.success(result);
                // Clearing the slot lets the next start succeed and keeps this reply from being
                // answered twice.
                pendingResult = null;
            }
            if (pendingResultAny != null) {
                pendingResultAny.success(result);
                pendingResultAny = null;
            }
        } catch (Exception e) {
            SentryLogcatAdapter.e("ActivityResult", "Finish with error", e);
        }
    }

}
