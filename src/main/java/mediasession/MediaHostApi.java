/*
 * Implements the host side of the media API called from Flutter: each command is turned into a
 * transport-control call or custom action on the session controller held by MediaSessionConnector,
 * or written straight into the shared MediaQueue. initialize must run first, since it creates the
 * connector, the texture registry reference and the host API that every command relies on.
 * attachBinding links the connector to the activity and observes its lifecycle, so ON_START
 * connects the browser and ON_STOP unregisters the controller callback; detachBinding and release
 * undo these steps. Commands arriving while no controller exists are logged and dropped without
 * any reply.
 */
package mediasession;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.activity.ActivityAwareHandler;
import app.activity.HostApi;
import app.media.MediaQueue;

import com.google.android.exoplayer2.Player;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.embedding.engine.plugins.lifecycle.FlutterLifecycleAdapter;
import io.flutter.view.TextureRegistry;
import io.sentry.android.core.SentryLogcatAdapter;

import java.util.concurrent.ExecutorService;

import landatro.platform.system.android.pigeon.Android;
import landatro.platform.system.android.pigeon.MediaHostApiSetup;

public class MediaHostApi extends ActivityAwareHandler implements Android.MediaHostApi, LifecycleEventObserver {
    /**
     * Created in initialize and used by every command to reach the current controller; it is null
     * until then.
     */
    private MediaSessionConnector connector;

    @Override
    public void attachTexture(@NonNull Android.ObjectReply reply) {
        // Controls are read before the registry check, but both must be present before a surface
        // is created.
        var controls = connector.getTransportControls();
        var texture = textureRegistry;
        if (texture == null) {
            SentryLogcatAdapter.d("PlatformMediaHostApi", "missing texture registry");
            reply.error(new IllegalStateException("missing texture registry"));
            return;
        }

        if (controls == null) {
            SentryLogcatAdapter.d("PlatformMediaHostApi", "missing controls");
            reply.error(new IllegalStateException("missing controls"));
            return;
        }

        // Only the most recent surface entry is kept, and detachTexture releases that one.
        var surfaceEntry = texture.createSurfaceTexture();
        this.surfaceEntry = surfaceEntry;
        var id = surfaceEntry.id();

        // The bundle carries both the id and the surface; detachTexture sends this same action
        // with only the id.
        var bundle = new Bundle();
        bundle.putLong("nuclei.SURFACE_ID", id);
        bundle.putParcelable("nuclei.SURFACE", new Surface(surfaceEntry.surfaceTexture()));
        controls.sendCustomAction("nuclei.ACTION_SET_SURFACE", bundle);
        // The new texture id is what the caller receives, and it is returned only after the
        // surface action has been sent.
        postCallAndReply(() -> id, reply);
    }

    @Override
    public void detachTexture() {
        // Null when nothing is attached or the texture was already detached, so a repeated call
        // only logs.
        var surfaceEntry = this.surfaceEntry;
        if (surfaceEntry == null) {
            SentryLogcatAdapter.d("PlatformMediaHostApi", "missing texture");
            return;
        }

        // Without controls the session is not told, but the surface is still released below.
        var controls = connector.getTransportControls();
        if (controls != null) {
            var bundle = new Bundle();
            bundle.putLong("nuclei.SURFACE_ID", surfaceEntry.id());
            controls.sendCustomAction("nuclei.ACTION_SET_SURFACE", bundle);
        }

        // Released first, then cleared, so a second detach takes the null branch instead of
        // releasing twice.
        surfaceEntry.release();
        this.surfaceEntry = null;
    }

    @Override
    public void refreshState() {
        // sendInitialState runs through queueRunnable(), and each host message it produces is posted
        // separately.
        queueRunnable(this::sendInitialState);
    }

    @Override
    public void getMetadata(@NonNull Android.ObjectResult reply) {
        // Both reads run through the connector and yield null while no controller exists.
        executeCall(this::currentMetadata, reply);
    }

    @Override
    public void getPlaybackState(@NonNull Android.ObjectReply reply) {
        executeCallReply(this::currentPlaybackState, reply);
    }

    @Override
    public void play() {
        // As in every transport command here, a missing controller is only logged; the caller gets
        // no error.
        var controls = connector.getTransportControls();
        if (controls == null) {
            SentryLogcatAdapter.d("PlatformMediaHostApi", "missing controls");
            return;
        }

        controls.play();
    }

    @Override
    public void playFromIdAndPosition(@NonNull String id, @NonNull Long position) {
        var controls = connector.getTransportControls();
        if (controls == null) {
            SentryLogcatAdapter.d("PlatformMediaHostApi", "missing controls");
            return;
        }

        Log.i("PlatformMediaHostApi", "playFromIdAndPosition: " + id);

        // The start position travels in the extras under the playback_position key.
        Bundle bundle = new Bundle();
        bundle.putLong("playback_position", position);
        controls.playFromMediaId(id, bundle);
    }

    @Override
    public void playFromId(@NonNull String id) {
        var controls = connector.getTransportControls();
        if (controls == null) {
            SentryLogcatAdapter.d("PlatformMediaHostApi", "missing controls");
            return;
        }

        Log.i("PlatformMediaHostApi", "playFromId: " + id);

        // No extras are passed, so unlike playFromIdAndPosition no start position is sent.
        Bundle bundle = Bundle.EMPTY;
        controls.playFromMediaId(id, bundle);
    }

    @Override
    public void pause() {
        var controls = connector.getTransportControls();
        if (controls == null) {
            SentryLogcatAdapter.d("PlatformMediaHostApi", "missing controls");
            return;
        }

        controls.pause();
    }

    @Override
    public void stop() {
        var controls = connector.getTransportControls();
        if (controls == null) {
            SentryLogcatAdapter.d("PlatformMediaHostApi", "missing controls");
            return;
        }

        controls.stop();
    }

    @Override
    public void setTimer(@Nullable Long timer) {
        var controls = connector.getTransportControls();
        if (controls != null) {
            var bundle = new Bundle();
            // A null timer becomes -1, the same value the readers of the timer extra use when the
            // key is absent.
            long time = timer == null ? -1 : timer;
            bundle.putLong("nuclei.TIMER", time);
            controls.sendCustomAction("nuclei.ACTION_SET_TIMER", bundle);
        } else {
            SentryLogcatAdapter.d("PlatformMediaHostApi", "missing controls");
        }
    }

    @Override
    public void setAutoContinue(@NonNull Boolean autoContinue) {
        var controls = connector.getTransportControls();
        if (controls != null) {
            var bundle = new Bundle();
            bundle.putBoolean("nuclei.AUTO_CONTINUE", autoContinue);
            controls.sendCustomAction("nuclei.ACTION_SET_AUTO_CONTINUE", bundle);
        } else {
            SentryLogcatAdapter.d("PlatformMediaHostApi", "missing controls");
        }
    }

    @Override
    public void setIsPreviewVideo(@NonNull Boolean isPreview) {
        // The preview flag is set on the shared queue directly, not through the session, so it
        // works even without controls.
        var queue = MediaQueue.INSTANCE;
        queue.setPreviewVideo(isPreview);
    }

    @Override
    public void skipToNext() {
        var controls = connector.getTransportControls();
        if (controls == null) {
            SentryLogcatAdapter.d("PlatformMediaHostApi", "missing controls");
            return;
        }

        controls.skipToNext();
    }

    @Override
    public void skipToPrevious() {
        var controls = connector.getTransportControls();
        if (controls == null) {
            SentryLogcatAdapter.d("PlatformMediaHostApi", "missing controls");
            return;
        }

        controls.skipToPrevious();
    }

    @Override
    public void seekTo(@NonNull Long position) {
        var controls = connector.getTransportControls();
        if (controls == null) {
            SentryLogcatAdapter.d("PlatformMediaHostApi", "missing controls");
            return;
        }

        controls.seekTo(position);
    }

    @Override
    public void setVolume(@NonNull Long volume) {
        // Volume goes through the controller itself rather than transport controls, with no UI
        // flags; the Long is narrowed with intValue, so 5 becomes setVolumeTo(5, 0).
        var controller = connector.getController();
        if (controller == null) {
            SentryLogcatAdapter.d("PlatformMediaHostApi", "missing controls");
            return;
        }

        controller.setVolumeTo(volume.intValue(), 0);
    }

    @Override
    public void playFromQueue(@NonNull Android.PlayerQueue playerQueue) {
        var controls = connector.getTransportControls();
        if (controls == null) {
            SentryLogcatAdapter.d("PlatformMediaHostApi", "missing controls");
            return;
        }

        Log.i("PlatformMediaHostApi", "playFromQueue: " + playerQueue.getItems().size());
        // The shared queue is replaced before the current item is read; if no item is selected the
        // method returns with the new queue kept but nothing played.
        applyQueue(playerQueue);

        // Sent empty, so playback starts without a position.
        Bundle bundle = new Bundle();
        var current = MediaQueue.INSTANCE.getCurrentQueueItem();
        if (current == null) {
            return;
        }

        controls.playFromMediaId(current.getDescription().getMediaId(), bundle);
    }

    @Override
    public void playFromQueueAndPosition(@NonNull Android.PlayerQueue playerQueue, @NonNull Long position) {
        var controls = connector.getTransportControls();
        if (controls == null) {
            SentryLogcatAdapter.d("PlatformMediaHostApi", "missing controls");
            return;
        }

        Log.i("PlatformMediaHostApi", "playFromQueueAndPosition: " + playerQueue.getItems().size());
        // The item chosen by applyQueue's selectItemById is the one started, at the given
        // position.
        applyQueue(playerQueue);

        var queue = MediaQueue.INSTANCE;
        var current = queue.getCurrentQueueItem();
        if (current == null) {
            return;
        }

        var bundle = new Bundle();
        bundle.putLong("playback_position", position);
        controls.playFromMediaId(current.getDescription().getMediaId(), bundle);
    }

    @Override
    public void prepareFromQueue(@NonNull Android.PlayerQueue playerQueue) {
        var controls = connector.getTransportControls();
        if (controls == null) {
            SentryLogcatAdapter.d("PlatformMediaHostApi", "missing controls");
            return;
        }

        Log.i("PlatformMediaHostApi", "prepareFromQueue: " + playerQueue.getItems().size());
        applyQueue(playerQueue);

        // Unlike the play variants, the selected id is sent under MEDIA_ID in a custom action
        // instead of playFromMediaId.
        Bundle bundle = new Bundle();
        var queue = MediaQueue.INSTANCE;
        var current = queue.getCurrentQueueItem();
        if (current == null) {
            return;
        }

        bundle.putString("MEDIA_ID", current.getDescription().getMediaId());
        controls.sendCustomAction("prepareFromMediaId", bundle);
    }

    @Override
    public void setPlaybackSpeed(@NonNull Double speed) {
        var controls = connector.getTransportControls();
        if (controls == null) {
            SentryLogcatAdapter.d("PlatformMediaHostApi", "missing controls");
            return;
        }

        // The speed is narrowed to float and applied twice: sent to the session as a custom action
        // and stored on the shared queue.
        var bundle = new Bundle();
        bundle.putFloat("nuclei.SPEED", speed.floatValue());
        controls.sendCustomAction("nuclei.ACTION_SET_SPEED", bundle);
        var queue = MediaQueue.INSTANCE;
        queue.setPlaybackSpeed(speed.floatValue());
    }

    @Override
    public void setVideoSize(@NonNull Double width, @Nullable Double height) {
        var queue = MediaQueue.INSTANCE;
        // A null height is stored as 0, the queue's unset value.
        queue.setVideoWidth(width);
        queue.setVideoHeight(height == null ? 0.0 : height);
    }

    @Nullable
    private Android.MediaItem currentMetadata() {
        return connector.currentMetadata();
    }

    @Nullable
    private Android.PlaybackInfo currentPlaybackState() {
        return connector.currentPlaybackState();
    }

    /**
     * Set by attachTexture and cleared by detachTexture; a second attach replaces the reference
     * without releasing the earlier entry.
     */
    private TextureRegistry.SurfaceTextureEntry surfaceEntry;

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Only start and stop matter: ON_START connects or re-registers, and ON_STOP unregisters
        // the callback while the browser stays connected.
        switch (event) {
            case ON_START -> connector.connectBrowser();
            case ON_STOP -> connector.unregisterCallback();
        }
    }

    @Override
    public void setStrings(@NonNull Android.PlayerLabels labels) {
        // Player labels are not used on this platform.
    }

    /**
     * Set in initialize and cleared in release; attachTexture fails with an error reply while it
     * is null.
     */
    private TextureRegistry textureRegistry;

    private Android.PlatformMediaFlutterApi host;

    @Override
    public void initialize(@NonNull FlutterPlugin.FlutterPluginBinding binding, @NonNull ExecutorService executor, @NonNull Handler handler) {
        // The connector shares this host API and the handler from getHandler(), so its session
        // messages go to the same Flutter side as the replies here.
        super.initialize(binding, executor, handler);
        MediaHostApiSetup.setUp(binding.getBinaryMessenger(), this);
        this.textureRegistry = binding.getTextureRegistry();
        this.host = new Android.PlatformMediaFlutterApi(binding.getBinaryMessenger());
        this.connector = new MediaSessionConnector(getContext(), getHandler(), this.host);
    }

    @Override
    public void attachBinding(@NonNull ActivityPluginBinding binding) {
        super.attachBinding(binding);
        // Lets an existing controller become the activity's media controller at once; otherwise
        // onConnected installs it later.
        connector.attachActivity(binding.getActivity());

        var lifecycle = FlutterLifecycleAdapter.getActivityLifecycle(binding);
        // connectBrowser tolerates a second call from the observer: once the browser is connected
        // and the callback registered it does nothing.
        if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            connector.connectBrowser();
        }

        lifecycle.addObserver(this);
    }

    @Override
    public void detachBinding() {
        // The observer is removed and the activity detached before super.detachBinding, while
        // getBinding() and getActivity() still return them.
        var lifecycle = FlutterLifecycleAdapter.getActivityLifecycle(getBinding());
        lifecycle.removeObserver(this);
        connector.detachActivity(getActivity());
        super.detachBinding();
    }

    @Override
    public void release(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        // Cleared first, so any later attachTexture call returns early.
        this.textureRegistry = null;
        // Disconnecting releases the controller and the browser; setUp with null then removes this
        // object as the handler of incoming calls.
        connector.disconnect();
        MediaHostApiSetup.setUp(binding.getBinaryMessenger(), null);
        super.release(binding);
    }

    private void sendMetadataEvent(@NonNull Android.MediaItem metadata) {
        host.metadataChanged(metadata, new HostApi.NoopVoidResult());
    }

    private void sendPlaybackEvent(@NonNull Android.PlaybackInfo playbackInfo) {
        host.playbackStateChanged(playbackInfo, new HostApi.NoopVoidResult());
    }

    /**
     * Each non-null value is posted as its own message; a null one sends nothing, unlike the
     * controller callback's null playback state.
     */
    private void sendInitialState() {
        var metadata = connector.currentMetadata();
        if (metadata != null) {
            postRunnable(() -> sendMetadataEvent(metadata));
        }

        var playbackInfo = connector.currentPlaybackState();
        if (playbackInfo != null) {
            postRunnable(() -> sendPlaybackEvent(playbackInfo));
        }
    }

    /**
     * Converts the Flutter queue with MediaMapper and writes items, repeat mode, selection and
     * speed into the shared MediaQueue, in that order.
     */
    private void applyQueue(@NonNull Android.PlayerQueue queue) {
        var queueData = MediaMapper.toQueueData(queue);
        var mediaQueue = MediaQueue.INSTANCE;
        mediaQueue.setQueue(queueData.first, queueData.second);
        // Repeat modes: 0 = none, 1 = one, 2 = all
        if (queue.getRepeatMode() != null) {
            // ALL and ONE map to the player's repeat constants; any other value, like a null mode,
            // means off.
            switch (queue.getRepeatMode()) {
                case ALL:
                    mediaQueue.setRepeatMode(Player.REPEAT_MODE_ALL);
                    break;
                case ONE:
                    mediaQueue.setRepeatMode(Player.REPEAT_MODE_ONE);
                    break;
                default:
                    mediaQueue.setRepeatMode(Player.REPEAT_MODE_OFF);
                    break;
            }
        } else {
            mediaQueue.setRepeatMode(Player.REPEAT_MODE_OFF);
        }

        // This selection decides what getCurrentQueueItem returns to the callers afterwards.
        mediaQueue.selectItemById(queue.getInitialQueueItemId());

        // The value read here becomes the playback speed: null, 0 or -2 become 1.0, while 1.5
        // stays 1.5f.
        var initialSpeed = queue.getDuration();
        if (initialSpeed == null || initialSpeed <= 0) {
            initialSpeed = 1.0;
        }

        mediaQueue.setPlaybackSpeed(initialSpeed.floatValue());
    }
}
