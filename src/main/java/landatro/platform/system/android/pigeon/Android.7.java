package landatro.platform.system.android.pigeon;
import java.util.ArrayList;
import java.util.List;

public abstract class Android {

    // Progress of a running job: current step, maximum and whether it is done.
    public static final class ProgressInfo {
        public ProgressInfo() {}
        public Long current;

        /**
         * This is a required field. Null is rejected here, but a direct assignment to the public
         * field is not checked.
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
             * build goes through the checking setters, so leaving current, max or complete unset
             * on the builder throws IllegalStateException here. The builder's own setters accept
             * null.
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
         * Slots 0 to 2 hold current, max and complete in that order. fromList reads the same
         * indices, so both methods have to change together.
         */
        public ArrayList<Object> toList() {
            ArrayList<Object> toListResult = new ArrayList<Object>(3);
            toListResult.add(current);
            toListResult.add(max);
            toListResult.add(complete);
            return toListResult;
        }

        /**
         * Expects at least three elements; a shorter list throws IndexOutOfBoundsException.
         */
        public static ProgressInfo fromList(ArrayList<Object> list) {
            ProgressInfo pigeonResult = new ProgressInfo();
            Object current = list.get(0);
            // The channel may deliver a small whole number as Integer rather than Long, so both
            // are accepted and widened; an Integer 7 arrives as the Long 7. A null current reaches
            // setCurrent and throws IllegalStateException, so a list without a current value
            // cannot be decoded.
            pigeonResult.setCurrent((current == null) ? null : ((current instanceof Integer) ? (Integer)current : (Long)current));
            Object max = list.get(1);
            pigeonResult.setMax((max == null) ? null : ((max instanceof Integer) ? (Integer)max : (Long)max));
            Object complete = list.get(2);
            // A value of any other type throws ClassCastException, and null throws
            // IllegalStateException from the setter.
            pigeonResult.setComplete((Boolean)complete);
            return pigeonResult;
        }
    }

    // Event reported by a job: start, finish or progress.
    public static final class WorkEvent {
        public WorkEvent() {}
        public String id;

        /**
         * A required field; WorkEvent.fromList relies on this check to reject a missing id.
         */
        public void setId(String setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"id\" is null.");
            }
            this.id = setterArg;
        }

        public WorkEventTarget target;

        /**
         * target is optional, and null is stored and later sent as null.
         */
        public void setTarget(WorkEventTarget setterArg) {
            this.target = setterArg;
        }

        public WorkEventType type;

        public void setType(WorkEventType setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"type\" is null.");
            }
            this.type = setterArg;
        }

        /**
         * progress is optional; when present, it goes over the channel as ProgressInfo's
         * three-slot list.
         */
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
             * id and type go through checking setters and throw IllegalStateException when unset.
             * target, progress and extras may stay null.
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
         * Slot order is the layout on the channel and must match fromList: 0 id, 1 target, 2 type
         * code, 3 progress, 4 extras. Nested records go as their own lists, and an absent one goes
         * as null.
         */
        public ArrayList<Object> toList() {
            ArrayList<Object> toListResult = new ArrayList<Object>(5);
            toListResult.add(id);
            toListResult.add((target == null) ? null : target.toList());
            // The public field can be assigned without the setter's null check, so a null type is
            // written as null here rather than failing.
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
            // An absent target stays null; a present one must be a list in WorkEventTarget's own
            // two-slot layout.
            pigeonResult.setTarget((target == null) ? null : WorkEventTarget.fromList((ArrayList<Object>) target));
            Object type = list.get(2);
            // The code is used directly as an index into values(), so it decodes correctly only
            // while each constant's code equals its declared position; code 2 gives values()[2],
            // which is PROGRESS. A null slot fails in the unboxing cast with NullPointerException
            // before setType's own check runs. A code outside 0 to 2 throws
            // ArrayIndexOutOfBoundsException.
            pigeonResult.setType(WorkEventType.values()[(int)type]);
            Object progress = list.get(3);
            pigeonResult.setProgress((progress == null) ? null : ProgressInfo.fromList((ArrayList<Object>) progress));
            Object extras = list.get(4);
            // Only the list itself is cast. Its elements pass through as received, with no
            // per-element type check.
            pigeonResult.setExtras((List<Object>)extras);
            return pigeonResult;
        }
    }

    // What a work event refers to, by type and id.
    public static final class WorkEventTarget {
        public WorkEventTarget() {}
        public String type;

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

            public WorkEventTarget build() {
                WorkEventTarget pigeonReturn = new WorkEventTarget();
                pigeonReturn.setType(type);
                pigeonReturn.setId(id);
                return pigeonReturn;
            }
        }

        /**
         * Slot 0 is type and slot 1 is id, matching the indices read in fromList.
         */
        public ArrayList<Object> toList() {
            ArrayList<Object> toListResult = new ArrayList<Object>(2);
            toListResult.add(type);
            toListResult.add(id);
            return toListResult;
        }

        /**
         * Both slots are required, so a null type or id throws IllegalStateException.
         */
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
         * The one required field of a job request; the fields below it accept null.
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

        public List<Object> tags;

        public List<Object> getTags() {
            return tags;
        }

        public void setTags(List<Object> setterArg) {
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
            public List<Object> tags;
            public WorkRequestBuilder setTags(List<Object> setterArg) {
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
             * Only type is required and throws IllegalStateException when unset. Every other field
             * may stay null and is then sent as null.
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
         * The thirteen slots follow field declaration order. Enums go as Integer codes, while
         * booleans, numbers and tags go as they are. fromList reads indices 0 to 12 in the same
         * order, so a new field has to be added at the same position in both methods.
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
            // type is the one required slot; a null value here fails in the unboxing cast.
            pigeonResult.setType(WorkType.values()[(int)type]);
            Object existingWorkPolicy = list.get(1);
            // Optional enums keep null as null. Otherwise the code indexes values() as elsewhere,
            // so 3 gives APPEND_OR_REPLACE.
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
            // Same Integer-or-Long widening as the other numbers; an Integer 30000 arrives as the
            // Long 30000 milliseconds.
            pigeonResult.setBackoffDelayMillis((backoffDelayMillis == null) ? null : ((backoffDelayMillis instanceof Integer) ? (Integer)backoffDelayMillis : (Long)backoffDelayMillis));
            Object outOfQuotaPolicy = list.get(7);
            pigeonResult.setOutOfQuotaPolicy((outOfQuotaPolicy == null) ? null : OutOfQuotaPolicy.values()[(int)outOfQuotaPolicy]);
            Object tags = list.get(8);
            // The list is passed through as received, so its elements are not checked here.
            pigeonResult.setTags((List<Object>)tags);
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

    // Result status of a finished job.
    public static final class WorkStatusInfo {
        public WorkStatusInfo() {}
        public WorkStatus status;

        public WorkStatus getStatus() {
            return status;
        }

        /**
         * A required field; a null status would otherwise be sent as a null code.
         */
        public void setStatus(WorkStatus setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"status\" is null.");
            }
            this.status = setterArg;
        }

        public static final class WorkStatusBuilder {
            public WorkStatus status;
            public WorkStatusBuilder setStatus(WorkStatus setterArg) {
                this.status = setterArg;
                return this;
            }

            public WorkStatusInfo build() {
                WorkStatusInfo pigeonReturn = new WorkStatusInfo();
                pigeonReturn.setStatus(status);
                return pigeonReturn;
            }
        }

        public ArrayList<Object> toList() {
            ArrayList<Object> toListResult = new ArrayList<Object>(1);
            // The single slot holds the status code as an Integer; for example, CANCEL goes as 3.
            toListResult.add((status == null) ? null : Integer.valueOf(status.code));
            return toListResult;
        }

        public static WorkStatusInfo fromList(ArrayList<Object> list) {
            WorkStatusInfo pigeonResult = new WorkStatusInfo();
            Object status = list.get(0);
            // WorkStatus code 1 gives SUCCESS. A null slot or a code outside 0 to 3 throws instead
            // of producing a status.
            pigeonResult.setStatus(WorkStatus.values()[(int)status]);
            return pigeonResult;
        }
    }

    // Named value that holds a long, double, string or boolean.
    public static final class Version {
        public Version() {}
        public String name;

        public String getName() {
            return name;
        }

        /**
         * A required field; the value fields below it accept null.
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
             * Only name is required. The four value fields are independent, so several may be set
             * at once, or all of them may be null.
             */
            public Version build() {
                Version pigeonReturn = new Version();
                pigeonReturn.setName(name);
                pigeonReturn.setLongValue(longValue);
                pigeonReturn.setDoubleValue(doubleValue);
                pigeonReturn.setStringValue(stringValue);
                pigeonReturn.setBooleanValue(booleanValue);
                return pigeonReturn;
            }
        }

        /**
         * Slot order is name, long, double, string, boolean, and fromList reads the same indices.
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

        public static Version fromList(ArrayList<Object> list) {
            Version pigeonResult = new Version();
            Object name = list.get(0);
            pigeonResult.setName((String)name);
            Object longValue = list.get(1);
            // A long value may arrive as Integer and is widened, so 42 arrives as 42L.
            pigeonResult.setLongValue((longValue == null) ? null : ((longValue instanceof Integer) ? (Integer)longValue : (Long)longValue));
            Object doubleValue = list.get(2);
            // This slot is cast straight to Double with no widening, so only a Double or null is
            // accepted.
            pigeonResult.setDoubleValue((Double)doubleValue);
            Object stringValue = list.get(3);
            pigeonResult.setStringValue((String)stringValue);
            Object booleanValue = list.get(4);
            pigeonResult.setBooleanValue((Boolean)booleanValue);
            return pigeonResult;
        }
    }

    /**
     * Decoders look these constants up with values()[code], so the declared order and the code
     * numbers have to stay in step. Inserting a constant in the middle without renumbering would
     * map every later code to a different constant. The same holds for every enum below.
     */
    public enum AppUpdateType {
        FLEXIBLE(0),
        IMMEDIATE(1);

        // Index sent over the channel.
        public final int code;

        AppUpdateType(int code) {
            this.code = code;
        }

        /**
         * A new array is built on each call, listed in code order, so one caller changing it does
         * not affect another.
         */
        public static AppUpdateType[] allValues() {
            return new AppUpdateType[]{FLEXIBLE, IMMEDIATE};
        }
    }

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

    public enum StreakMigrationType {
        APP_OPEN(0),
        DAILY_REFRESH(1);

        public final int code;

        StreakMigrationType(int code) {
            this.code = code;
        }

        public static StreakMigrationType[] allValues() {
            return new StreakMigrationType[]{APP_OPEN, DAILY_REFRESH};
        }
    }

    public enum MediaType {
        AUDIO(0),
        VIDEO(1);

        public final int code;

        MediaType(int code) {
            this.code = code;
        }

        public static MediaType[] allValues() {
            return new MediaType[]{AUDIO, VIDEO};
        }
    }

    public enum RepeatMode {
        OFF(0),
        ONE(1),
        ALL(2);

        public final int code;

        RepeatMode(int code) {
            this.code = code;
        }

        /**
         * Lists the same constants as values(), in code order, as a new array on each call.
         */
        public static RepeatMode[] all() {
            return new RepeatMode[]{OFF, ONE, ALL};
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

        public final int code;

        PlaybackMediaState(int code) {
            this.code = code;
        }

        public static PlaybackMediaState[] all() {
            return new PlaybackMediaState[]{NONE, STOPPED, PAUSED, PLAYING, FAST_FORWARDING, REWINDING, BUFFERING, ERROR};
        }
    }

    public enum PlatformRequestPriority {
        LOW(0),
        MEDIUM(1),
        HIGH(2);

        public final int code;

        PlatformRequestPriority(int code) {
            this.code = code;
        }

        public static PlatformRequestPriority[] all() {
            return new PlatformRequestPriority[]{LOW, MEDIUM, HIGH};
        }
    }

    public enum PlatformHttpMethod {
        GET(0),
        PUT(1),
        POST(2),
        DELETE(3),
        PATCH(4);

        public final int code;

        PlatformHttpMethod(int code) {
            this.code = code;
        }

        public static PlatformHttpMethod[] all() {
            return new PlatformHttpMethod[]{GET, PUT, POST, DELETE, PATCH};
        }
    }

    public enum PlatformViewElementType {
        TEXT_STRING(0),
        TEXT_SIZE(1),
        IMAGE(2),
        BUTTON(3);

        public final int code;

        PlatformViewElementType(int code) {
            this.code = code;
        }

        public static PlatformViewElementType[] all() {
            return new PlatformViewElementType[]{TEXT_STRING, TEXT_SIZE, IMAGE, BUTTON};
        }
    }

    public enum PlatformResourceType {
        LAYOUT(0),
        ID(1);

        public final int code;

        PlatformResourceType(int code) {
            this.code = code;
        }

        public static PlatformResourceType[] all() {
            return new PlatformResourceType[]{LAYOUT, ID};
        }
    }

    public enum Permission {
        CONTACTS_READ(0),
        LOCATION(1),
        NOTIFICATIONS(2),
        WRITE_EXTERNAL_STORAGE(3);

        public final int code;

        Permission(int code) {
            this.code = code;
        }

        public static Permission[] allValues() {
            return new Permission[]{CONTACTS_READ, LOCATION, NOTIFICATIONS, WRITE_EXTERNAL_STORAGE};
        }
    }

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
