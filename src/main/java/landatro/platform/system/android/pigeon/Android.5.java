package landatro.platform.system.android.pigeon;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holder for the message types. Each type writes itself to an ArrayList by fixed index in toList
 * and reads the same indexes back in fromList, so both methods must change together.
 */
public abstract class Android {

  /**
   * Each code equals the constant's ordinal, because fromList decodes with values()[code].
   * Constants must keep this order with codes 0..n-1. For example, MEDIUM has code 1 and
   * values()[1] is MEDIUM.
   */
  public enum PlatformRequestPriority {
    LOW(0),
    MEDIUM(1),
    HIGH(2);

    public final int code;

    PlatformRequestPriority(int thecode) {
      this.code = thecode;
    }

    /**
     * Returns a new array on each call, in declaration order.
     */
    public static PlatformRequestPriority[] all() {
      return new PlatformRequestPriority[] {LOW, MEDIUM, HIGH};
    }
  }

  /**
   * Codes must match ordinals here too. For example, DELETE has code 3 and values()[3] is DELETE.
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
   * Codes must match ordinals, since PlatformViewElement.fromList decodes with values()[code].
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
   * Codes must match ordinals, since PlatformResource.fromList decodes with values()[code].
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
   * Codes must match ordinals, since PermissionCheck and PermissionGrant decode with
   * values()[code].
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

    /**
     * Holds the same constants as values(), in the same order, as a new array on each call.
     */
    public static Permission[] allValues() {
      return new Permission[] {CONTACTS_READ, LOCATION, NOTIFICATIONS, WRITE_EXTERNAL_STORAGE};
    }
  }

  /** An object that represents an HTTP request */
  public static final class PlatformRequest {
    /**
     * url, priority, method and headers are required. body and retryable may be null.
     */
    public @NonNull String url;
    public @NonNull String getUrl() {
      return url;
    }

    /**
     * Every setter for a required field throws IllegalStateException on null. build() and fromList
     * rely on this to fail on a missing value instead of storing null.
     */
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
     * This is a raw List. Elements are stored as received, and nothing here converts them to
     * PlatformHeader.
     */
    public @NonNull List headers;
    public @NonNull List getHeaders() {
      return headers;
    }

    public void setHeaders(@NonNull List setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"headers\" is null.");
      }
      this.headers = setterArg;
    }

    /**
     * body and retryable are optional, so their setters accept and keep null.
     */
    public byte[] body;
    public byte[] getBody() {
      return body;
    }

    public void setBody(byte[] setterArg) {
      this.body = setterArg;
    }

    public Boolean retryable;
    public Boolean getRetryable() {
      return retryable;
    }

    public void setRetryable(Boolean setterArg) {
      this.retryable = setterArg;
    }

    /**
     * Builder fields stay nullable until build(). build() throws IllegalStateException at the
     * first unset required field, checked in the order url, priority, method, headers.
     */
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
      public @Nullable List headers;
      public @NonNull PlatformRequestBuilder withHeaders(@NonNull List setterArg) {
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
     * Wire layout: 0 url, 1 priority code, 2 method code, 3 headers, 4 body, 5 retryable.
     */
    public @NonNull ArrayList toList() {
      ArrayList toListResult = new ArrayList(6);
      toListResult.add(url);
      // The null check lets an object that was never filled still serialize. fromList on such a
      // list then fails.
      toListResult.add(priority == null ? null : priority.code);
      toListResult.add(method == null ? null : method.code);
      toListResult.add(headers);
      toListResult.add(body);
      toListResult.add(retryable);
      return toListResult;
    }
    /**
     * The list needs at least 6 entries, or list.get throws IndexOutOfBoundsException.
     */
    public static @NonNull PlatformRequest fromList(@NonNull ArrayList list) {
      PlatformRequest pigeonResult = new PlatformRequest();
      Object url = list.get(0);
      pigeonResult.setUrl((String)url);
      Object priority = list.get(1);
      // The (int) cast requires an Integer. A Long throws ClassCastException, a null throws
      // NullPointerException, and a code outside 0..2 throws ArrayIndexOutOfBoundsException.
      pigeonResult.setPriority(PlatformRequestPriority.values()[(int)priority]);
      Object method = list.get(2);
      // The same rules apply here, with the valid range 0..4.
      pigeonResult.setMethod(PlatformHttpMethod.values()[(int)method]);
      Object headers = list.get(3);
      pigeonResult.setHeaders((List)headers);
      Object body = list.get(4);
      // A null body is kept. Any other value must already be a byte[].
      pigeonResult.setBody((byte[])body);
      Object retryable = list.get(5);
      pigeonResult.setRetryable((Boolean)retryable);
      return pigeonResult;
    }
  }

  /** An object that represents an HTTP header */
  public static final class PlatformHeader {
    public @NonNull String name;
    public @NonNull String getName() {
      return name;
    }

    /**
     * name and value are both required.
     */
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
       * Throws IllegalStateException if name is unset, checked before value.
       */
      public @NonNull PlatformHeader build() {
        PlatformHeader pigeonReturn = new PlatformHeader();
        pigeonReturn.setName(name);
        pigeonReturn.setValue(value);
        return pigeonReturn;
      }
    }
    /**
     * Wire layout: 0 name, 1 value.
     */
    public @NonNull ArrayList toList() {
      ArrayList toListResult = new ArrayList(2);
      toListResult.add(name);
      toListResult.add(value);
      return toListResult;
    }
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
   * This type has no builder, so it is filled through its setters or through fromList. All three
   * fields are required.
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

    public @NonNull List bindings;
    public @NonNull List getBindings() {
      return bindings;
    }

    public void setBindings(@NonNull List setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"bindings\" is null.");
      }
      this.bindings = setterArg;
    }

    /**
     * Wire layout: 0 id, 1 layoutId, 2 bindings.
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
      // A null id passes the cast below, but setId then rejects it with IllegalStateException.
      Object id = list.get(0);
      // Numbers may arrive as Integer or Long.
      pigeonResult.setId(
        (id == null) ? null : ((id instanceof Integer) ? (Integer)id : (Long)id)
      );
      Object layoutId = list.get(1);
      pigeonResult.setLayoutId((String)layoutId);
      Object bindings = list.get(2);
      pigeonResult.setBindings((List)bindings);
      return pigeonResult;
    }
  }

  /**
   * type, name and data are all required.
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
     * Wire layout: 0 type code, 1 name, 2 data.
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
      // The code must be an Integer in the range 0..1.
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
     * type is the only required field. The value fields and error are optional.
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

    /**
     * This field has no getter, so it is read directly.
     */
    public Boolean boolValue;

    public void setBoolValue(Boolean setterArg) {
      this.boolValue = setterArg;
    }

    public Bookmark error;
    public Bookmark getError() {
      return error;
    }

    public void setError(Bookmark setterArg) {
      this.error = setterArg;
    }

    /**
     * Wire layout: 0 type code, 1 longValue, 2 doubleValue, 3 stringValue, 4 boolValue, 5 error as
     * a nested list.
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
      // The code must be an Integer in the range 0..3.
      pigeonResult.setType(PlatformViewElementType.values()[(int)type]);
      Object longValue = list.get(1);
      // An Integer 7 is widened to 7L. A null stays null because longValue is optional.
      pigeonResult.setLongValue(
        (longValue == null) ? null : ((longValue instanceof Integer) ? (Integer)longValue : (Long)longValue)
      );
      Object doubleValue = list.get(2);
      // Only a Double is accepted here, so an Integer would throw ClassCastException.
      pigeonResult.setDoubleValue((Double)doubleValue);
      Object stringValue = list.get(3);
      pigeonResult.setStringValue((String)stringValue);
      Object boolValue = list.get(4);
      pigeonResult.setBoolValue((Boolean)boolValue);
      Object error = list.get(5);
      // error travels as its own nested list and is rebuilt with Bookmark.fromList. A null is kept
      // as null.
      pigeonResult.setError((error == null) ? null : Bookmark.fromList((ArrayList) error));
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class Bookmark {
    /**
     * Only code is required. domain, message and details may be null.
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

    /**
     * This field has no getter, so it is read directly.
     */
    public String details;

    public void setDetails(String setterArg) {
      this.details = setterArg;
    }


    /**
     * The wire order differs from the declaration order: 0 domain, 1 message, 2 code, 3 details.
     * fromList reads code from index 2, so keep the two methods aligned.
     */
    public @NonNull ArrayList toList() {
      ArrayList toListResult = new ArrayList(4);
      toListResult.add(domain);
      toListResult.add(message);
      toListResult.add(code);
      toListResult.add(details);
      return toListResult;
    }
    public static @NonNull Bookmark fromList(@NonNull ArrayList list) {
      Bookmark pigeonResult = new Bookmark();
      Object domain = list.get(0);
      pigeonResult.setDomain((String)domain);
      Object message = list.get(1);
      pigeonResult.setMessage((String)message);
      Object code = list.get(2);
      // A null code passes the cast, but setCode then throws IllegalStateException.
      pigeonResult.setCode(
        (code == null) ? null : ((code instanceof Integer) ? (Integer)code : (Long)code)
      );
      Object details = list.get(3);
      pigeonResult.setDetails((String)details);
      return pigeonResult;
    }
  }

  /**
   * componentName is the only field, it is required, and it has no getter.
   */
  public static final class ComponentInfo {
    public @NonNull String componentName;

    public void setComponentName(@NonNull String setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"componentName\" is null.");
      }
      this.componentName = setterArg;
    }

    /**
     * The builder's fluent method is named setComponentName. build() throws if it was never called
     * with a value.
     */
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
    /**
     * Wire layout: a single slot holding componentName.
     */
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

    /**
     * Wire layout: a single slot holding the permission code. For example, NOTIFICATIONS becomes
     * [2].
     */
    public @NonNull ArrayList toList() {
      ArrayList toListResult = new ArrayList(1);
      toListResult.add(permission == null ? null : permission.code);
      return toListResult;
    }
    public static @NonNull PermissionCheck fromList(@NonNull ArrayList list) {
      PermissionCheck pigeonResult = new PermissionCheck();
      Object permission = list.get(0);
      // The code must be an Integer in the range 0..3, or the decode throws.
      pigeonResult.setPermission(Permission.values()[(int)permission]);
      return pigeonResult;
    }
  }

  public static final class PermissionGrant {
    public @NonNull Permission permission;

    public void setPermission(@NonNull Permission setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"permission\" is null.");
      }
      this.permission = setterArg;
    }

    /**
     * build() throws IllegalStateException if permission is unset.
     */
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
    /**
     * Wire layout: a single slot holding the permission code.
     */
    public @NonNull ArrayList toList() {
      ArrayList toListResult = new ArrayList(1);
      toListResult.add(permission == null ? null : permission.code);
      return toListResult;
    }
    public static @NonNull PermissionGrant fromList(@NonNull ArrayList list) {
      PermissionGrant pigeonResult = new PermissionGrant();
      Object permission = list.get(0);
      // The code must be an Integer in the range 0..3, or the decode throws.
      pigeonResult.setPermission(Permission.values()[(int)permission]);
      return pigeonResult;
    }
  }

  /**
   * id and key are required. value, group and tag may be null. None of the fields has a getter.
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
      /**
       * group is set only by assigning this public field, and build() copies it as it stands.
       */
      public @Nullable String group;
      public @Nullable String tag;
      public @NonNull PlatformKeyValueBuilder withTag(@Nullable String setterArg) {
        this.tag = setterArg;
        return this;
      }
      /**
       * Throws IllegalStateException if id is unset, and then if key is unset. The optional fields
       * are copied even when null.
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
     * Wire layout: 0 id, 1 key, 2 value, 3 group, 4 tag.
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
    public static @NonNull PlatformKeyValue fromList(@NonNull ArrayList list) {
      PlatformKeyValue pigeonResult = new PlatformKeyValue();
      Object id = list.get(0);
      // An Integer is widened to Long. A null id reaches setId and throws.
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
  public static final class Event {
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

    public @NonNull BatchData request;
    public @NonNull BatchData getRequest() {
      return request;
    }

    public void setRequest(@NonNull BatchData setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"request\" is null.");
      }
      this.request = setterArg;
    }

    /**
     * Wire layout: 0 id, 1 name, 2 request as a nested list produced by BatchData.toList.
     */
    public @NonNull ArrayList toList() {
      ArrayList toListResult = new ArrayList(3);
      toListResult.add(id);
      toListResult.add(name);
      toListResult.add((request == null) ? null : request.toList());
      return toListResult;
    }
    public static @NonNull Event fromList(@NonNull ArrayList list) {
      Event pigeonResult = new Event();
      Object id = list.get(0);
      pigeonResult.setId((String)id);
      Object name = list.get(1);
      pigeonResult.setName((String)name);
      Object request = list.get(2);
      // A null request passes the check here, but setRequest then throws IllegalStateException.
      pigeonResult.setRequest((request == null) ? null : BatchData.fromList((ArrayList) request));
      return pigeonResult;
    }
  }

  /**
   * Every field except primaryJob and fallbackJob is required. The object serializes to 13 slots.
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

    /**
     * This is a raw Map, and its entries are stored as received.
     */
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

    /**
     * Boolean flags are boxed. Boolean.FALSE is a valid value, but null is rejected.
     */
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

    /**
     * This field has no getter, so it is read directly.
     */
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
     * The two jobs are optional. Each one is a full Event and carries that type's own required
     * fields.
     */
    public Event primaryJob;
    public Event getPrimaryJob() {
      return primaryJob;
    }

    public void setPrimaryJob(Event setterArg) {
      this.primaryJob = setterArg;
    }

    public Event fallbackJob;
    public Event getFallbackJob() {
      return fallbackJob;
    }

    public void setFallbackJob(Event setterArg) {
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
      public @Nullable Event primaryJob;
      public @NonNull PlatformDownloadTaskBuilder withPrimaryJob(Event setterArg) {
        this.primaryJob = setterArg;
        return this;
      }
      public @Nullable Event fallbackJob;
      public @NonNull PlatformDownloadTaskBuilder withFallbackJob(Event setterArg) {
        this.fallbackJob = setterArg;
        return this;
      }
      /**
       * Required fields are checked in order from id to expedited, and the first missing one
       * throws IllegalStateException. The two job setters are independent, so their order does not
       * matter.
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
     * Wire layout: 0 id, 1 contentType, 2 contentId, 3 name, 4 url, 5 checksum, 6 category, 7
     * attributes, 8 schedule, 9 requiresNetwork, 10 expedited, 11 primaryJob, 12 fallbackJob. The
     * jobs are nested lists.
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
     * The list needs at least 13 entries, and each required slot must hold a value of the matching
     * type.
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
      // These flags must arrive as Boolean. A null flag is rejected by its setter.
      pigeonResult.setSchedule((Boolean)schedule);
      Object requiresNetwork = list.get(9);
      pigeonResult.setRequiresNetwork((Boolean)requiresNetwork);
      Object expedited = list.get(10);
      pigeonResult.setExpedited((Boolean)expedited);
      Object primaryJob = list.get(11);
      // A null job stays null. A non-null job is rebuilt with Event.fromList, which throws if that
      // Event's own required fields are missing.
      pigeonResult.setPrimaryJob((primaryJob == null) ? null : Event.fromList((ArrayList) primaryJob));
      Object fallbackJob = list.get(12);
      pigeonResult.setFallbackJob((fallbackJob == null) ? null : Event.fromList((ArrayList) fallbackJob));
      return pigeonResult;
    }
  }
}
