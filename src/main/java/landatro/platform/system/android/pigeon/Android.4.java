package landatro.platform.system.android.pigeon;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the message types, each written to and read from a positional list. Each type's toList and
 * fromList must agree on entry count and index order.
 */
public abstract class Android {

    /** Represents the supported media types. */
    public enum MediaType {
        /** Indicates the content is audio */
        AUDIO(0),
        /** Indicates the content is video */
        VIDEO(1);

        /**
         * The code is what toList writes, but every fromList reads it back as an index into
         * values(). So each code must equal the constant's declaration position, AUDIO 0 and VIDEO
         * 1. Reordering or inserting constants without renumbering would decode a received value
         * as the wrong type.
         */
        public final int code;

        MediaType(int code) {
            this.code = code;
        }

        /**
         * Returns a new array on each call, in declaration order.
         */
        public static MediaType[] allValues() {
            return new MediaType[] {
                AUDIO, VIDEO
            };
        }
    }
    /** Represents the repeat mode options for media playback. */
    public enum RepeatMode {
        /** No repeat mode is active */
        OFF(0),
        /** Repeat mode for a single media item */
        ONE(1),
        /** Repeat mode for all media items in the queue */
        ALL(2);

        /**
         * As with MediaType, each code must equal its declaration position (OFF 0, ONE 1, ALL 2),
         * because PlaybackInfo.fromList and PlayerQueue.fromList decode a received code by
         * indexing RepeatMode.values().
         */
        public final int code;

        RepeatMode(int code) {
            this.code = code;
        }

        /**
         * Returns a new array on each call, in declaration order.
         */
        public static RepeatMode[] all() {
            return new RepeatMode[] {
                OFF, ONE, ALL
            };
        }
    }
    public enum PlaybackMediaState {
        NONE(0),
        STOPPED(1),
        PAUSED(2),
        PLAYING(3),
        FAST_FORWARDING(4),
        REWINDING(5),
        BUFFERING(6),
        ERROR(7);

        /**
         * Each code must match its declaration position, NONE 0 through ERROR 7, because
         * PlaybackInfo.fromList indexes values() with the received code. A code outside 0..7
         * throws ArrayIndexOutOfBoundsException there.
         */
        public final int code;

        PlaybackMediaState(int code) {
            this.code = code;
        }

        /**
         * Returns a new array on each call, in declaration order.
         */
        public static PlaybackMediaState[] all() {
            return new PlaybackMediaState[] {
                NONE, STOPPED, PAUSED, PLAYING, FAST_FORWARDING, REWINDING, BUFFERING, ERROR
            };
        }
    }
    /** Current playback information. */
    public static final class PlaybackInfo {
        /** Current playback state. */
        public @NonNull PlaybackMediaState state;

        public void setState(@NonNull PlaybackMediaState setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"state\" is null.");
            }
            this.state = setterArg;
        }

        /** Current playback position. */
        public @NonNull Long position;

        public void setPosition(@NonNull Long setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"position\" is null.");
            }
            this.position = setterArg;
        }

        /** Buffered position. Indicates how much of the content has been buffered. */
        public @NonNull Long bufferedPosition;

        public void setBufferedPosition(@NonNull Long setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"bufferedPosition\" is null.");
            }
            this.bufferedPosition = setterArg;
        }

        /** Current playback speed. */
        public @NonNull Double speed;

        public void setSpeed(@NonNull Double setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"speed\" is null.");
            }
            this.speed = setterArg;
        }

        /** Current volume level. */
        public @NonNull Long volume;

        public void setVolume(@NonNull Long setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"volume\" is null.");
            }
            this.volume = setterArg;
        }

        public @NonNull Long maxVolume;

        public void setMaxVolume(@NonNull Long setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"maxVolume\" is null.");
            }
            this.maxVolume = setterArg;
        }

        public @NonNull Long lastStateChangedTime;

        public void setLastStateChangedTime(@NonNull Long setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"lastStateChangedTime\" is null.");
            }
            this.lastStateChangedTime = setterArg;
        }

        public @NonNull Long activeItemId;

        public void setActiveItemId(@NonNull Long setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"activeItemId\" is null.");
            }
            this.activeItemId = setterArg;
        }

        /** Actions available during playback. */
        public @NonNull Long actions;

        public void setActions(@NonNull Long setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"actions\" is null.");
            }
            this.actions = setterArg;
        }

        /** Active queue item identifier, if applicable. */
        public @Nullable Long activeQueueItemId;

        public void setActiveQueueItemId(@Nullable Long setterArg) {
            this.activeQueueItemId = setterArg;
        }

        /** Error code, if any. */
        public @Nullable String errorCode;

        public void setErrorCode(@Nullable String setterArg) {
            this.errorCode = setterArg;
        }

        /** Error message, if any. */
        public @Nullable String errorMessage;

        public void setErrorMessage(@Nullable String setterArg) {
            this.errorMessage = setterArg;
        }

        /** Timestamp of the state update. */
        public @Nullable Long timestamp;

        public void setTimestamp(@Nullable Long setterArg) {
            this.timestamp = setterArg;
        }

        public @Nullable RepeatMode repeatMode;

        public void setRepeatMode(@Nullable RepeatMode setterArg) {
            this.repeatMode = setterArg;
        }

        /**
         * Builder fields are all nullable, so values can be collected in any order. Required ones
         * are checked only when build() calls the PlaybackInfo setters.
         */
        public static final class PlaybackStateBuilder {

            public @Nullable PlaybackMediaState state;

            public @NonNull PlaybackStateBuilder setState(@NonNull PlaybackMediaState setterArg) {
                this.state = setterArg;
                return this;
            }

            public @Nullable Long position;

            public @NonNull PlaybackStateBuilder setPosition(@NonNull Long setterArg) {
                this.position = setterArg;
                return this;
            }

            public @Nullable Long bufferedPosition;

            public @NonNull PlaybackStateBuilder setBufferedPosition(@NonNull Long setterArg) {
                this.bufferedPosition = setterArg;
                return this;
            }

            public @Nullable Double speed;

            public @NonNull PlaybackStateBuilder setSpeed(@NonNull Double setterArg) {
                this.speed = setterArg;
                return this;
            }

            public @Nullable Long volume;

            public @NonNull PlaybackStateBuilder setVolume(@NonNull Long setterArg) {
                this.volume = setterArg;
                return this;
            }

            public @Nullable Long maxVolume;

            public @NonNull PlaybackStateBuilder setMaxVolume(@NonNull Long setterArg) {
                this.maxVolume = setterArg;
                return this;
            }

            public @Nullable Long lastStateChangedTime;

            public @NonNull PlaybackStateBuilder setLastStateChangedTime(@NonNull Long setterArg) {
                this.lastStateChangedTime = setterArg;
                return this;
            }

            public @Nullable Long activeItemId;

            public @NonNull PlaybackStateBuilder setActiveItemId(@NonNull Long setterArg) {
                this.activeItemId = setterArg;
                return this;
            }

            public @Nullable Long actions;

            public @NonNull PlaybackStateBuilder setActions(@NonNull Long setterArg) {
                this.actions = setterArg;
                return this;
            }

            public @Nullable Long activeQueueItemId;

            public @NonNull PlaybackStateBuilder setActiveQueueItemId(@Nullable Long setterArg) {
                this.activeQueueItemId = setterArg;
                return this;
            }

            public @Nullable String errorCode;

            public @NonNull PlaybackStateBuilder setErrorCode(@Nullable String setterArg) {
                this.errorCode = setterArg;
                return this;
            }

            public @Nullable String errorMessage;

            public @NonNull PlaybackStateBuilder setErrorMessage(@Nullable String setterArg) {
                this.errorMessage = setterArg;
                return this;
            }

            public @Nullable Long timestamp;

            public @NonNull PlaybackStateBuilder setTimestamp(@Nullable Long setterArg) {
                this.timestamp = setterArg;
                return this;
            }

            public @Nullable RepeatMode repeatMode;

            /**
             * Each required field left unset throws IllegalStateException from its setter. Checks
             * run in call order, so a builder with only position set fails on state first.
             * Optional fields may stay null.
             */
            public @NonNull PlaybackInfo build() {
                PlaybackInfo pigeonReturn = new PlaybackInfo();
                pigeonReturn.setState(state);
                pigeonReturn.setPosition(position);
                pigeonReturn.setBufferedPosition(bufferedPosition);
                pigeonReturn.setSpeed(speed);
                pigeonReturn.setVolume(volume);
                pigeonReturn.setMaxVolume(maxVolume);
                pigeonReturn.setLastStateChangedTime(lastStateChangedTime);
                pigeonReturn.setActiveItemId(activeItemId);
                pigeonReturn.setActions(actions);
                pigeonReturn.setActiveQueueItemId(activeQueueItemId);
                pigeonReturn.setErrorCode(errorCode);
                pigeonReturn.setErrorMessage(errorMessage);
                pigeonReturn.setTimestamp(timestamp);
                pigeonReturn.setRepeatMode(repeatMode);
                return pigeonReturn;
            }
        }

        /**
         * Writes 14 entries in a fixed order that fromList reads by index, state at 0 through
         * repeatMode at 13. Enums go out as their code, so PLAYING is written as 3 and ALL as 2.
         */
        @NonNull
        public ArrayList<Object> toList() {
            ArrayList<Object> toListResult = new ArrayList<>(14);
            // A PlaybackInfo made with new and never given a state still has a null field. The
            // check writes null instead of throwing.
            toListResult.add(state == null ? null : (int)state.code);
            toListResult.add(position);
            toListResult.add(bufferedPosition);
            toListResult.add(speed);
            toListResult.add(volume);
            toListResult.add(maxVolume);
            toListResult.add(lastStateChangedTime);
            toListResult.add(activeItemId);
            toListResult.add(actions);
            toListResult.add(activeQueueItemId);
            toListResult.add(errorCode);
            toListResult.add(errorMessage);
            toListResult.add(timestamp);
            toListResult.add(repeatMode == null ? null : (int)repeatMode.code);
            return toListResult;
        }

        /**
         * The list needs at least 14 entries; a shorter one throws IndexOutOfBoundsException.
         */
        public static @NonNull PlaybackInfo fromList(@NonNull ArrayList<Object> list) {
            PlaybackInfo pigeonResult = new PlaybackInfo();
            Object state = list.get(0);
            // The state code indexes values() directly, so 3 yields PLAYING. A null entry fails
            // with NullPointerException on unboxing, before the setter's own null check runs.
            pigeonResult.setState(PlaybackMediaState.values()[(int)state]);
            Object position = list.get(1);
            // Whole numbers may arrive as Integer. The conditional promotes an Integer to long, so
            // the field always holds a Long: Integer 5000 becomes 5000L. The null test has to come
            // first, because the conditional unboxes its operands and would throw
            // NullPointerException on null. With the test first, a missing required value reaches
            // the setter and fails there with IllegalStateException.
            pigeonResult.setPosition((position == null) ? null : ((position instanceof Integer) ? (Integer)position : (Long)position));
            Object bufferedPosition = list.get(2);
            pigeonResult.setBufferedPosition((bufferedPosition == null) ? null : ((bufferedPosition instanceof Integer) ? (Integer)bufferedPosition : (Long)bufferedPosition));
            // speed is cast straight to Double, without the Integer-to-Long widening used for the
            // whole-number fields. A non-Double entry here throws ClassCastException.
            pigeonResult.setSpeed((Double)list.get(3));
            Object volume = list.get(4);
            pigeonResult.setVolume((volume == null) ? null : ((volume instanceof Integer) ? (Integer)volume : (Long)volume));
            Object maxVolume = list.get(5);
            pigeonResult.setMaxVolume((maxVolume == null) ? null : ((maxVolume instanceof Integer) ? (Integer)maxVolume : (Long)maxVolume));
            Object lastStateChangedTime = list.get(6);
            pigeonResult.setLastStateChangedTime((lastStateChangedTime == null) ? null : ((lastStateChangedTime instanceof Integer) ? (Integer)lastStateChangedTime : (Long)lastStateChangedTime));
            Object activeItemId = list.get(7);
            pigeonResult.setActiveItemId((activeItemId == null) ? null : ((activeItemId instanceof Integer) ? (Integer)activeItemId : (Long)activeItemId));
            Object actions = list.get(8);
            pigeonResult.setActions((actions == null) ? null : ((actions instanceof Integer) ? (Integer)actions : (Long)actions));
            Object activeQueueItemId = list.get(9);
            // Optional field: a null entry stays null instead of reaching a throwing setter.
            pigeonResult.setActiveQueueItemId((activeQueueItemId == null) ? null : ((activeQueueItemId instanceof Integer) ? (Integer)activeQueueItemId : (Long)activeQueueItemId));
            pigeonResult.setErrorCode((String)list.get(10));
            pigeonResult.setErrorMessage((String)list.get(11));
            Object timestamp = list.get(12);
            pigeonResult.setTimestamp((timestamp == null) ? null : ((timestamp instanceof Integer) ? (Integer)timestamp : (Long)timestamp));
            Object repeatMode = list.get(13);
            // A null entry leaves repeatMode unset. Otherwise the code indexes
            // RepeatMode.values(), so 1 gives ONE.
            pigeonResult.setRepeatMode(repeatMode == null ? null : RepeatMode.values()[(int)repeatMode]);
            return pigeonResult;
        }
    }

    /**
     * A playable item. id, title and mediaUrl are required; all other fields may be null.
     */
    public static final class MediaItem {
        /** Unique identifier for the media item. */
        public @NonNull String id;

        public void setId(@NonNull String setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"id\" is null.");
            }
            this.id = setterArg;
        }

        /** The title of the media item. */
        public @NonNull String title;

        public @NonNull String getTitle() {
            return title;
        }

        public void setTitle(@NonNull String setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"title\" is null.");
            }
            this.title = setterArg;
        }

        /** The URL to the media content. */
        public @NonNull String mediaUrl;

        public @NonNull String getMediaUrl() {
            return mediaUrl;
        }

        public void setMediaUrl(@NonNull String setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"mediaUrl\" is null.");
            }
            this.mediaUrl = setterArg;
        }

        /** The type of media content. */
        public @Nullable MediaType mediaType;

        public void setMediaType(@Nullable MediaType setterArg) {
            this.mediaType = setterArg;
        }

        /** Optional subtitle or description for the media item. */
        public @Nullable String subtitle;

        public @Nullable String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(@Nullable String setterArg) {
            this.subtitle = setterArg;
        }

        /** The author or creator of the media content, if applicable. */
        public @Nullable String author;

        public @Nullable String getAuthor() {
            return author;
        }

        public void setAuthor(@Nullable String setterArg) {
            this.author = setterArg;
        }

        /** The album or collection the media belongs to, if applicable. */
        public @Nullable String album;

        public @Nullable String getAlbum() {
            return album;
        }

        public void setAlbum(@Nullable String setterArg) {
            this.album = setterArg;
        }

        /** URL to the artwork or thumbnail image for the media item, if available. */
        public @Nullable String artworkUrl;

        public @Nullable String getArtworkUrl() {
            return artworkUrl;
        }

        public void setArtworkUrl(@Nullable String setterArg) {
            this.artworkUrl = setterArg;
        }

        /** The genre of the media content, if applicable. */
        public @Nullable String genre;

        public @Nullable String getGenre() {
            return genre;
        }

        public void setGenre(@Nullable String setterArg) {
            this.genre = setterArg;
        }

        /** A website URL associated with the media item, if available. */
        public @Nullable String website;

        public @Nullable String getWebsite() {
            return website;
        }

        public void setWebsite(@Nullable String setterArg) {
            this.website = setterArg;
        }

        public @Nullable String category;

        public @Nullable String getCategory() {
            return category;
        }

        public void setCategory(@Nullable String setterArg) {
            this.category = setterArg;
        }

        public @Nullable String description;

        public @Nullable String getDescription() {
            return description;
        }

        public void setDescription(@Nullable String setterArg) {
            this.description = setterArg;
        }

        /** The duration of the media item, if available. */
        public @Nullable Long duration;

        public @Nullable Long getDuration() {
            return duration;
        }

        public void setDuration(@Nullable Long setterArg) {
            this.duration = setterArg;
        }

        /** Optional time range for the media item, if applicable. */
        public @Nullable Connection timeRange;

        public @Nullable Connection getTimeRange() {
            return timeRange;
        }

        public void setTimeRange(@Nullable Connection setterArg) {
            this.timeRange = setterArg;
        }

        public static final class MediaItemBuilder {

            public @Nullable String id;

            public @NonNull MediaItemBuilder setId(@NonNull String setterArg) {
                this.id = setterArg;
                return this;
            }

            public @Nullable String title;

            public @NonNull MediaItemBuilder setTitle(@NonNull String setterArg) {
                this.title = setterArg;
                return this;
            }

            public @Nullable String mediaUrl;

            public @NonNull MediaItemBuilder setMediaUrl(@NonNull String setterArg) {
                this.mediaUrl = setterArg;
                return this;
            }

            public @Nullable MediaType mediaType;

            public @NonNull MediaItemBuilder setMediaType(@Nullable MediaType setterArg) {
                this.mediaType = setterArg;
                return this;
            }

            public @Nullable String subtitle;

            public @Nullable String author;

            public @NonNull MediaItemBuilder setAuthor(@Nullable String setterArg) {
                this.author = setterArg;
                return this;
            }

            public @Nullable String album;

            public @NonNull MediaItemBuilder setAlbum(@Nullable String setterArg) {
                this.album = setterArg;
                return this;
            }

            public @Nullable String artworkUrl;

            public @NonNull MediaItemBuilder setArtworkUrl(@Nullable String setterArg) {
                this.artworkUrl = setterArg;
                return this;
            }

            public @Nullable String genre;

            public @NonNull MediaItemBuilder setGenre(@Nullable String setterArg) {
                this.genre = setterArg;
                return this;
            }

            public @Nullable String website;

            public @NonNull MediaItemBuilder setWebsite(@Nullable String setterArg) {
                this.website = setterArg;
                return this;
            }

            public @Nullable String category;

            public @NonNull MediaItemBuilder setCategory(@Nullable String setterArg) {
                this.category = setterArg;
                return this;
            }

            public @Nullable String description;

            public @NonNull MediaItemBuilder setDescription(@Nullable String setterArg) {
                this.description = setterArg;
                return this;
            }

            public @Nullable Long duration;

            public @NonNull MediaItemBuilder setDuration(@Nullable Long setterArg) {
                this.duration = setterArg;
                return this;
            }

            public @Nullable Connection timeRange;

            /**
             * id, title and mediaUrl are checked in that order, so the first one left unset throws
             * IllegalStateException.
             */
            public @NonNull MediaItem build() {
                MediaItem pigeonReturn = new MediaItem();
                pigeonReturn.setId(id);
                pigeonReturn.setTitle(title);
                pigeonReturn.setMediaUrl(mediaUrl);
                pigeonReturn.setMediaType(mediaType);
                pigeonReturn.setSubtitle(subtitle);
                pigeonReturn.setAuthor(author);
                pigeonReturn.setAlbum(album);
                pigeonReturn.setArtworkUrl(artworkUrl);
                pigeonReturn.setGenre(genre);
                pigeonReturn.setWebsite(website);
                pigeonReturn.setCategory(category);
                pigeonReturn.setDescription(description);
                pigeonReturn.setDuration(duration);
                pigeonReturn.setTimeRange(timeRange);
                return pigeonReturn;
            }
        }

        /**
         * Writes 14 entries, id at 0 through timeRange at 13. mediaType goes out as its code, and
         * timeRange is nested as its own two-entry list rather than as the object.
         */
        @NonNull
        public ArrayList<Object> toList() {
            ArrayList<Object> toListResult = new ArrayList<>(14);
            toListResult.add(id);
            toListResult.add(title);
            toListResult.add(mediaUrl);
            toListResult.add(mediaType == null ? null : (int)mediaType.code);
            toListResult.add(subtitle);
            toListResult.add(author);
            toListResult.add(album);
            toListResult.add(artworkUrl);
            toListResult.add(genre);
            toListResult.add(website);
            toListResult.add(category);
            toListResult.add(description);
            toListResult.add(duration);
            toListResult.add(timeRange == null ? null : timeRange.toList());
            return toListResult;
        }

        /**
         * The list needs at least 14 entries. Entry 13 must be null or an ArrayList in the
         * Connection layout.
         */
        public static @NonNull MediaItem fromList(@NonNull ArrayList<Object> list) {
            MediaItem pigeonResult = new MediaItem();
            pigeonResult.setId((String)list.get(0));
            pigeonResult.setTitle((String)list.get(1));
            pigeonResult.setMediaUrl((String)list.get(2));
            Object mediaType = list.get(3);
            // A null entry leaves mediaType unset. Otherwise the code indexes MediaType.values(),
            // so 1 gives VIDEO.
            pigeonResult.setMediaType(mediaType == null ? null : MediaType.values()[(int)mediaType]);
            pigeonResult.setSubtitle((String)list.get(4));
            pigeonResult.setAuthor((String)list.get(5));
            pigeonResult.setAlbum((String)list.get(6));
            pigeonResult.setArtworkUrl((String)list.get(7));
            pigeonResult.setGenre((String)list.get(8));
            pigeonResult.setWebsite((String)list.get(9));
            pigeonResult.setCategory((String)list.get(10));
            pigeonResult.setDescription((String)list.get(11));
            Object duration = list.get(12);
            pigeonResult.setDuration((duration == null) ? null : ((duration instanceof Integer) ? (Integer)duration : (Long)duration));
            Object timeRange = list.get(13);
            // The nested list is decoded by Connection.fromList, so start and end get the same
            // Integer-to-Long widening and both must be present.
            pigeonResult.setTimeRange((timeRange == null) ? null : Connection.fromList((ArrayList<Object>)timeRange));
            return pigeonResult;
        }
    }

    /** A time range between a start and an end time code. */
    public static final class Connection {
        /** The start time. */
        public @NonNull Long start;

        public @NonNull Long getStart() {
            return start;
        }

        public void setStart(@NonNull Long setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"start\" is null.");
            }
            this.start = setterArg;
        }

        /** The end time. */
        public @NonNull Long end;

        public @NonNull Long getEnd() {
            return end;
        }

        public void setEnd(@NonNull Long setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"end\" is null.");
            }
            this.end = setterArg;
        }

        /**
         * Two entries, start at 0 and end at 1. fromList relies on this order.
         */
        @NonNull
        public ArrayList<Object> toList() {
            ArrayList<Object> toListResult = new ArrayList<>(2);
            toListResult.add(start);
            toListResult.add(end);
            return toListResult;
        }

        /**
         * Both entries are required. A null start or end throws IllegalStateException from its
         * setter, and an Integer 90 is stored as 90L.
         */
        public static @NonNull Connection fromList(@NonNull ArrayList<Object> list) {
            Connection pigeonResult = new Connection();
            Object start = list.get(0);
            pigeonResult.setStart((start == null) ? null : ((start instanceof Integer) ? (Integer)start : (Long)start));
            Object end = list.get(1);
            pigeonResult.setEnd((end == null) ? null : ((end instanceof Integer) ? (Integer)end : (Long)end));
            return pigeonResult;
        }
    }

    /**
     * id, initialQueueItemId and items are required; duration and repeatMode may be null. There is
     * no builder, so instances are filled through the setters or fields.
     */
    public static final class PlayerQueue {
        /** Unique identifier for the media player queue. */
        public @NonNull String id;

        public void setId(@NonNull String setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"id\" is null.");
            }
            this.id = setterArg;
        }

        /** The duration of the media player queue, if available. */
        public @Nullable Double duration;

        public @Nullable Double getDuration() {
            return duration;
        }

        public void setDuration(@Nullable Double setterArg) {
            this.duration = setterArg;
        }

        public @NonNull String initialQueueItemId;

        public @NonNull String getInitialQueueItemId() {
            return initialQueueItemId;
        }

        public void setInitialQueueItemId(@NonNull String setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"initialQueueItemId\" is null.");
            }
            this.initialQueueItemId = setterArg;
        }

        /** The list of media items in the queue. */
        public @NonNull List<MediaItem> items;

        public @NonNull List<MediaItem> getItems() {
            return items;
        }

        public void setItems(@NonNull List<MediaItem> setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"items\" is null.");
            }
            this.items = setterArg;
        }

        /** The repeat mode for the media player queue. */
        public @Nullable RepeatMode repeatMode;

        public @Nullable RepeatMode getRepeatMode() {
            return repeatMode;
        }

        public void setRepeatMode(@Nullable RepeatMode setterArg) {
            this.repeatMode = setterArg;
        }

        /**
         * Five entries in the order id, initialQueueItemId, items, duration, repeatMode, which
         * differs from the field declaration order. fromList must read the same positions.
         */
        @NonNull
        public ArrayList<Object> toList() {
            ArrayList<Object> toListResult = new ArrayList<>(5);
            toListResult.add(id);
            toListResult.add(initialQueueItemId);
            // The list is added as it stands, so its MediaItem elements are not turned into their
            // list form, unlike timeRange inside MediaItem.toList.
            toListResult.add(items);
            toListResult.add(duration);
            toListResult.add(repeatMode == null ? null : (int)repeatMode.code);
            return toListResult;
        }

        public static @NonNull PlayerQueue fromList(@NonNull ArrayList<Object> list) {
            PlayerQueue pigeonResult = new PlayerQueue();
            pigeonResult.setId((String)list.get(0));
            pigeonResult.setInitialQueueItemId((String)list.get(1));
            // The cast is unchecked, so element types are not verified here. A mismatch shows up
            // only when an element is used as a MediaItem.
            pigeonResult.setItems((List<MediaItem>)list.get(2));
            // Cast straight to Double with no widening. A whole-number entry here throws
            // ClassCastException.
            pigeonResult.setDuration((Double)list.get(3));
            Object repeatMode = list.get(4);
            // A null entry leaves repeatMode unset. Otherwise the code indexes
            // RepeatMode.values().
            pigeonResult.setRepeatMode(repeatMode == null ? null : RepeatMode.values()[(int)repeatMode]);
            return pigeonResult;
        }
    }

    /**
     * Every field is optional, so neither the setters nor build() ever throw on null.
     */
    public static final class DeviceInfo {
        public @Nullable String deviceId;

        public @Nullable String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(@Nullable String setterArg) {
            this.deviceId = setterArg;
        }

        public @Nullable String version;

        public @Nullable String getVersion() {
            return version;
        }

        public void setVersion(@Nullable String setterArg) {
            this.version = setterArg;
        }

        public @Nullable String osVersion;

        public @Nullable String getOsVersion() {
            return osVersion;
        }

        public void setOsVersion(@Nullable String setterArg) {
            this.osVersion = setterArg;
        }

        public @Nullable String osName;

        public @Nullable String getOsName() {
            return osName;
        }

        public void setOsName(@Nullable String setterArg) {
            this.osName = setterArg;
        }

        public @Nullable String deviceName;

        public @Nullable String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(@Nullable String setterArg) {
            this.deviceName = setterArg;
        }

        public @Nullable String model;

        public @Nullable String getModel() {
            return model;
        }

        public void setModel(@Nullable String setterArg) {
            this.model = setterArg;
        }

        public static final class DeviceInfoBuilder {

            public @Nullable String deviceId;

            public @NonNull DeviceInfoBuilder setDeviceId(@Nullable String setterArg) {
                this.deviceId = setterArg;
                return this;
            }

            public @Nullable String version;

            public @NonNull DeviceInfoBuilder setVersion(@Nullable String setterArg) {
                this.version = setterArg;
                return this;
            }

            public @Nullable String osVersion;

            public @NonNull DeviceInfoBuilder setOsVersion(@Nullable String setterArg) {
                this.osVersion = setterArg;
                return this;
            }

            public @Nullable String osName;

            public @NonNull DeviceInfoBuilder setOsName(@Nullable String setterArg) {
                this.osName = setterArg;
                return this;
            }

            public @Nullable String deviceName;

            public @NonNull DeviceInfoBuilder setDeviceName(@Nullable String setterArg) {
                this.deviceName = setterArg;
                return this;
            }

            public @Nullable String model;

            public @NonNull DeviceInfoBuilder setModel(@Nullable String setterArg) {
                this.model = setterArg;
                return this;
            }

            public @NonNull DeviceInfo build() {
                DeviceInfo pigeonReturn = new DeviceInfo();
                pigeonReturn.setDeviceId(deviceId);
                pigeonReturn.setVersion(version);
                pigeonReturn.setOsVersion(osVersion);
                pigeonReturn.setOsName(osName);
                pigeonReturn.setDeviceName(deviceName);
                pigeonReturn.setModel(model);
                return pigeonReturn;
            }
        }

        /**
         * The order here is deviceId, deviceName, model, version, osName, osVersion, which differs
         * from the field declaration order. fromList reads the same positions. All six are
         * Strings, so changing the order on only one side would swap values between fields without
         * any exception.
         */
        @NonNull
        public ArrayList<Object> toList() {
            ArrayList<Object> toListResult = new ArrayList<>(6);
            toListResult.add(deviceId);
            toListResult.add(deviceName);
            toListResult.add(model);
            toListResult.add(version);
            toListResult.add(osName);
            toListResult.add(osVersion);
            return toListResult;
        }

        /**
         * Reads by the same positions toList writes, which are not the field declaration order.
         */
        public static @NonNull DeviceInfo fromList(@NonNull ArrayList<Object> list) {
            DeviceInfo pigeonResult = new DeviceInfo();
            pigeonResult.setDeviceId((String)list.get(0));
            pigeonResult.setDeviceName((String)list.get(1));
            pigeonResult.setModel((String)list.get(2));
            pigeonResult.setVersion((String)list.get(3));
            pigeonResult.setOsName((String)list.get(4));
            pigeonResult.setOsVersion((String)list.get(5));
            return pigeonResult;
        }
    }

    /**
     * code and headers are required; body may be null.
     */
    public static final class HttpResponse {
        public @NonNull Long code;

        public @NonNull Long getCode() {
            return code;
        }

        public void setCode(@NonNull Long setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"code\" is null.");
            }
            this.code = setterArg;
        }

        public @NonNull List<String> headers;

        public void setHeaders(@NonNull List<String> setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"headers\" is null.");
            }
            this.headers = setterArg;
        }

        public @Nullable byte[] body;

        public void setBody(@Nullable byte[] setterArg) {
            this.body = setterArg;
        }

        public static final class HttpResponseBuilder {

            public @Nullable Long code;

            public @NonNull HttpResponseBuilder setCode(@NonNull Long setterArg) {
                this.code = setterArg;
                return this;
            }

            public @Nullable List<String> headers;

            public @NonNull HttpResponseBuilder setHeaders(@NonNull List<String> setterArg) {
                this.headers = setterArg;
                return this;
            }

            public @Nullable byte[] body;

            public @NonNull HttpResponseBuilder setBody(@Nullable byte[] setterArg) {
                this.body = setterArg;
                return this;
            }

            /**
             * code is checked before headers, so the first one left unset throws
             * IllegalStateException. body may stay null.
             */
            public @NonNull HttpResponse build() {
                HttpResponse pigeonReturn = new HttpResponse();
                pigeonReturn.setCode(code);
                pigeonReturn.setHeaders(headers);
                pigeonReturn.setBody(body);
                return pigeonReturn;
            }
        }

        @NonNull
        public ArrayList<Object> toList() {
            // Three entries, code at 0, headers at 1 and body at 2. body is added as the byte
            // array itself.
            ArrayList<Object> toListResult = new ArrayList<>(3);
            toListResult.add(code);
            toListResult.add(headers);
            toListResult.add(body);
            return toListResult;
        }

        public static @NonNull HttpResponse fromList(@NonNull ArrayList<Object> list) {
            HttpResponse pigeonResult = new HttpResponse();
            Object code = list.get(0);
            // The code is widened like the other whole numbers, so Integer 200 becomes 200L. A
            // null entry throws IllegalStateException from the setter.
            pigeonResult.setCode((code == null) ? null : ((code instanceof Integer) ? (Integer)code : (Long)code));
            // The cast is unchecked, so element types are not verified. A null entry throws
            // IllegalStateException from the setter.
            pigeonResult.setHeaders((List<String>)list.get(1));
            // body is optional, so a null entry is stored as null.
            pigeonResult.setBody((byte[])list.get(2));
            return pigeonResult;
        }
    }
}
