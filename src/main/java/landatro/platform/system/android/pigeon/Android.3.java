package landatro.platform.system.android.pigeon;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the message types passed over the channel. Each type writes its fields to a flat list in
 * toList and reads them back by position in fromList, so the field order in the two methods must
 * match exactly. Nested messages travel as nested lists, and enums travel as their integer code.
 */
public abstract class Android {
    /** The type of streak migration. */
    public enum StreakMigrationType {
        /**
         * These codes are sent over the channel and decoded with values()[code], so each code must
         * equal the constant's position in this list. Reordering, inserting or renumbering
         * constants would change what a received number means.
         */
        APP_OPEN(0), DAILY_REFRESH(1);

        public final int code;
        
        private StreakMigrationType(int code) {
            this.code = code;
        }
        /**
         * Returns a new array on each call, in code order.
         */
        public static StreakMigrationType[] allValues() {
            return new StreakMigrationType[]{ APP_OPEN, DAILY_REFRESH };
        }
    };
    
    /** The type of the media item. */
    public enum MediaType {
        /**
         * Decoded with values()[code], so each code must equal the constant's position in this
         * list; AUDIO must stay first and VIDEO second.
         */
        AUDIO(0), VIDEO(1);

        public final int code;
        
        private MediaType(int code) {
            this.code = code;
        }
        public static MediaType[] allValues() {
            return new MediaType[]{ AUDIO, VIDEO };
        }
    };
    
    /** A shortcut entry. */
    public static final class ShortcutMessage {
        /** Identifier of this entry. */
        public @NonNull String id;
        public @NonNull String getId() { return id; }
        /**
         * Required fields throw IllegalStateException instead of storing null. This is also what
         * makes build() and fromList fail when a required value is missing.
         */
        public void setId(@NonNull String setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"id\" is null.");
            }
            this.id = setterArg;
        }
    
        /** Short label. */
        public @NonNull String shortLabel;
        public @NonNull String getShortLabel() { return shortLabel; }
        public void setShortLabel(@NonNull String setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"shortLabel\" is null.");
            }
            this.shortLabel = setterArg;
        }
    
        /** Intent data of the shortcut. */
        public @NonNull DeviceInfo intent;
        public @NonNull DeviceInfo getIntent() { return intent; }
        public void setIntent(@NonNull DeviceInfo setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"intent\" is null.");
            }
            this.intent = setterArg;
        }
    
        /** Optional icon. */
        public @Nullable IconMessage icon;
        public @Nullable IconMessage getIcon() { return icon; }
        public void setIcon(@Nullable IconMessage setterArg) {
            this.icon = setterArg;
        }
    
        /**
         * Builder fields start as null, and its setters store values without checking them.
         * build() then passes each value through the message's own checked setters, so it throws
         * IllegalStateException if id, shortLabel or intent was never set. icon has no chained
         * setter here; assign the public field before calling build().
         */
        public static final class Builder {
            public @Nullable String id;
            public @NonNull Builder setId(@NonNull String setterArg) {
                this.id = setterArg;
                return this;
            }
            public @Nullable String shortLabel;
            public @NonNull Builder setShortLabel(@NonNull String setterArg) {
                this.shortLabel = setterArg;
                return this;
            }
            public @Nullable DeviceInfo intent;
            public @NonNull Builder setIntent(@NonNull DeviceInfo setterArg) {
                this.intent = setterArg;
                return this;
            }
            public @Nullable IconMessage icon;
            /**
             * Fields are applied in declaration order, so the first unset required field in that
             * order is the one named in the exception.
             */
            public @NonNull ShortcutMessage build() {
                ShortcutMessage pigeonReturn = new ShortcutMessage();
                pigeonReturn.setId(id);
                pigeonReturn.setShortLabel(shortLabel);
                pigeonReturn.setIntent(intent);
                pigeonReturn.setIcon(icon);
                return pigeonReturn;
            }
        }
        /**
         * Slot layout: 0 is id, 1 is shortLabel, 2 is intent as a nested list, and 3 is icon as a
         * nested list or null. fromList reads these same positions, so the two methods must change
         * together.
         */
        public @NonNull ArrayList<Object> toList() {
            ArrayList<Object> toListResult = new ArrayList<Object>(4);
            toListResult.add(id);
            toListResult.add(shortLabel);
            toListResult.add((intent == null) ? null : intent.toList());
            toListResult.add((icon == null) ? null : icon.toList());
            return toListResult;
        }
        /**
         * Expects at least four entries; a shorter list throws IndexOutOfBoundsException. A null
         * in slots 0 to 2 throws IllegalStateException from the setters, and an element of the
         * wrong type throws ClassCastException at the cast.
         */
        public static @NonNull ShortcutMessage fromList(@NonNull ArrayList<Object> list) {
            ShortcutMessage pigeonResult = new ShortcutMessage();
            Object id = list.get(0);
            pigeonResult.setId((String)id);
            Object shortLabel = list.get(1);
            pigeonResult.setShortLabel((String)shortLabel);
            Object intent = list.get(2);
            // A null entry reaches setIntent and throws there, so intent is required on the wire
            // as well as in the builder.
            pigeonResult.setIntent((intent == null) ? null : DeviceInfo.fromList((ArrayList<Object>)intent));
            Object icon = list.get(3);
            // Only icon may arrive as null. Any other value must be a nested list in the
            // IconMessage layout.
            pigeonResult.setIcon((icon == null) ? null : IconMessage.fromList((ArrayList<Object>)icon));
            return pigeonResult;
        }
    }
    
    /** Raw icon bytes. */
    public static final class IconMessage {
        /** Binary icon data. */
        public @NonNull byte[] data;
        public @NonNull byte[] getData() { return data; }
        /**
         * Stores the array reference as given. toList later puts that same reference into the
         * list.
         */
        public void setData(@NonNull byte[] setterArg) {
            this.data = setterArg;
        }
    
        /**
         * Single slot: 0 holds the raw byte array.
         */
        public @NonNull ArrayList<Object> toList() {
            ArrayList<Object> toListResult = new ArrayList<Object>(1);
            toListResult.add(data);
            return toListResult;
        }
        /**
         * Slot 0 must hold a byte[], or the cast throws ClassCastException. A null there is stored
         * as null.
         */
        public static @NonNull IconMessage fromList(@NonNull ArrayList<Object> list) {
            IconMessage pigeonResult = new IconMessage();
            Object data = list.get(0);
            pigeonResult.setData((byte[])data);
            return pigeonResult;
        }
    }
    
    /** Structured network status representation. */
    public static final class NetworkStatus {
        /** Whether there is any network connection at all. */
        public @NonNull Boolean available;
        public @NonNull Boolean getAvailable() { return available; }
        public void setAvailable(@NonNull Boolean setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"available\" is null.");
            }
            this.available = setterArg;
        }
    
        /** Whether the network has Internet access. */
        public @NonNull Boolean internet;
        public @NonNull Boolean getInternet() { return internet; }
        public void setInternet(@NonNull Boolean setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"internet\" is null.");
            }
            this.internet = setterArg;
        }
    
        /** Whether the network has been validated. */
        public @NonNull Boolean validated;
        public @NonNull Boolean getValidated() { return validated; }
        public void setValidated(@NonNull Boolean setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"validated\" is null.");
            }
            this.validated = setterArg;
        }
    
        /** True when the network is metered. */
        public @NonNull Boolean metered;
        public @NonNull Boolean getMetered() { return metered; }
        public void setMetered(@NonNull Boolean setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"metered\" is null.");
            }
            this.metered = setterArg;
        }
    
        /** Optional label describing the status. */
        public @Nullable String label;
        public @Nullable String getLabel() { return label; }
        public void setLabel(@Nullable String setterArg) {
            this.label = setterArg;
        }
    
        public static final class Builder {
            public @Nullable Boolean available;
            public @NonNull Builder setAvailable(@NonNull Boolean setterArg) {
                this.available = setterArg;
                return this;
            }
            public @Nullable Boolean internet;
            public @NonNull Builder setInternet(@NonNull Boolean setterArg) {
                this.internet = setterArg;
                return this;
            }
            public @Nullable Boolean validated;
            public @NonNull Builder setValidated(@NonNull Boolean setterArg) {
                this.validated = setterArg;
                return this;
            }
            public @Nullable Boolean metered;
            public @NonNull Builder setMetered(@NonNull Boolean setterArg) {
                this.metered = setterArg;
                return this;
            }
            public @Nullable String label;
            /**
             * Throws IllegalStateException unless all four flags were set. label may stay null.
             */
            public @NonNull NetworkStatus build() {
                NetworkStatus pigeonReturn = new NetworkStatus();
                pigeonReturn.setAvailable(available);
                pigeonReturn.setInternet(internet);
                pigeonReturn.setValidated(validated);
                pigeonReturn.setMetered(metered);
                pigeonReturn.setLabel(label);
                return pigeonReturn;
            }
        }
        /**
         * Slot layout: 0 is available, 1 is internet, 2 is validated, 3 is metered, and 4 is
         * label. This order must match fromList.
         */
        public @NonNull ArrayList<Object> toList() {
            ArrayList<Object> toListResult = new ArrayList<Object>(5);
            toListResult.add(available);
            toListResult.add(internet);
            toListResult.add(validated);
            toListResult.add(metered);
            toListResult.add(label);
            return toListResult;
        }
        /**
         * Needs at least five entries. A null in slots 0 to 3 throws IllegalStateException, while
         * slot 4 may be null.
         */
        public static @NonNull NetworkStatus fromList(@NonNull ArrayList<Object> list) {
            NetworkStatus pigeonResult = new NetworkStatus();
            Object available = list.get(0);
            pigeonResult.setAvailable((Boolean)available);
            Object internet = list.get(1);
            pigeonResult.setInternet((Boolean)internet);
            Object validated = list.get(2);
            pigeonResult.setValidated((Boolean)validated);
            Object metered = list.get(3);
            pigeonResult.setMetered((Boolean)metered);
            Object label = list.get(4);
            pigeonResult.setLabel((String)label);
            return pigeonResult;
        }
    }
    
    /** Reference to a Bible passage or chapter. */
    public static final class BibleRef {
        /** USFM identifier for the reference. */
        public @NonNull String usfm;
        public void setUsfm(@NonNull String setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"usfm\" is null.");
            }
            this.usfm = setterArg;
        }
    
        /** Bible version identifier. */
        public @NonNull Long version;
        public void setVersion(@NonNull Long setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"version\" is null.");
            }
            this.version = setterArg;
        }
    
        public static final class Builder {
            public @Nullable String usfm;
            public @NonNull Builder setUsfm(@NonNull String setterArg) {
                this.usfm = setterArg;
                return this;
            }
            public @Nullable Long version;
            public @NonNull Builder setVersion(@NonNull Long setterArg) {
                this.version = setterArg;
                return this;
            }
            /**
             * Throws IllegalStateException if either usfm or version was never set.
             */
            public @NonNull BibleRef build() {
                BibleRef pigeonReturn = new BibleRef();
                pigeonReturn.setUsfm(usfm);
                pigeonReturn.setVersion(version);
                return pigeonReturn;
            }
        }
        /**
         * Slot layout: 0 is usfm and 1 is version.
         */
        public @NonNull ArrayList<Object> toList() {
            ArrayList<Object> toListResult = new ArrayList<Object>(2);
            toListResult.add(usfm);
            toListResult.add(version);
            return toListResult;
        }
        public static @NonNull BibleRef fromList(@NonNull ArrayList<Object> list) {
            BibleRef pigeonResult = new BibleRef();
            Object usfm = list.get(0);
            pigeonResult.setUsfm((String)usfm);
            Object version = list.get(1);
            // Small numbers can arrive as Integer, while larger ones arrive as Long. In the
            // conditional expression both branches are unboxed to long, so an Integer 111 becomes
            // Long 111L before it is stored. A null still reaches the setter and throws
            // IllegalStateException. Any other numeric type throws ClassCastException.
            pigeonResult.setVersion(version == null ? null : ((version instanceof Integer) ? (Integer)version : (Long)version));
            return pigeonResult;
        }
    }
    
    /** Streak data. */
    public static final class StreakData {
        /** The total streak. */
        public @NonNull Long streak;
        public void setStreak(@NonNull Long setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"streak\" is null.");
            }
            this.streak = setterArg;
        }
    
        /** The last local checked day. */
        public @NonNull Long lastLocalCheckedDay;
        public void setLastLocalCheckedDay(@NonNull Long setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"lastLocalCheckedDay\" is null.");
            }
            this.lastLocalCheckedDay = setterArg;
        }
    
        /** The last local checked year. */
        public @NonNull Long lastLocalCheckedYear;
        public void setLastLocalCheckedYear(@NonNull Long setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"lastLocalCheckedYear\" is null.");
            }
            this.lastLocalCheckedYear = setterArg;
        }
    
        /** The last synced day. */
        public @NonNull Long lastSyncedDay;
        public void setLastSyncedDay(@NonNull Long setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"lastSyncedDay\" is null.");
            }
            this.lastSyncedDay = setterArg;
        }
    
        /** The last synced year. */
        public @NonNull Long lastSyncedYear;
        public void setLastSyncedYear(@NonNull Long setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"lastSyncedYear\" is null.");
            }
            this.lastSyncedYear = setterArg;
        }
    
        /** The last server checked in day. */
        public @NonNull Long lastServerCheckedInDay;
        public void setLastServerCheckedInDay(@NonNull Long setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"lastServerCheckedInDay\" is null.");
            }
            this.lastServerCheckedInDay = setterArg;
        }
    
        /** The last server checked in year. */
        public @NonNull Long lastServerCheckedInYear;
        public void setLastServerCheckedInYear(@NonNull Long setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"lastServerCheckedInYear\" is null.");
            }
            this.lastServerCheckedInYear = setterArg;
        }
    
        /** Optional checked-in flag. */
        public @Nullable Boolean checkedIn;
        public void setCheckedIn(@Nullable Boolean setterArg) {
            this.checkedIn = setterArg;
        }
    
        /** The longest streak. */
        public @NonNull Long longestStreak;
        public void setLongestStreak(@NonNull Long setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"longestStreak\" is null.");
            }
            this.longestStreak = setterArg;
        }
    
        /** The total perfect weeks. */
        public @NonNull Long perfectWeeks;
        public void setPerfectWeeks(@NonNull Long setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"perfectWeeks\" is null.");
            }
            this.perfectWeeks = setterArg;
        }
    
        /** The total days in the app. */
        public @NonNull Long totalDaysInApp;
        public void setTotalDaysInApp(@NonNull Long setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"totalDaysInApp\" is null.");
            }
            this.totalDaysInApp = setterArg;
        }
    
        /** The type of streak migration. */
        public @NonNull StreakMigrationType type;
        public void setType(@NonNull StreakMigrationType setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"type\" is null.");
            }
            this.type = setterArg;
        }
    
        /** Whether past days are checked. */
        public @NonNull List<Boolean> pastDays;
        public void setPastDays(@NonNull List<Boolean> setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"pastDays\" is null.");
            }
            this.pastDays = setterArg;
        }
    
        /** The week of check-ins. */
        public @NonNull Long weekOfCheckins;
        public void setWeekOfCheckins(@NonNull Long setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"weekOfCheckins\" is null.");
            }
            this.weekOfCheckins = setterArg;
        }
    
        /** The first day of the week. */
        public @NonNull Long firstDayOfWeek;
        public void setFirstDayOfWeek(@NonNull Long setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"firstDayOfWeek\" is null.");
            }
            this.firstDayOfWeek = setterArg;
        }
    
        /** The app version. */
        public @NonNull Long appVersion;
        public void setAppVersion(@NonNull Long setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"appVersion\" is null.");
            }
            this.appVersion = setterArg;
        }
    
        public static final class Builder {
            public @Nullable Long streak;
            public @NonNull Builder setStreak(@NonNull Long setterArg) {
                this.streak = setterArg;
                return this;
            }
            public @Nullable Long lastLocalCheckedDay;
            public @NonNull Builder setLastLocalCheckedDay(@NonNull Long setterArg) {
                this.lastLocalCheckedDay = setterArg;
                return this;
            }
            public @Nullable Long lastLocalCheckedYear;
            public @NonNull Builder setLastLocalCheckedYear(@NonNull Long setterArg) {
                this.lastLocalCheckedYear = setterArg;
                return this;
            }
            public @Nullable Long lastSyncedDay;
            public @NonNull Builder setLastSyncedDay(@NonNull Long setterArg) {
                this.lastSyncedDay = setterArg;
                return this;
            }
            public @Nullable Long lastSyncedYear;
            public @NonNull Builder setLastSyncedYear(@NonNull Long setterArg) {
                this.lastSyncedYear = setterArg;
                return this;
            }
            public @Nullable Long lastServerCheckedInDay;
            public @NonNull Builder setLastServerCheckedInDay(@NonNull Long setterArg) {
                this.lastServerCheckedInDay = setterArg;
                return this;
            }
            public @Nullable Long lastServerCheckedInYear;
            public @NonNull Builder setLastServerCheckedInYear(@NonNull Long setterArg) {
                this.lastServerCheckedInYear = setterArg;
                return this;
            }
            /**
             * checkedIn has no chained setter; assign this field directly before build(). It is
             * the only StreakData field allowed to stay null.
             */
            public @Nullable Boolean checkedIn;
            public @Nullable Long longestStreak;
            public @NonNull Builder setLongestStreak(@NonNull Long setterArg) {
                this.longestStreak = setterArg;
                return this;
            }
            public @Nullable Long perfectWeeks;
            public @NonNull Builder setPerfectWeeks(@NonNull Long setterArg) {
                this.perfectWeeks = setterArg;
                return this;
            }
            public @Nullable Long totalDaysInApp;
            public @NonNull Builder setTotalDaysInApp(@NonNull Long setterArg) {
                this.totalDaysInApp = setterArg;
                return this;
            }
            public @Nullable StreakMigrationType type;
            public @NonNull Builder setType(@NonNull StreakMigrationType setterArg) {
                this.type = setterArg;
                return this;
            }
            public @Nullable List<Boolean> pastDays;
            public @NonNull Builder setPastDays(@NonNull List<Boolean> setterArg) {
                this.pastDays = setterArg;
                return this;
            }
            public @Nullable Long weekOfCheckins;
            public @NonNull Builder setWeekOfCheckins(@NonNull Long setterArg) {
                this.weekOfCheckins = setterArg;
                return this;
            }
            public @Nullable Long firstDayOfWeek;
            public @NonNull Builder setFirstDayOfWeek(@NonNull Long setterArg) {
                this.firstDayOfWeek = setterArg;
                return this;
            }
            public @Nullable Long appVersion;
            public @NonNull Builder setAppVersion(@NonNull Long setterArg) {
                this.appVersion = setterArg;
                return this;
            }
            /**
             * Throws IllegalStateException unless every field except checkedIn was set. The
             * pastDays list is passed on by reference, not copied.
             */
            public @NonNull StreakData build() {
                StreakData pigeonReturn = new StreakData();
                pigeonReturn.setStreak(streak);
                pigeonReturn.setLastLocalCheckedDay(lastLocalCheckedDay);
                pigeonReturn.setLastLocalCheckedYear(lastLocalCheckedYear);
                pigeonReturn.setLastSyncedDay(lastSyncedDay);
                pigeonReturn.setLastSyncedYear(lastSyncedYear);
                pigeonReturn.setLastServerCheckedInDay(lastServerCheckedInDay);
                pigeonReturn.setLastServerCheckedInYear(lastServerCheckedInYear);
                pigeonReturn.setCheckedIn(checkedIn);
                pigeonReturn.setLongestStreak(longestStreak);
                pigeonReturn.setPerfectWeeks(perfectWeeks);
                pigeonReturn.setTotalDaysInApp(totalDaysInApp);
                pigeonReturn.setType(type);
                pigeonReturn.setPastDays(pastDays);
                pigeonReturn.setWeekOfCheckins(weekOfCheckins);
                pigeonReturn.setFirstDayOfWeek(firstDayOfWeek);
                pigeonReturn.setAppVersion(appVersion);
                return pigeonReturn;
            }
        }
        /**
         * Sixteen slots: 0 streak, 1 lastLocalCheckedDay, 2 lastLocalCheckedYear, 3 lastSyncedDay,
         * 4 lastSyncedYear, 5 lastServerCheckedInDay, 6 lastServerCheckedInYear, 7 checkedIn, 8
         * longestStreak, 9 perfectWeeks, 10 totalDaysInApp, 11 type code, 12 pastDays, 13
         * weekOfCheckins, 14 firstDayOfWeek, 15 appVersion. fromList depends on these exact
         * positions.
         */
        public @NonNull ArrayList<Object> toList() {
            ArrayList<Object> toListResult = new ArrayList<Object>(16);
            toListResult.add(streak);
            toListResult.add(lastLocalCheckedDay);
            toListResult.add(lastLocalCheckedYear);
            toListResult.add(lastSyncedDay);
            toListResult.add(lastSyncedYear);
            toListResult.add(lastServerCheckedInDay);
            toListResult.add(lastServerCheckedInYear);
            toListResult.add(checkedIn);
            toListResult.add(longestStreak);
            toListResult.add(perfectWeeks);
            toListResult.add(totalDaysInApp);
            // The enum is sent as its code, so DAILY_REFRESH is sent as 1.
            toListResult.add((type == null) ? null : type.code);
            toListResult.add(pastDays);
            toListResult.add(weekOfCheckins);
            toListResult.add(firstDayOfWeek);
            toListResult.add(appVersion);
            return toListResult;
        }
        /**
         * Needs at least sixteen entries. Every slot except 7 must be non-null, or the matching
         * setter throws IllegalStateException. Numeric slots accept either Integer or Long.
         */
        public static @NonNull StreakData fromList(@NonNull ArrayList<Object> list) {
            StreakData pigeonResult = new StreakData();
            Object streak = list.get(0);
            // An Integer is widened to Long here, so 5 arrives as 5L. The same pattern repeats for
            // each numeric field below.
            pigeonResult.setStreak(streak == null ? null : ((streak instanceof Integer) ? (Integer)streak : (Long)streak));
            Object lastLocalCheckedDay = list.get(1);
            pigeonResult.setLastLocalCheckedDay(lastLocalCheckedDay == null ? null : ((lastLocalCheckedDay instanceof Integer) ? (Integer)lastLocalCheckedDay : (Long)lastLocalCheckedDay));
            Object lastLocalCheckedYear = list.get(2);
            pigeonResult.setLastLocalCheckedYear(lastLocalCheckedYear == null ? null : ((lastLocalCheckedYear instanceof Integer) ? (Integer)lastLocalCheckedYear : (Long)lastLocalCheckedYear));
            Object lastSyncedDay = list.get(3);
            pigeonResult.setLastSyncedDay(lastSyncedDay == null ? null : ((lastSyncedDay instanceof Integer) ? (Integer)lastSyncedDay : (Long)lastSyncedDay));
            Object lastSyncedYear = list.get(4);
            pigeonResult.setLastSyncedYear(lastSyncedYear == null ? null : ((lastSyncedYear instanceof Integer) ? (Integer)lastSyncedYear : (Long)lastSyncedYear));
            Object lastServerCheckedInDay = list.get(5);
            pigeonResult.setLastServerCheckedInDay(lastServerCheckedInDay == null ? null : ((lastServerCheckedInDay instanceof Integer) ? (Integer)lastServerCheckedInDay : (Long)lastServerCheckedInDay));
            Object lastServerCheckedInYear = list.get(6);
            pigeonResult.setLastServerCheckedInYear(lastServerCheckedInYear == null ? null : ((lastServerCheckedInYear instanceof Integer) ? (Integer)lastServerCheckedInYear : (Long)lastServerCheckedInYear));
            Object checkedIn = list.get(7);
            // A null is accepted and stored, since checkedIn is optional.
            pigeonResult.setCheckedIn((Boolean)checkedIn);
            Object longestStreak = list.get(8);
            pigeonResult.setLongestStreak(longestStreak == null ? null : ((longestStreak instanceof Integer) ? (Integer)longestStreak : (Long)longestStreak));
            Object perfectWeeks = list.get(9);
            pigeonResult.setPerfectWeeks(perfectWeeks == null ? null : ((perfectWeeks instanceof Integer) ? (Integer)perfectWeeks : (Long)perfectWeeks));
            Object totalDaysInApp = list.get(10);
            pigeonResult.setTotalDaysInApp(totalDaysInApp == null ? null : ((totalDaysInApp instanceof Integer) ? (Integer)totalDaysInApp : (Long)totalDaysInApp));
            Object type = list.get(11);
            // Casting an Object to int first casts it to Integer, so a null code throws
            // NullPointerException and a Long code throws ClassCastException. A code outside 0 to
            // 1 throws ArrayIndexOutOfBoundsException. The lookup works only because each code
            // equals its constant's position.
            pigeonResult.setType(StreakMigrationType.values()[(int)type]);
            Object pastDays = list.get(12);
            // This is an unchecked cast. Element types are not verified here, so a non-Boolean
            // element fails only when it is read. The list reference is kept as given.
            pigeonResult.setPastDays((List<Boolean>)pastDays);
            Object weekOfCheckins = list.get(13);
            pigeonResult.setWeekOfCheckins(weekOfCheckins == null ? null : ((weekOfCheckins instanceof Integer) ? (Integer)weekOfCheckins : (Long)weekOfCheckins));
            Object firstDayOfWeek = list.get(14);
            pigeonResult.setFirstDayOfWeek(firstDayOfWeek == null ? null : ((firstDayOfWeek instanceof Integer) ? (Integer)firstDayOfWeek : (Long)firstDayOfWeek));
            Object appVersion = list.get(15);
            pigeonResult.setAppVersion(appVersion == null ? null : ((appVersion instanceof Integer) ? (Integer)appVersion : (Long)appVersion));
            return pigeonResult;
        }
    }
    
    /** Streak data for a particular year. */
    public static final class StreakYear {
        /** The year. */
        public @NonNull Long year;
        public void setYear(@NonNull Long setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"year\" is null.");
            }
            this.year = setterArg;
        }
    
        /** Indication whether each day of the year has been checked-in or not. */
        public @NonNull List<Boolean> days;
        public void setDays(@NonNull List<Boolean> setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"days\" is null.");
            }
            this.days = setterArg;
        }
    
        public static final class Builder {
            public @Nullable Long year;
            public @NonNull Builder setYear(@NonNull Long setterArg) {
                this.year = setterArg;
                return this;
            }
            public @Nullable List<Boolean> days;
            public @NonNull Builder setDays(@NonNull List<Boolean> setterArg) {
                this.days = setterArg;
                return this;
            }
            /**
             * Throws IllegalStateException if year or days was never set.
             */
            public @NonNull StreakYear build() {
                StreakYear pigeonReturn = new StreakYear();
                pigeonReturn.setYear(year);
                pigeonReturn.setDays(days);
                return pigeonReturn;
            }
        }
        /**
         * Slot layout: 0 is year and 1 is the days list.
         */
        public @NonNull ArrayList<Object> toList() {
            ArrayList<Object> toListResult = new ArrayList<Object>(2);
            toListResult.add(year);
            toListResult.add(days);
            return toListResult;
        }
        public static @NonNull StreakYear fromList(@NonNull ArrayList<Object> list) {
            StreakYear pigeonResult = new StreakYear();
            Object year = list.get(0);
            // An Integer year is widened to Long, so 2024 arrives as 2024L. A null year throws
            // IllegalStateException.
            pigeonResult.setYear(year == null ? null : ((year instanceof Integer) ? (Integer)year : (Long)year));
            Object days = list.get(1);
            // This is an unchecked cast, so element types are not verified. A null list throws
            // IllegalStateException from setDays.
            pigeonResult.setDays((List<Boolean>)days);
            return pigeonResult;
        }
    }
    
    /** The UI labels for the player. */
    public static final class PlayerLabels {
        /** The label for the previous control. */
        public @NonNull String previous;
        public void setPrevious(@NonNull String setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"previous\" is null.");
            }
            this.previous = setterArg;
        }
    
        /** The label for the next control. */
        public @NonNull String next;
        public void setNext(@NonNull String setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"next\" is null.");
            }
            this.next = setterArg;
        }
    
        /** The label for the stop casting control. */
        public @NonNull String stopCasting;
        public void setStopCasting(@NonNull String setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"stopCasting\" is null.");
            }
            this.stopCasting = setterArg;
        }
    
        /** The label for the casting to device message. */
        public @NonNull String castingToDevice;
        public void setCastingToDevice(@NonNull String setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"castingToDevice\" is null.");
            }
            this.castingToDevice = setterArg;
        }
    
        /** The label for the pause control. */
        public @NonNull String pause;
        public void setPause(@NonNull String setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"pause\" is null.");
            }
            this.pause = setterArg;
        }
    
        /** The label for the play control. */
        public @NonNull String play;
        public void setPlay(@NonNull String setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"play\" is null.");
            }
            this.play = setterArg;
        }
    
        /** The label for the speed control. */
        public @NonNull String speed;
        public void setSpeed(@NonNull String setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"speed\" is null.");
            }
            this.speed = setterArg;
        }
    
        /** The label for the timer control. */
        public @NonNull String timer;
        public void setTimer(@NonNull String setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"timer\" is null.");
            }
            this.timer = setterArg;
        }
    
        /** The label for the off option. */
        public @NonNull String off;
        public void setOff(@NonNull String setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"off\" is null.");
            }
            this.off = setterArg;
        }
    
        /** The label for the video control. */
        public @NonNull String video;
        public void setVideo(@NonNull String setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"video\" is null.");
            }
            this.video = setterArg;
        }
    
        /** The label for the audio control. */
        public @NonNull String audio;
        public void setAudio(@NonNull String setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"audio\" is null.");
            }
            this.audio = setterArg;
        }
    
        /** The label for the Bible control. */
        public @NonNull String bible;
        public void setBible(@NonNull String setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"bible\" is null.");
            }
            this.bible = setterArg;
        }
    
        /** The label for the minutes unit. */
        public @NonNull String minutes;
        public void setMinutes(@NonNull String setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"minutes\" is null.");
            }
            this.minutes = setterArg;
        }
    
        /** The label for the hours unit. */
        public @NonNull String hours;
        public void setHours(@NonNull String setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"hours\" is null.");
            }
            this.hours = setterArg;
        }
    
        /**
         * Fourteen slots in this order: previous, next, stopCasting, castingToDevice, pause, play,
         * speed, timer, off, video, audio, bible, minutes, hours. fromList reads slots 0 to 13 in
         * the same order.
         */
        public @NonNull ArrayList<Object> toList() {
            ArrayList<Object> toListResult = new ArrayList<Object>(14);
            toListResult.add(previous);
            toListResult.add(next);
            toListResult.add(stopCasting);
            toListResult.add(castingToDevice);
            toListResult.add(pause);
            toListResult.add(play);
            toListResult.add(speed);
            toListResult.add(timer);
            toListResult.add(off);
            toListResult.add(video);
            toListResult.add(audio);
            toListResult.add(bible);
            toListResult.add(minutes);
            toListResult.add(hours);
            return toListResult;
        }
        /**
         * All fourteen labels are required. A null in any slot throws IllegalStateException, a
         * list shorter than fourteen entries throws IndexOutOfBoundsException, and a non-String
         * element throws ClassCastException.
         */
        public static @NonNull PlayerLabels fromList(@NonNull ArrayList<Object> list) {
            PlayerLabels pigeonResult = new PlayerLabels();
            Object previous = list.get(0);
            pigeonResult.setPrevious((String)previous);
            Object next = list.get(1);
            pigeonResult.setNext((String)next);
            Object stopCasting = list.get(2);
            pigeonResult.setStopCasting((String)stopCasting);
            Object castingToDevice = list.get(3);
            pigeonResult.setCastingToDevice((String)castingToDevice);
            Object pause = list.get(4);
            pigeonResult.setPause((String)pause);
            Object play = list.get(5);
            pigeonResult.setPlay((String)play);
            Object speed = list.get(6);
            pigeonResult.setSpeed((String)speed);
            Object timer = list.get(7);
            pigeonResult.setTimer((String)timer);
            Object off = list.get(8);
            pigeonResult.setOff((String)off);
            Object video = list.get(9);
            pigeonResult.setVideo((String)video);
            Object audio = list.get(10);
            pigeonResult.setAudio((String)audio);
            Object bible = list.get(11);
            pigeonResult.setBible((String)bible);
            Object minutes = list.get(12);
            pigeonResult.setMinutes((String)minutes);
            Object hours = list.get(13);
            pigeonResult.setHours((String)hours);
            return pigeonResult;
        }
    }
    
    /** Metadata describing a media item for playback. */
    public static final class MediaItem2 {
        /** Unique identifier for the media item. */
        public @NonNull String id;
        public @NonNull String getId() { return id; }
        public void setId(@NonNull String setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"id\" is null.");
            }
            this.id = setterArg;
        }
    
        /** The type of the media item. */
        public @NonNull MediaType type;
        public @NonNull MediaType getType() { return type; }
        public void setType(@NonNull MediaType setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"type\" is null.");
            }
            this.type = setterArg;
        }
    
        /** The metadata of the media item. */
        public @NonNull MediaItem metadata;
        public @NonNull MediaItem getMetadata() { return metadata; }
        public void setMetadata(@NonNull MediaItem setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"metadata\" is null.");
            }
            this.metadata = setterArg;
        }
    
        /** The duration of the media item. Null indicates unknown duration. */
        public @Nullable Long duration;
        public void setDuration(@Nullable Long setterArg) {
            this.duration = setterArg;
        }
    
        /** Optional playback event data. */
        public @Nullable Event playback;
        public @Nullable Event getPlayback() { return playback; }
        public void setPlayback(@Nullable Event setterArg) {
            this.playback = setterArg;
        }
    
        /**
         * Slot layout: 0 is id, 1 is the type code, 2 is metadata as a nested list, 3 is duration,
         * and 4 is playback as a nested list or null.
         */
        public @NonNull ArrayList<Object> toList() {
            ArrayList<Object> toListResult = new ArrayList<Object>(5);
            toListResult.add(id);
            toListResult.add((type == null) ? null : type.code);
            toListResult.add((metadata == null) ? null : metadata.toList());
            toListResult.add(duration);
            toListResult.add((playback == null) ? null : playback.toList());
            return toListResult;
        }
        /**
         * Needs at least five entries. Slots 0 to 2 must be non-null, while duration and playback
         * may be null.
         */
        public static @NonNull MediaItem2 fromList(@NonNull ArrayList<Object> list) {
            MediaItem2 pigeonResult = new MediaItem2();
            Object id = list.get(0);
            pigeonResult.setId((String)id);
            Object type = list.get(1);
            // Casting an Object to int first casts it to Integer, so a null code throws
            // NullPointerException and a Long code throws ClassCastException. A code other than 0
            // or 1 throws ArrayIndexOutOfBoundsException.
            pigeonResult.setType(MediaType.values()[(int)type]);
            Object metadata = list.get(2);
            // A null entry reaches setMetadata and throws IllegalStateException, so metadata is
            // required on the wire.
            pigeonResult.setMetadata((metadata == null) ? null : MediaItem.fromList((ArrayList<Object>)metadata));
            Object duration = list.get(3);
            // A null duration is kept as null, meaning the duration is unknown. An Integer is
            // widened to Long, so 30000 arrives as 30000L.
            pigeonResult.setDuration(duration == null ? null : ((duration instanceof Integer) ? (Integer)duration : (Long)duration));
            Object playback = list.get(4);
            // A non-null playback entry must be a nested list in the Event layout.
            pigeonResult.setPlayback((playback == null) ? null : Event.fromList((ArrayList<Object>)playback));
            return pigeonResult;
        }
    }
}
