/*
 * Robolectric shadows that stand in for the system's media-session service. Active sessions are
 * kept in one static list, newest last. A controller finds its session by token, reads the state
 * that session last set, and registers callbacks on it; every setter notifies them by posting to
 * each callback's handler. Transport controls turn each command into the matching dispatch call on
 * the real session, which then reaches the session's callback. writeTone makes a small WAV file
 * for tests to play.
 */
package testing;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.Rating;
import android.media.VolumeProvider;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaSession;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Plays the system's media-session service for tests (Robolectric has none): controllers reach the
 * session in this process, commands go to the session's callback as the system delivers them, and
 * the session's state and events come back to the controllers' callbacks. Use with
 * {@code @Config(shadows = {MediaSystem.Session.class, MediaSystem.Controller.class, MediaSystem.Controls.class})}.
 */
public final class MediaSystem {
    /**
     * Holds only active sessions, newest last; being static, it is shared by every shadow in the
     * process and shrinks only through setActive(false) and release.
     */
    private static final List<Session> SESSIONS = new ArrayList<>();

    private MediaSystem() {
    }

    /** Writes {@code millis} of a quiet tone as 8 kHz mono 16-bit PCM WAV, which ExoPlayer plays without a codec. */
    public static void writeTone(File file, int millis) throws IOException {
        int rate = 8000;
        // E.g. 500 ms gives 4000 samples, 8000 data bytes and, with the 44-byte header, an
        // 8044-byte file.
        int samples = rate * millis / 1000;
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size counts everything after its own 8 bytes: the remaining 36 header bytes
        // plus the data.
        b.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVE".getBytes());
        // fmt chunk: 16 bytes long, format 1 (PCM), one channel, the sample rate, byte rate rate*2
        // and block align 2 for 16-bit mono, then 16 bits per sample.
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2)
                .putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            // A 440 Hz sine at amplitude 1000 out of a possible 32767, hence quiet.
            b.putShort((short) (1000 * Math.sin(2 * Math.PI * 440 * i / rate)));
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(b.array());
        }
    }

    private static Session sessionFor(MediaSession.Token token) {
        // Walks from the newest session, so a null token takes the newest active one.
        for (int i = SESSIONS.size() - 1; i >= 0; i--) {
            Session session = SESSIONS.get(i);
            if (token == null || token.equals(session.real.getSessionToken())) {
                return session;
            }
        }
        // A token that matches no active session still falls back to the newest one; the answer is
        // null only when no session is active.
        return SESSIONS.isEmpty() ? null : SESSIONS.get(SESSIONS.size() - 1);
    }

    @Implements(MediaSession.class)
    public static class Session extends ShadowMediaSession {
        @RealObject
        MediaSession real;
        PlaybackState state;
        MediaMetadata metadata;
        Bundle extras;
        List<MediaSession.QueueItem> queue;
        android.app.PendingIntent activity;
        /**
         * Each entry is {callback, handler}, the handler being where that callback's notifications
         * are posted.
         */
        final List<Object[]> callbacks = new ArrayList<>();

        /** An active session is the one controllers reach. */
        @Implementation
        protected void setActive(boolean active) {
            // Removing first keeps one entry per session and moves a reactivated session to the
            // newest place.
            SESSIONS.remove(this);
            if (active) {
                SESSIONS.add(this);
            }
        }

        @Implementation
        protected void setPlaybackState(PlaybackState state) {
            this.state = state;
            each((cb) -> cb.onPlaybackStateChanged(state));
        }

        @Implementation
        protected void setMetadata(MediaMetadata metadata) {
            this.metadata = metadata;
            each((cb) -> cb.onMetadataChanged(metadata));
        }

        @Implementation
        protected void setExtras(Bundle extras) {
            this.extras = extras;
            each((cb) -> cb.onExtrasChanged(extras));
        }

        @Implementation
        protected void setQueue(List<MediaSession.QueueItem> queue) {
            this.queue = queue;
            each((cb) -> cb.onQueueChanged(queue));
        }

        @Implementation
        protected void setSessionActivity(android.app.PendingIntent activity) {
            this.activity = activity;
        }

        @Implementation
        protected void sendSessionEvent(String event, Bundle extras) {
            each((cb) -> cb.onSessionEvent(event, extras));
        }

        @Implementation
        protected void release() {
            SESSIONS.remove(this);
            each(MediaController.Callback::onSessionDestroyed);
        }

        private void each(java.util.function.Consumer<MediaController.Callback> call) {
            // Iterates over a copy so a callback may unregister while being notified; because the
            // calls are posted, callbacks run only when their handler's looper is idled.
            for (Object[] entry : new ArrayList<>(callbacks)) {
                ((Handler) entry[1]).post(() -> call.accept((MediaController.Callback) entry[0]));
            }
        }

        void dispatch(String method, ClassParameter<?>... args) {
            ClassParameter<?>[] all = new ClassParameter<?>[args.length + 1];
            // Each dispatch method is called with the caller's identity first, here one for this
            // process, followed by the command's own arguments.
            all[0] = ClassParameter.from(MediaSessionManager.RemoteUserInfo.class,
                    new MediaSessionManager.RemoteUserInfo("test.controller", Process.myPid(), Process.myUid()));
            System.arraycopy(args, 0, all, 1, args.length);
            ReflectionHelpers.callInstanceMethod(real, method, all);
        }
    }

    @Implements(MediaController.class)
    public static class Controller {
        @RealObject
        MediaController real;
        MediaSession.Token token;

        /**
         * Only the token, context and transport controls are set, and the controls are built
         * around this controller so their commands can find it.
         */
        @Implementation
        protected void __constructor__(Context context, MediaSession.Token token) {
            this.token = token;
            ReflectionHelpers.setField(real, "mToken", token);
            ReflectionHelpers.setField(real, "mContext", context);
            ReflectionHelpers.setField(real, "mTransportControls",
                    ReflectionHelpers.callConstructor(MediaController.TransportControls.class,
                            ClassParameter.from(MediaController.class, real)));
        }

        /**
         * Looked up on each call, so a controller made before its session became active still
         * finds it later.
         */
        Session session() {
            return sessionFor(token);
        }

        @Implementation
        protected PlaybackState getPlaybackState() {
            // Each getter returns what the session last set, or null when no session is active.
            Session s = session();
            return s == null ? null : s.state;
        }

        @Implementation
        protected MediaMetadata getMetadata() {
            Session s = session();
            return s == null ? null : s.metadata;
        }

        @Implementation
        protected Bundle getExtras() {
            Session s = session();
            return s == null ? null : s.extras;
        }

        @Implementation
        protected List<MediaSession.QueueItem> getQueue() {
            Session s = session();
            return s == null ? null : s.queue;
        }

        @Implementation
        protected android.app.PendingIntent getSessionActivity() {
            Session s = session();
            return s == null ? null : s.activity;
        }

        /** A local session plays at the music stream's volume, as the system reports it. */
        @Implementation
        protected MediaController.PlaybackInfo getPlaybackInfo() {
            // Volumes are read from AudioManager at call time, so a test that changes the music
            // stream's volume sees the change here.
            AudioManager audio = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
            return ReflectionHelpers.callConstructor(MediaController.PlaybackInfo.class,
                    ClassParameter.from(int.class, MediaController.PlaybackInfo.PLAYBACK_TYPE_LOCAL),
                    ClassParameter.from(int.class, VolumeProvider.VOLUME_CONTROL_ABSOLUTE),
                    ClassParameter.from(int.class, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)),
                    ClassParameter.from(int.class, audio.getStreamVolume(AudioManager.STREAM_MUSIC)),
                    ClassParameter.from(AudioAttributes.class, new AudioAttributes.Builder().build()),
                    ClassParameter.from(String.class, null));
        }

        @Implementation
        protected CharSequence getQueueTitle() {
            return null;
        }

        @Implementation
        protected int getRatingType() {
            return 0;
        }

        @Implementation
        protected long getFlags() {
            return 0;
        }

        @Implementation
        protected String getPackageName() {
            return RuntimeEnvironment.getApplication().getPackageName();
        }

        @Implementation
        protected void registerCallback(MediaController.Callback callback, Handler handler) {
            Session s = session();
            // With no active session the callback is dropped, so it must be registered after the
            // session is active.
            if (s != null) {
                // A null handler means the main looper, so notifications then arrive when a test
                // idles it.
                s.callbacks.add(new Object[] {callback, handler == null ? new Handler(Looper.getMainLooper()) : handler});
            }
        }

        @Implementation
        protected void unregisterCallback(MediaController.Callback callback) {
            Session s = session();
            if (s != null) {
                // Removed by identity, from the session found now rather than the one it was
                // registered on.
                s.callbacks.removeIf(entry -> entry[0] == callback);
            }
        }
    }

    @Implements(MediaController.TransportControls.class)
    public static class Controls {
        @RealObject
        MediaController.TransportControls real;

        private Session session() {
            // The controls keep their controller in the outer-instance field, set when
            // Controller's constructor built them.
            MediaController controller = ReflectionHelpers.getField(real, "this$0");
            return sessionFor(controller.getSessionToken());
        }

        private void dispatch(String method, ClassParameter<?>... args) {
            Session s = session();
            // A command with no active session is dropped silently.
            if (s != null) {
                s.dispatch(method, args);
            }
        }

        @Implementation
        protected void play() {
            // Each command maps to the session's dispatch method of the matching name.
            dispatch("dispatchPlay");
        }

        @Implementation
        protected void pause() {
            dispatch("dispatchPause");
        }

        @Implementation
        protected void stop() {
            dispatch("dispatchStop");
        }

        @Implementation
        protected void skipToNext() {
            dispatch("dispatchNext");
        }

        @Implementation
        protected void skipToPrevious() {
            dispatch("dispatchPrevious");
        }

        @Implementation
        protected void skipToQueueItem(long id) {
            // Primitive types are named explicitly because reflection matches the exact parameter
            // types.
            dispatch("dispatchSkipToItem", ClassParameter.from(long.class, id));
        }

        @Implementation
        protected void seekTo(long position) {
            dispatch("dispatchSeekTo", ClassParameter.from(long.class, position));
        }

        @Implementation
        protected void setPlaybackSpeed(float speed) {
            dispatch("dispatchSetPlaybackSpeed", ClassParameter.from(float.class, speed));
        }

        @Implementation
        protected void playFromMediaId(String mediaId, Bundle extras) {
            dispatch("dispatchPlayFromMediaId", ClassParameter.from(String.class, mediaId),
                    ClassParameter.from(Bundle.class, extras));
        }

        @Implementation
        protected void prepareFromMediaId(String mediaId, Bundle extras) {
            dispatch("dispatchPrepareFromMediaId", ClassParameter.from(String.class, mediaId),
                    ClassParameter.from(Bundle.class, extras));
        }

        @Implementation
        protected void sendCustomAction(String action, Bundle args) {
            dispatch("dispatchCustomAction", ClassParameter.from(String.class, action),
                    ClassParameter.from(Bundle.class, args));
        }

        @Implementation
        protected void setRating(Rating rating) {
            dispatch("dispatchRate", ClassParameter.from(Rating.class, rating));
        }
    }
}
