/*
 * Converts between the pigeon media classes and the Android media-session classes. toQueueData
 * turns a PlayerQueue from Dart into session queue items plus a parallel list of completion jobs.
 * toMediaItem and toPlaybackInfo read the session's current MediaMetadata and PlaybackState back
 * into pigeon objects for Dart. All methods are static and keep no state; toPlaybackInfo also
 * reads the repeat mode from the MediaQueue singleton.
 */
package mediasession;

import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.media.MediaQueue;

import java.util.ArrayList;
import java.util.List;

import landatro.platform.system.android.pigeon.Android;

/**
 * Maps between the pigeon media types and the media-session types: the queue Dart sends, and the
 * metadata and playback state the session publishes.
 */
public final class MediaMapper {
    private MediaMapper() {
    }

    /**
     * Queue items (queue id = index, which QueueNavigator seeks to) and, index-aligned, each item's
     * completion event.
     */
    @NonNull
    public static Pair<List<MediaSessionCompat.QueueItem>, List<Android.PlatformJob>> toQueueData(@NonNull Android.PlayerQueue queue) {
        var items = new ArrayList<MediaSessionCompat.QueueItem>();
        var completions = new ArrayList<Android.PlatformJob>();
        for (Android.PlayerQueueItem item : queue.getItems()) {
            var media = item.getMetadata();
            var extras = new Bundle();
            // The description builder has no author field, so the author travels in the extras
            // bundle; a null author is stored as a null string.
            extras.putString("android.media.metadata.AUTHOR", media.getAuthor());
            // A null artwork URL leaves both the ALBUM_ART_URI extra and the icon URI unset.
            var artwork = media.getArtworkUrl() == null ? null : Uri.parse(media.getArtworkUrl());
            if (artwork != null) {
                extras.putParcelable("android.media.metadata.ALBUM_ART_URI", artwork);
            }
            // Start and end are written only when a range is given, so the absence of tstart and
            // tend marks an item without a range.
            if (media.getTimeRange() != null) {
                extras.putLong("tstart", media.getTimeRange().getStart());
                extras.putLong("tend", media.getTimeRange().getEnd());
            }
            var description = new MediaDescriptionCompat.Builder()
                    .setMediaId(item.getId())
                    .setTitle(media.getTitle())
                    .setSubtitle(media.getSubtitle())
                    .setDescription(media.getDescription())
                    .setMediaUri(Uri.parse(media.getMediaUrl()))
                    .setIconUri(artwork)
                    .setExtras(extras)
                    .build();
            // Reading items.size() before the add makes the queue id equal to the item's position:
            // the first item gets 0, the third gets 2.
            items.add(new MediaSessionCompat.QueueItem(description, items.size()));
            // Exactly one completion is added per item, so completions.get(i) belongs to the item
            // whose queue id is i.
            completions.add(item.getPlayback());
        }
        return new Pair<>(items, completions);
    }

    /** The session's metadata as a MediaItem; null when the session has none. */
    @Nullable
    public static Android.MediaItem toMediaItem(@Nullable MediaMetadata metadata) {
        if (metadata == null) {
            return null;
        }

        var id = metadata.getString(MediaMetadata.METADATA_KEY_MEDIA_ID);
        var item = new Android.MediaItem();
        // Id, title and media URL are never null in the result, because a missing value becomes
        // the empty string; the other text fields stay null when absent.
        item.setId(id == null ? "" : id);
        var title = metadata.getText(MediaMetadata.METADATA_KEY_TITLE);
        item.setTitle(title == null ? "" : title.toString());
        var url = metadata.getString(MediaMetadata.METADATA_KEY_MEDIA_URI);
        item.setMediaUrl(url == null ? "" : url);
        // Video items carry "video_id" in their media id, as MediaQueue.isCurrentVideo reads it.
        item.setMediaType(id != null && id.contains("video_id") ? Android.MediaType.VIDEO : Android.MediaType.AUDIO);
        item.setSubtitle(text(metadata, MediaMetadata.METADATA_KEY_DISPLAY_SUBTITLE));
        item.setAuthor(text(metadata, MediaMetadata.METADATA_KEY_AUTHOR));
        item.setAlbum(text(metadata, MediaMetadata.METADATA_KEY_ALBUM));
        item.setArtworkUrl(metadata.getString(MediaMetadata.METADATA_KEY_DISPLAY_ICON_URI));
        item.setGenre(text(metadata, MediaMetadata.METADATA_KEY_GENRE));
        item.setDescription(text(metadata, MediaMetadata.METADATA_KEY_DISPLAY_DESCRIPTION));
        // getLong returns 0 for a missing key, so both a missing and a zero duration become null
        // instead of 0.
        var duration = metadata.getLong(MediaMetadata.METADATA_KEY_DURATION);
        item.setDuration(duration > 0 ? duration : null);
        return item;
    }

    /** The session's playback state with the controller's volume and the sleep timer; null without a state. */
    @Nullable
    public static Android.PlaybackInfo toPlaybackInfo(@NonNull MediaController controller, @Nullable PlaybackState state, long timer) {
        if (state == null) {
            return null;
        }

        var info = new Android.PlaybackInfo();
        // The platform state constant is used directly as an index into the pigeon enum, so the
        // enum's order must match the platform constants from 0 upward; for example, STATE_PLAYING
        // (3) picks values()[3].
        var states = Android.PlaybackMediaState.values();
        // Connecting and skipping (8 to 11) have no Dart state; they are transitions, as buffering is.
        info.setState(state.getState() < states.length ? states[state.getState()] : Android.PlaybackMediaState.BUFFERING);
        info.setPosition(state.getPosition());
        info.setBufferedPosition(state.getBufferedPosition());
        // The float speed is widened to double for the pigeon field.
        info.setSpeed((double) state.getPlaybackSpeed());
        var volume = controller.getPlaybackInfo();
        info.setVolume((long) volume.getCurrentVolume());
        info.setMaxVolume((long) volume.getMaxVolume());
        info.setLastStateChangedTime(state.getLastPositionUpdateTime());
        // The raw id goes out unchanged in activeItemId, while activeQueueItemId maps UNKNOWN_ID
        // (-1) to null.
        long active = state.getActiveQueueItemId();
        info.setActiveItemId(active);
        info.setActions(state.getActions());
        info.setActiveQueueItemId(active == MediaSession.QueueItem.UNKNOWN_ID ? null : active);
        info.setErrorMessage(state.getErrorMessage() == null ? null : state.getErrorMessage().toString());
        // The caller's timer value goes out unchanged in the timestamp field.
        info.setTimestamp(timer);
        // The repeat mode comes from the MediaQueue singleton, not from the session state. It is
        // used as an index into RepeatMode, so its value must stay inside the enum's range.
        info.setRepeatMode(Android.RepeatMode.values()[MediaQueue.INSTANCE.getRepeatMode()]);
        return info;
    }

    /**
     * Returns the CharSequence stored under key as a String, or null when the key is absent.
     */
    @Nullable
    private static String text(@NonNull MediaMetadata metadata, @NonNull String key) {
        var text = metadata.getText(key);
        return text == null ? null : text.toString();
    }
}
