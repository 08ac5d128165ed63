/*
 * Keeps a MediaBrowser connection to MediaService and, once connected, a MediaController with a
 * MediaControllerCallback that forwards session changes to the Flutter host. connectBrowser starts
 * or resumes the connection; the asynchronous onConnected then rebuilds the controller and
 * installs it on the attached activity. The callbackRegistered flag tracks whether the callback is
 * currently registered on the controller, so ON_STOP can unregister it and a later connect can
 * re-register the same one. Connection failure and suspension are reported to the host through the
 * handler, and disconnect releases the controller and the browser together.
 */
package mediasession;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.media.browse.MediaBrowser;
import android.media.session.MediaController;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import landatro.platform.media.service.MediaService;
import landatro.platform.system.android.pigeon.Android;

public class MediaSessionConnector extends MediaBrowser.ConnectionCallback {

    private final Android.PlatformMediaFlutterApi host;
    private final Context context;
    private final Handler handler;

    /**
     * Kept so that a controller created later in onConnected can be installed on it.
     */
    private Activity activity;

    private MediaControllerCallback callback;

    private MediaBrowser browser;
    /**
     * True only while callback is registered on controller; guards against registering or
     * unregistering twice.
     */
    private boolean callbackRegistered;
    private MediaController controller;

    public MediaSessionConnector(@NonNull Context context, @NonNull Handler handler, @NonNull Android.PlatformMediaFlutterApi host) {
        this.context = context;
        this.handler = handler;
        this.host = host;
    }

    public void attachActivity(@NonNull Activity activity) {
        this.activity = activity;

        var controller = this.controller;
        if (controller != null) {
            this.activity.setMediaController(controller);
        }
    }

    private void createController() {
        // Requires a connected browser, since getSessionToken needs one; both callers check this.
        // Any earlier callback is unregistered first, so the old controller stops forwarding.
        unregisterCallback();

        controller = new MediaController(context, browser.getSessionToken());
        // Session destruction calls disconnect, so the next connectBrowser builds a fresh browser.
        callback = new MediaControllerCallback(host, handler, controller, this::disconnect);
        controller.registerCallback(callback);
        callbackRegistered = true;
    }

    private void releaseController() {
        // Unregistering must come before nulling, because it needs the controller reference.
        unregisterCallback();
        controller = null;
        callback = null;
    }

    public void disconnect() {
        releaseController();

        // The browser is dropped after disconnecting so connectBrowser creates a new one instead
        // of reusing it.
        var browser = this.browser;
        if (browser != null) {
            browser.disconnect();
            this.browser = null;
        }
    }

    public void detachActivity(Activity activity) {
        // Clears the activity's controller only when one was set up; a null activity is ignored.
        if (activity != null && controller != null) {
            activity.setMediaController(null);
        }
    }

    public MediaController getController() {
        return controller;
    }

    @Nullable
    public MediaController.TransportControls getTransportControls() {
        return this.controller == null ? null : this.controller.getTransportControls();
    }

    @Nullable
    public Android.MediaItem currentMetadata() {
        var controller = this.controller;
        return controller == null ? null : MediaMapper.toMediaItem(controller.getMetadata());
    }

    @Nullable
    public Android.PlaybackInfo currentPlaybackState() {
        var controller = this.controller;
        if (controller == null) {
            return null;
        }

        var extras = controller.getExtras();
        // A missing extras bundle or timer key gives -1, the same default the callback uses.
        return MediaMapper.toPlaybackInfo(this.controller, this.controller.getPlaybackState(), extras == null ? -1L : extras.getLong("nuclei.TIMER", -1));
    }

    /**
     * Reply for the failure notice; both outcomes are ignored.
     */
    public static class ConnectionFailedCallback implements Android.VoidReply {
        @NonNull
        private final MediaSessionConnector outer;

        public ConnectionFailedCallback(@NonNull MediaSessionConnector outer) {
            this.outer = outer;
        }

        @Override
        public void success() {
        }

        @Override
        public void error(@Nullable Throwable error) {

        }
    }

    private void notifyConnectionFailed() {
        host.disconnected(new ConnectionFailedCallback(this));
    }

    /**
     * Reply for the suspension notice; like the failure case it ends in host.disconnected, and
     * both outcomes are ignored.
     */
    public static class ConnectionSuspendedCallback implements Android.VoidReply {
        @NonNull
        private final MediaSessionConnector outer;

        public ConnectionSuspendedCallback(@NonNull MediaSessionConnector outer) {
            this.outer = outer;
        }

        @Override
        public void success() {
        }

        @Override
        public void error(@Nullable Throwable error) {

        }
    }

    private void notifyConnectionSuspended() {
        host.disconnected(new ConnectionSuspendedCallback(this));
    }

    public void connectBrowser() {
        var browser = this.browser;
        // connect runs only when there is no browser or it is not connected; an
        // IllegalStateException from connect ends the call without touching the callback.
        if (browser == null || !browser.isConnected()) {
            /* Create the MediaBrowser if needed */
            if (this.browser == null) {
                ComponentName serviceName = new ComponentName(this.context, MediaService.class);
                this.browser = new MediaBrowser(this.context, serviceName, this, null /* hints */);
            }

            try {
                this.browser.connect();
            } catch (IllegalStateException ignored) {
                return;
            }
        }

        // Because connect completes asynchronously, a controller is normally created here only
        // when the browser was already connected; after ON_STOP the kept controller gets its same
        // callback back.
        if (!callbackRegistered) {
            var controller = this.controller;
            if (controller != null) {
                controller.registerCallback(this.callback);
                callbackRegistered = true;
            } else {
                var browser2 = this.browser;
                if (browser2 != null && browser2.isConnected()) {
                    createController();
                }
            }
        }
    }

    public void unregisterCallback() {
        var controller = this.controller;
        if (controller != null && callbackRegistered) {
            controller.unregisterCallback(this.callback);
            callbackRegistered = false;
        }
    }

    @Override
    public void onConnected() {
        var browser = this.browser;
        if (browser == null) {
            return;
        }

        // Each connection rebuilds the controller from the current session token and installs it
        // on the activity if one is attached.
        releaseController();
        createController();

        if (activity != null) {
            activity.setMediaController(controller);
        }

        // The connected notice is sent directly, not through the handler, and its reply is
        // ignored.
        host.connected(new Android.VoidReply() {
            @Override
            public void success() {

            }

            @Override
            public void error(@Nullable Throwable error) {

            }
        });
    }

    @Override
    public void onConnectionFailed() {
        // Failure drops the controller but keeps the browser, so a later connectBrowser retries
        // with it.
        releaseController();

        handler.post(this::notifyConnectionFailed);
    }

    @Override
    public void onConnectionSuspended() {
        // Suspension leaves the controller and callback in place and only notifies the host.
        handler.post(this::notifyConnectionSuspended);
    }
}
