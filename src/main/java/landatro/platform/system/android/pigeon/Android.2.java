package landatro.platform.system.android.pigeon;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.StandardMessageCodec;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Message types, codecs and channel glue shared between Android and Dart. Every data class crosses
 * the channel as a positional list, so list order is part of the protocol.
 */
public abstract class Android {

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
     * The message goes to RuntimeException. Code and details are kept alongside it, so an error
     * from Dart keeps all three fields.
     */
    public FlutterError(@NonNull String code, @Nullable String message, @Nullable Object details) {
      super(message);
      this.code = code;
      this.details = details;
    }
  }

  /**
   * Callback for calls that return nothing; success carries no value.
   */
  public interface _PigeonVoidReply {
    void error(Throwable error);

    void success();
  }

  public interface _PigeonObjectReply {
    void error(@NonNull Throwable error);

    void success(Object reply);
  }

  public interface _PigeonObjectResult {
    void error(@NonNull Throwable error);

    void success(Object result);
  }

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
     * Null is rejected at runtime despite the annotation, because fromList passes whatever arrived
     * on the wire straight to this setter.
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

    @NonNull
    public ArrayList toList() {
      // Positions 0 to 4 are the wire layout that fromList reads back by index.
      ArrayList<Object> toListResult = new ArrayList<>(5);
      toListResult.add(key);
      toListResult.add(count);
      toListResult.add(label);
      toListResult.add(scale);
      toListResult.add(flag);
      return toListResult;
    }

    public static @NonNull ConfigValue fromList(@NonNull ArrayList<Object> list) {
      ConfigValue pigeonResult = new ConfigValue();
      Object key = list.get(0);
      pigeonResult.setKey((String) key);
      Object count = list.get(1);
      // An Integer or a Long may arrive depending on magnitude, and both are widened to Long. Null
      // stays null because count is optional.
      pigeonResult.setCount(
          (count == null)
              ? null
              : ((count instanceof Integer) ? (Integer) count : (Long) count)
      );
      Object label = list.get(2);
      pigeonResult.setLabel((String) label);
      Object scale = list.get(3);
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

      public @NonNull ConfigValueBuilder setFlag(@Nullable Boolean setterArg) {
        this.flag = setterArg;
        return this;
      }

      @Nullable
      public Double scale;

      public @NonNull ConfigValueBuilder setScale(@Nullable Double setterArg) {
        this.scale = setterArg;
        return this;
      }

      @Nullable
      public Long count;

      public @NonNull ConfigValueBuilder setCount(@Nullable Long setterArg) {
        this.count = setterArg;
        return this;
      }

      @Nullable
      public String key;

      public @NonNull ConfigValueBuilder setKey(@Nullable String setterArg) {
        this.key = setterArg;
        return this;
      }

      @Nullable
      public String label;

      public @NonNull ConfigValueBuilder setLabel(@Nullable String setterArg) {
        this.label = setterArg;
        return this;
      }

      /**
       * The builder accepts null for every field, but build() passes them through the checked
       * setters. A missing key therefore throws IllegalStateException here rather than when a
       * builder setter is called.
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

  public static final class AppUpdateInfo {
    @NonNull
    public Long availableVersionCode;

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

    @NonNull
    public ArrayList toList() {
      // Positions 0 to 7 are the wire layout that fromList reads back. Enum fields go out as their
      // int code, and a field never set on a bare instance goes out as null.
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

    public static @NonNull AppUpdateInfo fromList(@NonNull ArrayList<Object> list) {
      AppUpdateInfo pigeonResult = new AppUpdateInfo();
      Object availableVersionCode = list.get(0);
      // StandardMessageCodec delivers integers that fit in 32 bits as Integer and larger ones as
      // Long, so both are widened to Long. For example, 5 arrives as Integer and 5000000000 as
      // Long. A null here reaches the setter and throws IllegalStateException.
      pigeonResult.setAvailableVersionCode(
          (availableVersionCode == null)
              ? null
              : ((availableVersionCode instanceof Integer) ? (Integer) availableVersionCode : (Long) availableVersionCode)
      );
      Object installStatus = list.get(1);
      // The enum crosses the wire as its code, but decoding indexes values() by that code, so code
      // and ordinal must stay equal. A code out of range throws ArrayIndexOutOfBoundsException,
      // and a null one throws NullPointerException on unboxing.
      pigeonResult.setInstallStatus(InstallStatus.values()[(int) installStatus]);
      Object updateAvailability = list.get(2);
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
       * Every field but extraBytes is required, so build() throws IllegalStateException for the
       * first one left null, in the order the setters run.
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
   * Lightweight holder for passing a single URL string across Pigeon channels.
   */
  public static final class UrlHolder {
    @NonNull
    public String url;

    public @NonNull String getUrl() {
      return url;
    }

    public void setUrl(@NonNull String setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"url\" is null.");
      }
      this.url = setterArg;
    }

    @NonNull
    public ArrayList toList() {
      ArrayList<Object> toListResult = new ArrayList<>(1);
      toListResult.add(url);
      return toListResult;
    }

    /**
     * A missing url throws IllegalStateException from setUrl.
     */
    public static @NonNull UrlHolder fromList(@NonNull ArrayList<Object> list) {
      UrlHolder pigeonResult = new UrlHolder();
      Object url = list.get(0);
      pigeonResult.setUrl((String) url);
      return pigeonResult;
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

    @NonNull
    public ArrayList toList() {
      // The wire order is chooserTitle, text, target, subject, which differs from the field order.
      // fromList reads the same positions, so both must change together.
      ArrayList<Object> toListResult = new ArrayList<>(4);
      toListResult.add(chooserTitle);
      toListResult.add(text);
      // The nested target is sent as a plain list rather than a tagged value, and fromList
      // rebuilds it with ShareTarget.fromList.
      toListResult.add((target == null) ? null : target.toList());
      toListResult.add(subject);
      return toListResult;
    }

    public static @NonNull ShareRequest fromList(@NonNull ArrayList<Object> list) {
      ShareRequest pigeonResult = new ShareRequest();
      Object chooserTitle = list.get(0);
      pigeonResult.setChooserTitle((String) chooserTitle);
      Object text = list.get(1);
      pigeonResult.setText((String) text);
      Object target = list.get(2);
      // A null target stays null; otherwise the nested list is decoded in place.
      pigeonResult.setTarget((target == null) ? null : ShareTarget.fromList((ArrayList<Object>) target));
      Object subject = list.get(3);
      pigeonResult.setSubject((String) subject);
      return pigeonResult;
    }

  }

  public static final class ShareTarget {
    @NonNull
    public String name;

    @Nullable
    public String value;

    @Nullable
    public String extra;

    /**
     * Positions 0 to 2 match toList, and a null name throws IllegalStateException from setName.
     */
    public static @NonNull ShareTarget fromList(@NonNull ArrayList<Object> list) {
      ShareTarget pigeonResult = new ShareTarget();
      Object name = list.get(0);
      pigeonResult.setName((String) name);
      Object value = list.get(1);
      pigeonResult.setValue((String) value);
      Object extra = list.get(2);
      pigeonResult.setExtra((String) extra);
      return pigeonResult;
    }

    public @Nullable String getExtra() {
      return extra;
    }

    public @NonNull String getName() {
      return name;
    }

    public @Nullable String getValue() {
      return value;
    }

    public void setExtra(@Nullable String setterArg) {
      this.extra = setterArg;
    }

    public void setName(@NonNull String setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"name\" is null.");
      }
      this.name = setterArg;
    }

    public void setValue(@Nullable String setterArg) {
      this.value = setterArg;
    }

    @NonNull
    public ArrayList toList() {
      ArrayList<Object> toListResult = new ArrayList<>(3);
      toListResult.add(name);
      toListResult.add(value);
      toListResult.add(extra);
      return toListResult;
    }
  }

  /**
   * Each code equals the constant's ordinal, and fromList depends on that. Add new constants only
   * at the end with the next code. For example, code 3 decodes to values()[3],
   * DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS.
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
  }

  /**
   * Each code equals the constant's ordinal, and fromList depends on that. Add new constants only
   * at the end with the next code. For example, code 4 decodes to values()[4], DOWNLOADED.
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
  }

  public static final class WorkStatusInfo {
    @NonNull
    public WorkStatus status;

    public static @NonNull WorkStatusInfo fromList(@NonNull ArrayList<Object> list) {
      WorkStatusInfo pigeonResult = new WorkStatusInfo();
      Object status = list.get(0);
      // toList writes status.code and this line indexes values() by it, so the two must stay equal
      // for every WorkStatus constant.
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
       * Throws IllegalStateException when no status was set.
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
   * enqueue and updateStatus take no reply callback. The other calls report their outcome through
   * the callback passed in.
   */
  public interface WorkManagerHostApi {
    void enqueue(@NonNull WorkEvent request);

    void schedule(@NonNull String id, @NonNull String workerClass, @NonNull PlatformJobRequest request, @NonNull _PigeonVoidReply result);

    void runTask(@Nullable String json, @Nullable String workerClass, @NonNull _PigeonObjectReply result);

    void cancel(@Nullable Long token, @NonNull _PigeonVoidReply result);

    void updateStatus(@NonNull WorkStatusInfo statusInfo);

    void getWorkInfo(@NonNull String workId, @NonNull _PigeonObjectReply result);

    void listWork(@NonNull _PigeonObjectResult result);

    void remove(@NonNull String workId, @NonNull _PigeonVoidReply result);
  }

  /**
   * Each custom type is framed as one tag byte from 128 up, followed by its toList() list. Lower
   * tags are left to StandardMessageCodec, and the table must match the Dart side exactly.
   */
  public static class WorkHostMessageCodec extends StandardMessageCodec {
    public static final WorkHostMessageCodec INSTANCE = new WorkHostMessageCodec();

    @Override
    public Object readValueOfType(byte type, @NonNull ByteBuffer buffer) {
      switch (type) {
        // readValue consumes the list that follows the tag, and fromList then maps it by position.
        case (byte) 128:
          return WorkEventTarget.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 129:
          return Version.fromList((ArrayList<Object>) readValue(buffer));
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
    @Override
    public void writeValue(@NonNull ByteArrayOutputStream stream, Object value) {
      if (value instanceof WorkEventTarget) {
        stream.write(128);
        // The list goes through writeValue again, so any custom type nested in it gets its own
        // tag.
        writeValue(stream, ((WorkEventTarget) value).toList());
      } else
      if (value instanceof Version) {
        stream.write(129);
        writeValue(stream, ((Version) value).toList());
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
   * The tag numbers here differ from WorkHostMessageCodec: WorkStatusInfo is 132 here and 133
   * there, and this codec has no PlatformJobRequest. A message must be read with the codec that
   * wrote it, and the Dart side must use the same tag table.
   */
  public static class WorkManagerMessageCodec extends StandardMessageCodec {
    public static final WorkManagerMessageCodec INSTANCE = new WorkManagerMessageCodec();

    @Override
    public Object readValueOfType(byte type, @NonNull ByteBuffer buffer) {
      switch (type) {
        case (byte) 128:
          return WorkEventTarget.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 129:
          return Version.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 130:
          return WorkEvent.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 131:
          return ProgressInfo.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 132:
          return WorkStatusInfo.fromList((ArrayList<Object>) readValue(buffer));
        default:
          return super.readValueOfType(type, buffer);
      }
    }
    @Override
    public void writeValue(@NonNull ByteArrayOutputStream stream, Object value) {
      if (value instanceof WorkEventTarget) {
        stream.write(128);
        writeValue(stream, ((WorkEventTarget) value).toList());
      } else
      if (value instanceof Version) {
        stream.write(129);
        writeValue(stream, ((Version) value).toList());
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
   * Only PayloadHolder gets a custom tag, 128; every other value goes through
   * StandardMessageCodec.
   */
  public static class SingleTypeCodec extends StandardMessageCodec {
    public static final SingleTypeCodec INSTANCE = new SingleTypeCodec();

    @Override
    public Object readValueOfType(byte type, @NonNull ByteBuffer buffer) {
      switch (type) {
        case (byte) 128:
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

  public interface ExecuteHandler {
    /**
     * Handles the call and reports its outcome through the callback.
     */
    void handle(@NonNull _PigeonObjectReply result);
  }

  /**
   * Tags 128 to 133 map to ShareIntent, StringTriple, Chapter, NotificationRequest,
   * ScheduleRequest and ResultBundle. Reading and writing must use the same numbers.
   */
  public static class AndroidMessageCodec extends StandardMessageCodec {
    public static final AndroidMessageCodec INSTANCE = new AndroidMessageCodec();

    @Override
    public Object readValueOfType(byte type, @NonNull ByteBuffer buffer) {
      switch (type) {
        case (byte) 128:
          return ShareIntent.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 129:
          return StringTriple.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 130:
          return Chapter.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 131:
          return NotificationRequest.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 132:
          return ScheduleRequest.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 133:
          return ResultBundle.fromList((ArrayList<Object>) readValue(buffer));
        default:
          return super.readValueOfType(type, buffer);
      }
    }
    @Override
    public void writeValue(@NonNull ByteArrayOutputStream stream, Object value) {
      if (value instanceof ShareIntent) {
        stream.write(128);
        writeValue(stream, ((ShareIntent) value).toList());
      } else
      if (value instanceof StringTriple) {
        stream.write(129);
        writeValue(stream, ((StringTriple) value).toList());
      } else
      if (value instanceof Chapter) {
        stream.write(130);
        writeValue(stream, ((Chapter) value).toList());
      } else
      if (value instanceof NotificationRequest) {
        stream.write(131);
        writeValue(stream, ((NotificationRequest) value).toList());
      } else
      if (value instanceof ScheduleRequest) {
        stream.write(132);
        writeValue(stream, ((ScheduleRequest) value).toList());
      } else
      if (value instanceof ResultBundle) {
        stream.write(133);
        writeValue(stream, ((ResultBundle) value).toList());
      } else
{
        super.writeValue(stream, value);
      }
    }
  }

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
     * All three strings are optional, so any of them may come back null.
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
    public final @NonNull BinaryMessenger binaryMessenger;

    public WorkManagerFlutterApi(@NonNull BinaryMessenger argBinaryMessenger) {
      this.binaryMessenger = argBinaryMessenger;
    }

    /**
     * This API uses WorkManagerMessageCodec, not WorkHostMessageCodec, so its tag numbers differ
     * from the host side's.
     */
    public static @NonNull MessageCodec getCodec() {
      return WorkManagerMessageCodec.INSTANCE;
    }

    /** Turns the reply to an execute call into a result or an error for the callback. */
    public static void handleExecuteReply(@NonNull _PigeonObjectReply callback, Object channelReply) {
      // A reply that is not a list is reported as a connection error named after this channel, not
      // decoded. This includes the null a channel delivers when no Dart handler answers.
      if (channelReply instanceof List) {
        @SuppressWarnings("ConstantConditions")
        List<Object> listReply = (List<Object>) channelReply;
        // An error reply is a list of code, message and details. A success reply holds only the
        // value.
        if (listReply.size() > 1) {
          callback.error(
            new FlutterError(
              (String) listReply.get(0),
              (String) listReply.get(1),
              (String) listReply.get(2)
              ));
        } else if (listReply.get(0) == null) {
          // The execute result is non-null by contract, so a single null entry becomes a
          // "null-error" instead of a null success.
          callback.error(
            new FlutterError("null-error", "Flutter api returned null value for non-null return value.", "")
            );
        } else {
          // The cast holds only because getCodec decodes tag 132 into WorkStatusInfo. Under
          // WorkHostMessageCodec the same tag would yield a PlatformJobRequest.
          @SuppressWarnings("ConstantConditions")
          WorkStatusInfo output = (WorkStatusInfo) listReply.get(0);
          callback.success(output);
        }
      } else {
        callback.error(Android.createConnectionError("dev.flutter.pigeon.platform_system.WorkManagerFlutterApi.execute"));
      }
    }

    /** Turns the reply to an onEvent call into success or an error for the callback. */
    public static void handleOnEventReply(@NonNull _PigeonVoidReply callback, Object channelReply) {
      if (channelReply instanceof List) {
        @SuppressWarnings("ConstantConditions")
        List<Object> listReply = (List<Object>) channelReply;
        // Any reply list of a single entry counts as success, and its value is ignored.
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
        callback.error(Android.createConnectionError("dev.flutter.pigeon.platform_system.WorkManagerFlutterApi.onEvent"));
      }
    }

    /**
     * A new channel is built per call, and its name and codec must match what the Dart side
     * registers. Arguments go as a list ordered callbackKey, workerClassName,
     * targetSpaceIdCandidates, which the Dart handler reads by position.
     */
    public void execute(@NonNull String callbackKey, @NonNull String workerClassName, @NonNull List<String> targetSpaceIdCandidates, @NonNull _PigeonObjectReply callback) {
      final String channelName = "dev.flutter.pigeon.platform_system.WorkManagerFlutterApi.execute";
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, channelName, getCodec());
      ArrayList<Object> channelArgs = new ArrayList<>();
      channelArgs.add(callbackKey);
      channelArgs.add(workerClassName);
      channelArgs.add(targetSpaceIdCandidates);
      channel.send(
          channelArgs,
          channelReply -> handleExecuteReply(callback, channelReply));
    }

    /**
     * getCodec encodes the event as tag 130. The reply carries no value, only success or an error
     * triple.
     */
    public void onEvent(@NonNull WorkEvent event, @NonNull _PigeonVoidReply callback) {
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
}
