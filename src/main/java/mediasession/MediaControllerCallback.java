/*
 * Receives media session changes from a MediaController, maps them with MediaMapper on the thread
 * that delivers the callback, and posts each resulting message to the given Handler. The posted
 * work sends the message to the Flutter-side PlatformMediaFlutterApi. The timer value is read from
 * the controller's extras at construction and refreshed whenever the extras change, and every
 * playback info built here includes it. Session events become seek, seek-adjustment or
 * timer-change messages, and session destruction is handed to the supplied runnable.
 */
package mediasession;

import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.activity.HostApi;

import landatro.platform.media.service.MediaService;
import landatro.platform.system.android.pigeon.Android;

public class MediaControllerCallback extends MediaController.Callback {
    @NonNull
    private final Android.PlatformMediaFlutterApi host;

    @NonNull
    private final Handler handler;

    @NonNull
    private final MediaController controller;

    @NonNull
    private final Runnable onDestroyed;

    /**
     * Timer read from the session extras; -1 when the extras are null or lack the timer key.
     */
    private long timer = -1;

    public MediaControllerCallback(@NonNull Android.PlatformMediaFlutterApi host, @NonNull Handler handler, @NonNull MediaController controller, @NonNull Runnable onDestroyed) {
        this.host = host;
        this.handler = handler;
        this.controller = controller;
        this.onDestroyed = onDestroyed;

        var extras = controller.getExtras();
        timer = extras == null ? -1 : extras.getLong("nuclei.TIMER", -1);
    }

    private void sendUpdatedPlaybackState(@NonNull Android.PlaybackInfo info) {
        host.playbackStateChanged(info, new HostApi.NoopVoidResult());
    }

    /**
     * Reply for metadata pushes; both success and error are ignored.
     */
    private record MetadataCallback(@NonNull MediaControllerCallback outer) implements Android.VoidReply {
        @Override
        public void success() {
        }

        @Override
        public void error(@Nullable Throwable error) {

        }
    }

    private void sendMetadata(@NonNull Android.MediaItem metadata) {
        host.metadataChanged(metadata, new MetadataCallback(this));
    }

    private void sendNoPlaybackState() {
        host.playbackStateChanged(null, new HostApi.NoopVoidResult());
    }

    private void sendPlaybackState(@NonNull Android.PlaybackInfo info) {
        host.playbackStateChanged(info, new HostApi.NoopVoidResult());
    }

    private void sendSeek() {
        host.seek(new HostApi.NoopVoidResult());
    }

    private void sendSeekAdjustment() {
        host.seekAdjustment(new HostApi.NoopVoidResult());
    }

    private void sendTimerChange(long timer) {
        host.timerChanged(timer, new HostApi.NoopVoidResult());
    }

    @Override
    public void onExtrasChanged(@Nullable Bundle extras) {
        timer = extras == null ? -1 : extras.getLong("nuclei.TIMER", -1);

        // The current playback state is re-mapped with the new timer straight away, so the host
        // learns of a timer change even when playback itself did not change.
        var status = MediaMapper.toPlaybackInfo(controller, controller.getPlaybackState(), timer);
        handler.post(() -> sendUpdatedPlaybackState(status));
    }

    @Override
    public void onMetadataChanged(@Nullable MediaMetadata metadata) {
        // Null metadata sends nothing at all, unlike a null playback state, which is forwarded as
        // null.
        if (metadata == null) {
            return;
        }

        // Mapping happens here on the callback thread; only the host send is deferred to the
        // handler.
        var item = MediaMapper.toMediaItem(metadata);
        handler.post(() -> sendMetadata(item));
    }

    @Override
    public void onPlaybackStateChanged(@Nullable PlaybackState state) {
        // A null state is passed on as a null playback info rather than dropped.
        if (state == null) {
            handler.post(this::sendNoPlaybackState);
            return;
        }

        var info = MediaMapper.toPlaybackInfo(controller, state, timer);
        handler.post(() -> sendPlaybackState(info));
    }

    @Override
    public void onSessionDestroyed() {
        // The connector supplies its own disconnect here, so a destroyed session releases the
        // controller and the browser.
        onDestroyed.run();
    }

    @Override
    public void onSessionEvent(@NonNull String event, @Nullable Bundle extras) {
        // The two seek events must match exactly, while timer changes match by prefix and
        // parseTimer reads the value from the whole event name; any other event is ignored.
        if (event.equals("nuclei.SEEK")) {
            handler.post(this::sendSeek);
        } else if (event.equals("nuclei.SEEK_ADJUSTMENT")) {
            handler.post(this::sendSeekAdjustment);
        } else if (event.startsWith("nuclei.TIMER_CHANGE.")) {
            var remainingMs = MediaService.Companion.parseTimer(event);
            handler.post(() -> sendTimerChange(remainingMs));
        }
    }
}
