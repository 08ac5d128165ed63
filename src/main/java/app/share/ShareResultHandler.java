/*
 * Answers the pending share reply: a result for request code 10 posts the package recorded by
 * ShareBroadcastReceiver, while postError fails the reply instead.
 */
package app.share;

import android.content.Intent;
import android.os.Handler;

import app.activity.ActivityResultHandler;

import landatro.platform.system.android.pigeon.Android;
import landatro.platform.system.android.share.ShareBroadcastReceiver;

public class ShareResultHandler extends ActivityResultHandler {
    public ShareResultHandler(Handler handler) {
        super(handler);
    }

    @Override
    public boolean matchesRequest(int requestCode) {
        return requestCode == 10;
    }

    @Override
    public boolean handleResult(int requestCode, int resultCode, Intent data) {
        // resultCode and data are ignored, so a cancelled chooser still succeeds with whatever
        // consumeSharedPackage returns.
        postResult(new Android.StringHolder.Builder()
                .setValue(ShareBroadcastReceiver.consumeSharedPackage())
                .build());
        return true;
    }

    /**
     * Fails the pending share, on the handler's thread, when it could not reach the chooser.
     */
    public void postError(Exception error) {
        handler.post(() -> {
            // Clearing pendingResult after the error means that a second postError does nothing.
            if (pendingResult != null) {
                pendingResult.error(error);
                pendingResult = null;
            }
        });
    }
}
