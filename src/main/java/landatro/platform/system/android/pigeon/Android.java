/*
 * Android side of the platform_system Flutter channels: handler interfaces, reply callbacks,
 * message classes, one StandardMessageCodec subclass per API, and sender classes that push events
 * to Dart. A sender opens a BasicMessageChannel on a fixed name with its codec, sends its
 * arguments as a list, and passes Dart's reply to a static handler that turns it into success or a
 * FlutterError. Each codec writes a tag byte from 128 upward before a type's list and reads that
 * byte back as a signed Java byte, so 128 arrives as -128. Incoming numbers are widened from
 * Integer to Long, enums travel as int codes, and required fields throw IllegalStateException from
 * their setters.
 */
package landatro.platform.system.android.pigeon;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.StandardMessageCodec;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Host and Flutter APIs for the platform_system channels, with one codec per API. Each codec's
 * write tags and read tags must stay paired, or the other side decodes the wrong type.
 *
 * Message types, codecs and channel glue shared between Android and Dart. Every data class crosses
 * the channel as a positional list, so list order is part of the protocol.
 *
 * Holds the message types passed over the channel. Each type writes its fields to a flat list in
 * toList and reads them back by position in fromList, so the field order in the two methods must
 * match exactly. Nested messages travel as nested lists, and enums travel as their integer code.
 *
 * Holds the message types, each written to and read from a positional list. Each type's toList and
 * fromList must agree on entry count and index order.
 *
 * Holder for the message types. Each type writes itself to an ArrayList by fixed index in toList
 * and reads the same indexes back in fromList, so both methods must change together.
 *
 * Each type below turns into a positional list with toList and is rebuilt with fromList. The index
 * of every value is the contract between the two methods, not the field name, so a change to one
 * method's order must be made in the other too.
 */
public abstract class Android {

    /**
     * Builds the error used when a channel reply is not a list at all, such as a null reply. The
     * code is always "channel-error" and the details an empty string, and the message embeds the
     * channel name: channelError("a.b.onShake") gives "Unable to establish connection on channel:
     * a.b.onShake.".
     */
    public static FlutterError channelError(String channelName) {
        return new FlutterError("channel-error", "Unable to establish connection on channel: " + channelName + ".", "");
    }

    /**
     * Flattens any Throwable into the three slots code, message and details, the same slots the
     * reply handlers in this file read back by index 0, 1 and 2. A FlutterError supplies its own
     * three values. Any other exception puts toString() in the code slot, the simple class name in
     * the message slot and a cause plus stack trace text in details, so new
     * IllegalStateException("bad") becomes ["java.lang.IllegalStateException: bad",
     * "IllegalStateException", "Cause: null, Stacktrace: ..."].
     */
    public static ArrayList<Object> wrapError(Throwable exception) {
        // Capacity 3 matches the entry count; each branch below adds exactly three values in the
        // same slot order, so a reader never sees a shorter list from this method.
        ArrayList<Object> errorList = new ArrayList(3);
        if (exception instanceof FlutterError) {
            // The cast is guarded by the instanceof test, so code and details come straight from
            // the fields set by the FlutterError constructor and getMessage from its
            // RuntimeException message.
            FlutterError error = (FlutterError)exception;
            errorList.add(error.code);
            errorList.add(error.getMessage());
            errorList.add(error.details);
        } else {
            // toString() of a standard exception holds the class name and the message together,
            // which is why the class name alone goes into the next slot.
            errorList.add(exception.toString());
            errorList.add(exception.getClass().getSimpleName());
            // getCause() may be null and then prints as "null"; Log.getStackTraceString turns the
            // whole trace into one String so it can cross the channel as a plain standard value.
            errorList.add("Cause: " + exception.getCause() + ", Stacktrace: " + Log.getStackTraceString(exception));
        }

        return errorList;
    }

    /**
     * initialize, enableLogging and disableLogging take no result argument. They run synchronously, so the caller gets
     * success, or the error that they throw, at once.
     */
    public interface NetworkHostApiHandler {
        void initialize(String userAgent);

        void enableLogging();

        /**
         * Reports completion only, without a value, through VoidReply.success or VoidReply.error.
         */
        void clearAllCache(VoidReply result);

        /**
         * The reply is a raw ObjectReply, so the type of the value handed to success is not fixed
         * by this signature and is not checked at compile time.
         */
        void executeHttpRequest(PlatformRequest request, ObjectReply result);

        void disableLogging();
    }

    /**
     * Wraps one required url. UrlHolderCodec sends it as tag 128 followed by a one-entry list, and
     * its fromList guarantees the url is present.
     */
    public static final class UrlHolder {
        public String url;

        /**
         * Reads index 0 only; a null there makes setUrl throw IllegalStateException, so any
         * UrlHolder rebuilt here has a url. Entries past index 0 are ignored, while an empty list
         * throws IndexOutOfBoundsException.
         */
        public static UrlHolder fromList(ArrayList<Object> list) {
            UrlHolder pigeonResult = new UrlHolder();
            pigeonResult.setUrl((String) list.get(0));
            return pigeonResult;
        }

        public String getUrl() {
            return url;
        }

        /**
         * The only null guard on url. fromList goes through it, but assigning the public field
         * directly skips it.
         */
        public void setUrl(String setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"url\" is null.");
            }
            url = setterArg;
        }

        /**
         * Exactly one entry, url at index 0, the index fromList reads.
         */
        public ArrayList<Object> toList() {
            ArrayList<Object> toListResult = new ArrayList<>(1);
            toListResult.add(url);
            return toListResult;
        }
    }

    /**
     * One optional string. ShareCodec writes it with tag 130 and reads it back under the signed
     * value -126.
     */
    public static final class StringHolder {
        public String value;

        /**
         * setValue has no null check, so a null entry 0 gives a StringHolder whose value is null.
         */
        public static StringHolder fromList(ArrayList<Object> list) {
            StringHolder pigeonResult = new StringHolder();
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

        /**
         * Fluent builder: setValue returns the builder for chaining, and build copies the value
         * through StringHolder.setValue, so a null passes through unchanged.
         */
        public static final class Builder {
            public String value;

            public StringHolder build() {
                StringHolder pigeonResult = new StringHolder();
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
     * Share target given by three strings, of which only name is checked for null. Written alone
     * it carries ShareCodec tag 128; inside a ShareRequest it is embedded as an untagged nested
     * list that ShareRequest.fromList rebuilds itself.
     */
    public static final class ShareTarget {
        public String name;
        public String packageName;
        public String activityName;

        /**
         * Index 0 is name, 1 packageName and 2 activityName. A null name throws
         * IllegalStateException; the other two may be null.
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
            // name is the single required field of ShareTarget; the packageName and activityName
            // setters accept null.
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"name\" is null.");
            }
            name = setterArg;
        }

        public void setPackageName(String setterArg) {
            packageName = setterArg;
        }

        /**
         * Writes name, packageName and activityName at 0, 1 and 2, the positions fromList reads.
         */
        public ArrayList<Object> toList() {
            ArrayList<Object> toListResult = new ArrayList<>(3);
            toListResult.add(name);
            toListResult.add(packageName);
            toListResult.add(activityName);
            return toListResult;
        }
    }

    /**
     * setKeepAwake takes the requested state and answers with a Boolean through
     * ObjectReply<Boolean>.
     */
    public interface ScreenHostApiHandler {
        void setKeepAwake(Boolean enabled, ObjectReply<Boolean> result);
    }

    /**
     * Operations on string sets identified by name. remove, add and contains answer through raw
     * ObjectReply callbacks, while clear takes no callback at all.
     */
    public interface ConcurrentStringSetHostApiHandler {
        void remove(String name, String value, ObjectReply result);

        void add(String name, String value, ObjectReply result);

        void clear(String name);

        void contains(String name, String value, ObjectReply result);
    }

    /**
     * Sends preference change events to Dart on channels named under
     * PlatformPreferencesFlutterApi. Each call creates a new BasicMessageChannel on
     * binaryMessenger with ConfigValueCodec, sends a one-entry argument list, and hands Dart's
     * reply to the matching static handler, which completes the caller's VoidReply.
     */
    public static class SharedPrefsFlutterApi {
        /**
         * Messenger every channel of this class is built on; set once in the constructor and final
         * afterwards.
         */
        public final BinaryMessenger binaryMessenger;

        public SharedPrefsFlutterApi(BinaryMessenger argBinaryMessenger) {
            binaryMessenger = argBinaryMessenger;
        }

        /**
         * Returns the shared ConfigValueCodec instance, so a ConfigValue argument is written with
         * tag 128 and its five-entry list.
         */
        public static MessageCodec<Object> getCodec() {
            return ConfigValueCodec.INSTANCE;
        }

        // A reply list with more than one element carries an error.
        public static void handleValueChangedReply(VoidReply result, Object channelReply) {
            // Dart answers with a list. Two or more entries mean an error, with entries 0, 1 and 2
            // read as code, message and details, the slot order wrapError produces; a list of zero
            // or one entry means success.
            if (channelReply instanceof List) {
                List listReply = (List) channelReply;
                if (listReply.size() > 1) {
                    result.error(new FlutterError((String) listReply.get(0), (String) listReply.get(1), (String) listReply.get(2)));
                } else {
                    result.success();
                }
            } else {
                // The channel name in this error must match the name that onSet sends on.
                result.error(Android.channelError("dev.flutter.pigeon.platform_system.PlatformPreferencesFlutterApi.onValueChanged"));
            }
        }

        /**
         * Same decision as handleValueChangedReply; only the channel name in a non-list channel
         * error differs.
         */
        public static void handleValueRemovedReply(VoidReply result, Object channelReply) {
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
         * Sends [value] on the onValueChanged channel; the codec writes the ConfigValue inside the
         * list as tag 128 plus its five entries. result is completed later from the reply
         * callback, not before send returns.
         */
        public void onSet(ConfigValue value, VoidReply result) {
            new BasicMessageChannel<>(binaryMessenger,
                    "dev.flutter.pigeon.platform_system.PlatformPreferencesFlutterApi.onValueChanged", getCodec())
                    .send(new ArrayList<Object>(Collections.singletonList(value)), channelReply -> handleValueChangedReply(result, channelReply));
        }

        /**
         * Sends [key]; a String needs no custom tag. The channel name here must be the one
         * handleValueRemovedReply reports on a channel error.
         */
        public void onRemove(String key, VoidReply result) {
            new BasicMessageChannel<>(binaryMessenger,
                    "dev.flutter.pigeon.platform_system.PlatformPreferencesFlutterApi.onValueRemoved", getCodec())
                    .send(new ArrayList<Object>(Collections.singletonList(key)), channelReply -> handleValueRemovedReply(result, channelReply));
        }
    }

    /**
     * Adds one custom type, ConfigValue, to StandardMessageCodec: writeValue emits tag byte 128
     * followed by the value's field list, and readValueOfType turns that tag back into a
     * ConfigValue. Every other value uses the standard encoding.
     */
    public static class ConfigValueCodec extends StandardMessageCodec {
        /**
         * Single shared instance; the codec holds no fields, so sharing it across channels carries
         * no state between them.
         */
        public static final ConfigValueCodec INSTANCE = new ConfigValueCodec();

        @Override
        public Object readValueOfType(byte type, ByteBuffer buffer) {
            // Java bytes are signed, so tag 128 arrives as -128; any other tag is a standard type
            // and goes to the parent reader.
            if (type != -128) {
                return super.readValueOfType(type, buffer);
            }
            // readValue decodes the list that follows the tag, and fromList maps its five entries
            // to fields, widening count to Long.
            return ConfigValue.fromList((ArrayList) readValue(buffer));
        }

        @Override
        public void writeValue(ByteArrayOutputStream stream, Object value) {
            // instanceof is false for null, so a null value falls through to the parent writer and
            // is encoded as the standard null.
            if (value instanceof ConfigValue) {
                stream.write(128);
                // Calling writeValue again lets the parent encode the list and its standard
                // elements, including nulls for unset optional slots.
                writeValue(stream, ((ConfigValue) value).toList());
            } else {
                super.writeValue(stream, value);
            }
        }
    }

    /**
     * Host calls on stored preferences. remove and setValue answer with a Boolean, getValues with
     * a list of ConfigValue objects.
     */
    public interface SharedPrefsHostApi {
        void remove(String key, ObjectReply<Boolean> result);

        void setValue(ConfigValue value, ObjectReply<Boolean> result);

        void getValues(ObjectReply<List<ConfigValue>> result);
    }

    // Tags 128 and 129 both map to ConfigValue.
    public static class PreferencesHostApiCodec extends StandardMessageCodec {
        /**
         * Shared, field-free instance of the codec.
         */
        public static final PreferencesHostApiCodec INSTANCE = new PreferencesHostApiCodec();

        @Override
        public Object readValueOfType(byte type, ByteBuffer buffer) {
            // -128 and -127 are tags 128 and 129 read as signed bytes; any other tag is decoded by
            // StandardMessageCodec.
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
            // A ConfigValue is written with tag 128 and its five-entry list; all other values use
            // the standard encoding.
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

    /**
     * isUpdateTypeAllowed and startUpdateFlow take an AppUpdateInfo together with an
     * AppUpdateType; all three methods answer through raw ObjectReply callbacks.
     */
    public interface AppUpdateHostApi {
        void isUpdateTypeAllowed(AppUpdateInfo info, AppUpdateType type, ObjectReply result);

        void getAppUpdateInfo(ObjectReply result);

        void startUpdateFlow(AppUpdateInfo info, AppUpdateType type, ObjectReply result);
    }

    /**
     * One custom tag: 128 carries an AppUpdateInfo as its eight-entry list. Other values go to the
     * parent codec.
     */
    public static class AppUpdateInfoCodec extends StandardMessageCodec {
        public static final AppUpdateInfoCodec INSTANCE = new AppUpdateInfoCodec();

        @Override
        public Object readValueOfType(byte type, ByteBuffer buffer) {
            // Tag 128 is seen here as -128 because the byte is signed.
            if (type != -128) {
                return super.readValueOfType(type, buffer);
            }
            // AppUpdateInfo.fromList picks the two enums by position in values(), so an
            // out-of-range status or availability code throws while reading.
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

    /**
     * launch takes the url wrapped in a UrlHolder and reports completion only.
     */
    public interface UrlHostApi {
        void launch(UrlHolder url, VoidReply result);
    }

    /**
     * One custom tag: 128 for UrlHolder, written as a one-entry list.
     */
    public static class UrlHolderCodec extends StandardMessageCodec {
        public static final UrlHolderCodec INSTANCE = new UrlHolderCodec();

        @Override
        public Object readValueOfType(byte type, ByteBuffer buffer) {
            if (type != -128) {
                return super.readValueOfType(type, buffer);
            }
            // UrlHolder.fromList throws IllegalStateException if the url entry is null, so a
            // missing url fails during decoding rather than in the handler.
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

    /**
     * share receives one ShareRequest and answers through a raw ObjectReply.
     */
    public interface ShareHostApiHandler {
        void share(ShareRequest request, ObjectReply result);
    }

    /**
     * Tags are 128 ShareTarget, 129 ShareRequest and 130 StringHolder. The read cases -128, -127
     * and -126 are the same bytes read as signed.
     */
    public static class ShareCodec extends StandardMessageCodec {
        public static final ShareCodec INSTANCE = new ShareCodec();

        @Override
        public Object readValueOfType(byte type, ByteBuffer buffer) {
            // The cases are the signed forms of the three tags the writer below emits.
            switch (type) {
                case -128:
                    return ShareTarget.fromList((ArrayList) readValue(buffer));
                case -127:
                    return ShareRequest.fromList((ArrayList) readValue(buffer));
                case -126:
                    return StringHolder.fromList((ArrayList) readValue(buffer));
                default:
                    return super.readValueOfType(type, buffer);
            }
        }

        @Override
        public void writeValue(ByteArrayOutputStream stream, Object value) {
            // The three classes are final and unrelated, so at most one instanceof test can match
            // and the order of the tests does not change the bytes written.
            if (value instanceof ShareTarget) {
                stream.write(128);
                writeValue(stream, ((ShareTarget) value).toList());
            } else if (value instanceof ShareRequest) {
                stream.write(129);
                writeValue(stream, ((ShareRequest) value).toList());
            } else if (value instanceof StringHolder) {
                stream.write(130);
                writeValue(stream, ((StringHolder) value).toList());
            } else {
                super.writeValue(stream, value);
            }
        }
    }

    /**
     * getDynamicShortcuts answers with a value; setDynamicShortcuts takes a raw List, so its
     * element type is not fixed by the signature.
     */
    public interface ShortcutsHostApiHandler {
        void getDynamicShortcuts(ObjectReply result);

        void setDynamicShortcuts(List shortcuts, VoidReply result);
    }

    /**
     * Tags are 128 IconMessage, 129 IntentMessage and 130 ShortcutMessage. IconMessage data goes
     * through the standard byte array encoding.
     */
    public static class ShortcutCodec extends StandardMessageCodec {
        public static final ShortcutCodec INSTANCE = new ShortcutCodec();

        @Override
        public Object readValueOfType(byte type, ByteBuffer buffer) {
            // Tags 128, 129 and 130 arrive here as -128, -127 and -126.
            switch (type) {
                case -128:
                    return IconMessage.fromList((ArrayList) readValue(buffer));
                case -127:
                    return IntentMessage.fromList((ArrayList) readValue(buffer));
                case -126:
                    return ShortcutMessage.fromList((ArrayList) readValue(buffer));
                default:
                    return super.readValueOfType(type, buffer);
            }
        }

        @Override
        public void writeValue(ByteArrayOutputStream stream, Object value) {
            // Inside a ShortcutMessage the intent and icon are written as untagged nested lists,
            // so tags 128 and 129 appear only when an IconMessage or IntentMessage is itself a
            // top-level value or a list element.
            if (value instanceof IconMessage) {
                stream.write(128);
                writeValue(stream, ((IconMessage) value).toList());
            } else if (value instanceof IntentMessage) {
                stream.write(129);
                writeValue(stream, ((IntentMessage) value).toList());
            } else if (value instanceof ShortcutMessage) {
                stream.write(130);
                writeValue(stream, ((ShortcutMessage) value).toList());
            } else {
                super.writeValue(stream, value);
            }
        }
    }

    /**
     * enableListeners and disableListeners take no callback; validate reports completion through
     * VoidReply, and getState answers with a value through ObjectReply.
     */
    public interface ConnectivityHostApiHandler {
        void enableListeners();

        void validate(VoidReply result);

        void disableListeners();

        void getState(ObjectReply result);
    }

    /**
     * Tag 128 carries a NetworkStatus as its five-entry list; the layout is the same as
     * ConnectivityCodec's.
     */
    public static class NetworkStatusCodec extends StandardMessageCodec {
        public static final NetworkStatusCodec INSTANCE = new NetworkStatusCodec();

        @Override
        public Object readValueOfType(byte type, ByteBuffer buffer) {
            if (type != -128) {
                return super.readValueOfType(type, buffer);
            }
            // NetworkStatus.fromList throws IllegalStateException if any of the four Boolean flags
            // is null.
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
     * Pushes network status changes to Dart on the PlatformConnectivityFlutterApi.onStateChanged
     * channel. It uses ConnectivityCodec, so the NetworkStatus argument goes out as tag 128 with
     * its four flags and label.
     */
    public static class ConnectivityFlutterApi {
        /**
         * Messenger the onStateChanged channel is created on, fixed at construction.
         */
        public final BinaryMessenger binaryMessenger;

        public ConnectivityFlutterApi(BinaryMessenger argBinaryMessenger) {
            binaryMessenger = argBinaryMessenger;
        }

        public static MessageCodec<Object> getCodec() {
            return ConnectivityCodec.INSTANCE;
        }

        /**
         * A reply list of two or more entries becomes a FlutterError built from entries 0 to 2; a
         * list of zero or one entry completes with success; a null or non-list reply becomes a
         * channel error naming onStateChanged.
         */
        public static void handleStateChangedReply(VoidReply result, Object channelReply) {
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

        /**
         * Sends [status] and completes result from the reply callback.
         */
        public void onStateChanged(NetworkStatus status, VoidReply result) {
            new BasicMessageChannel<>(binaryMessenger,
                    "dev.flutter.pigeon.platform_system.PlatformConnectivityFlutterApi.onStateChanged", getCodec())
                    .send(new ArrayList<Object>(Collections.singletonList(status)), channelReply -> handleStateChangedReply(result, channelReply));
        }
    }

    /**
     * Tag layout identical to NetworkStatusCodec, so bytes written by either codec decode the same
     * way with the other.
     */
    public static class ConnectivityCodec extends StandardMessageCodec {
        public static final ConnectivityCodec INSTANCE = new ConnectivityCodec();

        @Override
        public Object readValueOfType(byte type, ByteBuffer buffer) {
            if (type != -128) {
                return super.readValueOfType(type, buffer);
            }
            // Rebuilds the NetworkStatus from the list after the tag; a null flag throws during
            // this call.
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
     * fetchCurrentBibleVersion, fetchCurrentUserToken and fetchStreakData take ObjectResult, so success may carry
     * null.
     */
    public interface UpgradeHostApi {
        void fetchCurrentBibleVersion(ObjectResult result);

        void fetchCurrentUserToken(ObjectResult result);

        void clearLegacyTokens(VoidReply result);

        void fetchStreakData(StreakMigrationType type, ObjectResult result);

        /**
         * fetchAuthTokens and fetchLocationVersionIds answer through raw ObjectReply callbacks,
         * and clearLegacyTokens reports completion only.
         */
        void fetchAuthTokens(ObjectReply result);

        void fetchLocationVersionIds(ObjectReply result);
    }

    /**
     * Tags 128 StreakData, 129 StreakYear and 130 BibleRef, each followed by the type's field
     * list. StreakData.pastDays is a list, so every StreakYear in it passes through writeValue and
     * gets tag 129 of its own.
     */
    public static class StreakCodec extends StandardMessageCodec {
        public static final StreakCodec INSTANCE = new StreakCodec();

        @Override
        public Object readValueOfType(byte type, ByteBuffer buffer) {
            switch (type) {
                case -128:
                    // StreakData.fromList reads sixteen entries; its pastDays list already holds
                    // StreakYear objects decoded by the -127 case.
                    return StreakData.fromList((ArrayList) readValue(buffer));
                case -127:
                    return StreakYear.fromList((ArrayList) readValue(buffer));
                case -126:
                    // BibleRef rebuilds from two entries, usfm and version, widening version to
                    // Long.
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
     * sendAlpsEvent takes no result. It runs synchronously, so a throw from it becomes the error
     * reply.
     */
    public interface AnalyticsHostApiHandler {
        void isInstalled(String packageName, ObjectReply result);

        /**
         * setUserId takes the id as a Long and reports completion only.
         */
        void setUserId(Long userId, VoidReply result);

        void generateId(ObjectReply result);

        void generateUuid(ObjectReply result);

        void sendAlpsEvent(Boolean toProd, byte[] payload);

        void getTimeZone(ObjectReply result);

        void getFirebaseInstallationId(ObjectReply result);

        /**
         * getLegacyInstallationId takes an ObjectResult, so its success value may be null, unlike
         * the ObjectReply methods above it.
         */
        void getLegacyInstallationId(ObjectResult result);
    }

    /**
     * Starts and stops shake detection; neither call takes arguments or a callback.
     */
    public interface SensorsHostApi {
        void startShakeDetection();

        void stopShakeDetection();
    }

    /**
     * Sends shake events to Dart on the PlatformSensorsFlutterApi.onShake channel. Its only
     * argument is a Long timestamp, a standard type, so no custom tag is involved.
     */
    public static class SensorsFlutterApi {
        public final BinaryMessenger binaryMessenger;

        public SensorsFlutterApi(BinaryMessenger argBinaryMessenger) {
            binaryMessenger = argBinaryMessenger;
        }

        public static MessageCodec<Object> getCodec() {
            // Returns a new StandardMessageCodec on each call; the codec keeps no state, so this
            // gives the same bytes as a shared instance.
            return new StandardMessageCodec();
        }

        /**
         * The reply list decides the outcome: two or more entries form an error from slots 0 to 2,
         * zero or one entry means success, and a null or non-list reply becomes a channel error
         * naming onShake.
         */
        public static void handleShakeReply(VoidReply result, Object channelReply) {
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
         * Wraps the timestamp in a one-entry list; a null timestamp is sent as a null element.
         */
        public void onShake(Long timestamp, VoidReply result) {
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.platform_system.PlatformSensorsFlutterApi.onShake", getCodec())
                    .send(new ArrayList<Object>(Collections.singletonList(timestamp)), channelReply -> handleShakeReply(result, channelReply));
        }
    }

    /**
     * Only getPlaybackState, attachTexture and getMetadata return a value. Every other call runs
     * synchronously and returns nothing.
     */
    public interface MediaHostApi {
        void playFromId(String id);

        void seekTo(Long position);

        void setAutoContinue(Boolean autoContinue);

        void play();

        void refreshState();

        void setTimer(Long milliseconds);

        void detachTexture();

        void setVolume(Long level);

        void getPlaybackState(ObjectReply result);

        void playFromQueueAndPosition(PlayerQueue queue, Long position);

        void attachTexture(ObjectReply result);

        void setIsPreviewVideo(Boolean isPreview);

        void playFromIdAndPosition(String id, Long position);

        void prepareFromQueue(PlayerQueue queue);

        /**
         * Width and height are Doubles, so fractional sizes pass unchanged.
         */
        void setVideoSize(Double width, Double height);

        void setPlaybackSpeed(Double rate);

        void skipToNext();

        void skipToPrevious();

        /**
         * getMetadata uses ObjectResult, so success may carry null; getPlaybackState and
         * attachTexture use ObjectReply.
         */
        void getMetadata(ObjectResult result);

        void pause();

        void stop();

        void setStrings(PlayerLabels labels);

        void playFromQueue(PlayerQueue queue);
    }

    /**
     * Nine custom tags, 128 to 136, in this order: PlatformJob, MediaItem, PlayerQueue,
     * PlayerQueueItem, PlayerLabels, TimeRange, PlaybackInfo, WorkAttribute, PlatformJobRequest.
     * PlatformMediaFlutterApi sends with this codec too.
     */
    public static class MediaHostApiCodec extends StandardMessageCodec {
        public static final MediaHostApiCodec INSTANCE = new MediaHostApiCodec();

        @Override
        public Object readValueOfType(byte type, ByteBuffer buffer) {
            // The case labels are the tags minus 256: 128 becomes -128 and 136 becomes 136 - 256 =
            // -120, because Java bytes are signed.
            switch (type) {
                case -128:
                    // PlatformJob.fromList rebuilds its request from a nested untagged list, not
                    // through the -120 case.
                    return PlatformJob.fromList((ArrayList) readValue(buffer));
                case -127:
                    return MediaItem.fromList((ArrayList) readValue(buffer));
                case -126:
                    // PlayerQueue keeps its items list as decoded, so items that were written with
                    // tag 131 arrive as PlayerQueueItem objects.
                    return PlayerQueue.fromList((ArrayList) readValue(buffer));
                case -125:
                    return PlayerQueueItem.fromList((ArrayList) readValue(buffer));
                case -124:
                    return PlayerLabels.fromList((ArrayList) readValue(buffer));
                case -123:
                    return TimeRange.fromList((ArrayList) readValue(buffer));
                case -122:
                    return PlaybackInfo.fromList((ArrayList) readValue(buffer));
                case -121:
                    return WorkAttribute.fromList((ArrayList) readValue(buffer));
                case -120:
                    return PlatformJobRequest.fromList((ArrayList) readValue(buffer));
                default:
                    return super.readValueOfType(type, buffer);
            }
        }

        @Override
        public void writeValue(ByteArrayOutputStream stream, Object value) {
            // A type nested as a single field, such as a MediaItem inside a PlayerQueueItem or a
            // TimeRange inside a MediaItem, is written as an untagged list by its parent's toList;
            // these tags appear only for top-level values and list elements.
            if (value instanceof PlatformJob) {
                stream.write(128);
                writeValue(stream, ((PlatformJob) value).toList());
            } else if (value instanceof MediaItem) {
                stream.write(129);
                writeValue(stream, ((MediaItem) value).toList());
            } else if (value instanceof PlayerQueue) {
                stream.write(130);
                writeValue(stream, ((PlayerQueue) value).toList());
            } else if (value instanceof PlayerQueueItem) {
                stream.write(131);
                writeValue(stream, ((PlayerQueueItem) value).toList());
            } else if (value instanceof PlayerLabels) {
                stream.write(132);
                writeValue(stream, ((PlayerLabels) value).toList());
            } else if (value instanceof TimeRange) {
                stream.write(133);
                writeValue(stream, ((TimeRange) value).toList());
            } else if (value instanceof PlaybackInfo) {
                stream.write(134);
                writeValue(stream, ((PlaybackInfo) value).toList());
            } else if (value instanceof WorkAttribute) {
                stream.write(135);
                writeValue(stream, ((WorkAttribute) value).toList());
            } else if (value instanceof PlatformJobRequest) {
                stream.write(136);
                writeValue(stream, ((PlatformJobRequest) value).toList());
            } else {
                super.writeValue(stream, value);
            }
        }
    }

    /**
     * Handler of the PlatformWidgetServiceHostApi channels.
     */
    public interface WidgetServiceHostApiHandler {
        /**
         * getProviderInfo takes a numeric widget id and answers with a value.
         */
        void getProviderInfo(Long widgetId, ObjectReply result);

        void updateWidget(PlatformLayout layout, VoidReply result);

        /**
         * finishWidgetConfiguration receives the canceled flag first, then the widget id, and
         * reports completion only.
         */
        void finishWidgetConfiguration(Boolean canceled, Long widgetId, VoidReply result);
    }

    /**
     * Tags are 128 ViewElementError, 129 ComponentInfo, 130 PlatformLayout, 131 PlatformResource and 132
     * PlatformViewElement. Layout bindings and resource data are lists, so their elements go
     * through writeValue and carry their own tags.
     */
    public static class WidgetServiceCodec extends StandardMessageCodec {
        public static final WidgetServiceCodec INSTANCE = new WidgetServiceCodec();

        @Override
        public Object readValueOfType(byte type, ByteBuffer buffer) {
            // Cases -128 to -124 are tags 128 to 132 read as signed bytes.
            switch (type) {
                case -128:
                    return ViewElementError.fromList((ArrayList) readValue(buffer));
                case -127:
                    return ComponentInfo.fromList((ArrayList) readValue(buffer));
                case -126:
                    return PlatformLayout.fromList((ArrayList) readValue(buffer));
                case -125:
                    return PlatformResource.fromList((ArrayList) readValue(buffer));
                case -124:
                    // PlatformViewElement.fromList rebuilds its optional error from a nested
                    // untagged list, not through the -128 case.
                    return PlatformViewElement.fromList((ArrayList) readValue(buffer));
                default:
                    return super.readValueOfType(type, buffer);
            }
        }

        @Override
        public void writeValue(ByteArrayOutputStream stream, Object value) {
            // A ViewElementError gets tag 128 only when written on its own; inside a
            // PlatformViewElement it goes as an untagged nested list.
            if (value instanceof ViewElementError) {
                stream.write(128);
                writeValue(stream, ((ViewElementError) value).toList());
            } else if (value instanceof ComponentInfo) {
                stream.write(129);
                writeValue(stream, ((ComponentInfo) value).toList());
            } else if (value instanceof PlatformLayout) {
                stream.write(130);
                writeValue(stream, ((PlatformLayout) value).toList());
            } else if (value instanceof PlatformResource) {
                stream.write(131);
                writeValue(stream, ((PlatformResource) value).toList());
            } else if (value instanceof PlatformViewElement) {
                stream.write(132);
                writeValue(stream, ((PlatformViewElement) value).toList());
            } else {
                super.writeValue(stream, value);
            }
        }
    }

    /**
     * Handler of the NotificationManagerHostApi channels.
     */
    public interface NotificationManagerHostApiHandler {
        /**
         * setDefaultNotification and postNotification take a NotificationContent; createChannel
         * takes id, name and description strings.
         */
        void setDefaultNotification(NotificationContent notification, VoidReply result);

        void createChannel(String id, String name, String description, VoidReply result);

        void getNotificationChannels(ObjectReply result);

        /**
         * postNotification passes channel, tag and a Long id ahead of the content and reports
         * completion only.
         */
        void postNotification(String channel, String tag, Long id, NotificationContent notification, VoidReply result);
    }

    /**
     * Tags are 128 HttpResponse, 129 PlatformHeader and 130 PlatformRequest. Header lists go
     * through writeValue, so each header carries tag 129.
     */
    public static class NetworkCodec extends StandardMessageCodec {
        public static final NetworkCodec INSTANCE = new NetworkCodec();

        @Override
        public Object readValueOfType(byte type, ByteBuffer buffer) {
            // Cases -128, -127 and -126 match tags 128, 129 and 130 written below.
            switch (type) {
                case -128:
                    return HttpResponse.fromList((ArrayList) readValue(buffer));
                case -127:
                    return PlatformHeader.fromList((ArrayList) readValue(buffer));
                case -126:
                    return PlatformRequest.fromList((ArrayList) readValue(buffer));
                default:
                    return super.readValueOfType(type, buffer);
            }
        }

        @Override
        public void writeValue(ByteArrayOutputStream stream, Object value) {
            // The response body is a byte[] and goes through the standard byte array encoding
            // inside the tagged list.
            if (value instanceof HttpResponse) {
                stream.write(128);
                writeValue(stream, ((HttpResponse) value).toList());
            } else if (value instanceof PlatformHeader) {
                stream.write(129);
                writeValue(stream, ((PlatformHeader) value).toList());
            } else if (value instanceof PlatformRequest) {
                stream.write(130);
                writeValue(stream, ((PlatformRequest) value).toList());
            } else {
                super.writeValue(stream, value);
            }
        }
    }

    /**
     * Handler of the FileServicesHostApi channels. Each method has the name of its channel.
     */
    public interface FileServicesHostApiHandler {
        /**
         * getMetadataById, getMetadataByContentId, getFileByContentId, getLocalFileDirectory and
         * addImageToMediaStore take ObjectResult, so each may complete with success(null); the
         * other value-returning methods use ObjectReply.
         */
        void getMetadataById(String id, ObjectResult result);

        void getMetadataByContentId(String contentSource, String searchTerm, ObjectResult result);

        void getMetadata(ObjectReply result);

        void newId(ObjectReply result);

        void isVerified(String contentId, ObjectReply result);

        void verify(String contentId, List<String> invalidFileUrls, Boolean deleteInvalidFilesFromDevice, ObjectReply result);

        /**
         * addMetadataRequest takes a PlatformDownloadTask whose primary and fallback jobs, if
         * present, arrive already rebuilt as PlatformJob objects by its fromList.
         */
        void addMetadataRequest(PlatformDownloadTask metadataRequest, ObjectReply result);

        /**
         * addMetadata spreads task fields over separate arguments; files maps String to String,
         * and the two PlatformJob arguments follow the PlatformJob layout.
         */
        void addMetadata(String localId, String remoteId, String url, String contentId, String contentType, String contentSource, Map<String, String> files, Boolean autoDownloadEnable, Boolean autoDownloadWifiOnly, PlatformJob onFileReady, PlatformJob onFileDeleted, ObjectReply result);

        void scheduleDownload(String metadataId, Boolean onWifi, Boolean allNetwork, VoidReply result);

        void startDownload(String metadataId, VoidReply result);

        void clearErrored(String metadataId, String url, VoidReply result);

        void clearReady(String metadataId, VoidReply result);

        void delete(String metadataId, VoidReply result);

        void getFilesByContentType(String contentType, ObjectReply result);

        void getFileByContentId(String localId, String contentId, ObjectResult result);

        void getLocalFiles(String contentId, ObjectReply result);

        void getLocalFileDirectory(String contentId, ObjectResult result);

        void isContentIdActive(String contentId, String state, ObjectReply result);

        /**
         * compressImageToJpeg and cropImageToJpeg report completion only; every size, offset and
         * quality argument is a Long.
         */
        void compressImageToJpeg(String sourceFilePath, Long targetWidth, VoidReply result);

        void cropImageToJpeg(String sourceFilePath, Long targetWidth, Long targetHeight, Long left, Long top, Long quality, VoidReply result);

        void addImageToMediaStore(String filePath, ObjectResult result);
    }

    /**
     * Tags are 128 PlatformJob, 129 PlatformDownloadTask, 130 PlatformJobRequest, 131 PlatformMetadata, 132
     * PlatformMetadataFile, 133 PlatformMetadataState and 134 WorkAttribute. PlatformMetadata is the file metadata and PlatformMetadataFile the
     * file that the replies carry.
     */
    public static class FileServicesCodec extends StandardMessageCodec {
        public static final FileServicesCodec INSTANCE = new FileServicesCodec();

        @Override
        public Object readValueOfType(byte type, ByteBuffer buffer) {
            // Tags for types shared with MediaHostApiCodec differ: PlatformJobRequest is 130 here
            // but 136 there, and WorkAttribute is 134 here but 135 there, so a message must be
            // read with the codec that wrote it. PlatformJob is 128 in both.
            switch (type) {
                case -128:
                    return PlatformJob.fromList((ArrayList) readValue(buffer));
                case -127:
                    return PlatformDownloadTask.fromList((ArrayList) readValue(buffer));
                case -126:
                    return PlatformJobRequest.fromList((ArrayList) readValue(buffer));
                case -125:
                    // PlatformMetadata.fromList reads eleven entries and rebuilds its state from a
                    // nested list.
                    return PlatformMetadata.fromList((ArrayList) readValue(buffer));
                case -124:
                    return PlatformMetadataFile.fromList((ArrayList) readValue(buffer));
                case -123:
                    return PlatformMetadataState.fromList((ArrayList) readValue(buffer));
                case -122:
                    return WorkAttribute.fromList((ArrayList) readValue(buffer));
                default:
                    return super.readValueOfType(type, buffer);
            }
        }

        @Override
        public void writeValue(ByteArrayOutputStream stream, Object value) {
            // PlatformMetadataState is tagged 133 only as a top-level value; inside
            // PlatformMetadata and PlatformMetadataFile it is an untagged nested list.
            if (value instanceof PlatformJob) {
                stream.write(128);
                writeValue(stream, ((PlatformJob) value).toList());
            } else if (value instanceof PlatformDownloadTask) {
                stream.write(129);
                writeValue(stream, ((PlatformDownloadTask) value).toList());
            } else if (value instanceof PlatformJobRequest) {
                stream.write(130);
                writeValue(stream, ((PlatformJobRequest) value).toList());
            } else if (value instanceof PlatformMetadata) {
                stream.write(131);
                writeValue(stream, ((PlatformMetadata) value).toList());
            } else if (value instanceof PlatformMetadataFile) {
                stream.write(132);
                writeValue(stream, ((PlatformMetadataFile) value).toList());
            } else if (value instanceof PlatformMetadataState) {
                stream.write(133);
                writeValue(stream, ((PlatformMetadataState) value).toList());
            } else if (value instanceof WorkAttribute) {
                stream.write(134);
                writeValue(stream, ((WorkAttribute) value).toList());
            } else {
                super.writeValue(stream, value);
            }
        }
    }

    /**
     * Handler of the PlatformLocalizationHostApi channel.
     */
    public interface LocalizationHostApiHandler {
        /**
         * getPlatformNames takes a list of BCP 47 language tags and answers through a raw
         * ObjectReply.
         */
        void getPlatformNames(List<String> bcp47Tags, ObjectReply result);
    }

    /**
     * Handler of the PlatformDirectoriesHostApi channels.
     */
    public interface DirectoriesHostApiHandler {
        /**
         * getDatabasePath takes a database name; both methods answer with a value through
         * ObjectReply.
         */
        void getDatabasePath(String name, ObjectReply result);

        void getFilesDirectory(ObjectReply result);
    }

    /**
     * Handler of the ContactsHostApi channels: getContacts, whose result may be null, and dispose,
     * which answers at once.
     */
    public interface ContactsHostApiHandler {
        void getContacts(ObjectResult result);

        void dispose();
    }

    /**
     * The contacts channels carry only standard types, so no custom tag is defined here.
     */
    public static class ContactsCodec extends StandardMessageCodec {
        /**
         * No read or write method is overridden, so this instance encodes and decodes exactly like
         * StandardMessageCodec.
         */
        public static final ContactsCodec INSTANCE = new ContactsCodec();
    }

    /**
     * Handler of the PermissionsHostApi channels: hasPermission calls isGranted, which answers at
     * once, and requestPermissions replies later with the granted permissions.
     */
    public interface PermissionsHostApiHandler {
        Boolean isGranted(Permission permission);

        /**
         * requestPermissions takes a raw List, so the element type is not fixed by the signature.
         */
        void requestPermissions(List permissions, ObjectReply result);
    }

    /**
     * Tags are 128 PermissionCheck and 129 PermissionGrant.
     */
    public static class PermissionCodec extends StandardMessageCodec {
        public static final PermissionCodec INSTANCE = new PermissionCodec();

        @Override
        public Object readValueOfType(byte type, ByteBuffer buffer) {
            // -128 and -127 are tags 128 and 129 read as signed bytes.
            switch (type) {
                case -128:
                    return PermissionCheck.fromList((ArrayList) readValue(buffer));
                case -127:
                    return PermissionGrant.fromList((ArrayList) readValue(buffer));
                default:
                    return super.readValueOfType(type, buffer);
            }
        }

        @Override
        public void writeValue(ByteArrayOutputStream stream, Object value) {
            // Both types hold a single Permission and write it as its int code inside a one-entry
            // list.
            if (value instanceof PermissionCheck) {
                stream.write(128);
                writeValue(stream, ((PermissionCheck) value).toList());
            } else if (value instanceof PermissionGrant) {
                stream.write(129);
                writeValue(stream, ((PermissionGrant) value).toList());
            } else {
                super.writeValue(stream, value);
            }
        }
    }

    /**
     * Handler of the LockManagerHostApi channels.
     */
    public interface LockManagerHostApiHandler {
        /**
         * acquireByName and acquire answer with a value through ObjectReply; release identifies
         * the lock by name and a Long id and reports completion only.
         */
        void acquireByName(String name, ObjectReply result);

        void acquire(ObjectReply result);

        void release(String name, Long id, VoidReply result);
    }

    /**
     * Tells the Flutter side that a lock was released. Only the lock id crosses this channel, so
     * the standard codec is enough.
     */
    public static class LockManagerFlutterApi {
        public final BinaryMessenger binaryMessenger;

        public LockManagerFlutterApi(BinaryMessenger argBinaryMessenger) {
            binaryMessenger = argBinaryMessenger;
        }

        /**
         * A new StandardMessageCodec per call; it holds no state.
         */
        public static MessageCodec<Object> getCodec() {
            return new StandardMessageCodec();
        }

        /**
         * Two or more reply entries form an error from slots 0 to 2, zero or one entry is success,
         * and a null or non-list reply becomes a channel error naming sendOnReleased.
         */
        public static void handleReleasedReply(VoidReply result, Object channelReply) {
            if (channelReply instanceof List) {
                List listReply = (List) channelReply;
                if (listReply.size() > 1) {
                    result.error(new FlutterError((String) listReply.get(0), (String) listReply.get(1), (String) listReply.get(2)));
                } else {
                    result.success();
                }
            } else {
                result.error(Android.channelError("dev.flutter.pigeon.platform_system.LockManagerFlutterApi.sendOnReleased"));
            }
        }

        /**
         * Sends the id as a one-entry list on the sendOnReleased channel; here the id is a String.
         */
        public void sendOnReleased(String id, VoidReply result) {
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.platform_system.LockManagerFlutterApi.sendOnReleased", getCodec())
                    .send(new ArrayList<Object>(Collections.singletonList(id)), channelReply -> handleReleasedReply(result, channelReply));
        }
    }

    /**
     * Pushes player changes to the Flutter side with MediaHostApiCodec, the codec of the media
     * host channels, so PlaybackInfo and MediaItem arguments keep their tags there.
     */
    public static class PlatformMediaFlutterApi {
        public final BinaryMessenger binaryMessenger;

        public PlatformMediaFlutterApi(BinaryMessenger argBinaryMessenger) {
            binaryMessenger = argBinaryMessenger;
        }

        public static MessageCodec<Object> getCodec() {
            // Returns MediaHostApiCodec.INSTANCE, so a PlaybackInfo is written with tag 134 and a
            // MediaItem with tag 129.
            return MediaHostApiCodec.INSTANCE;
        }

        /**
         * Same reply rule as the other Flutter APIs. The channel name is only used to name a
         * channel error.
         */
        public static void handleReply(VoidReply result, Object channelReply, String channelName) {
            if (channelReply instanceof List) {
                List listReply = (List) channelReply;
                if (listReply.size() > 1) {
                    result.error(new FlutterError((String) listReply.get(0), (String) listReply.get(1), (String) listReply.get(2)));
                } else {
                    result.success();
                }
            } else {
                result.error(Android.channelError(channelName));
            }
        }

        /**
         * A null state is sent in element 0 as null, which tells Dart there is no playback state.
         */
        public void playbackStateChanged(PlaybackInfo state, VoidReply result) {
            final String channelName = "dev.flutter.pigeon.platform_system.PlatformMediaFlutterApi.playbackStateChanged";
            // The channel is built per call; a non-null PlaybackInfo inside the argument list is
            // written as tag 134 and its fourteen entries.
            new BasicMessageChannel<>(binaryMessenger, channelName, getCodec())
                    .send(new ArrayList<Object>(Collections.singletonList(state)), channelReply -> handleReply(result, channelReply, channelName));
        }

        public void metadataChanged(MediaItem metadata, VoidReply result) {
            final String channelName = "dev.flutter.pigeon.platform_system.PlatformMediaFlutterApi.metadataChanged";
            // Sends [metadata]; a MediaItem goes as tag 129 followed by its fourteen entries, with
            // its TimeRange nested untagged inside.
            new BasicMessageChannel<>(binaryMessenger, channelName, getCodec())
                    .send(new ArrayList<Object>(Collections.singletonList(metadata)), channelReply -> handleReply(result, channelReply, channelName));
        }

        public void seek(VoidReply result) {
            final String channelName = "dev.flutter.pigeon.platform_system.PlatformMediaFlutterApi.seek";
            // seek has no arguments, so the message itself is null; the reply still goes through
            // handleReply.
            new BasicMessageChannel<>(binaryMessenger, channelName, getCodec())
                    .send(null, channelReply -> handleReply(result, channelReply, channelName));
        }

        public void seekAdjustment(VoidReply result) {
            final String channelName = "dev.flutter.pigeon.platform_system.PlatformMediaFlutterApi.seekAdjustment";
            // Like seek, no arguments, so the message is null.
            new BasicMessageChannel<>(binaryMessenger, channelName, getCodec())
                    .send(null, channelReply -> handleReply(result, channelReply, channelName));
        }

        public void timerChanged(Long timer, VoidReply result) {
            final String channelName = "dev.flutter.pigeon.platform_system.PlatformMediaFlutterApi.timerChanged";
            // Sends [timer]; a Long is a standard value and needs no custom tag.
            new BasicMessageChannel<>(binaryMessenger, channelName, getCodec())
                    .send(new ArrayList<Object>(Collections.singletonList(timer)), channelReply -> handleReply(result, channelReply, channelName));
        }

        public void connected(VoidReply result) {
            final String channelName = "dev.flutter.pigeon.platform_system.PlatformMediaFlutterApi.connected";
            // No arguments, so the message itself is null.
            new BasicMessageChannel<>(binaryMessenger, channelName, getCodec())
                    .send(null, channelReply -> handleReply(result, channelReply, channelName));
        }

        public void disconnected(VoidReply result) {
            final String channelName = "dev.flutter.pigeon.platform_system.PlatformMediaFlutterApi.disconnected";
            // Same pattern as connected, on the disconnected channel.
            new BasicMessageChannel<>(binaryMessenger, channelName, getCodec())
                    .send(null, channelReply -> handleReply(result, channelReply, channelName));
        }
    }

  /**
   * Represents a generic Pigeon-compatible error with a code, message, and details.
   */
  public static class FlutterError extends RuntimeException {
    /**
     * The error code.
     */
    public final String code;
    /**
     * The error details.
     */
    public final Object details;

    /**
     * message goes to RuntimeException, so getMessage returns it; wrapError reads code, getMessage
     * and details in that order. The annotations are not checked at runtime, so a null code is
     * stored as given.
     */
    public FlutterError(@NonNull String code, @Nullable String message, @Nullable Object details) {
      super(message);
      this.code = code;
      this.details = details;
    }
  }

  /**
   * Callback for calls that end without a value: success reports completion, and error carries a
   * Throwable, often a FlutterError built by the reply handlers in this file.
   */
  public interface VoidReply {
    void error(Throwable error);

    void success();
  }

  /**
   * Callback that carries a value of type T on success. Many signatures in this file use it raw,
   * in which case the value's type is not checked at compile time.
   */
  public interface ObjectReply<T> {
    void error(@NonNull Throwable error);

    void success(T reply);
  }

  /**
   * Callback for calls whose result may be null.
   */
  public interface ObjectResult<T> {
    void error(@NonNull Throwable error);

    void success(@Nullable T result);
  }

  /**
   * Preference entry with a required key and four optional value slots: count, label, scale and
   * flag. Only setKey checks for null. ConfigValueCodec and PreferencesHostApiCodec both decode
   * it.
   */
  public static final class ConfigValue {
    @NonNull
    public String key;

    @Nullable
    public Long count;

    @Nullable
    public String label;

    @Nullable
    public Double scale;

    @Nullable
    public Boolean flag;

    public Boolean getFlag() {
      return flag;
    }

    public Double getScale() {
      return scale;
    }

    public Long getCount() {
      return count;
    }

    @NonNull
    public String getKey() {
      return key;
    }

    public String getLabel() {
      return label;
    }

    public void setFlag(@Nullable Boolean setterArg) {
      this.flag = setterArg;
    }

    public void setScale(@Nullable Double setterArg) {
      this.scale = setterArg;
    }

    public void setCount(@Nullable Long setterArg) {
      this.count = setterArg;
    }

    /**
     * The one required field. fromList and ConfigValueBuilder.build both call this setter, so a
     * ConfigValue made by either has a key; direct field assignment skips the check.
     */
    public void setKey(@NonNull String setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"key\" is null.");
      }
      this.key = setterArg;
    }

    public void setLabel(@Nullable String setterArg) {
      this.label = setterArg;
    }

    /**
     * Five entries: key, count, label, scale, flag. Unset optional slots are written as null, so
     * the positions never shift.
     */
    @NonNull
    public ArrayList toList() {
      ArrayList<Object> toListResult = new ArrayList<>(5);
      toListResult.add(key);
      toListResult.add(count);
      toListResult.add(label);
      toListResult.add(scale);
      toListResult.add(flag);
      return toListResult;
    }

    /**
     * Needs at least five entries or list.get throws IndexOutOfBoundsException; extra entries are
     * ignored.
     */
    public static @NonNull ConfigValue fromList(@NonNull ArrayList<Object> list) {
      ConfigValue pigeonResult = new ConfigValue();
      Object key = list.get(0);
      pigeonResult.setKey((String) key);
      Object count = list.get(1);
      // Numbers that fit in 32 bits may decode as Integer and larger ones as Long; both end up as
      // Long, so Integer 7 is stored as 7L, and a null stays null.
      pigeonResult.setCount(
          (count == null)
              ? null
              : ((count instanceof Integer) ? (Integer) count : (Long) count)
      );
      Object label = list.get(2);
      pigeonResult.setLabel((String) label);
      Object scale = list.get(3);
      // scale is cast directly, so the entry must already be a Double or null.
      pigeonResult.setScale((Double) scale);
      Object flag = list.get(4);
      pigeonResult.setFlag((Boolean) flag);
      return pigeonResult;
    }

    /**
     * Builder constructor to make it easier to build the object.
     */
    public static final class ConfigValueBuilder {
      @Nullable
      public Boolean flag;

      public @NonNull ConfigValueBuilder withFlag(@Nullable Boolean setterArg) {
        this.flag = setterArg;
        return this;
      }

      @Nullable
      public Double scale;

      public @NonNull ConfigValueBuilder withScale(@Nullable Double setterArg) {
        this.scale = setterArg;
        return this;
      }

      @Nullable
      public Long count;

      public @NonNull ConfigValueBuilder withCount(@Nullable Long setterArg) {
        this.count = setterArg;
        return this;
      }

      @Nullable
      public String key;

      public @NonNull ConfigValueBuilder withKey(@Nullable String setterArg) {
        this.key = setterArg;
        return this;
      }

      @Nullable
      public String label;

      public @NonNull ConfigValueBuilder withLabel(@Nullable String setterArg) {
        this.label = setterArg;
        return this;
      }

      /**
       * Runs every setter, so withKey must have been called with a non-null key or setKey throws
       * IllegalStateException; the four optional slots may stay null.
       */
      public @NonNull ConfigValue build() {
        ConfigValue pigeonReturn = new ConfigValue();
        pigeonReturn.setFlag(flag);
        pigeonReturn.setScale(scale);
        pigeonReturn.setCount(count);
        pigeonReturn.setKey(key);
        pigeonReturn.setLabel(label);
        return pigeonReturn;
      }
    }
  }

  /**
   * Result of an update check in eight fields. Every field except extraBytes has a setter that
   * rejects null, and the two enums cross as their int codes.
   */
  public static final class AppUpdateInfo {
    @NonNull
    public Long availableVersionCode;

    /**
     * fromList calls this setter, so a null version code in an incoming list fails here with
     * IllegalStateException.
     */
    public void setAvailableVersionCode(@NonNull Long setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"availableVersionCode\" is null.");
      }
      this.availableVersionCode = setterArg;
    }

    @NonNull
    public InstallStatus installStatus;

    public void setInstallStatus(@NonNull InstallStatus setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"installStatus\" is null.");
      }
      this.installStatus = setterArg;
    }

    @NonNull
    public UpdateAvailability updateAvailability;

    public void setUpdateAvailability(@NonNull UpdateAvailability setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"updateAvailability\" is null.");
      }
      this.updateAvailability = setterArg;
    }

    @NonNull
    public Long updatePriority;

    public void setUpdatePriority(@NonNull Long setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"updatePriority\" is null.");
      }
      this.updatePriority = setterArg;
    }

    @NonNull
    public Long bytesDownloaded;

    public void setBytesDownloaded(@NonNull Long setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"bytesDownloaded\" is null.");
      }
      this.bytesDownloaded = setterArg;
    }

    @NonNull
    public Long totalBytesToDownload;

    public void setTotalBytesToDownload(@NonNull Long setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"totalBytesToDownload\" is null.");
      }
      this.totalBytesToDownload = setterArg;
    }

    @Nullable
    public Long extraBytes;

    public void setExtraBytes(@Nullable Long setterArg) {
      this.extraBytes = setterArg;
    }

    @NonNull
    public String packageName;

    public void setPackageName(@NonNull String setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"packageName\" is null.");
      }
      this.packageName = setterArg;
    }

    /**
     * Eight entries: version code, install status code, availability code, priority, bytes
     * downloaded, total bytes, extra bytes and package name. A null enum writes null in place of a
     * code.
     */
    @NonNull
    public ArrayList toList() {
      ArrayList<Object> toListResult = new ArrayList<>(8);
      toListResult.add(availableVersionCode);
      toListResult.add((installStatus == null) ? null : installStatus.code);
      toListResult.add((updateAvailability == null) ? null : updateAvailability.code);
      toListResult.add(updatePriority);
      toListResult.add(bytesDownloaded);
      toListResult.add(totalBytesToDownload);
      toListResult.add(extraBytes);
      toListResult.add(packageName);
      return toListResult;
    }

    /**
     * Widens the five numeric slots from Integer to Long and maps the two enum codes by position
     * in values(); the package name at index 7 must be non-null.
     */
    public static @NonNull AppUpdateInfo fromList(@NonNull ArrayList<Object> list) {
      AppUpdateInfo pigeonResult = new AppUpdateInfo();
      Object availableVersionCode = list.get(0);
      pigeonResult.setAvailableVersionCode(
          (availableVersionCode == null)
              ? null
              : ((availableVersionCode instanceof Integer) ? (Integer) availableVersionCode : (Long) availableVersionCode)
      );
      Object installStatus = list.get(1);
      // The code indexes values(), so 4 gives DOWNLOADED and 8 CANCELED. A null code throws
      // NullPointerException on the int cast before setInstallStatus can check it, and 9 or above
      // throws ArrayIndexOutOfBoundsException.
      pigeonResult.setInstallStatus(InstallStatus.values()[(int) installStatus]);
      Object updateAvailability = list.get(2);
      // Same indexing for availability: 0 gives UNKNOWN and 2 UPDATE_AVAILABLE.
      pigeonResult.setUpdateAvailability(UpdateAvailability.values()[(int) updateAvailability]);
      Object updatePriority = list.get(3);
      pigeonResult.setUpdatePriority(
          (updatePriority == null)
              ? null
              : ((updatePriority instanceof Integer) ? (Integer) updatePriority : (Long) updatePriority)
      );
      Object bytesDownloaded = list.get(4);
      pigeonResult.setBytesDownloaded(
          (bytesDownloaded == null)
              ? null
              : ((bytesDownloaded instanceof Integer) ? (Integer) bytesDownloaded : (Long) bytesDownloaded)
      );
      Object totalBytesToDownload = list.get(5);
      pigeonResult.setTotalBytesToDownload(
          (totalBytesToDownload == null)
              ? null
              : ((totalBytesToDownload instanceof Integer) ? (Integer) totalBytesToDownload : (Long) totalBytesToDownload)
      );
      Object extraBytes = list.get(6);
      // extraBytes is the only numeric slot allowed to be null.
      pigeonResult.setExtraBytes(
          (extraBytes == null)
              ? null
              : ((extraBytes instanceof Integer) ? (Integer) extraBytes : (Long) extraBytes)
      );
      Object packageName = list.get(7);
      pigeonResult.setPackageName((String) packageName);
      return pigeonResult;
    }

    /**
     * Builder constructor to make it easier to build the object.
     */
    public static final class AppUpdateInfoBuilder {
      @Nullable
      public Long availableVersionCode;

      public @NonNull AppUpdateInfoBuilder setAvailableVersionCode(
          @Nullable Long setterArg) {
        this.availableVersionCode = setterArg;
        return this;
      }

      @Nullable
      public InstallStatus installStatus;

      public @NonNull AppUpdateInfoBuilder setInstallStatus(@Nullable InstallStatus setterArg) {
        this.installStatus = setterArg;
        return this;
      }

      @Nullable
      public UpdateAvailability updateAvailability;

      public @NonNull AppUpdateInfoBuilder setUpdateAvailability(
          @Nullable UpdateAvailability setterArg) {
        this.updateAvailability = setterArg;
        return this;
      }

      @Nullable
      public Long updatePriority;

      public @NonNull AppUpdateInfoBuilder setUpdatePriority(@Nullable Long setterArg) {
        this.updatePriority = setterArg;
        return this;
      }

      @Nullable
      public Long bytesDownloaded;

      public @NonNull AppUpdateInfoBuilder setBytesDownloaded(@Nullable Long setterArg) {
        this.bytesDownloaded = setterArg;
        return this;
      }

      @Nullable
      public Long totalBytesToDownload;

      public @NonNull AppUpdateInfoBuilder setTotalBytesToDownload(@Nullable Long setterArg) {
        this.totalBytesToDownload = setterArg;
        return this;
      }

      @Nullable
      public Long extraBytes;

      public @NonNull AppUpdateInfoBuilder setExtraBytes(@Nullable Long setterArg) {
        this.extraBytes = setterArg;
        return this;
      }

      @Nullable
      public String packageName;

      public @NonNull AppUpdateInfoBuilder setPackageName(@Nullable String setterArg) {
        this.packageName = setterArg;
        return this;
      }

      /**
       * Passes every builder field through the AppUpdateInfo setters, so build throws
       * IllegalStateException if any value other than extraBytes is unset.
       */
      public @NonNull AppUpdateInfo build() {
        AppUpdateInfo pigeonReturn = new AppUpdateInfo();
        pigeonReturn.setAvailableVersionCode(availableVersionCode);
        pigeonReturn.setInstallStatus(installStatus);
        pigeonReturn.setUpdateAvailability(updateAvailability);
        pigeonReturn.setUpdatePriority(updatePriority);
        pigeonReturn.setBytesDownloaded(bytesDownloaded);
        pigeonReturn.setTotalBytesToDownload(totalBytesToDownload);
        pigeonReturn.setExtraBytes(extraBytes);
        pigeonReturn.setPackageName(packageName);
        return pigeonReturn;
      }
    }
  }

  /**
   * A share request with an optional share target.
   */
  public static final class ShareRequest {
    @NonNull
    public String chooserTitle;

    public @NonNull String getChooserTitle() {
      return chooserTitle;
    }

    /**
     * chooserTitle and text are the required fields of a share request; target and subject accept
     * null.
     */
    public void setChooserTitle(@NonNull String setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"chooserTitle\" is null.");
      }
      this.chooserTitle = setterArg;
    }

    @Nullable
    public ShareTarget target;

    public @Nullable ShareTarget getTarget() {
      return target;
    }

    public void setTarget(@Nullable ShareTarget setterArg) {
      this.target = setterArg;
    }

    @Nullable
    public String subject;

    public @Nullable String getSubject() {
      return subject;
    }

    public void setSubject(@Nullable String setterArg) {
      this.subject = setterArg;
    }

    @NonNull
    public String text;

    public @NonNull String getText() {
      return text;
    }

    public void setText(@NonNull String setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"text\" is null.");
      }
      this.text = setterArg;
    }

    /**
     * Order chooserTitle, text, target, subject, unlike the declaration order. target is embedded
     * as ShareTarget.toList output, an untagged nested list.
     */
    @NonNull
    public ArrayList toList() {
      ArrayList<Object> toListResult = new ArrayList<>(4);
      toListResult.add(chooserTitle);
      toListResult.add(text);
      toListResult.add((target == null) ? null : target.toList());
      toListResult.add(subject);
      return toListResult;
    }

    /**
     * Index 2 is null or a three-entry ShareTarget list; a nested list without a name throws
     * IllegalStateException while rebuilding.
     */
    public static @NonNull ShareRequest fromList(@NonNull ArrayList<Object> list) {
      ShareRequest pigeonResult = new ShareRequest();
      Object chooserTitle = list.get(0);
      pigeonResult.setChooserTitle((String) chooserTitle);
      Object text = list.get(1);
      pigeonResult.setText((String) text);
      Object target = list.get(2);
      pigeonResult.setTarget((target == null) ? null : ShareTarget.fromList((ArrayList<Object>) target));
      Object subject = list.get(3);
      pigeonResult.setSubject((String) subject);
      return pigeonResult;
    }

  }

  /**
   * Holds one required WorkStatus. WorkHostMessageCodec tags it 133 and WorkManagerMessageCodec
   * 132, and it is the value WorkManagerFlutterApi.execute expects back from Dart.
   */
  public static final class WorkStatusInfo {
    @NonNull
    public WorkStatus status;

    /**
     * The status code indexes values(): 0 UNSUPPORTED, 1 SUCCESS, 2 FAILURE, 3 CANCEL. A null
     * entry throws on the int cast.
     */
    public static @NonNull WorkStatusInfo fromList(@NonNull ArrayList<Object> list) {
      WorkStatusInfo pigeonResult = new WorkStatusInfo();
      Object status = list.get(0);
      pigeonResult.setStatus(WorkStatus.values()[(int) status]);
      return pigeonResult;
    }

    public @NonNull WorkStatus getStatus() {
      return status;
    }

    public void setStatus(@NonNull WorkStatus setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"status\" is null.");
      }
      this.status = setterArg;
    }

    /**
     * One entry: the status code, or null when status was never set.
     */
    @NonNull
    public ArrayList toList() {
      ArrayList<Object> toListResult = new ArrayList<>(1);
      toListResult.add((status == null) ? null : status.code);
      return toListResult;
    }

    /**
     * Builder constructor to make it easier to build the object.
     */
    public static final class WorkStatusInfoBuilder {
      @Nullable
      public WorkStatus status;

      /**
       * setStatus throws IllegalStateException if the builder's status was never set.
       */
      public @NonNull WorkStatusInfo build() {
        WorkStatusInfo pigeonReturn = new WorkStatusInfo();
        pigeonReturn.setStatus(status);
        return pigeonReturn;
      }

      public @NonNull WorkStatusInfoBuilder setStatus(@Nullable WorkStatus setterArg) {
        this.status = setterArg;
        return this;
      }
    }
  }

  /**
   * Host calls for background work. enqueue and updateStatus take no callback; schedule, cancel
   * and remove report completion through VoidReply; runTask and getWorkInfo answer through
   * ObjectReply, and listWork through ObjectResult, whose value may be null.
   */
  public interface WorkManagerHostApi {
    void enqueue(@NonNull WorkEvent request);

    void schedule(@NonNull String id, @NonNull String workerClass, @NonNull PlatformJobRequest request, @NonNull VoidReply result);

    void runTask(@Nullable String json, @Nullable String workerClass, @NonNull ObjectReply result);

    void cancel(@Nullable Long token, @NonNull VoidReply result);

    void updateStatus(@NonNull WorkStatusInfo statusInfo);

    void getWorkInfo(@NonNull String workId, @NonNull ObjectReply result);

    void listWork(@NonNull ObjectResult result);

    void remove(@NonNull String workId, @NonNull VoidReply result);
  }

  /**
   * Tags 128 WorkEventTarget, 129 WorkAttribute, 130 WorkEvent, 131 ProgressInfo, 132
   * PlatformJobRequest and 133 WorkStatusInfo. Tags 132 and 133 differ from
   * WorkManagerMessageCodec, so the two codecs cannot stand in for each other.
   */
  public static class WorkHostMessageCodec extends StandardMessageCodec {
    public static final WorkHostMessageCodec INSTANCE = new WorkHostMessageCodec();

    @Override
    public Object readValueOfType(byte type, @NonNull ByteBuffer buffer) {
      switch (type) {
        // (byte) 128 is the same constant -128 that the other codecs spell as a negative literal.
        case (byte) 128:
          return WorkEventTarget.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 129:
          return WorkAttribute.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 130:
          return WorkEvent.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 131:
          return ProgressInfo.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 132:
          return PlatformJobRequest.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 133:
          return WorkStatusInfo.fromList((ArrayList<Object>) readValue(buffer));
        default:
          return super.readValueOfType(type, buffer);
      }
    }
    /**
     * Nested single objects, such as a WorkEvent's target and progress, are written as untagged
     * lists inside the parent; these tags apply to top-level values and list elements such as the
     * WorkAttribute entries of PlatformJobRequest.tags.
     */
    @Override
    public void writeValue(@NonNull ByteArrayOutputStream stream, Object value) {
      if (value instanceof WorkEventTarget) {
        stream.write(128);
        writeValue(stream, ((WorkEventTarget) value).toList());
      } else
      if (value instanceof WorkAttribute) {
        stream.write(129);
        writeValue(stream, ((WorkAttribute) value).toList());
      } else
      if (value instanceof WorkEvent) {
        stream.write(130);
        writeValue(stream, ((WorkEvent) value).toList());
      } else
      if (value instanceof ProgressInfo) {
        stream.write(131);
        writeValue(stream, ((ProgressInfo) value).toList());
      } else
      if (value instanceof PlatformJobRequest) {
        stream.write(132);
        writeValue(stream, ((PlatformJobRequest) value).toList());
      } else
      if (value instanceof WorkStatusInfo) {
        stream.write(133);
        writeValue(stream, ((WorkStatusInfo) value).toList());
      } else
      {
        super.writeValue(stream, value);
      }
    }
  }

  /**
   * Codec of WorkManagerFlutterApi. Tags 128 to 131 match WorkHostMessageCodec, but 132 means
   * WorkStatusInfo here, and PlatformJobRequest has no tag.
   */
  public static class WorkManagerMessageCodec extends StandardMessageCodec {
    public static final WorkManagerMessageCodec INSTANCE = new WorkManagerMessageCodec();

    @Override
    public Object readValueOfType(byte type, @NonNull ByteBuffer buffer) {
      switch (type) {
        case (byte) 128:
          return WorkEventTarget.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 129:
          return WorkAttribute.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 130:
          return WorkEvent.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 131:
          return ProgressInfo.fromList((ArrayList<Object>) readValue(buffer));
        // On this codec tag 132 decodes as WorkStatusInfo, which is how Dart's reply to execute
        // becomes a WorkStatusInfo object.
        case (byte) 132:
          return WorkStatusInfo.fromList((ArrayList<Object>) readValue(buffer));
        default:
          return super.readValueOfType(type, buffer);
      }
    }
    @Override
    public void writeValue(@NonNull ByteArrayOutputStream stream, Object value) {
      // The five tests run in tag order; the classes are final and unrelated, so at most one test
      // matches.
      if (value instanceof WorkEventTarget) {
        stream.write(128);
        writeValue(stream, ((WorkEventTarget) value).toList());
      } else
      if (value instanceof WorkAttribute) {
        stream.write(129);
        writeValue(stream, ((WorkAttribute) value).toList());
      } else
      if (value instanceof WorkEvent) {
        stream.write(130);
        writeValue(stream, ((WorkEvent) value).toList());
      } else
      if (value instanceof ProgressInfo) {
        stream.write(131);
        writeValue(stream, ((ProgressInfo) value).toList());
      } else
      if (value instanceof WorkStatusInfo) {
        stream.write(132);
        writeValue(stream, ((WorkStatusInfo) value).toList());
      } else
      {
        super.writeValue(stream, value);
      }
    }
  }

  /**
   * Single custom tag: 128 carries a PayloadHolder as its two-entry list.
   */
  public static class TagCollectorCodec extends StandardMessageCodec {
    public static final TagCollectorCodec INSTANCE = new TagCollectorCodec();

    @Override
    public Object readValueOfType(byte type, @NonNull ByteBuffer buffer) {
      switch (type) {
        case (byte) 128:
          // PayloadHolder.fromList throws IllegalStateException if name or value is null.
          return PayloadHolder.fromList((ArrayList<Object>) readValue(buffer));
        default:
          return super.readValueOfType(type, buffer);
      }
    }
    @Override
    public void writeValue(@NonNull ByteArrayOutputStream stream, Object value) {
      if (value instanceof PayloadHolder) {
        stream.write(128);
        writeValue(stream, ((PayloadHolder) value).toList());
      } else
      {
        super.writeValue(stream, value);
      }
    }
  }

  /**
   * Holds a single optional message string.
   */
  public static final class MessageHolder {
    @Nullable
    public String message;

    public void setMessage(@Nullable String setterArg) {
      this.message = setterArg;
    }

    @NonNull
    public ArrayList toList() {
      ArrayList<Object> toListResult = new ArrayList<>(1);
      toListResult.add(message);
      return toListResult;
    }

    /**
     * Entry 0 may be null; no field of MessageHolder is required.
     */
    public static @NonNull MessageHolder fromList(@NonNull ArrayList<Object> list) {
      MessageHolder pigeonResult = new MessageHolder();
      Object message = list.get(0);
      pigeonResult.setMessage((String) message);
      return pigeonResult;
    }

    /** Builder constructor to make it easier to build the object.  */
    public static final class MessageHolderBuilder {

      public @Nullable String message;
      public @NonNull MessageHolderBuilder setMessage(@Nullable String setterArg) {
        this.message = setterArg;
        return this;
      }

      public @NonNull MessageHolder build() {
        MessageHolder pigeonReturn = new MessageHolder();
        pigeonReturn.setMessage(message);
        return pigeonReturn;
      }
    }
  }

  /**
   * One host call, collect, with no arguments besides its callback.
   */
  public interface TagCollectorHostApiHandler {
    /**
     * Handles the call and reports its outcome through the callback.
     */
    void collect(@NonNull ObjectReply result);
  }

  /**
   * Tags 128 to 133 map to ShareIntent, StringTriple, NotificationContent, NotificationRequest,
   * NotificationChannelState and NotificationProgress. Reading and writing must use the same numbers.
   */
  public static class NotificationManagerCodec extends StandardMessageCodec {
    public static final NotificationManagerCodec INSTANCE = new NotificationManagerCodec();

    @Override
    public Object readValueOfType(byte type, @NonNull ByteBuffer buffer) {
      // The cases cast 128 to 133 to byte, matching the values the writer below emits.
      switch (type) {
        case (byte) 128:
          return ShareIntent.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 129:
          return StringTriple.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 130:
          return NotificationContent.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 131:
          return NotificationRequest.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 132:
          return NotificationChannelState.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 133:
          return NotificationProgress.fromList((ArrayList<Object>) readValue(buffer));
        default:
          return super.readValueOfType(type, buffer);
      }
    }
    @Override
    public void writeValue(@NonNull ByteArrayOutputStream stream, Object value) {
      // Inside a NotificationContent the progress, share intent and labels are written as untagged
      // nested lists; tags 128, 129 and 133 appear only for those types as top-level values or
      // list elements.
      if (value instanceof ShareIntent) {
        stream.write(128);
        writeValue(stream, ((ShareIntent) value).toList());
      } else
      if (value instanceof StringTriple) {
        stream.write(129);
        writeValue(stream, ((StringTriple) value).toList());
      } else
      if (value instanceof NotificationContent) {
        stream.write(130);
        writeValue(stream, ((NotificationContent) value).toList());
      } else
      if (value instanceof NotificationRequest) {
        stream.write(131);
        writeValue(stream, ((NotificationRequest) value).toList());
      } else
      if (value instanceof NotificationChannelState) {
        stream.write(132);
        writeValue(stream, ((NotificationChannelState) value).toList());
      } else
      if (value instanceof NotificationProgress) {
        stream.write(133);
        writeValue(stream, ((NotificationProgress) value).toList());
      } else
{
        super.writeValue(stream, value);
      }
    }
  }

  /**
   * Three optional strings. NotificationContent holds one as labels and writes it as an untagged
   * nested list; NotificationManagerCodec tags it 129 when it stands alone.
   */
  public static final class StringTriple {
    @Nullable
    public String primary;

    public @Nullable String getPrimary() {
      return primary;
    }

    public void setPrimary(@Nullable String setterArg) {
      this.primary = setterArg;
    }

    @Nullable
    public String secondary;

    public @Nullable String getSecondary() {
      return secondary;
    }

    public void setSecondary(@Nullable String setterArg) {
      this.secondary = setterArg;
    }

    @Nullable
    public String tertiary;

    public @Nullable String getTertiary() {
      return tertiary;
    }

    public void setTertiary(@Nullable String setterArg) {
      this.tertiary = setterArg;
    }

    @NonNull
    public ArrayList toList() {
      ArrayList<Object> toListResult = new ArrayList<>(3);
      toListResult.add(primary);
      toListResult.add(secondary);
      toListResult.add(tertiary);
      return toListResult;
    }

    /**
     * All three entries may be null, but the list must still have three entries or list.get
     * throws.
     */
    public static @NonNull StringTriple fromList(@NonNull ArrayList<Object> list) {
      StringTriple pigeonResult = new StringTriple();
      Object primary = list.get(0);
      pigeonResult.setPrimary((String) primary);
      Object secondary = list.get(1);
      pigeonResult.setSecondary((String) secondary);
      Object tertiary = list.get(2);
      pigeonResult.setTertiary((String) tertiary);
      return pigeonResult;
    }
  }

  /**
   * Sends work manager messages to the Dart side.
   */
  public static class WorkManagerFlutterApi {
    /**
     * Messenger each execute and onEvent channel is built on.
     */
    public final @NonNull BinaryMessenger binaryMessenger;

    public WorkManagerFlutterApi(@NonNull BinaryMessenger argBinaryMessenger) {
      this.binaryMessenger = argBinaryMessenger;
    }

    /**
     * Returns the shared WorkManagerMessageCodec, so WorkAttribute and WorkEvent arguments and the
     * WorkStatusInfo reply use its tags.
     */
    public static @NonNull MessageCodec getCodec() {
      return WorkManagerMessageCodec.INSTANCE;
    }

    /** Turns the reply to an execute call into a result or an error for the callback. */
    public static void handleExecuteReply(@NonNull ObjectReply callback, Object channelReply) {
      // Reply list rules: two or more entries are an error triple; one null entry is a null-error
      // because execute needs a value; one non-null entry is the WorkStatusInfo the codec decoded
      // from tag 132.
      if (channelReply instanceof List) {
        @SuppressWarnings("ConstantConditions")
        List<Object> listReply = (List<Object>) channelReply;
        if (listReply.size() > 1) {
          callback.error(
            new FlutterError(
              (String) listReply.get(0),
              (String) listReply.get(1),
              (String) listReply.get(2)
              ));
        } else if (listReply.get(0) == null) {
          // Reports code "null-error" with empty details, so the callback does not receive
          // success(null) from this path.
          callback.error(
            new FlutterError("null-error", "Flutter api returned null value for non-null return value.", "")
            );
        } else {
          // The entry is cast without a check; it is a WorkStatusInfo when Dart replied with one
          // and the codec read tag 132.
          @SuppressWarnings("ConstantConditions")
          WorkStatusInfo output = (WorkStatusInfo) listReply.get(0);
          callback.success(output);
        }
      } else {
        // A null or non-list reply is reported under the execute channel name.
        callback.error(Android.channelError("dev.flutter.pigeon.platform_system.WorkManagerFlutterApi.execute"));
      }
    }

    /** Turns the reply to an onEvent call into success or an error for the callback. */
    public static void handleOnEventReply(@NonNull VoidReply callback, Object channelReply) {
      // Same error rule as handleExecuteReply, but a list of zero or one entry is success whatever
      // it holds.
      if (channelReply instanceof List) {
        @SuppressWarnings("ConstantConditions")
        List<Object> listReply = (List<Object>) channelReply;
        if (listReply.size() > 1) {
          callback.error(
            new FlutterError(
              (String) listReply.get(0),
              (String) listReply.get(1),
              (String) listReply.get(2)
              ));
        } else {
          callback.success();
        }
      } else {
        // The onEvent channel name for a channel error.
        callback.error(Android.channelError("dev.flutter.pigeon.platform_system.WorkManagerFlutterApi.onEvent"));
      }
    }

    /**
     * A new channel is built per call, and its name and codec must match what the Dart side
     * registers. Arguments go as a list ordered name, id, attributes, which the Dart handler
     * reads by position.
     */
    public void execute(@NonNull String name, @NonNull String id, @NonNull List<WorkAttribute> attributes, @NonNull ObjectReply callback) {
      final String channelName = "dev.flutter.pigeon.platform_system.WorkManagerFlutterApi.execute";
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, channelName, getCodec());
      ArrayList<Object> channelArgs = new ArrayList<>();
      channelArgs.add(name);
      channelArgs.add(id);
      // attributes goes as a list, so the codec writes each WorkAttribute element with tag 129.
      channelArgs.add(attributes);
      channel.send(
          channelArgs,
          channelReply -> handleExecuteReply(callback, channelReply));
    }

    /**
     * Sends [event]; the codec writes the WorkEvent with tag 130 and its target and progress as
     * nested lists inside it.
     */
    public void onEvent(@NonNull WorkEvent event, @NonNull VoidReply callback) {
      final String channelName = "dev.flutter.pigeon.platform_system.WorkManagerFlutterApi.onEvent";
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, channelName, getCodec());
      ArrayList<Object> channelArgs = new ArrayList<>();
      channelArgs.add(event);
      channel.send(
          channelArgs,
          channelReply -> handleOnEventReply(callback, channelReply));
    }
  }

    /** The type of streak migration. */
    public enum StreakMigrationType {
        /**
         * Codes equal declaration positions because StreakData.fromList rebuilds the type by
         * indexing values() with the received code; 1 gives DAILY_REFRESH.
         */
        APP_OPEN(0), DAILY_REFRESH(1);

        public final int code;
        
        private StreakMigrationType(int code) {
            this.code = code;
        }
        /**
         * Returns a fresh array in code order on each call, so a caller may modify it without
         * affecting the enum.
         */
        public static StreakMigrationType[] allValues() {
            return new StreakMigrationType[]{ APP_OPEN, DAILY_REFRESH };
        }
    };
    
    /** A shortcut entry. */
    public static final class ShortcutMessage {
        /** Identifier of this entry. */
        public @NonNull String id;
        public @NonNull String getId() { return id; }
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
        public @NonNull IntentMessage intent;
        public @NonNull IntentMessage getIntent() { return intent; }
        public void setIntent(@NonNull IntentMessage setterArg) {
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
         * The builder setters store values unchecked; build then passes them through the
         * ShortcutMessage setters, which throw IllegalStateException for a missing id, shortLabel
         * or intent, while icon may stay null.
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
            public @Nullable IntentMessage intent;
            public @NonNull Builder setIntent(@NonNull IntentMessage setterArg) {
                this.intent = setterArg;
                return this;
            }
            public @Nullable IconMessage icon;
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
         * Four entries: id, shortLabel, intent and icon, the last two as untagged nested lists, so
         * IntentMessage's six-entry order and IconMessage's one-entry layout are part of this
         * layout as well.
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
         * Index 2 must be a non-null nested list, because a null intent fails in setIntent; index
         * 3 may be null.
         */
        public static @NonNull ShortcutMessage fromList(@NonNull ArrayList<Object> list) {
            ShortcutMessage pigeonResult = new ShortcutMessage();
            Object id = list.get(0);
            pigeonResult.setId((String)id);
            Object shortLabel = list.get(1);
            pigeonResult.setShortLabel((String)shortLabel);
            Object intent = list.get(2);
            pigeonResult.setIntent((intent == null) ? null : IntentMessage.fromList((ArrayList<Object>)intent));
            Object icon = list.get(3);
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
         * Stores the array reference as given, null included.
         */
        public void setData(@NonNull byte[] setterArg) {
            this.data = setterArg;
        }
    
        /**
         * data is a byte[], which the standard codec writes as a byte array inside the list.
         */
        public @NonNull ArrayList<Object> toList() {
            ArrayList<Object> toListResult = new ArrayList<Object>(1);
            toListResult.add(data);
            return toListResult;
        }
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
        public @NonNull Boolean connected;
        public @NonNull Boolean getConnected() { return connected; }
        public void setConnected(@NonNull Boolean setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"connected\" is null.");
            }
            this.connected = setterArg;
        }
    
        /** Whether the network has Internet access. */
        public @NonNull Boolean hasInternet;
        public @NonNull Boolean getHasInternet() { return hasInternet; }
        public void setHasInternet(@NonNull Boolean setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"hasInternet\" is null.");
            }
            this.hasInternet = setterArg;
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
    
        /**
         * build passes every value through the NetworkStatus setters, so any of the four flags
         * left unset makes build throw; label may stay null.
         */
        public static final class Builder {
            public @Nullable Boolean connected;
            public @NonNull Builder setConnected(@NonNull Boolean setterArg) {
                this.connected = setterArg;
                return this;
            }
            public @Nullable Boolean hasInternet;
            public @NonNull Builder setHasInternet(@NonNull Boolean setterArg) {
                this.hasInternet = setterArg;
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
            public @NonNull NetworkStatus build() {
                NetworkStatus pigeonReturn = new NetworkStatus();
                pigeonReturn.setConnected(connected);
                pigeonReturn.setHasInternet(hasInternet);
                pigeonReturn.setValidated(validated);
                pigeonReturn.setMetered(metered);
                pigeonReturn.setLabel(label);
                return pigeonReturn;
            }
        }
        /**
         * Slot layout: 0 is connected, 1 is hasInternet, 2 is validated, 3 is metered, and 4 is
         * label. This order must match fromList.
         */
        public @NonNull ArrayList<Object> toList() {
            ArrayList<Object> toListResult = new ArrayList<Object>(5);
            toListResult.add(connected);
            toListResult.add(hasInternet);
            toListResult.add(validated);
            toListResult.add(metered);
            toListResult.add(label);
            return toListResult;
        }
        /**
         * Reads the five slots written by toList; a null flag throws IllegalStateException, and
         * label may be null.
         */
        public static @NonNull NetworkStatus fromList(@NonNull ArrayList<Object> list) {
            NetworkStatus pigeonResult = new NetworkStatus();
            Object available = list.get(0);
            pigeonResult.setConnected((Boolean)available);
            Object internet = list.get(1);
            pigeonResult.setHasInternet((Boolean)internet);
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
        /**
         * usfm and version are both required; each setter throws on null.
         */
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
            public @NonNull BibleRef build() {
                BibleRef pigeonReturn = new BibleRef();
                pigeonReturn.setUsfm(usfm);
                pigeonReturn.setVersion(version);
                return pigeonReturn;
            }
        }
        /**
         * Two entries: usfm at 0 and version at 1.
         */
        public @NonNull ArrayList<Object> toList() {
            ArrayList<Object> toListResult = new ArrayList<Object>(2);
            toListResult.add(usfm);
            toListResult.add(version);
            return toListResult;
        }
        /**
         * version may decode as Integer and is widened, so Integer 1 becomes 1L; a null usfm or
         * version throws IllegalStateException.
         */
        public static @NonNull BibleRef fromList(@NonNull ArrayList<Object> list) {
            BibleRef pigeonResult = new BibleRef();
            Object usfm = list.get(0);
            pigeonResult.setUsfm((String)usfm);
            Object version = list.get(1);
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
    
        /** The checked-in days of past years, one entry per year. */
        public @NonNull List<StreakYear> pastDays;
        public void setPastDays(@NonNull List<StreakYear> setterArg) {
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
            public @Nullable List<StreakYear> pastDays;
            public @NonNull Builder setPastDays(@NonNull List<StreakYear> setterArg) {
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
             * Runs every StreakData setter, so all fifteen required fields must be set; checkedIn
             * alone may stay null.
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
         * Sixteen entries in declaration order. type goes as its int code at index 11, and
         * pastDays at index 12 as a list whose StreakYear elements the codec tags one by one.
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
            toListResult.add((type == null) ? null : type.code);
            toListResult.add(pastDays);
            toListResult.add(weekOfCheckins);
            toListResult.add(firstDayOfWeek);
            toListResult.add(appVersion);
            return toListResult;
        }
        /**
         * Each numeric slot is widened from Integer to Long and must be non-null; index 7,
         * checkedIn, is the only slot that may be null.
         */
        public static @NonNull StreakData fromList(@NonNull ArrayList<Object> list) {
            StreakData pigeonResult = new StreakData();
            Object streak = list.get(0);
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
            pigeonResult.setCheckedIn((Boolean)checkedIn);
            Object longestStreak = list.get(8);
            pigeonResult.setLongestStreak(longestStreak == null ? null : ((longestStreak instanceof Integer) ? (Integer)longestStreak : (Long)longestStreak));
            Object perfectWeeks = list.get(9);
            pigeonResult.setPerfectWeeks(perfectWeeks == null ? null : ((perfectWeeks instanceof Integer) ? (Integer)perfectWeeks : (Long)perfectWeeks));
            Object totalDaysInApp = list.get(10);
            pigeonResult.setTotalDaysInApp(totalDaysInApp == null ? null : ((totalDaysInApp instanceof Integer) ? (Integer)totalDaysInApp : (Long)totalDaysInApp));
            Object type = list.get(11);
            // The code indexes values(): 0 gives APP_OPEN, 1 DAILY_REFRESH; a null code throws on
            // the int cast.
            pigeonResult.setType(StreakMigrationType.values()[(int)type]);
            Object pastDays = list.get(12);
            // This is an unchecked cast. Element types are not verified here, so a non-StreakYear
            // element fails only when it is read. The list reference is kept as given.
            pigeonResult.setPastDays((List<StreakYear>)pastDays);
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
    
        /** The days of the year that have been checked in. */
        public @NonNull List<Long> days;
        public void setDays(@NonNull List<Long> setterArg) {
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
            public @Nullable List<Long> days;
            public @NonNull Builder setDays(@NonNull List<Long> setterArg) {
                this.days = setterArg;
                return this;
            }
            public @NonNull StreakYear build() {
                StreakYear pigeonReturn = new StreakYear();
                pigeonReturn.setYear(year);
                pigeonReturn.setDays(days);
                return pigeonReturn;
            }
        }
        /**
         * Two entries, year then days; days is a list of numbers in the standard encoding.
         */
        public @NonNull ArrayList<Object> toList() {
            ArrayList<Object> toListResult = new ArrayList<Object>(2);
            toListResult.add(year);
            toListResult.add(days);
            return toListResult;
        }
        /**
         * year is widened to Long; days is kept as the list the codec produced.
         */
        public static @NonNull StreakYear fromList(@NonNull ArrayList<Object> list) {
            StreakYear pigeonResult = new StreakYear();
            Object year = list.get(0);
            pigeonResult.setYear(year == null ? null : ((year instanceof Integer) ? (Integer)year : (Long)year));
            Object days = list.get(1);
            pigeonResult.setDays((List<Long>)days);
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
         * Fourteen entries in declaration order, previous at index 0 through hours at index 13.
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
         * Each index must hold a non-null String; the first null throws IllegalStateException
         * naming its field, for example Nonnull field "next" is null for index 1.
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
    public static final class PlayerQueueItem {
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
        public @Nullable PlatformJob playback;
        public @Nullable PlatformJob getPlayback() { return playback; }
        public void setPlayback(@Nullable PlatformJob setterArg) {
            this.playback = setterArg;
        }
    
        /**
         * Five entries: id, type code, metadata as a MediaItem list, duration, and playback as a
         * PlatformJob list; both nested objects are untagged.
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
         * type must be a valid code and metadata a non-null nested list, since setMetadata rejects
         * null; duration may be null and is widened to Long.
         */
        public static @NonNull PlayerQueueItem fromList(@NonNull ArrayList<Object> list) {
            PlayerQueueItem pigeonResult = new PlayerQueueItem();
            Object id = list.get(0);
            pigeonResult.setId((String)id);
            Object type = list.get(1);
            // 0 gives AUDIO and 1 VIDEO; any other code throws ArrayIndexOutOfBoundsException, and
            // null throws on the int cast.
            pigeonResult.setType(MediaType.values()[(int)type]);
            Object metadata = list.get(2);
            pigeonResult.setMetadata((metadata == null) ? null : MediaItem.fromList((ArrayList<Object>)metadata));
            Object duration = list.get(3);
            pigeonResult.setDuration(duration == null ? null : ((duration instanceof Integer) ? (Integer)duration : (Long)duration));
            Object playback = list.get(4);
            // A non-null playback entry must be a nested list in the PlatformJob layout.
            pigeonResult.setPlayback((playback == null) ? null : PlatformJob.fromList((ArrayList<Object>)playback));
            return pigeonResult;
        }
    }

    /** Represents the supported media types. */
    public enum MediaType {
        /** Indicates the content is audio */
        AUDIO(0),
        /** Indicates the content is video */
        VIDEO(1);

        /**
         * Int code written on the wire; it equals the constant's position, which readers rely on
         * when indexing values().
         */
        public final int code;

        MediaType(int code) {
            this.code = code;
        }

        /**
         * New array on each call, in code order.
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
         * Code written for the repeat mode; readers index values() with it, so OFF 0, ONE 1 and
         * ALL 2 must keep their positions.
         */
        public final int code;

        RepeatMode(int code) {
            this.code = code;
        }

        public static RepeatMode[] all() {
            return new RepeatMode[] {
                OFF, ONE, ALL
            };
        }
    }
    /**
     * Eight playback states with codes 0 to 7 equal to their positions; PlaybackInfo.fromList
     * indexes values() with the received code, so 3 gives PLAYING.
     */
    public enum PlaybackMediaState {
        NONE(0),
        STOPPED(1),
        PAUSED(2),
        PLAYING(3),
        FAST_FORWARDING(4),
        REWINDING(5),
        BUFFERING(6),
        ERROR(7);

        public final int code;

        PlaybackMediaState(int code) {
            this.code = code;
        }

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

        /**
         * state is required; its setter throws IllegalStateException on null like the other eight
         * required fields of PlaybackInfo.
         */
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

        /**
         * Required Long, checked for null like volume.
         */
        public @NonNull Long maxVolume;

        public void setMaxVolume(@NonNull Long setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"maxVolume\" is null.");
            }
            this.maxVolume = setterArg;
        }

        /**
         * Required Long; fromList widens it from Integer.
         */
        public @NonNull Long lastStateChangedTime;

        public void setLastStateChangedTime(@NonNull Long setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"lastStateChangedTime\" is null.");
            }
            this.lastStateChangedTime = setterArg;
        }

        /**
         * Required Long, separate from the optional activeQueueItemId below.
         */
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
         * Builder whose build returns a PlaybackInfo. Nine fields must be set or build throws
         * IllegalStateException; activeQueueItemId, errorCode, errorMessage, timestamp and
         * repeatMode may stay null.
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
         * Fourteen entries: state code, position, bufferedPosition, speed, volume, maxVolume,
         * lastStateChangedTime, activeItemId, actions, activeQueueItemId, errorCode, errorMessage,
         * timestamp and repeatMode code.
         */
        @NonNull
        public ArrayList<Object> toList() {
            ArrayList<Object> toListResult = new ArrayList<>(14);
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
         * Long slots accept Integer or Long; speed at index 3 is cast straight to Double, so it
         * must arrive as a floating point value.
         */
        public static @NonNull PlaybackInfo fromList(@NonNull ArrayList<Object> list) {
            PlaybackInfo pigeonResult = new PlaybackInfo();
            Object state = list.get(0);
            // state is required, so its code must be 0 to 7; a null code throws
            // NullPointerException on the int cast.
            pigeonResult.setState(PlaybackMediaState.values()[(int)state]);
            Object position = list.get(1);
            pigeonResult.setPosition((position == null) ? null : ((position instanceof Integer) ? (Integer)position : (Long)position));
            Object bufferedPosition = list.get(2);
            pigeonResult.setBufferedPosition((bufferedPosition == null) ? null : ((bufferedPosition instanceof Integer) ? (Integer)bufferedPosition : (Long)bufferedPosition));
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
            pigeonResult.setActiveQueueItemId((activeQueueItemId == null) ? null : ((activeQueueItemId instanceof Integer) ? (Integer)activeQueueItemId : (Long)activeQueueItemId));
            pigeonResult.setErrorCode((String)list.get(10));
            pigeonResult.setErrorMessage((String)list.get(11));
            Object timestamp = list.get(12);
            pigeonResult.setTimestamp((timestamp == null) ? null : ((timestamp instanceof Integer) ? (Integer)timestamp : (Long)timestamp));
            Object repeatMode = list.get(13);
            // repeatMode is optional: null stays null, otherwise 0 to 2 map to OFF, ONE and ALL.
            pigeonResult.setRepeatMode(repeatMode == null ? null : RepeatMode.values()[(int)repeatMode]);
            return pigeonResult;
        }
    }

    /**
     * One playable item. id, title and mediaUrl are required and the other eleven fields may be
     * null. MediaHostApiCodec tags it 129 on its own; inside a PlayerQueueItem it is an untagged
     * nested list.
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
        public @Nullable TimeRange timeRange;

        public @Nullable TimeRange getTimeRange() {
            return timeRange;
        }

        public void setTimeRange(@Nullable TimeRange setterArg) {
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

            public @Nullable TimeRange timeRange;

            /**
             * Runs each MediaItem setter, so build throws IllegalStateException when id, title or
             * mediaUrl is unset.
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
         * Order matches the declaration: mediaType goes as its code at index 3 and timeRange as a
         * nested two-entry list at index 13.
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
         * TimeRange layout.
         */
        public static @NonNull MediaItem fromList(@NonNull ArrayList<Object> list) {
            MediaItem pigeonResult = new MediaItem();
            pigeonResult.setId((String)list.get(0));
            pigeonResult.setTitle((String)list.get(1));
            pigeonResult.setMediaUrl((String)list.get(2));
            Object mediaType = list.get(3);
            // mediaType is optional: null stays null, 0 gives AUDIO and 1 VIDEO.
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
            // The nested list is decoded by TimeRange.fromList, so start and end get the same
            // Integer-to-Long widening and both must be present.
            pigeonResult.setTimeRange((timeRange == null) ? null : TimeRange.fromList((ArrayList<Object>)timeRange));
            return pigeonResult;
        }
    }

    /** A time range between a start and an end time code. */
    public static final class TimeRange {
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
         * Two entries, start then end.
         */
        @NonNull
        public ArrayList<Object> toList() {
            ArrayList<Object> toListResult = new ArrayList<>(2);
            toListResult.add(start);
            toListResult.add(end);
            return toListResult;
        }

        /**
         * Both entries are required and widened, so Integer 0 and Integer 30000 become 0L and
         * 30000L; a null in either throws IllegalStateException.
         */
        public static @NonNull TimeRange fromList(@NonNull ArrayList<Object> list) {
            TimeRange pigeonResult = new TimeRange();
            Object start = list.get(0);
            pigeonResult.setStart((start == null) ? null : ((start instanceof Integer) ? (Integer)start : (Long)start));
            Object end = list.get(1);
            pigeonResult.setEnd((end == null) ? null : ((end instanceof Integer) ? (Integer)end : (Long)end));
            return pigeonResult;
        }
    }

    /**
     * A queue of PlayerQueueItem values with an initial queue item id. id, initialQueueItemId and
     * items are required; duration and repeatMode may be null.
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

        /**
         * Required; the setter rejects null.
         */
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
        public @NonNull List<PlayerQueueItem> items;

        public @NonNull List<PlayerQueueItem> getItems() {
            return items;
        }

        public void setItems(@NonNull List<PlayerQueueItem> setterArg) {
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
         * Order id, initialQueueItemId, items, duration, repeatMode code, which differs from the
         * declaration order, where duration comes second.
         */
        @NonNull
        public ArrayList<Object> toList() {
            ArrayList<Object> toListResult = new ArrayList<>(5);
            toListResult.add(id);
            toListResult.add(initialQueueItemId);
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
            // only when an element is used as a PlayerQueueItem.
            pigeonResult.setItems((List<PlayerQueueItem>)list.get(2));
            // duration must arrive as a Double or null; an integer here is not converted.
            pigeonResult.setDuration((Double)list.get(3));
            Object repeatMode = list.get(4);
            // null keeps no repeat mode; 0 to 2 map to OFF, ONE and ALL.
            pigeonResult.setRepeatMode(repeatMode == null ? null : RepeatMode.values()[(int)repeatMode]);
            return pigeonResult;
        }
    }

    /**
     * Six optional intent strings; none of the setters checks for null.
     */
    public static final class IntentMessage {
        public @Nullable String action;

        public @Nullable String getAction() {
            return action;
        }

        public void setAction(@Nullable String setterArg) {
            this.action = setterArg;
        }

        public @Nullable String category;

        public @Nullable String getCategory() {
            return category;
        }

        public void setCategory(@Nullable String setterArg) {
            this.category = setterArg;
        }

        public @Nullable String className;

        public @Nullable String getClassName() {
            return className;
        }

        public void setClassName(@Nullable String setterArg) {
            this.className = setterArg;
        }

        public @Nullable String packageName;

        public @Nullable String getPackageName() {
            return packageName;
        }

        public void setPackageName(@Nullable String setterArg) {
            this.packageName = setterArg;
        }

        public @Nullable String data;

        public @Nullable String getData() {
            return data;
        }

        public void setData(@Nullable String setterArg) {
            this.data = setterArg;
        }

        public @Nullable String type;

        public @Nullable String getType() {
            return type;
        }

        public void setType(@Nullable String setterArg) {
            this.type = setterArg;
        }

        /**
         * Every builder setter accepts null, and build copies all six values unchecked.
         */
        public static final class IntentMessageBuilder {

            public @Nullable String action;

            public @NonNull IntentMessageBuilder setAction(@Nullable String setterArg) {
                this.action = setterArg;
                return this;
            }

            public @Nullable String category;

            public @NonNull IntentMessageBuilder setCategory(@Nullable String setterArg) {
                this.category = setterArg;
                return this;
            }

            public @Nullable String className;

            public @NonNull IntentMessageBuilder setClassName(@Nullable String setterArg) {
                this.className = setterArg;
                return this;
            }

            public @Nullable String packageName;

            public @NonNull IntentMessageBuilder setPackageName(@Nullable String setterArg) {
                this.packageName = setterArg;
                return this;
            }

            public @Nullable String data;

            public @NonNull IntentMessageBuilder setData(@Nullable String setterArg) {
                this.data = setterArg;
                return this;
            }

            public @Nullable String type;

            public @NonNull IntentMessageBuilder setType(@Nullable String setterArg) {
                this.type = setterArg;
                return this;
            }

            public @NonNull IntentMessage build() {
                IntentMessage pigeonReturn = new IntentMessage();
                pigeonReturn.setAction(action);
                pigeonReturn.setCategory(category);
                pigeonReturn.setClassName(className);
                pigeonReturn.setPackageName(packageName);
                pigeonReturn.setData(data);
                pigeonReturn.setType(type);
                return pigeonReturn;
            }
        }

        /**
         * The order here is action, data, type, category, packageName, className, which differs
         * from the field declaration order. fromList reads the same positions. All six are
         * Strings, so changing the order on only one side would swap values between fields without
         * any exception.
         */
        @NonNull
        public ArrayList<Object> toList() {
            ArrayList<Object> toListResult = new ArrayList<>(6);
            toListResult.add(action);
            toListResult.add(data);
            toListResult.add(type);
            toListResult.add(category);
            toListResult.add(packageName);
            toListResult.add(className);
            return toListResult;
        }

        /**
         * Reads the six positions in the same order toList writes them.
         */
        public static @NonNull IntentMessage fromList(@NonNull ArrayList<Object> list) {
            IntentMessage pigeonResult = new IntentMessage();
            pigeonResult.setAction((String)list.get(0));
            pigeonResult.setData((String)list.get(1));
            pigeonResult.setType((String)list.get(2));
            pigeonResult.setCategory((String)list.get(3));
            pigeonResult.setPackageName((String)list.get(4));
            pigeonResult.setClassName((String)list.get(5));
            return pigeonResult;
        }
    }

    /**
     * HTTP result: a required status code and header list and an optional body.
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

        public @NonNull List<PlatformHeader> headers;

        public void setHeaders(@NonNull List<PlatformHeader> setterArg) {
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

            public @Nullable List<PlatformHeader> headers;

            public @NonNull HttpResponseBuilder setHeaders(@NonNull List<PlatformHeader> setterArg) {
                this.headers = setterArg;
                return this;
            }

            public @Nullable byte[] body;

            public @NonNull HttpResponseBuilder setBody(@Nullable byte[] setterArg) {
                this.body = setterArg;
                return this;
            }

            /**
             * build throws IllegalStateException if code or headers is unset; body may stay null.
             */
            public @NonNull HttpResponse build() {
                HttpResponse pigeonReturn = new HttpResponse();
                pigeonReturn.setCode(code);
                pigeonReturn.setHeaders(headers);
                pigeonReturn.setBody(body);
                return pigeonReturn;
            }
        }

        /**
         * Three entries: code, headers, body. headers is a list, so each header element is tagged
         * by the codec on its own.
         */
        @NonNull
        public ArrayList<Object> toList() {
            ArrayList<Object> toListResult = new ArrayList<>(3);
            toListResult.add(code);
            toListResult.add(headers);
            toListResult.add(body);
            return toListResult;
        }

        /**
         * code is widened from Integer, so Integer 200 becomes 200L; body is cast to byte[] and
         * may be null.
         */
        public static @NonNull HttpResponse fromList(@NonNull ArrayList<Object> list) {
            HttpResponse pigeonResult = new HttpResponse();
            Object code = list.get(0);
            pigeonResult.setCode((code == null) ? null : ((code instanceof Integer) ? (Integer)code : (Long)code));
            pigeonResult.setHeaders((List<PlatformHeader>)list.get(1));
            pigeonResult.setBody((byte[])list.get(2));
            return pigeonResult;
        }
    }

  /**
   * Codes equal positions; PlatformRequest.fromList indexes values() with the received code, so 0
   * gives LOW and 2 HIGH.
   */
  public enum PlatformRequestPriority {
    LOW(0),
    MEDIUM(1),
    HIGH(2);

    public final int code;

    PlatformRequestPriority(int thecode) {
      this.code = thecode;
    }

    public static PlatformRequestPriority[] all() {
      return new PlatformRequestPriority[] {LOW, MEDIUM, HIGH};
    }
  }

  /**
   * Same rule: GET 0, PUT 1, POST 2, DELETE 3, PATCH 4, each equal to its position.
   */
  public enum PlatformHttpMethod {
    GET(0),
    PUT(1),
    POST(2),
    DELETE(3),
    PATCH(4);

    public final int code;

    PlatformHttpMethod(int thecode) {
      this.code = thecode;
    }

    public static PlatformHttpMethod[] all() {
      return new PlatformHttpMethod[] {GET, PUT, POST, DELETE, PATCH};
    }
  }

  /**
   * PlatformViewElement.fromList indexes values() with these codes, so 3 gives BUTTON.
   */
  public enum PlatformViewElementType {
    TEXT_STRING(0),
    TEXT_SIZE(1),
    IMAGE(2),
    BUTTON(3);

    public final int code;

    PlatformViewElementType(int thecode) {
      this.code = thecode;
    }

    public static PlatformViewElementType[] all() {
      return new PlatformViewElementType[] {TEXT_STRING, TEXT_SIZE, IMAGE, BUTTON};
    }
  }

  /**
   * PlatformResource.fromList indexes values(): 0 gives LAYOUT, 1 ID.
   */
  public enum PlatformResourceType {
    LAYOUT(0),
    ID(1);

    public final int code;

    PlatformResourceType(int thecode) {
      this.code = thecode;
    }

    public static PlatformResourceType[] all() {
      return new PlatformResourceType[] {LAYOUT, ID};
    }
  }

  /**
   * PermissionCheck and PermissionGrant rebuild these by position, so 3 gives
   * WRITE_EXTERNAL_STORAGE; codes must stay equal to positions.
   */
  public enum Permission {
    CONTACTS_READ(0),
    LOCATION(1),
    NOTIFICATIONS(2),
    WRITE_EXTERNAL_STORAGE(3);

    public final int code;

    Permission(int thecode) {
      this.code = thecode;
    }

    public static Permission[] allValues() {
      return new Permission[] {CONTACTS_READ, LOCATION, NOTIFICATIONS, WRITE_EXTERNAL_STORAGE};
    }
  }

  /** An object that represents an HTTP request */
  public static final class PlatformRequest {
    /**
     * url is required; its setter throws on null.
     */
    public @NonNull String url;
    public @NonNull String getUrl() {
      return url;
    }

    public void setUrl(@NonNull String setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"url\" is null.");
      }
      this.url = setterArg;
    }

    public @NonNull PlatformRequestPriority priority;
    public @NonNull PlatformRequestPriority getPriority() {
      return priority;
    }

    public void setPriority(@NonNull PlatformRequestPriority setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"priority\" is null.");
      }
      this.priority = setterArg;
    }

    public @NonNull PlatformHttpMethod method;
    public @NonNull PlatformHttpMethod getMethod() {
      return method;
    }

    public void setMethod(@NonNull PlatformHttpMethod setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"method\" is null.");
      }
      this.method = setterArg;
    }

    /**
     * Elements are stored as received. They are PlatformHeader objects because the codec decodes
     * them; nothing here converts them.
     */
    public @NonNull List<PlatformHeader> headers;
    public @NonNull List<PlatformHeader> getHeaders() {
      return headers;
    }

    public void setHeaders(@NonNull List<PlatformHeader> setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"headers\" is null.");
      }
      this.headers = setterArg;
    }

    /**
     * Optional raw request body; no null check.
     */
    public byte[] body;
    public byte[] getBody() {
      return body;
    }

    public void setBody(byte[] setterArg) {
      this.body = setterArg;
    }

    /**
     * Optional flag; a null is written and read back as null.
     */
    public Boolean retryable;
    public Boolean getRetryable() {
      return retryable;
    }

    public void setRetryable(Boolean setterArg) {
      this.retryable = setterArg;
    }

    public static final class PlatformRequestBuilder {
      public @Nullable String url;
      public @NonNull PlatformRequestBuilder withUrl(@NonNull String setterArg) {
        this.url = setterArg;
        return this;
      }
      public @Nullable PlatformRequestPriority priority;
      public @NonNull PlatformRequestBuilder withPriority(@NonNull PlatformRequestPriority setterArg) {
        this.priority = setterArg;
        return this;
      }
      public @Nullable PlatformHttpMethod method;
      public @NonNull PlatformRequestBuilder withMethod(@NonNull PlatformHttpMethod setterArg) {
        this.method = setterArg;
        return this;
      }
      public @Nullable List<PlatformHeader> headers;
      public @NonNull PlatformRequestBuilder withHeaders(@NonNull List<PlatformHeader> setterArg) {
        this.headers = setterArg;
        return this;
      }
      public @Nullable byte[] body;
      public @NonNull PlatformRequestBuilder withBody(@Nullable byte[] setterArg) {
        this.body = setterArg;
        return this;
      }
      public @Nullable Boolean retryable;
      public @NonNull PlatformRequestBuilder withRetryable(@Nullable Boolean setterArg) {
        this.retryable = setterArg;
        return this;
      }
      /**
       * Calls each setter, so build throws if url, priority, method or headers was never supplied;
       * body and retryable may stay null.
       */
      public @NonNull PlatformRequest build() {
        PlatformRequest pigeonReturn = new PlatformRequest();
        pigeonReturn.setUrl(url);
        pigeonReturn.setPriority(priority);
        pigeonReturn.setMethod(method);
        pigeonReturn.setHeaders(headers);
        pigeonReturn.setBody(body);
        pigeonReturn.setRetryable(retryable);
        return pigeonReturn;
      }
    }
    /**
     * Six entries: url, priority code, method code, headers, body, retryable.
     */
    public @NonNull ArrayList toList() {
      ArrayList toListResult = new ArrayList(6);
      toListResult.add(url);
      toListResult.add(priority == null ? null : priority.code);
      toListResult.add(method == null ? null : method.code);
      toListResult.add(headers);
      toListResult.add(body);
      toListResult.add(retryable);
      return toListResult;
    }
    /**
     * priority and method must be valid codes and headers non-null; body and retryable may be
     * null.
     */
    public static @NonNull PlatformRequest fromList(@NonNull ArrayList list) {
      PlatformRequest pigeonResult = new PlatformRequest();
      Object url = list.get(0);
      pigeonResult.setUrl((String)url);
      Object priority = list.get(1);
      // 1 gives MEDIUM; a null code throws on the int cast.
      pigeonResult.setPriority(PlatformRequestPriority.values()[(int)priority]);
      Object method = list.get(2);
      // 2 gives POST; codes above 4 throw ArrayIndexOutOfBoundsException.
      pigeonResult.setMethod(PlatformHttpMethod.values()[(int)method]);
      Object headers = list.get(3);
      pigeonResult.setHeaders((List<PlatformHeader>)headers);
      Object body = list.get(4);
      pigeonResult.setBody((byte[])body);
      Object retryable = list.get(5);
      pigeonResult.setRetryable((Boolean)retryable);
      return pigeonResult;
    }
  }

  /** An object that represents an HTTP header */
  public static final class PlatformHeader {
    /**
     * name and value are both required.
     */
    public @NonNull String name;
    public @NonNull String getName() {
      return name;
    }

    public void setName(@NonNull String setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"name\" is null.");
      }
      this.name = setterArg;
    }

    public @NonNull String value;
    public @NonNull String getValue() {
      return value;
    }

    public void setValue(@NonNull String setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"value\" is null.");
      }
      this.value = setterArg;
    }

    public static final class PlatformHeaderBuilder {
      public @Nullable String name;
      public @NonNull PlatformHeaderBuilder withName(@NonNull String setterArg) {
        this.name = setterArg;
        return this;
      }
      public @Nullable String value;
      public @NonNull PlatformHeaderBuilder withValue(@NonNull String setterArg) {
        this.value = setterArg;
        return this;
      }
      /**
       * build throws IllegalStateException if withName or withValue was skipped or given null.
       */
      public @NonNull PlatformHeader build() {
        PlatformHeader pigeonReturn = new PlatformHeader();
        pigeonReturn.setName(name);
        pigeonReturn.setValue(value);
        return pigeonReturn;
      }
    }
    /**
     * Two entries, name then value.
     */
    public @NonNull ArrayList toList() {
      ArrayList toListResult = new ArrayList(2);
      toListResult.add(name);
      toListResult.add(value);
      return toListResult;
    }
    /**
     * Both entries must be non-null Strings.
     */
    public static @NonNull PlatformHeader fromList(@NonNull ArrayList list) {
      PlatformHeader pigeonResult = new PlatformHeader();
      Object name = list.get(0);
      pigeonResult.setName((String)name);
      Object value = list.get(1);
      pigeonResult.setValue((String)value);
      return pigeonResult;
    }
  }

  /**
   * Layout update: a required numeric id, a layoutId string and a list of PlatformResource
   * bindings. WidgetServiceCodec tags it 130.
   */
  public static final class PlatformLayout {
    public @NonNull Long id;
    public @NonNull Long getId() {
      return id;
    }

    public void setId(@NonNull Long setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"id\" is null.");
      }
      this.id = setterArg;
    }

    public @NonNull String layoutId;
    public @NonNull String getLayoutId() {
      return layoutId;
    }

    public void setLayoutId(@NonNull String setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"layoutId\" is null.");
      }
      this.layoutId = setterArg;
    }

    public @NonNull List<PlatformResource> bindings;
    public @NonNull List<PlatformResource> getBindings() {
      return bindings;
    }

    public void setBindings(@NonNull List<PlatformResource> setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"bindings\" is null.");
      }
      this.bindings = setterArg;
    }

    /**
     * Three entries: id, layoutId, bindings; bindings goes as a list whose elements the codec tags
     * individually.
     */
    public @NonNull ArrayList toList() {
      ArrayList toListResult = new ArrayList(3);
      toListResult.add(id);
      toListResult.add(layoutId);
      toListResult.add(bindings);
      return toListResult;
    }
    public static @NonNull PlatformLayout fromList(@NonNull ArrayList list) {
      PlatformLayout pigeonResult = new PlatformLayout();
      Object id = list.get(0);
      // Numbers may arrive as Integer or Long.
      pigeonResult.setId(
        (id == null) ? null : ((id instanceof Integer) ? (Integer)id : (Long)id)
      );
      Object layoutId = list.get(1);
      pigeonResult.setLayoutId((String)layoutId);
      Object bindings = list.get(2);
      // bindings keeps the decoded list unchanged.
      pigeonResult.setBindings((List<PlatformResource>)bindings);
      return pigeonResult;
    }
  }

  /**
   * A resource given by type, name and a raw data list, all required; type crosses as its code.
   */
  public static final class PlatformResource {
    public @NonNull PlatformResourceType type;
    public @NonNull PlatformResourceType getType() {
      return type;
    }

    public void setType(@NonNull PlatformResourceType setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"type\" is null.");
      }
      this.type = setterArg;
    }

    public @NonNull String name;
    public @NonNull String getName() {
      return name;
    }

    public void setName(@NonNull String setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"name\" is null.");
      }
      this.name = setterArg;
    }

    /**
     * data is a raw List; its elements are whatever the codec decoded.
     */
    public @NonNull List data;
    public @NonNull List getData() {
      return data;
    }

    public void setData(@NonNull List setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"data\" is null.");
      }
      this.data = setterArg;
    }

    /**
     * Three entries: type code, name, data.
     */
    public @NonNull ArrayList toList() {
      ArrayList toListResult = new ArrayList(3);
      toListResult.add(type == null ? null : type.code);
      toListResult.add(name);
      toListResult.add(data);
      return toListResult;
    }
    public static @NonNull PlatformResource fromList(@NonNull ArrayList list) {
      PlatformResource pigeonResult = new PlatformResource();
      Object type = list.get(0);
      // 0 gives LAYOUT and 1 ID; a null code throws on the int cast.
      pigeonResult.setType(PlatformResourceType.values()[(int)type]);
      Object name = list.get(1);
      pigeonResult.setName((String)name);
      Object data = list.get(2);
      pigeonResult.setData((List)data);
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class PlatformViewElement {
    /**
     * type is the only required field of PlatformViewElement; the value fields and error accept
     * null.
     */
    public @NonNull PlatformViewElementType type;
    public @NonNull PlatformViewElementType getType() {
      return type;
    }

    public void setType(@NonNull PlatformViewElementType setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"type\" is null.");
      }
      this.type = setterArg;
    }

    public Long longValue;
    public Long getLongValue() {
      return longValue;
    }

    public void setLongValue(Long setterArg) {
      this.longValue = setterArg;
    }

    public Double doubleValue;
    public Double getDoubleValue() {
      return doubleValue;
    }

    public void setDoubleValue(Double setterArg) {
      this.doubleValue = setterArg;
    }

    public String stringValue;
    public String getStringValue() {
      return stringValue;
    }

    public void setStringValue(String setterArg) {
      this.stringValue = setterArg;
    }

    public Boolean boolValue;

    public void setBoolValue(Boolean setterArg) {
      this.boolValue = setterArg;
    }

    public ViewElementError error;
    public ViewElementError getError() {
      return error;
    }

    public void setError(ViewElementError setterArg) {
      this.error = setterArg;
    }

    /**
     * Six entries: type code, longValue, doubleValue, stringValue, boolValue, and error as a
     * nested four-entry list.
     */
    public @NonNull ArrayList toList() {
      ArrayList toListResult = new ArrayList(6);
      toListResult.add(type == null ? null : type.code);
      toListResult.add(longValue);
      toListResult.add(doubleValue);
      toListResult.add(stringValue);
      toListResult.add(boolValue);
      toListResult.add((error == null) ? null : error.toList());
      return toListResult;
    }
    public static @NonNull PlatformViewElement fromList(@NonNull ArrayList list) {
      PlatformViewElement pigeonResult = new PlatformViewElement();
      Object type = list.get(0);
      // Codes 0 to 3 give TEXT_STRING, TEXT_SIZE, IMAGE and BUTTON.
      pigeonResult.setType(PlatformViewElementType.values()[(int)type]);
      Object longValue = list.get(1);
      pigeonResult.setLongValue(
        (longValue == null) ? null : ((longValue instanceof Integer) ? (Integer)longValue : (Long)longValue)
      );
      Object doubleValue = list.get(2);
      // doubleValue is cast directly, so it must arrive as a Double or null.
      pigeonResult.setDoubleValue((Double)doubleValue);
      Object stringValue = list.get(3);
      pigeonResult.setStringValue((String)stringValue);
      Object boolValue = list.get(4);
      pigeonResult.setBoolValue((Boolean)boolValue);
      Object error = list.get(5);
      // error travels as its own nested list and is rebuilt with ViewElementError.fromList. A null is kept
      // as null.
      pigeonResult.setError((error == null) ? null : ViewElementError.fromList((ArrayList) error));
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class ViewElementError {
    /**
     * domain, message and details are optional; code is required.
     */
    public String domain;
    public String getDomain() {
      return domain;
    }

    public void setDomain(String setterArg) {
      this.domain = setterArg;
    }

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

    public String message;
    public String getMessage() {
      return message;
    }

    public void setMessage(String setterArg) {
      this.message = setterArg;
    }

    public String details;

    public void setDetails(String setterArg) {
      this.details = setterArg;
    }


    /**
     * Order domain, message, code, details; code is written third although it is declared second.
     */
    public @NonNull ArrayList toList() {
      ArrayList toListResult = new ArrayList(4);
      toListResult.add(domain);
      toListResult.add(message);
      toListResult.add(code);
      toListResult.add(details);
      return toListResult;
    }
    /**
     * Reads the same positions as toList; only a null code at index 2 throws.
     */
    public static @NonNull ViewElementError fromList(@NonNull ArrayList list) {
      ViewElementError pigeonResult = new ViewElementError();
      Object domain = list.get(0);
      pigeonResult.setDomain((String)domain);
      Object message = list.get(1);
      pigeonResult.setMessage((String)message);
      Object code = list.get(2);
      pigeonResult.setCode(
        (code == null) ? null : ((code instanceof Integer) ? (Integer)code : (Long)code)
      );
      Object details = list.get(3);
      pigeonResult.setDetails((String)details);
      return pigeonResult;
    }
  }

  /**
   * One required componentName. WidgetServiceCodec tags it 129.
   */
  public static final class ComponentInfo {
    public @NonNull String componentName;

    public void setComponentName(@NonNull String setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"componentName\" is null.");
      }
      this.componentName = setterArg;
    }

    public static final class ComponentInfoBuilder {
      public @Nullable String componentName;
      public @NonNull ComponentInfoBuilder setComponentName(@NonNull String setterArg) {
        this.componentName = setterArg;
        return this;
      }
      public @NonNull ComponentInfo build() {
        ComponentInfo pigeonReturn = new ComponentInfo();
        pigeonReturn.setComponentName(componentName);
        return pigeonReturn;
      }
    }
    public @NonNull ArrayList toList() {
      ArrayList toListResult = new ArrayList(1);
      toListResult.add(componentName);
      return toListResult;
    }
    public static @NonNull ComponentInfo fromList(@NonNull ArrayList list) {
      ComponentInfo pigeonResult = new ComponentInfo();
      Object componentName = list.get(0);
      pigeonResult.setComponentName((String)componentName);
      return pigeonResult;
    }
  }

  /**
   * One required Permission sent as its int code; PermissionCodec tags it 128.
   */
  public static final class PermissionCheck {
    public @NonNull Permission permission;
    public @NonNull Permission getPermission() {
      return permission;
    }

    public void setPermission(@NonNull Permission setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"permission\" is null.");
      }
      this.permission = setterArg;
    }

    public @NonNull ArrayList toList() {
      ArrayList toListResult = new ArrayList(1);
      toListResult.add(permission == null ? null : permission.code);
      return toListResult;
    }
    public static @NonNull PermissionCheck fromList(@NonNull ArrayList list) {
      PermissionCheck pigeonResult = new PermissionCheck();
      Object permission = list.get(0);
      // Code 1 gives LOCATION; a null or out-of-range code throws before setPermission runs.
      pigeonResult.setPermission(Permission.values()[(int)permission]);
      return pigeonResult;
    }
  }

  /**
   * Same single-field layout as PermissionCheck, tagged 129 by PermissionCodec.
   */
  public static final class PermissionGrant {
    public @NonNull Permission permission;

    public void setPermission(@NonNull Permission setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"permission\" is null.");
      }
      this.permission = setterArg;
    }

    public static final class PermissionGrantBuilder {
      public @Nullable Permission permission;
      public @NonNull PermissionGrantBuilder setPermission(@NonNull Permission setterArg) {
        this.permission = setterArg;
        return this;
      }
      public @NonNull PermissionGrant build() {
        PermissionGrant pigeonReturn = new PermissionGrant();
        pigeonReturn.setPermission(permission);
        return pigeonReturn;
      }
    }
    public @NonNull ArrayList toList() {
      ArrayList toListResult = new ArrayList(1);
      toListResult.add(permission == null ? null : permission.code);
      return toListResult;
    }
    public static @NonNull PermissionGrant fromList(@NonNull ArrayList list) {
      PermissionGrant pigeonResult = new PermissionGrant();
      Object permission = list.get(0);
      // Rebuilt by position, as in PermissionCheck.fromList.
      pigeonResult.setPermission(Permission.values()[(int)permission]);
      return pigeonResult;
    }
  }

  /**
   * Five-field record: id and key required, value, group and tag optional, written in declaration
   * order.
   */
  public static final class PlatformKeyValue {
    public @NonNull Long id;

    public void setId(@NonNull Long setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"id\" is null.");
      }
      this.id = setterArg;
    }

    public @NonNull String key;

    public void setKey(@NonNull String setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"key\" is null.");
      }
      this.key = setterArg;
    }

    public String value;

    public void setValue(String setterArg) {
      this.value = setterArg;
    }

    public String group;

    public void setGroup(String setterArg) {
      this.group = setterArg;
    }

    public String tag;

    public void setTag(String setterArg) {
      this.tag = setterArg;
    }

    public static final class PlatformKeyValueBuilder {
      public @Nullable Long id;
      public @NonNull PlatformKeyValueBuilder withId(@NonNull Long setterArg) {
        this.id = setterArg;
        return this;
      }
      public @Nullable String key;
      public @NonNull PlatformKeyValueBuilder withKey(@NonNull String setterArg) {
        this.key = setterArg;
        return this;
      }
      public @Nullable String value;
      public @NonNull PlatformKeyValueBuilder withValue(@Nullable String setterArg) {
        this.value = setterArg;
        return this;
      }
      public @Nullable String group;
      public @Nullable String tag;
      public @NonNull PlatformKeyValueBuilder withTag(@Nullable String setterArg) {
        this.tag = setterArg;
        return this;
      }
      /**
       * build throws IllegalStateException when id or key is missing.
       */
      public @NonNull PlatformKeyValue build() {
        PlatformKeyValue pigeonReturn = new PlatformKeyValue();
        pigeonReturn.setId(id);
        pigeonReturn.setKey(key);
        pigeonReturn.setValue(value);
        pigeonReturn.setGroup(group);
        pigeonReturn.setTag(tag);
        return pigeonReturn;
      }
    }
    /**
     * Five entries: id, key, value, group, tag.
     */
    public @NonNull ArrayList toList() {
      ArrayList toListResult = new ArrayList(5);
      toListResult.add(id);
      toListResult.add(key);
      toListResult.add(value);
      toListResult.add(group);
      toListResult.add(tag);
      return toListResult;
    }
    /**
     * id is widened from Integer to Long; key must be non-null.
     */
    public static @NonNull PlatformKeyValue fromList(@NonNull ArrayList list) {
      PlatformKeyValue pigeonResult = new PlatformKeyValue();
      Object id = list.get(0);
      pigeonResult.setId(
        (id == null) ? null : ((id instanceof Integer) ? (Integer)id : (Long)id)
      );
      Object key = list.get(1);
      pigeonResult.setKey((String)key);
      Object value = list.get(2);
      pigeonResult.setValue((String)value);
      Object group = list.get(3);
      pigeonResult.setGroup((String)group);
      Object tag = list.get(4);
      pigeonResult.setTag((String)tag);
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class PlatformJob {
    /**
     * id, name and request are all required.
     */
    public @NonNull String id;
    public @NonNull String getId() {
      return id;
    }

    public void setId(@NonNull String setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"id\" is null.");
      }
      this.id = setterArg;
    }

    public @NonNull String name;
    public @NonNull String getName() {
      return name;
    }

    public void setName(@NonNull String setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"name\" is null.");
      }
      this.name = setterArg;
    }

    public @NonNull PlatformJobRequest request;
    public @NonNull PlatformJobRequest getRequest() {
      return request;
    }

    public void setRequest(@NonNull PlatformJobRequest setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"request\" is null.");
      }
      this.request = setterArg;
    }

    /**
     * Wire layout: 0 id, 1 name, 2 request as a nested list produced by PlatformJobRequest.toList.
     */
    public @NonNull ArrayList toList() {
      ArrayList toListResult = new ArrayList(3);
      toListResult.add(id);
      toListResult.add(name);
      toListResult.add((request == null) ? null : request.toList());
      return toListResult;
    }
    /**
     * request must be a non-null nested list in PlatformJobRequest layout, which is checked in
     * turn: its type code is required.
     */
    public static @NonNull PlatformJob fromList(@NonNull ArrayList list) {
      PlatformJob pigeonResult = new PlatformJob();
      Object id = list.get(0);
      pigeonResult.setId((String)id);
      Object name = list.get(1);
      pigeonResult.setName((String)name);
      Object request = list.get(2);
      pigeonResult.setRequest((request == null) ? null : PlatformJobRequest.fromList((ArrayList) request));
      return pigeonResult;
    }
  }

  /**
   * Download task: seven required strings, a required attributes map, three required flags and two
   * optional PlatformJob values. FileServicesCodec tags it 129.
   */
  public static final class PlatformDownloadTask {
    public @NonNull String id;
    public @NonNull String getId() {
      return id;
    }

    public void setId(@NonNull String setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"id\" is null.");
      }
      this.id = setterArg;
    }

    public @NonNull String contentType;
    public @NonNull String getContentType() {
      return contentType;
    }

    public void setContentType(@NonNull String setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"contentType\" is null.");
      }
      this.contentType = setterArg;
    }

    public @NonNull String contentId;
    public @NonNull String getContentId() {
      return contentId;
    }

    public void setContentId(@NonNull String setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"contentId\" is null.");
      }
      this.contentId = setterArg;
    }

    public @NonNull String name;
    public @NonNull String getName() {
      return name;
    }

    public void setName(@NonNull String setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"name\" is null.");
      }
      this.name = setterArg;
    }

    public @NonNull String url;
    public @NonNull String getUrl() {
      return url;
    }

    public void setUrl(@NonNull String setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"url\" is null.");
      }
      this.url = setterArg;
    }

    public @NonNull String checksum;
    public @NonNull String getChecksum() {
      return checksum;
    }

    public void setChecksum(@NonNull String setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"checksum\" is null.");
      }
      this.checksum = setterArg;
    }

    public @NonNull String category;
    public @NonNull String getCategory() {
      return category;
    }

    public void setCategory(@NonNull String setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"category\" is null.");
      }
      this.category = setterArg;
    }

    public @NonNull Map attributes;
    public @NonNull Map getAttributes() {
      return attributes;
    }

    public void setAttributes(@NonNull Map setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"attributes\" is null.");
      }
      this.attributes = setterArg;
    }

    public @NonNull Boolean schedule;
    public @NonNull Boolean getSchedule() {
      return schedule;
    }

    public void setSchedule(@NonNull Boolean setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"schedule\" is null.");
      }
      this.schedule = setterArg;
    }

    public @NonNull Boolean requiresNetwork;

    public void setRequiresNetwork(@NonNull Boolean setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"requiresNetwork\" is null.");
      }
      this.requiresNetwork = setterArg;
    }

    public @NonNull Boolean expedited;
    public @NonNull Boolean getExpedited() {
      return expedited;
    }

    public void setExpedited(@NonNull Boolean setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"expedited\" is null.");
      }
      this.expedited = setterArg;
    }

    /**
     * The two jobs are optional. Each one is a full PlatformJob and carries that type's own required
     * fields.
     */
    public PlatformJob primaryJob;
    public PlatformJob getPrimaryJob() {
      return primaryJob;
    }

    public void setPrimaryJob(PlatformJob setterArg) {
      this.primaryJob = setterArg;
    }

    public PlatformJob fallbackJob;
    public PlatformJob getFallbackJob() {
      return fallbackJob;
    }

    public void setFallbackJob(PlatformJob setterArg) {
      this.fallbackJob = setterArg;
    }

    public static final class PlatformDownloadTaskBuilder {
      public @Nullable String id;
      public @NonNull PlatformDownloadTaskBuilder withId(@NonNull String setterArg) {
        this.id = setterArg;
        return this;
      }
      public @Nullable String contentType;
      public @NonNull PlatformDownloadTaskBuilder withContentType(@NonNull String setterArg) {
        this.contentType = setterArg;
        return this;
      }
      public @Nullable String contentId;
      public @NonNull PlatformDownloadTaskBuilder withContentId(@NonNull String setterArg) {
        this.contentId = setterArg;
        return this;
      }
      public @Nullable String name;
      public @NonNull PlatformDownloadTaskBuilder withName(@NonNull String setterArg) {
        this.name = setterArg;
        return this;
      }
      public @Nullable String url;
      public @NonNull PlatformDownloadTaskBuilder withUrl(@NonNull String setterArg) {
        this.url = setterArg;
        return this;
      }
      public @Nullable String checksum;
      public @NonNull PlatformDownloadTaskBuilder withChecksum(@NonNull String setterArg) {
        this.checksum = setterArg;
        return this;
      }
      public @Nullable String category;
      public @NonNull PlatformDownloadTaskBuilder withCategory(@NonNull String setterArg) {
        this.category = setterArg;
        return this;
      }
      public @Nullable Map attributes;
      public @NonNull PlatformDownloadTaskBuilder withAttributes(@NonNull Map setterArg) {
        this.attributes = setterArg;
        return this;
      }
      public @Nullable Boolean schedule;
      public @NonNull PlatformDownloadTaskBuilder withSchedule(@NonNull Boolean setterArg) {
        this.schedule = setterArg;
        return this;
      }
      public @Nullable Boolean requiresNetwork;
      public @NonNull PlatformDownloadTaskBuilder withRequiresNetwork(@NonNull Boolean setterArg) {
        this.requiresNetwork = setterArg;
        return this;
      }
      public @Nullable Boolean expedited;
      public @NonNull PlatformDownloadTaskBuilder withExpedited(@NonNull Boolean setterArg) {
        this.expedited = setterArg;
        return this;
      }
      public @Nullable PlatformJob primaryJob;
      public @NonNull PlatformDownloadTaskBuilder withPrimaryJob(PlatformJob setterArg) {
        this.primaryJob = setterArg;
        return this;
      }
      public @Nullable PlatformJob fallbackJob;
      public @NonNull PlatformDownloadTaskBuilder withFallbackJob(PlatformJob setterArg) {
        this.fallbackJob = setterArg;
        return this;
      }
      /**
       * Every field but the two jobs must be set or build throws; the jobs are copied unchecked.
       */
      public @NonNull PlatformDownloadTask build() {
        PlatformDownloadTask pigeonReturn = new PlatformDownloadTask();
        pigeonReturn.setId(id);
        pigeonReturn.setContentType(contentType);
        pigeonReturn.setContentId(contentId);
        pigeonReturn.setName(name);
        pigeonReturn.setUrl(url);
        pigeonReturn.setChecksum(checksum);
        pigeonReturn.setCategory(category);
        pigeonReturn.setAttributes(attributes);
        pigeonReturn.setSchedule(schedule);
        pigeonReturn.setRequiresNetwork(requiresNetwork);
        pigeonReturn.setExpedited(expedited);
        pigeonReturn.setFallbackJob(fallbackJob);
        pigeonReturn.setPrimaryJob(primaryJob);
        return pigeonReturn;
      }
    }

    /**
     * Thirteen entries in declaration order; the jobs at 11 and 12 go as untagged nested lists.
     */
    public @NonNull ArrayList toList() {
      ArrayList toListResult = new ArrayList(13);
      toListResult.add(id);
      toListResult.add(contentType);
      toListResult.add(contentId);
      toListResult.add(name);
      toListResult.add(url);
      toListResult.add(checksum);
      toListResult.add(category);
      toListResult.add(attributes);
      toListResult.add(schedule);
      toListResult.add(requiresNetwork);
      toListResult.add(expedited);
      toListResult.add((primaryJob == null) ? null : primaryJob.toList());
      toListResult.add((fallbackJob == null) ? null : fallbackJob.toList());
      return toListResult;
    }
    /**
     * Each required slot fails with IllegalStateException when null; attributes is cast to a raw
     * Map without checking key or value types.
     */
    public static @NonNull PlatformDownloadTask fromList(@NonNull ArrayList list) {
      PlatformDownloadTask pigeonResult = new PlatformDownloadTask();
      Object id = list.get(0);
      pigeonResult.setId((String)id);
      Object contentType = list.get(1);
      pigeonResult.setContentType((String)contentType);
      Object contentId = list.get(2);
      pigeonResult.setContentId((String)contentId);
      Object name = list.get(3);
      pigeonResult.setName((String)name);
      Object url = list.get(4);
      pigeonResult.setUrl((String)url);
      Object checksum = list.get(5);
      pigeonResult.setChecksum((String)checksum);
      Object category = list.get(6);
      pigeonResult.setCategory((String)category);
      Object attributes = list.get(7);
      pigeonResult.setAttributes((Map)attributes);
      Object schedule = list.get(8);
      pigeonResult.setSchedule((Boolean)schedule);
      Object requiresNetwork = list.get(9);
      pigeonResult.setRequiresNetwork((Boolean)requiresNetwork);
      Object expedited = list.get(10);
      pigeonResult.setExpedited((Boolean)expedited);
      Object primaryJob = list.get(11);
      // A null job stays null. A non-null job is rebuilt with PlatformJob.fromList, which throws if that
      // PlatformJob's own required fields are missing.
      pigeonResult.setPrimaryJob((primaryJob == null) ? null : PlatformJob.fromList((ArrayList) primaryJob));
      Object fallbackJob = list.get(12);
      pigeonResult.setFallbackJob((fallbackJob == null) ? null : PlatformJob.fromList((ArrayList) fallbackJob));
      return pigeonResult;
    }
  }

  /**
   * File record with ten required fields, including a nested PlatformMetadataState.
   * FileServicesCodec tags it 132.
   */
  public static final class PlatformMetadataFile {
    public @NonNull Map<String, String> attributes;

    public void setAttributes(@NonNull Map<String, String> setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"attributes\" is null.");
      }
      this.attributes = setterArg;
    }

    public @NonNull String category;

    public void setCategory(@NonNull String setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"category\" is null.");
      }
      this.category = setterArg;
    }

    public @NonNull String contentId;

    public void setContentId(@NonNull String setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"contentId\" is null.");
      }
      this.contentId = setterArg;
    }

    public @NonNull String contentType;

    public void setContentType(@NonNull String setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"contentType\" is null.");
      }
      this.contentType = setterArg;
    }

    public @NonNull Long created;

    public void setCreated(@NonNull Long setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"created\" is null.");
      }
      this.created = setterArg;
    }

    public @NonNull List<String> files;

    public void setFiles(@NonNull List<String> setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"files\" is null.");
      }
      this.files = setterArg;
    }

    public @NonNull String id;

    public void setId(@NonNull String setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"id\" is null.");
      }
      this.id = setterArg;
    }

    public @NonNull String name;

    public void setName(@NonNull String setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"name\" is null.");
      }
      this.name = setterArg;
    }

    public @NonNull Long size;

    public void setSize(@NonNull Long setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"size\" is null.");
      }
      this.size = setterArg;
    }

    public @NonNull PlatformMetadataState state;

    public void setState(@NonNull PlatformMetadataState setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"state\" is null.");
      }
      this.state = setterArg;
    }

    /**
     * Builder setters accept null without complaint. A missing or null value only fails in
     * build(), when the matching PlatformMetadataFile setter throws.
     */
    public static final class Builder {

      public @Nullable Map<String, String> attributes;

      @CanIgnoreReturnValue
      public @NonNull Builder setAttributes(@NonNull Map<String, String> setterArg) {
        this.attributes = setterArg;
        return this;
      }

      public @Nullable String category;

      @CanIgnoreReturnValue
      public @NonNull Builder setCategory(@NonNull String setterArg) {
        this.category = setterArg;
        return this;
      }

      public @Nullable String contentId;

      @CanIgnoreReturnValue
      public @NonNull Builder setContentId(@NonNull String setterArg) {
        this.contentId = setterArg;
        return this;
      }

      public @Nullable String contentType;

      @CanIgnoreReturnValue
      public @NonNull Builder setContentType(@NonNull String setterArg) {
        this.contentType = setterArg;
        return this;
      }

      public @Nullable Long created;

      @CanIgnoreReturnValue
      public @NonNull Builder setCreated(@NonNull Long setterArg) {
        this.created = setterArg;
        return this;
      }

      public @Nullable List<String> files;

      @CanIgnoreReturnValue
      public @NonNull Builder setFiles(@NonNull List<String> setterArg) {
        this.files = setterArg;
        return this;
      }

      public @Nullable String id;

      @CanIgnoreReturnValue
      public @NonNull Builder setId(@NonNull String setterArg) {
        this.id = setterArg;
        return this;
      }

      public @Nullable String name;

      @CanIgnoreReturnValue
      public @NonNull Builder setName(@NonNull String setterArg) {
        this.name = setterArg;
        return this;
      }

      public @Nullable Long size;

      @CanIgnoreReturnValue
      public @NonNull Builder setSize(@NonNull Long setterArg) {
        this.size = setterArg;
        return this;
      }

      public @Nullable PlatformMetadataState state;

      @CanIgnoreReturnValue
      public @NonNull Builder setState(@NonNull PlatformMetadataState setterArg) {
        this.state = setterArg;
        return this;
      }

      public @NonNull PlatformMetadataFile build() {
        PlatformMetadataFile pigeonReturn = new PlatformMetadataFile();
        pigeonReturn.setId(id);
        pigeonReturn.setContentType(contentType);
        pigeonReturn.setContentId(contentId);
        pigeonReturn.setName(name);
        pigeonReturn.setFiles(files);
        pigeonReturn.setCategory(category);
        pigeonReturn.setAttributes(attributes);
        pigeonReturn.setSize(size);
        pigeonReturn.setCreated(created);
        pigeonReturn.setState(state);
        return pigeonReturn;
      }
    }

    /**
     * Ten entries: id, contentType, contentId, name, files, category, attributes, size, created,
     * state, which is not the declaration order.
     */
    public @NonNull ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(10);
      toListResult.add(id);
      toListResult.add(contentType);
      toListResult.add(contentId);
      toListResult.add(name);
      toListResult.add(files);
      toListResult.add(category);
      toListResult.add(attributes);
      toListResult.add(size);
      toListResult.add(created);
      // The PlatformMetadataState goes out as its own nested list, which fromList hands to PlatformMetadataState.fromList. A null
      // here can only come from a field that was never set, and such a list then fails on the way
      // back in.
      toListResult.add((state == null) ? null : state.toList());
      return toListResult;
    }

    /**
     * size and created are widened from Integer to Long; files and attributes are kept as decoded,
     * without checking element types.
     */
    public static @NonNull PlatformMetadataFile fromList(@NonNull ArrayList<Object> list) {
      PlatformMetadataFile pigeonResult = new PlatformMetadataFile();
      Object id = list.get(0);
      pigeonResult.setId((String) id);
      Object contentType = list.get(1);
      pigeonResult.setContentType((String) contentType);
      Object contentId = list.get(2);
      pigeonResult.setContentId((String) contentId);
      Object name = list.get(3);
      pigeonResult.setName((String) name);
      Object files = list.get(4);
      pigeonResult.setFiles((List<String>) files);
      Object category = list.get(5);
      pigeonResult.setCategory((String) category);
      Object attributes = list.get(6);
      pigeonResult.setAttributes((Map<String, String>) attributes);
      Object size = list.get(7);
      pigeonResult.setSize((size == null) ? null : ((size instanceof Integer) ? (Integer) size : (Long) size));
      Object created = list.get(8);
      pigeonResult.setCreated((created == null) ? null : ((created instanceof Integer) ? (Integer) created : (Long) created));
      Object state = list.get(9);
      pigeonResult.setState((state == null) ? null : PlatformMetadataState.fromList((ArrayList<Object>) state));
      return pigeonResult;
    }
  }

  /**
   * Same rules as PlatformMetadataFile, plus a required url and an optional subtitle. Subtitle is the only
   * field that may stay null.
   */
  public static final class PlatformMetadata {
    public @NonNull Map<String, String> attributes;

    public void setAttributes(@NonNull Map<String, String> setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"attributes\" is null.");
      }
      this.attributes = setterArg;
    }

    public @NonNull String category;

    public void setCategory(@NonNull String setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"category\" is null.");
      }
      this.category = setterArg;
    }

    /**
     * subtitle is the one setter in PlatformMetadata without a null check.
     */
    public @Nullable String subtitle;

    public void setSubtitle(@Nullable String setterArg) {
      this.subtitle = setterArg;
    }

    public @NonNull String contentId;

    public void setContentId(@NonNull String setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"contentId\" is null.");
      }
      this.contentId = setterArg;
    }

    public @NonNull String contentType;

    public void setContentType(@NonNull String setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"contentType\" is null.");
      }
      this.contentType = setterArg;
    }

    public @NonNull Long created;

    public void setCreated(@NonNull Long setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"created\" is null.");
      }
      this.created = setterArg;
    }

    public @NonNull String id;

    public void setId(@NonNull String setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"id\" is null.");
      }
      this.id = setterArg;
    }

    public @NonNull String name;

    public void setName(@NonNull String setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"name\" is null.");
      }
      this.name = setterArg;
    }

    public @NonNull Long size;

    public void setSize(@NonNull Long setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"size\" is null.");
      }
      this.size = setterArg;
    }

    public @NonNull PlatformMetadataState state;

    public void setState(@NonNull PlatformMetadataState setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"state\" is null.");
      }
      this.state = setterArg;
    }

    public @NonNull String url;

    public void setUrl(@NonNull String setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"url\" is null.");
      }
      this.url = setterArg;
    }

    /**
     * As in PlatformMetadataFile.Builder, nulls are only caught in build(). The exception is subtitle,
     * which build() passes through even when it was never set.
     */
    public static final class Builder {

      public @Nullable Map<String, String> attributes;

      @CanIgnoreReturnValue
      public @NonNull Builder setAttributes(@NonNull Map<String, String> setterArg) {
        this.attributes = setterArg;
        return this;
      }

      public @Nullable String category;

      @CanIgnoreReturnValue
      public @NonNull Builder setCategory(@NonNull String setterArg) {
        this.category = setterArg;
        return this;
      }

      public @Nullable String subtitle;

      @CanIgnoreReturnValue
      public @NonNull Builder setSubtitle(@Nullable String setterArg) {
        this.subtitle = setterArg;
        return this;
      }

      public @Nullable String contentId;

      @CanIgnoreReturnValue
      public @NonNull Builder setContentId(@NonNull String setterArg) {
        this.contentId = setterArg;
        return this;
      }

      public @Nullable String contentType;

      @CanIgnoreReturnValue
      public @NonNull Builder setContentType(@NonNull String setterArg) {
        this.contentType = setterArg;
        return this;
      }

      public @Nullable Long created;

      @CanIgnoreReturnValue
      public @NonNull Builder setCreated(@NonNull Long setterArg) {
        this.created = setterArg;
        return this;
      }

      public @Nullable String id;

      @CanIgnoreReturnValue
      public @NonNull Builder setId(@NonNull String setterArg) {
        this.id = setterArg;
        return this;
      }

      public @Nullable String name;

      @CanIgnoreReturnValue
      public @NonNull Builder setName(@NonNull String setterArg) {
        this.name = setterArg;
        return this;
      }

      public @Nullable Long size;

      @CanIgnoreReturnValue
      public @NonNull Builder setSize(@NonNull Long setterArg) {
        this.size = setterArg;
        return this;
      }

      public @Nullable PlatformMetadataState state;

      @CanIgnoreReturnValue
      public @NonNull Builder setState(@NonNull PlatformMetadataState setterArg) {
        this.state = setterArg;
        return this;
      }

      public @Nullable String url;

      @CanIgnoreReturnValue
      public @NonNull Builder setUrl(@NonNull String setterArg) {
        this.url = setterArg;
        return this;
      }

      /**
       * Calls every setter, so any field other than subtitle left unset makes build throw
       * IllegalStateException.
       */
      public @NonNull PlatformMetadata build() {
        PlatformMetadata pigeonReturn = new PlatformMetadata();
        pigeonReturn.setId(id);
        pigeonReturn.setContentType(contentType);
        pigeonReturn.setContentId(contentId);
        pigeonReturn.setName(name);
        pigeonReturn.setUrl(url);
        pigeonReturn.setCategory(category);
        pigeonReturn.setAttributes(attributes);
        pigeonReturn.setSize(size);
        pigeonReturn.setSubtitle(subtitle);
        pigeonReturn.setCreated(created);
        pigeonReturn.setState(state);
        return pigeonReturn;
      }
    }

    /**
     * Eleven slots. url takes index 4, where PlatformMetadataFile has files, and subtitle sits at 8
     * between size and created, so the two layouts cannot be read with each other's fromList.
     */
    public @NonNull ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(11);
      toListResult.add(id);
      toListResult.add(contentType);
      toListResult.add(contentId);
      toListResult.add(name);
      toListResult.add(url);
      toListResult.add(category);
      toListResult.add(attributes);
      toListResult.add(size);
      toListResult.add(subtitle);
      toListResult.add(created);
      toListResult.add((state == null) ? null : state.toList());
      return toListResult;
    }

    /**
     * Reads eleven entries; subtitle at 8 may be null and every other slot must be present.
     */
    public static @NonNull PlatformMetadata fromList(@NonNull ArrayList<Object> list) {
      PlatformMetadata pigeonResult = new PlatformMetadata();
      Object id = list.get(0);
      pigeonResult.setId((String) id);
      Object contentType = list.get(1);
      pigeonResult.setContentType((String) contentType);
      Object contentId = list.get(2);
      pigeonResult.setContentId((String) contentId);
      Object name = list.get(3);
      pigeonResult.setName((String) name);
      Object url = list.get(4);
      pigeonResult.setUrl((String) url);
      Object category = list.get(5);
      pigeonResult.setCategory((String) category);
      Object attributes = list.get(6);
      pigeonResult.setAttributes((Map<String, String>) attributes);
      Object size = list.get(7);
      pigeonResult.setSize((size == null) ? null : ((size instanceof Integer) ? (Integer) size : (Long) size));
      Object subtitle = list.get(8);
      pigeonResult.setSubtitle((String) subtitle);
      Object created = list.get(9);
      pigeonResult.setCreated((created == null) ? null : ((created instanceof Integer) ? (Integer) created : (Long) created));
      Object state = list.get(10);
      // The nested state is rebuilt through PlatformMetadataState.fromList, so its own five required values are
      // checked as well.
      pigeonResult.setState((state == null) ? null : PlatformMetadataState.fromList((ArrayList<Object>) state));
      return pigeonResult;
    }
  }

  /**
   * Four required Boolean flags and a required count. PlatformMetadataFile and PlatformMetadata both carry one as
   * state, and it travels nested as its own list.
   */
  public static final class PlatformMetadataState {
    public @NonNull Boolean errored;

    public void setErrored(@NonNull Boolean setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"errored\" is null.");
      }
      this.errored = setterArg;
    }

    public @NonNull Long errors;

    public void setErrors(@NonNull Long setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"errors\" is null.");
      }
      this.errors = setterArg;
    }

    public @NonNull Boolean pendingDelete;

    public void setPendingDelete(@NonNull Boolean setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"pendingDelete\" is null.");
      }
      this.pendingDelete = setterArg;
    }

    public @NonNull Boolean ready;

    public void setReady(@NonNull Boolean setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"ready\" is null.");
      }
      this.ready = setterArg;
    }

    public @NonNull Boolean scheduled;

    public void setScheduled(@NonNull Boolean setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"scheduled\" is null.");
      }
      this.scheduled = setterArg;
    }

    public static final class Builder {

      public @Nullable Boolean errored;

      @CanIgnoreReturnValue
      public @NonNull Builder setErrored(@NonNull Boolean setterArg) {
        this.errored = setterArg;
        return this;
      }

      public @Nullable Long errors;

      @CanIgnoreReturnValue
      public @NonNull Builder setErrors(@NonNull Long setterArg) {
        this.errors = setterArg;
        return this;
      }

      public @Nullable Boolean pendingDelete;

      @CanIgnoreReturnValue
      public @NonNull Builder setPendingDelete(@NonNull Boolean setterArg) {
        this.pendingDelete = setterArg;
        return this;
      }

      public @Nullable Boolean ready;

      @CanIgnoreReturnValue
      public @NonNull Builder setReady(@NonNull Boolean setterArg) {
        this.ready = setterArg;
        return this;
      }

      public @Nullable Boolean scheduled;

      @CanIgnoreReturnValue
      public @NonNull Builder setScheduled(@NonNull Boolean setterArg) {
        this.scheduled = setterArg;
        return this;
      }

      /**
       * Sets fields in wire order; an unset value throws at its setter.
       */
      public @NonNull PlatformMetadataState build() {
        PlatformMetadataState pigeonReturn = new PlatformMetadataState();
        pigeonReturn.setScheduled(scheduled);
        pigeonReturn.setPendingDelete(pendingDelete);
        pigeonReturn.setReady(ready);
        pigeonReturn.setErrored(errored);
        pigeonReturn.setErrors(errors);
        return pigeonReturn;
      }
    }

    /**
     * Order scheduled, pendingDelete, ready, errored, errors, which differs from declaration
     * order; fromList reads the same positions.
     */
    public @NonNull ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(5);
      toListResult.add(scheduled);
      toListResult.add(pendingDelete);
      toListResult.add(ready);
      toListResult.add(errored);
      toListResult.add(errors);
      return toListResult;
    }

    /**
     * Four Boolean slots, then errors widened from Integer, so Integer 2 becomes 2L.
     */
    public static @NonNull PlatformMetadataState fromList(@NonNull ArrayList<Object> list) {
      PlatformMetadataState pigeonResult = new PlatformMetadataState();
      Object scheduled = list.get(0);
      pigeonResult.setScheduled((Boolean) scheduled);
      Object pendingDelete = list.get(1);
      pigeonResult.setPendingDelete((Boolean) pendingDelete);
      Object ready = list.get(2);
      pigeonResult.setReady((Boolean) ready);
      Object errored = list.get(3);
      pigeonResult.setErrored((Boolean) errored);
      Object errors = list.get(4);
      pigeonResult.setErrors((errors == null) ? null : ((errors instanceof Integer) ? (Integer) errors : (Long) errors));
      return pigeonResult;
    }
  }

  /**
   * Channel id and enabled flag, both required. NotificationManagerCodec tags it 132.
   */
  public static final class NotificationChannelState {
    public @NonNull Boolean enabled;

    public void setEnabled(@NonNull Boolean setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"enabled\" is null.");
      }
      this.enabled = setterArg;
    }

    public @NonNull String id;

    public void setId(@NonNull String setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"id\" is null.");
      }
      this.id = setterArg;
    }

    public static final class Builder {

      public @Nullable Boolean enabled;

      @CanIgnoreReturnValue
      public @NonNull Builder setEnabled(@NonNull Boolean setterArg) {
        this.enabled = setterArg;
        return this;
      }

      public @Nullable String id;

      @CanIgnoreReturnValue
      public @NonNull Builder setId(@NonNull String setterArg) {
        this.id = setterArg;
        return this;
      }

      /**
       * build throws IllegalStateException if id or enabled is unset.
       */
      public @NonNull NotificationChannelState build() {
        NotificationChannelState pigeonReturn = new NotificationChannelState();
        pigeonReturn.setId(id);
        pigeonReturn.setEnabled(enabled);
        return pigeonReturn;
      }
    }

    /**
     * Two entries, id then enabled.
     */
    public @NonNull ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(2);
      toListResult.add(id);
      toListResult.add(enabled);
      return toListResult;
    }

    public static @NonNull NotificationChannelState fromList(@NonNull ArrayList<Object> list) {
      NotificationChannelState pigeonResult = new NotificationChannelState();
      Object id = list.get(0);
      pigeonResult.setId((String) id);
      Object enabled = list.get(1);
      pigeonResult.setEnabled((Boolean) enabled);
      return pigeonResult;
    }
  }

  /**
   * Notification payload in which every field may be null. NotificationManagerCodec tags it 130;
   * progress, shareIntent and labels nest inside as untagged lists.
   */
  public static final class NotificationContent {
    public Boolean autoCancel;

    public Boolean getAutoCancel() {
      return autoCancel;
    }

    public void setAutoCancel(Boolean setterArg) {
      this.autoCancel = setterArg;
    }

    public @Nullable String body;

    public @Nullable String getBody() {
      return body;
    }

    public void setBody(@Nullable String setterArg) {
      this.body = setterArg;
    }

    public @Nullable NotificationCategory category;

    public @Nullable NotificationCategory getCategory() {
      return category;
    }

    public void setCategory(@Nullable NotificationCategory setterArg) {
      this.category = setterArg;
    }

    public @Nullable String channelId;

    public @Nullable String getChannelId() {
      return channelId;
    }

    public void setChannelId(@Nullable String setterArg) {
      this.channelId = setterArg;
    }

    public @Nullable List<Object> extras;

    public @Nullable List<Object> getExtras() {
      return extras;
    }

    public void setExtras(@Nullable List<Object> setterArg) {
      this.extras = setterArg;
    }

    public @Nullable String id;

    public @Nullable String getId() {
      return id;
    }

    public void setId(@Nullable String setterArg) {
      this.id = setterArg;
    }

    public @Nullable StringTriple labels;

    public @Nullable StringTriple getLabels() {
      return labels;
    }

    public void setLabels(@Nullable StringTriple setterArg) {
      this.labels = setterArg;
    }

    public @Nullable String tag;

    public @Nullable String getTag() {
      return tag;
    }

    public void setTag(@Nullable String setterArg) {
      this.tag = setterArg;
    }

    public @Nullable String title;

    public @Nullable String getTitle() {
      return title;
    }

    public void setTitle(@Nullable String setterArg) {
      this.title = setterArg;
    }

    public @Nullable Boolean ongoing;

    public @Nullable Boolean getOngoing() {
      return ongoing;
    }

    public void setOngoing(@Nullable Boolean setterArg) {
      this.ongoing = setterArg;
    }

    public @Nullable NotificationProgress progress;

    public @Nullable NotificationProgress getProgress() {
      return progress;
    }

    public void setProgress(@Nullable NotificationProgress setterArg) {
      this.progress = setterArg;
    }

    public @Nullable String subtitle;

    public @Nullable String getSubtitle() {
      return subtitle;
    }

    public void setSubtitle(@Nullable String setterArg) {
      this.subtitle = setterArg;
    }

    public @Nullable Boolean silent;

    public @Nullable Boolean getSilent() {
      return silent;
    }

    public void setSilent(@Nullable Boolean setterArg) {
      this.silent = setterArg;
    }

    public @Nullable ShareIntent shareIntent;

    public @Nullable ShareIntent getShareIntent() {
      return shareIntent;
    }

    public void setShareIntent(@Nullable ShareIntent setterArg) {
      this.shareIntent = setterArg;
    }

    /**
     * Fourteen entries in an order unlike the declaration: id, ongoing, title, body, subtitle,
     * autoCancel, category code, channelId, tag, progress, shareIntent, labels, silent, extras.
     */
    public @NonNull ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(14);
      toListResult.add(id);
      toListResult.add(ongoing);
      toListResult.add(title);
      toListResult.add(body);
      toListResult.add(subtitle);
      toListResult.add(autoCancel);
      toListResult.add((category == null) ? null : category.code);
      toListResult.add(channelId);
      toListResult.add(tag);
      toListResult.add((progress == null) ? null : progress.toList());
      toListResult.add((shareIntent == null) ? null : shareIntent.toList());
      toListResult.add((labels == null) ? null : labels.toList());
      toListResult.add(silent);
      toListResult.add(extras);
      return toListResult;
    }

    /**
     * Indexes 9, 10 and 11 hold null or nested lists in NotificationProgress, ShareIntent and
     * StringTriple layouts; a progress list missing max, total or indeterminate throws.
     */
    public static @NonNull NotificationContent fromList(@NonNull ArrayList<Object> list) {
      NotificationContent pigeonResult = new NotificationContent();
      Object id = list.get(0);
      pigeonResult.setId((String) id);
      Object ongoing = list.get(1);
      pigeonResult.setOngoing((Boolean) ongoing);
      Object title = list.get(2);
      pigeonResult.setTitle((String) title);
      Object body = list.get(3);
      pigeonResult.setBody((String) body);
      Object subtitle = list.get(4);
      pigeonResult.setSubtitle((String) subtitle);
      Object autoCancel = list.get(5);
      pigeonResult.setAutoCancel((Boolean) autoCancel);
      Object category = list.get(6);
      // A null category stays null; otherwise the code selects a constant by position.
      pigeonResult.setCategory((category == null) ? null : NotificationCategory.values()[(int) category]);
      Object channelId = list.get(7);
      pigeonResult.setChannelId((String) channelId);
      Object tag = list.get(8);
      pigeonResult.setTag((String) tag);
      Object progress = list.get(9);
      pigeonResult.setProgress((progress == null) ? null : NotificationProgress.fromList((ArrayList<Object>) progress));
      Object shareIntent = list.get(10);
      pigeonResult.setShareIntent((shareIntent == null) ? null : ShareIntent.fromList((ArrayList<Object>) shareIntent));
      Object labels = list.get(11);
      pigeonResult.setLabels((labels == null) ? null : StringTriple.fromList((ArrayList<Object>) labels));
      Object silent = list.get(12);
      pigeonResult.setSilent((Boolean) silent);
      Object extras = list.get(13);
      // extras is kept as the decoded list.
      pigeonResult.setExtras((List<Object>) extras);
      return pigeonResult;
    }
  }

  /**
   * Shared content: data and thumbnail bytes plus mimeType, fileName, caption and complete, all
   * optional. NotificationManagerCodec tags it 128.
   */
  public static final class ShareIntent {
    public byte[] data;

    public void setData(byte[] setterArg) {
      this.data = setterArg;
    }

    public String caption;

    public String getCaption() {
      return caption;
    }

    public void setCaption(String setterArg) {
      this.caption = setterArg;
    }

    public Boolean complete;

    public Boolean getComplete() {
      return complete;
    }

    public void setComplete(Boolean setterArg) {
      this.complete = setterArg;
    }

    public String fileName;

    public String getFileName() {
      return fileName;
    }

    public void setFileName(String setterArg) {
      this.fileName = setterArg;
    }

    public String mimeType;

    public String getMimeType() {
      return mimeType;
    }

    public void setMimeType(String setterArg) {
      this.mimeType = setterArg;
    }

    public byte[] thumbnail;

    public byte[] getThumbnail() {
      return thumbnail;
    }

    public void setThumbnail(byte[] setterArg) {
      this.thumbnail = setterArg;
    }

    /**
     * Six entries: data, thumbnail, mimeType, fileName, caption, complete.
     */
    public @NonNull ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(6);
      toListResult.add(data);
      toListResult.add(thumbnail);
      toListResult.add(mimeType);
      toListResult.add(fileName);
      toListResult.add(caption);
      toListResult.add(complete);
      return toListResult;
    }

    public static @NonNull ShareIntent fromList(@NonNull ArrayList<Object> list) {
      ShareIntent pigeonResult = new ShareIntent();
      Object data = list.get(0);
      pigeonResult.setData((byte[]) data);
      Object thumbnail = list.get(1);
      pigeonResult.setThumbnail((byte[]) thumbnail);
      Object mimeType = list.get(2);
      pigeonResult.setMimeType((String) mimeType);
      Object fileName = list.get(3);
      pigeonResult.setFileName((String) fileName);
      Object caption = list.get(4);
      pigeonResult.setCaption((String) caption);
      Object complete = list.get(5);
      pigeonResult.setComplete((Boolean) complete);
      return pigeonResult;
    }
  }

  /**
   * Progress with required max, total and indeterminate. NotificationManagerCodec tags it 133.
   */
  public static final class NotificationProgress {
    public @NonNull Long max;

    public @NonNull Long getMax() {
      return max;
    }

    public void setMax(@NonNull Long setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"max\" is null.");
      }
      this.max = setterArg;
    }

    public @NonNull Long total;

    public @NonNull Long getTotal() {
      return total;
    }

    public void setTotal(@NonNull Long setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"total\" is null.");
      }
      this.total = setterArg;
    }

    public @NonNull Boolean indeterminate;

    public @NonNull Boolean getIndeterminate() {
      return indeterminate;
    }

    public void setIndeterminate(@NonNull Boolean setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"indeterminate\" is null.");
      }
      this.indeterminate = setterArg;
    }

    /**
     * Three entries: max, total, indeterminate.
     */
    public @NonNull ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(3);
      toListResult.add(max);
      toListResult.add(total);
      toListResult.add(indeterminate);
      return toListResult;
    }

    /**
     * max and total are widened from Integer, so Integer 100 becomes 100L; a null in any slot
     * throws.
     */
    public static @NonNull NotificationProgress fromList(@NonNull ArrayList<Object> list) {
      NotificationProgress pigeonResult = new NotificationProgress();
      Object max = list.get(0);
      pigeonResult.setMax((max == null) ? null : ((max instanceof Integer) ? (Integer) max : (Long) max));
      Object total = list.get(1);
      pigeonResult.setTotal((total == null) ? null : ((total instanceof Integer) ? (Integer) total : (Long) total));
      Object indeterminate = list.get(2);
      pigeonResult.setIndeterminate((Boolean) indeterminate);
      return pigeonResult;
    }
  }

  /**
   * code and label are required, text, tag and channelId optional. NotificationManagerCodec tags
   * it 131.
   */
  public static final class NotificationRequest {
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

    public @Nullable String text;

    public @Nullable String getText() {
      return text;
    }

    public void setText(@Nullable String setterArg) {
      this.text = setterArg;
    }

    public @NonNull String label;

    public @NonNull String getLabel() {
      return label;
    }

    public void setLabel(@NonNull String setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"label\" is null.");
      }
      this.label = setterArg;
    }

    public @Nullable String tag;

    public @Nullable String getTag() {
      return tag;
    }

    public void setTag(@Nullable String setterArg) {
      this.tag = setterArg;
    }

    public @Nullable String channelId;

    public @Nullable String getChannelId() {
      return channelId;
    }

    public void setChannelId(@Nullable String setterArg) {
      this.channelId = setterArg;
    }

    /**
     * Five entries: tag, channelId, code, text, label, which is not the declaration order.
     */
    public @NonNull ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(5);
      toListResult.add(tag);
      toListResult.add(channelId);
      toListResult.add(code);
      toListResult.add(text);
      toListResult.add(label);
      return toListResult;
    }

    /**
     * Reads the same positions; code is widened from Integer, and a null code or label throws.
     */
    public static @NonNull NotificationRequest fromList(@NonNull ArrayList<Object> list) {
      NotificationRequest pigeonResult = new NotificationRequest();
      Object tag = list.get(0);
      pigeonResult.setTag((String) tag);
      Object channelId = list.get(1);
      pigeonResult.setChannelId((String) channelId);
      Object code = list.get(2);
      pigeonResult.setCode((code == null) ? null : ((code instanceof Integer) ? (Integer) code : (Long) code));
      Object text = list.get(3);
      pigeonResult.setText((String) text);
      Object label = list.get(4);
      pigeonResult.setLabel((String) label);
      return pigeonResult;
    }
  }

  /**
   * name and value are both required. TagCollectorCodec tags it 128.
   */
  public static final class PayloadHolder {
    public @NonNull String name;

    public void setName(@NonNull String setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"name\" is null.");
      }
      this.name = setterArg;
    }

    public @NonNull String value;

    public void setValue(@NonNull String setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"value\" is null.");
      }
      this.value = setterArg;
    }

    public static final class Builder {

      public @Nullable String name;

      @CanIgnoreReturnValue
      public @NonNull Builder setName(@NonNull String setterArg) {
        this.name = setterArg;
        return this;
      }

      public @Nullable String value;

      @CanIgnoreReturnValue
      public @NonNull Builder setValue(@NonNull String setterArg) {
        this.value = setterArg;
        return this;
      }

      /**
       * build throws IllegalStateException if name or value is unset.
       */
      public @NonNull PayloadHolder build() {
        PayloadHolder pigeonReturn = new PayloadHolder();
        pigeonReturn.setName(name);
        pigeonReturn.setValue(value);
        return pigeonReturn;
      }
    }

    public @NonNull ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(2);
      toListResult.add(name);
      toListResult.add(value);
      return toListResult;
    }

    public static @NonNull PayloadHolder fromList(@NonNull ArrayList<Object> list) {
      PayloadHolder pigeonResult = new PayloadHolder();
      Object name = list.get(0);
      pigeonResult.setName((String) name);
      Object value = list.get(1);
      pigeonResult.setValue((String) value);
      return pigeonResult;
    }
  }

    // Progress of a running job: current step, maximum and whether it is done.
    public static final class ProgressInfo {
        public ProgressInfo() {}
        public Long current;

        /**
         * Like setMax and setComplete, rejects null, so all three ProgressInfo fields are required
         * though unannotated.
         */
        public void setCurrent(Long setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"current\" is null.");
            }
            this.current = setterArg;
        }

        public Long max;

        public void setMax(Long setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"max\" is null.");
            }
            this.max = setterArg;
        }

        public Boolean complete;

        public void setComplete(Boolean setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"complete\" is null.");
            }
            this.complete = setterArg;
        }

        public static final class ProgressInfoBuilder {
            public Long current;
            public ProgressInfoBuilder setCurrent(Long setterArg) {
                this.current = setterArg;
                return this;
            }
            public Long max;
            public ProgressInfoBuilder setMax(Long setterArg) {
                this.max = setterArg;
                return this;
            }
            public Boolean complete;
            public ProgressInfoBuilder setComplete(Boolean setterArg) {
                this.complete = setterArg;
                return this;
            }

            /**
             * build fails if any of the three values is unset.
             */
            public ProgressInfo build() {
                ProgressInfo pigeonReturn = new ProgressInfo();
                pigeonReturn.setCurrent(current);
                pigeonReturn.setMax(max);
                pigeonReturn.setComplete(complete);
                return pigeonReturn;
            }
        }

        /**
         * Three entries: current, max, complete.
         */
        public ArrayList<Object> toList() {
            ArrayList<Object> toListResult = new ArrayList<Object>(3);
            toListResult.add(current);
            toListResult.add(max);
            toListResult.add(complete);
            return toListResult;
        }

        /**
         * current and max are widened from Integer; complete must be a non-null Boolean.
         */
        public static ProgressInfo fromList(ArrayList<Object> list) {
            ProgressInfo pigeonResult = new ProgressInfo();
            Object current = list.get(0);
            pigeonResult.setCurrent((current == null) ? null : ((current instanceof Integer) ? (Integer)current : (Long)current));
            Object max = list.get(1);
            pigeonResult.setMax((max == null) ? null : ((max instanceof Integer) ? (Integer)max : (Long)max));
            Object complete = list.get(2);
            pigeonResult.setComplete((Boolean)complete);
            return pigeonResult;
        }
    }

    // Event reported by a job: start, finish or progress.
    public static final class WorkEvent {
        public WorkEvent() {}
        public String id;

        /**
         * id is required.
         */
        public void setId(String setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"id\" is null.");
            }
            this.id = setterArg;
        }

        public WorkEventTarget target;

        public void setTarget(WorkEventTarget setterArg) {
            this.target = setterArg;
        }

        public WorkEventType type;

        /**
         * type is required; target, progress and extras accept null.
         */
        public void setType(WorkEventType setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"type\" is null.");
            }
            this.type = setterArg;
        }

        public ProgressInfo progress;

        public void setProgress(ProgressInfo setterArg) {
            this.progress = setterArg;
        }

        public List<Object> extras;

        public void setExtras(List<Object> setterArg) {
            this.extras = setterArg;
        }

        public static final class WorkEventBuilder {
            public String id;
            public WorkEventBuilder setId(String setterArg) {
                this.id = setterArg;
                return this;
            }
            public WorkEventTarget target;
            public WorkEventBuilder setTarget(WorkEventTarget setterArg) {
                this.target = setterArg;
                return this;
            }
            public WorkEventType type;
            public WorkEventBuilder setType(WorkEventType setterArg) {
                this.type = setterArg;
                return this;
            }
            public ProgressInfo progress;
            public WorkEventBuilder setProgress(ProgressInfo setterArg) {
                this.progress = setterArg;
                return this;
            }
            public List<Object> extras;

            /**
             * build throws when id or type is unset; the other three are copied as they are.
             */
            public WorkEvent build() {
                WorkEvent pigeonReturn = new WorkEvent();
                pigeonReturn.setId(id);
                pigeonReturn.setTarget(target);
                pigeonReturn.setType(type);
                pigeonReturn.setProgress(progress);
                pigeonReturn.setExtras(extras);
                return pigeonReturn;
            }
        }

        /**
         * Five entries: id, target as a nested list, type code via Integer.valueOf, progress as a
         * nested list, extras.
         */
        public ArrayList<Object> toList() {
            ArrayList<Object> toListResult = new ArrayList<Object>(5);
            toListResult.add(id);
            toListResult.add((target == null) ? null : target.toList());
            toListResult.add((type == null) ? null : Integer.valueOf(type.code));
            toListResult.add((progress == null) ? null : progress.toList());
            toListResult.add(extras);
            return toListResult;
        }

        public static WorkEvent fromList(ArrayList<Object> list) {
            WorkEvent pigeonResult = new WorkEvent();
            Object id = list.get(0);
            pigeonResult.setId((String)id);
            Object target = list.get(1);
            pigeonResult.setTarget((target == null) ? null : WorkEventTarget.fromList((ArrayList<Object>) target));
            Object type = list.get(2);
            // 0 START, 1 FINISH, 2 PROGRESS; a null code throws on the int cast.
            pigeonResult.setType(WorkEventType.values()[(int)type]);
            Object progress = list.get(3);
            pigeonResult.setProgress((progress == null) ? null : ProgressInfo.fromList((ArrayList<Object>) progress));
            Object extras = list.get(4);
            pigeonResult.setExtras((List<Object>)extras);
            return pigeonResult;
        }
    }

    // What a work event refers to, by type and id.
    public static final class WorkEventTarget {
        public WorkEventTarget() {}
        public String type;

        /**
         * type and id of a WorkEventTarget are both required.
         */
        public void setType(String setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"type\" is null.");
            }
            this.type = setterArg;
        }

        public String id;

        public void setId(String setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"id\" is null.");
            }
            this.id = setterArg;
        }

        public static final class WorkEventTargetBuilder {
            public String type;
            public WorkEventTargetBuilder setType(String setterArg) {
                this.type = setterArg;
                return this;
            }
            public String id;
            public WorkEventTargetBuilder setId(String setterArg) {
                this.id = setterArg;
                return this;
            }

            /**
             * build throws IllegalStateException if type or id is unset.
             */
            public WorkEventTarget build() {
                WorkEventTarget pigeonReturn = new WorkEventTarget();
                pigeonReturn.setType(type);
                pigeonReturn.setId(id);
                return pigeonReturn;
            }
        }

        /**
         * Two entries, type then id.
         */
        public ArrayList<Object> toList() {
            ArrayList<Object> toListResult = new ArrayList<Object>(2);
            toListResult.add(type);
            toListResult.add(id);
            return toListResult;
        }

        public static WorkEventTarget fromList(ArrayList<Object> list) {
            WorkEventTarget pigeonResult = new WorkEventTarget();
            Object type = list.get(0);
            pigeonResult.setType((String)type);
            Object id = list.get(1);
            pigeonResult.setId((String)id);
            return pigeonResult;
        }
    }

    // Request to schedule a background job with its constraints and policies.
    public static final class PlatformJobRequest {
        public PlatformJobRequest() {}
        public WorkType type;

        public WorkType getType() {
            return type;
        }

        /**
         * type is the only required field; every other setting accepts null.
         */
        public void setType(WorkType setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"type\" is null.");
            }
            this.type = setterArg;
        }

        public ExistingWorkPolicy existingWorkPolicy;

        public ExistingWorkPolicy getExistingWorkPolicy() {
            return existingWorkPolicy;
        }

        public void setExistingWorkPolicy(ExistingWorkPolicy setterArg) {
            this.existingWorkPolicy = setterArg;
        }

        public NetworkType networkType;

        public NetworkType getNetworkType() {
            return networkType;
        }

        public void setNetworkType(NetworkType setterArg) {
            this.networkType = setterArg;
        }

        public Boolean requiresBatteryNotLow;

        public void setRequiresBatteryNotLow(Boolean setterArg) {
            this.requiresBatteryNotLow = setterArg;
        }

        public Boolean requiresCharging;

        public Boolean getRequiresCharging() {
            return requiresCharging;
        }

        public void setRequiresCharging(Boolean setterArg) {
            this.requiresCharging = setterArg;
        }

        public BackoffPolicy backoffPolicy;

        public void setBackoffPolicy(BackoffPolicy setterArg) {
            this.backoffPolicy = setterArg;
        }

        public Long backoffDelayMillis;

        public void setBackoffDelayMillis(Long setterArg) {
            this.backoffDelayMillis = setterArg;
        }

        public OutOfQuotaPolicy outOfQuotaPolicy;

        public OutOfQuotaPolicy getOutOfQuotaPolicy() {
            return outOfQuotaPolicy;
        }

        public void setOutOfQuotaPolicy(OutOfQuotaPolicy setterArg) {
            this.outOfQuotaPolicy = setterArg;
        }

        public List<WorkAttribute> tags;

        public List<WorkAttribute> getTags() {
            return tags;
        }

        public void setTags(List<WorkAttribute> setterArg) {
            this.tags = setterArg;
        }

        public Long initialDelayMillis;

        public Long getInitialDelayMillis() {
            return initialDelayMillis;
        }

        public void setInitialDelayMillis(Long setterArg) {
            this.initialDelayMillis = setterArg;
        }

        public Long flexMillis;

        public Long getFlexMillis() {
            return flexMillis;
        }

        public void setFlexMillis(Long setterArg) {
            this.flexMillis = setterArg;
        }

        public Boolean expedited;

        public Boolean getExpedited() {
            return expedited;
        }

        public void setExpedited(Boolean setterArg) {
            this.expedited = setterArg;
        }

        public Boolean requiresDeviceIdle;

        public Boolean getRequiresDeviceIdle() {
            return requiresDeviceIdle;
        }

        public void setRequiresDeviceIdle(Boolean setterArg) {
            this.requiresDeviceIdle = setterArg;
        }

        public static final class WorkRequestBuilder {
            public WorkType type;
            public WorkRequestBuilder setType(WorkType setterArg) {
                this.type = setterArg;
                return this;
            }
            public ExistingWorkPolicy existingWorkPolicy;
            public WorkRequestBuilder setExistingWorkPolicy(ExistingWorkPolicy setterArg) {
                this.existingWorkPolicy = setterArg;
                return this;
            }
            public NetworkType networkType;
            public Boolean requiresBatteryNotLow;
            public Boolean requiresCharging;
            public BackoffPolicy backoffPolicy;
            public Long backoffDelayMillis;
            public OutOfQuotaPolicy outOfQuotaPolicy;
            public List<WorkAttribute> tags;
            public WorkRequestBuilder setTags(List<WorkAttribute> setterArg) {
                this.tags = setterArg;
                return this;
            }
            public Long initialDelayMillis;
            public Long flexMillis;
            public Boolean expedited;
            public WorkRequestBuilder setExpedited(Boolean setterArg) {
                this.expedited = setterArg;
                return this;
            }
            public Boolean requiresDeviceIdle;
            public WorkRequestBuilder setRequiresDeviceIdle(Boolean setterArg) {
                this.requiresDeviceIdle = setterArg;
                return this;
            }

            /**
             * Only type must be set; the other twelve fields are copied as they are, null
             * included.
             */
            public PlatformJobRequest build() {
                PlatformJobRequest pigeonReturn = new PlatformJobRequest();
                pigeonReturn.setType(type);
                pigeonReturn.setExistingWorkPolicy(existingWorkPolicy);
                pigeonReturn.setNetworkType(networkType);
                pigeonReturn.setRequiresBatteryNotLow(requiresBatteryNotLow);
                pigeonReturn.setRequiresCharging(requiresCharging);
                pigeonReturn.setBackoffPolicy(backoffPolicy);
                pigeonReturn.setBackoffDelayMillis(backoffDelayMillis);
                pigeonReturn.setOutOfQuotaPolicy(outOfQuotaPolicy);
                pigeonReturn.setTags(tags);
                pigeonReturn.setInitialDelayMillis(initialDelayMillis);
                pigeonReturn.setFlexMillis(flexMillis);
                pigeonReturn.setExpedited(expedited);
                pigeonReturn.setRequiresDeviceIdle(requiresDeviceIdle);
                return pigeonReturn;
            }
        }

        /**
         * Thirteen entries: type, existingWorkPolicy and networkType codes, requiresBatteryNotLow,
         * requiresCharging, backoffPolicy code, backoffDelayMillis, outOfQuotaPolicy code, tags,
         * initialDelayMillis, flexMillis, expedited, requiresDeviceIdle.
         */
        public ArrayList<Object> toList() {
            ArrayList<Object> toListResult = new ArrayList<Object>(13);
            toListResult.add((type == null) ? null : Integer.valueOf(type.code));
            toListResult.add((existingWorkPolicy == null) ? null : Integer.valueOf(existingWorkPolicy.code));
            toListResult.add((networkType == null) ? null : Integer.valueOf(networkType.code));
            toListResult.add(requiresBatteryNotLow);
            toListResult.add(requiresCharging);
            toListResult.add((backoffPolicy == null) ? null : Integer.valueOf(backoffPolicy.code));
            toListResult.add(backoffDelayMillis);
            toListResult.add((outOfQuotaPolicy == null) ? null : Integer.valueOf(outOfQuotaPolicy.code));
            toListResult.add(tags);
            toListResult.add(initialDelayMillis);
            toListResult.add(flexMillis);
            toListResult.add(expedited);
            toListResult.add(requiresDeviceIdle);
            return toListResult;
        }

        public static PlatformJobRequest fromList(ArrayList<Object> list) {
            PlatformJobRequest pigeonResult = new PlatformJobRequest();
            Object type = list.get(0);
            // 0 gives ONE_OFF and 1 PERIODIC; a null code throws on the int cast.
            pigeonResult.setType(WorkType.values()[(int)type]);
            Object existingWorkPolicy = list.get(1);
            // Optional enums keep null; otherwise the code indexes values(), so 2 gives APPEND.
            pigeonResult.setExistingWorkPolicy((existingWorkPolicy == null) ? null : ExistingWorkPolicy.values()[(int)existingWorkPolicy]);
            Object networkType = list.get(2);
            pigeonResult.setNetworkType((networkType == null) ? null : NetworkType.values()[(int)networkType]);
            Object requiresBatteryNotLow = list.get(3);
            pigeonResult.setRequiresBatteryNotLow((Boolean)requiresBatteryNotLow);
            Object requiresCharging = list.get(4);
            pigeonResult.setRequiresCharging((Boolean)requiresCharging);
            Object backoffPolicy = list.get(5);
            pigeonResult.setBackoffPolicy((backoffPolicy == null) ? null : BackoffPolicy.values()[(int)backoffPolicy]);
            Object backoffDelayMillis = list.get(6);
            // Millisecond values widen from Integer to Long, so Integer 30000 becomes 30000L.
            pigeonResult.setBackoffDelayMillis((backoffDelayMillis == null) ? null : ((backoffDelayMillis instanceof Integer) ? (Integer)backoffDelayMillis : (Long)backoffDelayMillis));
            Object outOfQuotaPolicy = list.get(7);
            pigeonResult.setOutOfQuotaPolicy((outOfQuotaPolicy == null) ? null : OutOfQuotaPolicy.values()[(int)outOfQuotaPolicy]);
            Object tags = list.get(8);
            // tags keeps the decoded list; its elements are WorkAttribute objects when the codec
            // read them under their own tag.
            pigeonResult.setTags((List<WorkAttribute>)tags);
            Object initialDelayMillis = list.get(9);
            pigeonResult.setInitialDelayMillis((initialDelayMillis == null) ? null : ((initialDelayMillis instanceof Integer) ? (Integer)initialDelayMillis : (Long)initialDelayMillis));
            Object flexMillis = list.get(10);
            pigeonResult.setFlexMillis((flexMillis == null) ? null : ((flexMillis instanceof Integer) ? (Integer)flexMillis : (Long)flexMillis));
            Object expedited = list.get(11);
            pigeonResult.setExpedited((Boolean)expedited);
            Object requiresDeviceIdle = list.get(12);
            pigeonResult.setRequiresDeviceIdle((Boolean)requiresDeviceIdle);
            return pigeonResult;
        }
    }

    // Named value that holds a long, double, string or boolean.
    public static final class WorkAttribute {
        public WorkAttribute() {}
        public String name;

        public String getName() {
            return name;
        }

        /**
         * name is required; the four value slots accept null.
         */
        public void setName(String setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"name\" is null.");
            }
            this.name = setterArg;
        }

        public Long longValue;

        public Long getLongValue() {
            return longValue;
        }

        public void setLongValue(Long setterArg) {
            this.longValue = setterArg;
        }

        public Double doubleValue;

        public Double getDoubleValue() {
            return doubleValue;
        }

        public void setDoubleValue(Double setterArg) {
            this.doubleValue = setterArg;
        }

        public String stringValue;

        public String getStringValue() {
            return stringValue;
        }

        public void setStringValue(String setterArg) {
            this.stringValue = setterArg;
        }

        public Boolean booleanValue;

        public Boolean getBooleanValue() {
            return booleanValue;
        }

        public void setBooleanValue(Boolean setterArg) {
            this.booleanValue = setterArg;
        }

        public static final class WorkAttributeBuilder {
            public String name;
            public WorkAttributeBuilder setName(String setterArg) {
                this.name = setterArg;
                return this;
            }
            public Long longValue;
            public WorkAttributeBuilder setLongValue(Long setterArg) {
                this.longValue = setterArg;
                return this;
            }
            public Double doubleValue;
            public WorkAttributeBuilder setDoubleValue(Double setterArg) {
                this.doubleValue = setterArg;
                return this;
            }
            public String stringValue;
            public WorkAttributeBuilder setStringValue(String setterArg) {
                this.stringValue = setterArg;
                return this;
            }
            public Boolean booleanValue;
            public WorkAttributeBuilder setBooleanValue(Boolean setterArg) {
                this.booleanValue = setterArg;
                return this;
            }

            /**
             * build throws if name is unset.
             */
            public WorkAttribute build() {
                WorkAttribute pigeonReturn = new WorkAttribute();
                pigeonReturn.setName(name);
                pigeonReturn.setLongValue(longValue);
                pigeonReturn.setDoubleValue(doubleValue);
                pigeonReturn.setStringValue(stringValue);
                pigeonReturn.setBooleanValue(booleanValue);
                return pigeonReturn;
            }
        }

        /**
         * Five entries: name, longValue, doubleValue, stringValue, booleanValue.
         */
        public ArrayList<Object> toList() {
            ArrayList<Object> toListResult = new ArrayList<Object>(5);
            toListResult.add(name);
            toListResult.add(longValue);
            toListResult.add(doubleValue);
            toListResult.add(stringValue);
            toListResult.add(booleanValue);
            return toListResult;
        }

        /**
         * longValue widens from Integer; doubleValue must already be a Double.
         */
        public static WorkAttribute fromList(ArrayList<Object> list) {
            WorkAttribute pigeonResult = new WorkAttribute();
            Object name = list.get(0);
            pigeonResult.setName((String)name);
            Object longValue = list.get(1);
            pigeonResult.setLongValue((longValue == null) ? null : ((longValue instanceof Integer) ? (Integer)longValue : (Long)longValue));
            Object doubleValue = list.get(2);
            pigeonResult.setDoubleValue((Double)doubleValue);
            Object stringValue = list.get(3);
            pigeonResult.setStringValue((String)stringValue);
            Object booleanValue = list.get(4);
            pigeonResult.setBooleanValue((Boolean)booleanValue);
            return pigeonResult;
        }
    }

    /**
     * FLEXIBLE has code 0 and IMMEDIATE code 1.
     */
    public enum AppUpdateType {
        FLEXIBLE(0),
        IMMEDIATE(1);

        // Index sent over the channel.
        public final int code;

        AppUpdateType(int code) {
            this.code = code;
        }

        public static AppUpdateType[] allValues() {
            return new AppUpdateType[]{FLEXIBLE, IMMEDIATE};
        }
    }

    /**
     * AppUpdateInfo.fromList picks a constant by position with the received code, so codes must
     * equal positions; 2 gives UPDATE_AVAILABLE.
     */
    public enum UpdateAvailability {
        UNKNOWN(0),
        UPDATE_NOT_AVAILABLE(1),
        UPDATE_AVAILABLE(2),
        DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS(3);

        public final int code;

        UpdateAvailability(int code) {
            this.code = code;
        }

        public static UpdateAvailability[] allValues() {
            return new UpdateAvailability[]{UNKNOWN, UPDATE_NOT_AVAILABLE, UPDATE_AVAILABLE, DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS};
        }
    }

    /**
     * Also read by position in AppUpdateInfo.fromList: 7 gives FAILED.
     */
    public enum InstallStatus {
        UNKNOWN(0),
        REQUIRES_UI_INTENT(1),
        PENDING(2),
        DOWNLOADING(3),
        DOWNLOADED(4),
        INSTALLING(5),
        INSTALLED(6),
        FAILED(7),
        CANCELED(8);

        public final int code;

        InstallStatus(int code) {
            this.code = code;
        }

        public static InstallStatus[] allValues() {
            return new InstallStatus[]{UNKNOWN, REQUIRES_UI_INTENT, PENDING, DOWNLOADING, DOWNLOADED, INSTALLING, INSTALLED, FAILED, CANCELED};
        }
    }

    /**
     * NotificationContent.toList writes code, but NotificationContent.fromList reads the number back as an index into
     * values(). Each code must therefore equal its constant's declaration position: PROGRESS is 0
     * and ALARM is 1. Reordering or inserting constants without renumbering them changes what
     * decodes.
     */
    public enum NotificationCategory {
        PROGRESS(0),
        ALARM(1);

        public final int code;

        NotificationCategory(int code) {
            this.code = code;
        }

        public static NotificationCategory[] allValues() {
            return new NotificationCategory[]{PROGRESS, ALARM};
        }
    }

    /**
     * WorkEvent.fromList indexes values() with these codes, so 1 gives FINISH.
     */
    public enum WorkEventType {
        START(0),
        FINISH(1),
        PROGRESS(2);

        public final int code;

        WorkEventType(int code) {
            this.code = code;
        }

        public static WorkEventType[] allValues() {
            return new WorkEventType[]{START, FINISH, PROGRESS};
        }
    }

    /**
     * WorkStatusInfo.fromList indexes values(); 2 gives FAILURE.
     */
    public enum WorkStatus {
        UNSUPPORTED(0),
        SUCCESS(1),
        FAILURE(2),
        CANCEL(3);

        public final int code;

        WorkStatus(int code) {
            this.code = code;
        }

        public static WorkStatus[] allValues() {
            return new WorkStatus[]{UNSUPPORTED, SUCCESS, FAILURE, CANCEL};
        }
    }

    /**
     * PlatformJobRequest.fromList picks by position: 1 gives DROP_WORK_REQUEST.
     */
    public enum OutOfQuotaPolicy {
        RUN_AS_NON_EXPEDITED_WORK_REQUEST(0),
        DROP_WORK_REQUEST(1);

        public final int code;

        OutOfQuotaPolicy(int code) {
            this.code = code;
        }

        public static OutOfQuotaPolicy[] allValues() {
            return new OutOfQuotaPolicy[]{RUN_AS_NON_EXPEDITED_WORK_REQUEST, DROP_WORK_REQUEST};
        }
    }

    /**
     * 0 EXPONENTIAL and 1 LINEAR, read back by position.
     */
    public enum BackoffPolicy {
        EXPONENTIAL(0),
        LINEAR(1);

        public final int code;

        BackoffPolicy(int code) {
            this.code = code;
        }

        public static BackoffPolicy[] allValues() {
            return new BackoffPolicy[]{EXPONENTIAL, LINEAR};
        }
    }

    /**
     * Read back by position: 4 gives METERED.
     */
    public enum NetworkType {
        NOTREQUIRED(0),
        CONNECTED(1),
        UNMETERED(2),
        NOTROAMING(3),
        METERED(4);

        public final int code;

        NetworkType(int code) {
            this.code = code;
        }

        public static NetworkType[] allValues() {
            return new NetworkType[]{NOTREQUIRED, CONNECTED, UNMETERED, NOTROAMING, METERED};
        }
    }

    /**
     * Read back by position: 3 gives APPEND_OR_REPLACE.
     */
    public enum ExistingWorkPolicy {
        REPLACE(0),
        KEEP(1),
        APPEND(2),
        APPEND_OR_REPLACE(3);

        public final int code;

        ExistingWorkPolicy(int code) {
            this.code = code;
        }

        public static ExistingWorkPolicy[] allValues() {
            return new ExistingWorkPolicy[]{REPLACE, KEEP, APPEND, APPEND_OR_REPLACE};
        }
    }

    /**
     * Read back by position: 1 gives PERIODIC.
     */
    public enum WorkType {
        ONE_OFF(0),
        PERIODIC(1);

        public final int code;

        WorkType(int code) {
            this.code = code;
        }

        public static WorkType[] allValues() {
            return new WorkType[]{ONE_OFF, PERIODIC};
        }
    }
}
