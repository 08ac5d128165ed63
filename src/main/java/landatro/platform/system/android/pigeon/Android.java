package landatro.platform.system.android.pigeon;

import android.util.Log;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.StandardMessageCodec;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Host and Flutter APIs for the platform_system channels, with one codec per API. Each codec's
 * write tags and read tags must stay paired, or the other side decodes the wrong type.
 */
public abstract class Android {

    /**
     * Carries a channel error code and details next to the message. wrapError and the reply
     * handlers move these three fields as a list in the order code, message, details.
     */
    public static class FlutterError extends RuntimeException {
        public final String code;
        public final Object details;

        public FlutterError(String code, String message, Object details) {
            super(message);
            this.code = code;
            this.details = details;
        }
    }

    /**
     * Details is an empty string rather than null, so the third slot of a wrapped error is always
     * a String.
     */
    public static FlutterError channelError(String channelName) {
        return new FlutterError("channel-error", "Unable to establish connection on channel: " + channelName + ".", "");
    }

    /**
     * Always returns exactly three elements, so the receiver can read slots 0 to 2 without a size
     * check.
     */
    public static ArrayList<Object> wrapError(Throwable exception) {
        ArrayList<Object> errorList = new ArrayList(3);
        // A FlutterError keeps its own code, message and details, so the caller sees the code that
        // was thrown.
        if (exception instanceof FlutterError) {
            FlutterError error = (FlutterError)exception;
            errorList.add(error.code);
            errorList.add(error.getMessage());
            errorList.add(error.details);
        } else {
            // Any other exception puts its toString() in the code slot and its simple class name
            // in the message slot. The cause and full stack trace go in details.
            errorList.add(exception.toString());
            errorList.add(exception.getClass().getSimpleName());
            errorList.add("Cause: " + exception.getCause() + ", Stacktrace: " + Log.getStackTraceString(exception));
        }

        return errorList;
    }

    /**
     * Each constant has a fixed index. Adding or reordering constants does not change an existing
     * index, unlike ordinal().
     */
    public static enum StreakMigrationType {
        APP_OPEN(0),
        DAILY_REFRESH(1);

        public final int index;

        private StreakMigrationType(final int index) {
            this.index = index;
        }
    }

    public static enum AppUpdateType {
        FLEXIBLE(0),
        IMMEDIATE(1);

        public final int index;

        private AppUpdateType(final int index) {
            this.index = index;
        }
    }

    /**
     * Methods that take no result argument send nothing back, so the caller gets no success or
     * error for them.
     */
    public interface RequestHostApi {
        void cancel(String id);

        void start();

        void flush(VoidResult result);

        void submit(HostRequest request, Result result);

        void reset();
    }

    public interface VoidResult {
        void error(Throwable error);

        void success();
    }

    public interface NullableResult {
        void error(Throwable error);

        void success(Object result);
    }

    public interface Result {
        void error(Throwable error);

        void success(Object result);
    }

    /**
     * The url field is public and can be set to null directly, so only setUrl and fromList enforce
     * the non-null rule.
     */
    public static final class UrlHolder {
        public String url;

        /**
         * The list must have at least one element and element 0 must be a String. Null throws
         * IllegalStateException from setUrl, and an empty list throws IndexOutOfBoundsException.
         */
        public static UrlHolder fromList(ArrayList<Object> list) {
            UrlHolder pigeonResult = new UrlHolder();
            pigeonResult.setUrl((String) list.get(0));
            return pigeonResult;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"url\" is null.");
            }
            url = setterArg;
        }

        public ArrayList<Object> toList() {
            ArrayList<Object> toListResult = new ArrayList<>(1);
            toListResult.add(url);
            return toListResult;
        }
    }

    /**
     * Value may be null. Unlike the other holders here, no setter rejects it.
     */
    public static final class ShareResult {
        public String value;

        public static ShareResult fromList(ArrayList<Object> list) {
            ShareResult pigeonResult = new ShareResult();
            pigeonResult.setValue((String) list.get(0));
            return pigeonResult;
        }

        public void setValue(String setterArg) {
            value = setterArg;
        }

        public ArrayList<Object> toList() {
            ArrayList<Object> toListResult = new ArrayList<>(1);
            toListResult.add(value);
            return toListResult;
        }

        public static final class Builder {
            public String value;

            public ShareResult build() {
                ShareResult pigeonResult = new ShareResult();
                pigeonResult.setValue(value);
                return pigeonResult;
            }

            public Builder setValue(String setterArg) {
                value = setterArg;
                return this;
            }
        }
    }

    /**
     * The positions are name, packageName, activityName. fromList and toList must keep this order.
     */
    public static final class ShareTarget {
        public String name;
        public String packageName;
        public String activityName;

        /**
         * Needs three elements. Only name is required. A null name makes setName throw, and the
         * package and activity names may be null.
         */
        public static ShareTarget fromList(ArrayList<Object> list) {
            ShareTarget pigeonResult = new ShareTarget();
            pigeonResult.setName((String) list.get(0));
            pigeonResult.setPackageName((String) list.get(1));
            pigeonResult.setActivityName((String) list.get(2));
            return pigeonResult;
        }

        public String getActivityName() {
            return activityName;
        }

        public String getName() {
            return name;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setActivityName(String setterArg) {
            activityName = setterArg;
        }

        public void setName(String setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"name\" is null.");
            }
            name = setterArg;
        }

        public void setPackageName(String setterArg) {
            packageName = setterArg;
        }

        public ArrayList<Object> toList() {
            ArrayList<Object> toListResult = new ArrayList<>(3);
            toListResult.add(name);
            toListResult.add(packageName);
            toListResult.add(activityName);
            return toListResult;
        }
    }

    /**
     * The array is stored and returned by reference. Changing it after setData also changes the
     * encoded message.
     */
    public static final class IconMessage {
        public byte[] data;

        public static IconMessage fromList(ArrayList<Object> list) {
            IconMessage pigeonResult = new IconMessage();
            pigeonResult.setData((byte[]) list.get(0));
            return pigeonResult;
        }

        public byte[] getData() {
            return data;
        }

        public void setData(byte[] setterArg) {
            data = setterArg;
        }

        public ArrayList<Object> toList() {
            ArrayList<Object> toListResult = new ArrayList<>(1);
            toListResult.add(data);
            return toListResult;
        }
    }

    public interface FeatureToggleHostApi {
        void setEnabled(Boolean enabled, Result result);
    }

    public interface KeyValueHostApi {
        void get(String first, String second, Result result);

        void put(String first, String second, Result result);

        void remove(String key);

        void check(String first, String second, Result result);
    }

    /**
     * Sends preference changes to the Flutter side. Each call opens a channel under a fixed name,
     * so the name must match the Dart handler exactly.
     */
    public static class PreferencesFlutterApi {
        public final BinaryMessenger binaryMessenger;

        public PreferencesFlutterApi(BinaryMessenger argBinaryMessenger) {
            binaryMessenger = argBinaryMessenger;
        }

        /**
         * Uses ConfigValueCodec, so a ConfigValue argument is sent under tag 128.
         */
        public static MessageCodec<Object> getCodec() {
            return ConfigValueCodec.INSTANCE;
        }

        // A reply list with more than one element carries an error.
        public static void handleValueChangedReply(VoidResult result, Object channelReply) {
            // Any non-list reply, including null, is treated as a failed connection rather than a
            // success.
            if (channelReply instanceof List) {
                List listReply = (List) channelReply;
                if (listReply.size() > 1) {
                    // A list of two elements makes get(2) throw IndexOutOfBoundsException. A
                    // non-String code, message or details makes the cast throw ClassCastException
                    // before result.error runs.
                    result.error(new FlutterError((String) listReply.get(0), (String) listReply.get(1), (String) listReply.get(2)));
                } else {
                    result.success();
                }
            } else {
                // The channel name in this error must match the name that onValueChanged sends on.
                result.error(Android.channelError("dev.flutter.pigeon.platform_system.PlatformPreferencesFlutterApi.onValueChanged"));
            }
        }

        public static void handleValueRemovedReply(VoidResult result, Object channelReply) {
            if (channelReply instanceof List) {
                List listReply = (List) channelReply;
                if (listReply.size() > 1) {
                    result.error(new FlutterError((String) listReply.get(0), (String) listReply.get(1), (String) listReply.get(2)));
                } else {
                    result.success();
                }
            } else {
                result.error(Android.channelError("dev.flutter.pigeon.platform_system.PlatformPreferencesFlutterApi.onValueRemoved"));
            }
        }

        /**
         * The value is sent as a one-element list. The receiver reads it as element 0, and a null
         * value is still sent in that slot.
         */
        public void onValueChanged(ConfigValue value, VoidResult result) {
            new BasicMessageChannel<>(binaryMessenger,
                    "dev.flutter.pigeon.platform_system.PlatformPreferencesFlutterApi.onValueChanged", getCodec())
                    .send(new ArrayList<Object>(Collections.singletonList(value)), channelReply -> handleValueChangedReply(result, channelReply));
        }

        public void onValueRemoved(String key, VoidResult result) {
            new BasicMessageChannel<>(binaryMessenger,
                    "dev.flutter.pigeon.platform_system.PlatformPreferencesFlutterApi.onValueRemoved", getCodec())
                    .send(new ArrayList<Object>(Collections.singletonList(key)), channelReply -> handleValueRemovedReply(result, channelReply));
        }
    }

    /**
     * Custom types start at tag 128. stream.write keeps only the low byte, and reading it back as
     * a signed byte gives 128 - 256 = -128, which is why reads compare with -128.
     */
    public static class ConfigValueCodec extends StandardMessageCodec {
        public static final ConfigValueCodec INSTANCE = new ConfigValueCodec();

        @Override
        public Object readValueOfType(byte type, ByteBuffer buffer) {
            if (type != -128) {
                return super.readValueOfType(type, buffer);
            }
            // The tag is followed by the field list from ConfigValue.toList, so this reads a
            // standard list and rebuilds the object from it.
            return ConfigValue.fromList((ArrayList) readValue(buffer));
        }

        @Override
        public void writeValue(ByteArrayOutputStream stream, Object value) {
            if (value instanceof ConfigValue) {
                stream.write(128);
                writeValue(stream, ((ConfigValue) value).toList());
            } else {
                super.writeValue(stream, value);
            }
        }
    }

    public interface PreferencesHostApi {
        void remove(String key, Result result);

        void set(ConfigValue value, Result result);

        void getAll(Result result);
    }

    // Tags 128 and 129 both map to ConfigValue.
    public static class ConfigValueV2Codec extends StandardMessageCodec {
        public static final ConfigValueV2Codec INSTANCE = new ConfigValueV2Codec();

        /**
         * Tag 129 is read as a signed byte, 129 - 256 = -127. Both tags decode the same way.
         */
        @Override
        public Object readValueOfType(byte type, ByteBuffer buffer) {
            if (type != -128) {
                if (type != -127) {
                    return super.readValueOfType(type, buffer);
                }
                return ConfigValue.fromList((ArrayList) readValue(buffer));
            }
            return ConfigValue.fromList((ArrayList) readValue(buffer));
        }

        @Override
        public void writeValue(ByteArrayOutputStream stream, Object value) {
            boolean isConfigValue = value instanceof ConfigValue;
            if (isConfigValue) {
                stream.write(128);
                writeValue(stream, ((ConfigValue) value).toList());
            } else if (isConfigValue) {
                stream.write(129);
                writeValue(stream, ((ConfigValue) value).toList());
            } else {
                super.writeValue(stream, value);
            }
        }
    }

    public interface AppUpdateHostApi {
        void isUpdateAllowed(AppUpdateInfo info, AppUpdateType type, Result result);

        void getAppUpdateInfo(Result result);

        void startUpdate(AppUpdateInfo info, AppUpdateType type, Result result);
    }

    /**
     * Maps tag 128 to AppUpdateInfo. Any other tag falls through to the standard types.
     */
    public static class AppUpdateInfoCodec extends StandardMessageCodec {
        public static final AppUpdateInfoCodec INSTANCE = new AppUpdateInfoCodec();

        @Override
        public Object readValueOfType(byte type, ByteBuffer buffer) {
            if (type != -128) {
                return super.readValueOfType(type, buffer);
            }
            return AppUpdateInfo.fromList((ArrayList) readValue(buffer));
        }

        @Override
        public void writeValue(ByteArrayOutputStream stream, Object value) {
            if (value instanceof AppUpdateInfo) {
                stream.write(128);
                writeValue(stream, ((AppUpdateInfo) value).toList());
            } else {
                super.writeValue(stream, value);
            }
        }
    }

    public interface UrlHostApi {
        void open(UrlHolder url, VoidResult result);
    }

    /**
     * Maps tag 128 to UrlHolder. A null url in the incoming list fails in UrlHolder.fromList.
     */
    public static class UrlHolderCodec extends StandardMessageCodec {
        public static final UrlHolderCodec INSTANCE = new UrlHolderCodec();

        @Override
        public Object readValueOfType(byte type, ByteBuffer buffer) {
            if (type != -128) {
                return super.readValueOfType(type, buffer);
            }
            return UrlHolder.fromList((ArrayList) readValue(buffer));
        }

        @Override
        public void writeValue(ByteArrayOutputStream stream, Object value) {
            if (value instanceof UrlHolder) {
                stream.write(128);
                writeValue(stream, ((UrlHolder) value).toList());
            } else {
                super.writeValue(stream, value);
            }
        }
    }

    public interface ShareHostApi {
        void share(ShareRequest request, Result result);
    }

    /**
     * Tags are 128 ShareTarget, 129 ShareRequest and 130 ShareResult. The read cases -128, -127
     * and -126 are the same bytes read as signed.
     */
    public static class ShareCodec extends StandardMessageCodec {
        public static final ShareCodec INSTANCE = new ShareCodec();

        @Override
        public Object readValueOfType(byte type, ByteBuffer buffer) {
            switch (type) {
                case -128:
                    return ShareTarget.fromList((ArrayList) readValue(buffer));
                case -127:
                    return ShareRequest.fromList((ArrayList) readValue(buffer));
                case -126:
                    return ShareResult.fromList((ArrayList) readValue(buffer));
                default:
                    return super.readValueOfType(type, buffer);
            }
        }

        /**
         * Each branch writes its tag and then the object's field list. The tag must equal the
         * matching read case plus 256.
         */
        @Override
        public void writeValue(ByteArrayOutputStream stream, Object value) {
            if (value instanceof ShareTarget) {
                stream.write(128);
                writeValue(stream, ((ShareTarget) value).toList());
            } else if (value instanceof ShareRequest) {
                stream.write(129);
                writeValue(stream, ((ShareRequest) value).toList());
            } else if (value instanceof ShareResult) {
                stream.write(130);
                writeValue(stream, ((ShareResult) value).toList());
            } else {
                super.writeValue(stream, value);
            }
        }
    }

    public interface ShortcutHostApi {
        void getShortcuts(Result result);

        void setShortcuts(List shortcuts, VoidResult result);
    }

    /**
     * Tags are 128 IconMessage, 129 DeviceInfo and 130 ShortcutMessage. IconMessage data goes
     * through the standard byte array encoding.
     */
    public static class ShortcutCodec extends StandardMessageCodec {
        public static final ShortcutCodec INSTANCE = new ShortcutCodec();

        @Override
        public Object readValueOfType(byte type, ByteBuffer buffer) {
            switch (type) {
                case -128:
                    return IconMessage.fromList((ArrayList) readValue(buffer));
                case -127:
                    return DeviceInfo.fromList((ArrayList) readValue(buffer));
                case -126:
                    return ShortcutMessage.fromList((ArrayList) readValue(buffer));
                default:
                    return super.readValueOfType(type, buffer);
            }
        }

        @Override
        public void writeValue(ByteArrayOutputStream stream, Object value) {
            if (value instanceof IconMessage) {
                stream.write(128);
                writeValue(stream, ((IconMessage) value).toList());
            } else if (value instanceof DeviceInfo) {
                stream.write(129);
                writeValue(stream, ((DeviceInfo) value).toList());
            } else if (value instanceof ShortcutMessage) {
                stream.write(130);
                writeValue(stream, ((ShortcutMessage) value).toList());
            } else {
                super.writeValue(stream, value);
            }
        }
    }

    public interface ConnectivityHostApi {
        void startListening();

        void refresh(VoidResult result);

        void stopListening();

        void getStatus(Result result);
    }

    /**
     * Uses the same mapping as ConnectivityCodec, tag 128 for NetworkStatus. Both must change
     * together, or the two channels decode the same bytes differently.
     */
    public static class NetworkStatusCodec extends StandardMessageCodec {
        public static final NetworkStatusCodec INSTANCE = new NetworkStatusCodec();

        @Override
        public Object readValueOfType(byte type, ByteBuffer buffer) {
            if (type != -128) {
                return super.readValueOfType(type, buffer);
            }
            return NetworkStatus.fromList((ArrayList) readValue(buffer));
        }

        @Override
        public void writeValue(ByteArrayOutputStream stream, Object value) {
            if (value instanceof NetworkStatus) {
                stream.write(128);
                writeValue(stream, ((NetworkStatus) value).toList());
            } else {
                super.writeValue(stream, value);
            }
        }
    }

    /**
     * Pushes connectivity changes to the Flutter side with ConnectivityCodec, so a NetworkStatus
     * argument is sent under tag 128.
     */
    public static class ConnectivityFlutterApi {
        public final BinaryMessenger binaryMessenger;

        public ConnectivityFlutterApi(BinaryMessenger argBinaryMessenger) {
            binaryMessenger = argBinaryMessenger;
        }

        public static MessageCodec<Object> getCodec() {
            return ConnectivityCodec.INSTANCE;
        }

        /**
         * A reply of zero or one elements is a success. Two or more elements carry code, message
         * and details, and a non-list reply is a channel error.
         */
        public static void handleStateChangedReply(VoidResult result, Object channelReply) {
            if (channelReply instanceof List) {
                List listReply = (List) channelReply;
                if (listReply.size() > 1) {
                    result.error(new FlutterError((String) listReply.get(0), (String) listReply.get(1), (String) listReply.get(2)));
                } else {
                    result.success();
                }
            } else {
                result.error(Android.channelError("dev.flutter.pigeon.platform_system.PlatformConnectivityFlutterApi.onStateChanged"));
            }
        }

        public void onStateChanged(NetworkStatus status, VoidResult result) {
            new BasicMessageChannel<>(binaryMessenger,
                    "dev.flutter.pigeon.platform_system.PlatformConnectivityFlutterApi.onStateChanged", getCodec())
                    .send(new ArrayList<Object>(Collections.singletonList(status)), channelReply -> handleStateChangedReply(result, channelReply));
        }
    }

    /**
     * Maps tag 128 to NetworkStatus. A NetworkStatus is detected by instanceof before the standard
     * codec is used.
     */
    public static class ConnectivityCodec extends StandardMessageCodec {
        public static final ConnectivityCodec INSTANCE = new ConnectivityCodec();

        @Override
        public Object readValueOfType(byte type, ByteBuffer buffer) {
            if (type != -128) {
                return super.readValueOfType(type, buffer);
            }
            return NetworkStatus.fromList((ArrayList) readValue(buffer));
        }

        @Override
        public void writeValue(ByteArrayOutputStream stream, Object value) {
            if (value instanceof NetworkStatus) {
                stream.write(128);
                writeValue(stream, ((NetworkStatus) value).toList());
            } else {
                super.writeValue(stream, value);
            }
        }
    }

    /**
     * fetchStreak, fetchCachedStreak, migrateStreak and getPending take NullableResult, so success
     * may carry null.
     */
    public interface StreakHostApi {
        void fetchStreak(NullableResult result);

        void fetchCachedStreak(NullableResult result);

        void clearStreak(VoidResult result);

        void migrateStreak(StreakMigrationType type, NullableResult result);

        void getStreakStatus(Result result);

        void getStreakHistory(Result result);
    }

    /**
     * Tags are 128 StreakData, 129 StreakYear and 130 BibleRef. Reading -126 gives BibleRef
     * because 130 - 256 = -126.
     */
    public static class StreakCodec extends StandardMessageCodec {
        public static final StreakCodec INSTANCE = new StreakCodec();

        @Override
        public Object readValueOfType(byte type, ByteBuffer buffer) {
            switch (type) {
                case -128:
                    return StreakData.fromList((ArrayList) readValue(buffer));
                case -127:
                    return StreakYear.fromList((ArrayList) readValue(buffer));
                case -126:
                    return BibleRef.fromList((ArrayList) readValue(buffer));
                default:
                    return super.readValueOfType(type, buffer);
            }
        }

        @Override
        public void writeValue(ByteArrayOutputStream stream, Object value) {
            if (value instanceof StreakData) {
                stream.write(128);
                writeValue(stream, ((StreakData) value).toList());
            } else if (value instanceof StreakYear) {
                stream.write(129);
                writeValue(stream, ((StreakYear) value).toList());
            } else if (value instanceof BibleRef) {
                stream.write(130);
                writeValue(stream, ((BibleRef) value).toList());
            } else {
                super.writeValue(stream, value);
            }
        }
    }

    /**
     * update takes no result, so a failure inside it is not reported to the caller.
     */
    public interface DeviceHostApi {
        void lookup(String key, Result result);

        void delay(Long millis, VoidResult result);

        void getInfo(Result result);

        void getStatus(Result result);

        void update(Boolean flag, byte[] data);

        void getSettings(Result result);

        void getState(Result result);

        void getPending(NullableResult result);
    }

    public interface SensorsHostApi {
        void startShakeDetection();

        void stopShakeDetection();
    }

    /**
     * Uses only standard types, so the timestamp goes out as a plain integer with no custom tag.
     */
    public static class SensorsFlutterApi {
        public final BinaryMessenger binaryMessenger;

        public SensorsFlutterApi(BinaryMessenger argBinaryMessenger) {
            binaryMessenger = argBinaryMessenger;
        }

        /**
         * Returns a new StandardMessageCodec on every call. It holds no custom tags, so nothing is
         * lost by not sharing one instance.
         */
        public static MessageCodec<Object> getCodec() {
            return new StandardMessageCodec();
        }

        public static void handleShakeReply(VoidResult result, Object channelReply) {
            if (channelReply instanceof List) {
                List listReply = (List) channelReply;
                if (listReply.size() > 1) {
                    result.error(new FlutterError((String) listReply.get(0), (String) listReply.get(1), (String) listReply.get(2)));
                } else {
                    result.success();
                }
            } else {
                result.error(Android.channelError("dev.flutter.pigeon.platform_system.PlatformSensorsFlutterApi.onShake"));
            }
        }

        /**
         * A null timestamp is sent in element 0 as null. The reply follows the same list rule as
         * the other handlers.
         */
        public void onShake(Long timestamp, VoidResult result) {
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.platform_system.PlatformSensorsFlutterApi.onShake", getCodec())
                    .send(new ArrayList<Object>(Collections.singletonList(timestamp)), channelReply -> handleShakeReply(result, channelReply));
        }
    }

    /**
     * Only getPosition, getDuration and getCurrentItem return a value. Every other call sends
     * nothing back.
     */
    public interface MediaHostApi {
        void setSource(String source);

        void seekTo(Long position);

        void setLooping(Boolean looping);

        void play();

        void resume();

        void skipForward(Long amount);

        void release();

        void skipBackward(Long amount);

        void getPosition(Result result);

        void loadQueue(PlayerQueue queue, Long position);

        void getDuration(Result result);

        void setShuffle(Boolean shuffle);

        void playFrom(String id, Long position);

        void setQueue(PlayerQueue queue);

        void setVolume(Double first, Double second);

        void setSpeed(Double speed);

        void next();

        void previous();

        void getCurrentItem(NullableResult result);

        void pause();

        void stop();

        void setLabels(PlayerLabels labels);

        void updateQueue(PlayerQueue queue);
    }

    /**
     * Nine custom types use tags 128 to 136. Tag 136 is read as 136 - 256 = -120, so a tenth type
     * would take 137, read as -119.
     */
    public static class MediaHostApiCodecs extends StandardMessageCodec {
        public static final MediaHostApiCodecs INSTANCE = new MediaHostApiCodecs();

        @Override
        public Object readValueOfType(byte type, ByteBuffer buffer) {
            // The read cases run from -128 to -120. Each one must decode the type written under
            // the same tag plus 256.
            switch (type) {
                case -128:
                    return Event.fromList((ArrayList) readValue(buffer));
                case -127:
                    return MediaItem.fromList((ArrayList) readValue(buffer));
                case -126:
                    return PlayerQueue.fromList((ArrayList) readValue(buffer));
                case -125:
                    return MediaItem2.fromList((ArrayList) readValue(buffer));
                case -124:
                    return PlayerLabels.fromList((ArrayList) readValue(buffer));
                case -123:
                    return Connection.fromList((ArrayList) readValue(buffer));
                case -122:
                    return PlaybackInfo.fromList((ArrayList) readValue(buffer));
                case -121:
                    return Version.fromList((ArrayList) readValue(buffer));
                case -120:
                    return PlatformJobRequest.fromList((ArrayList) readValue(buffer));
                default:
                    return super.readValueOfType(type, buffer);
            }
        }

        /**
         * The instanceof order picks the first match. Each type needs its own tag, and the list
         * written after the tag must be the one its fromList reads.
         */
        @Override
        public void writeValue(ByteArrayOutputStream stream, Object value) {
            if (value instanceof Event) {
                stream.write(128);
                writeValue(stream, ((Event) value).toList());
            } else if (value instanceof MediaItem) {
                stream.write(129);
                writeValue(stream, ((MediaItem) value).toList());
            } else if (value instanceof PlayerQueue) {
                stream.write(130);
                writeValue(stream, ((PlayerQueue) value).toList());
            } else if (value instanceof MediaItem2) {
                stream.write(131);
                writeValue(stream, ((MediaItem2) value).toList());
            } else if (value instanceof PlayerLabels) {
                stream.write(132);
                writeValue(stream, ((PlayerLabels) value).toList());
            } else if (value instanceof Connection) {
                stream.write(133);
                writeValue(stream, ((Connection) value).toList());
            } else if (value instanceof PlaybackInfo) {
                stream.write(134);
                writeValue(stream, ((PlaybackInfo) value).toList());
            } else if (value instanceof Version) {
                stream.write(135);
                writeValue(stream, ((Version) value).toList());
            } else if (value instanceof PlatformJobRequest) {
                stream.write(136);
                writeValue(stream, ((PlatformJobRequest) value).toList());
            } else {
                super.writeValue(stream, value);
            }
        }
    }
}
