/*
 * Defines the value types exchanged with Flutter for database calls and the codec that carries
 * them. Each type flattens to a positional ArrayList through toList and rebuilds from one through
 * fromList. PigeonCodec writes a one-byte tag from 128 to 131 ahead of that list, so
 * readValueOfType can pick the matching fromList. Host errors travel as the three-element list
 * from wrapError, and HostApi declares the operations HostApiSetup dispatches to, each answering
 * asynchronously through a Result.
 */
package app.database;

import android.util.Log;

import io.flutter.plugin.common.StandardMessageCodec;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Generated class from Pigeon that represents data sent in messages.
 */
public abstract class PigeonMessages {
  /** Asynchronous return type for host API methods. */
  public interface Result<T> {
    /** Success case callback method for handling returns. */
    void success(T result);
    /** Failure case callback method for handling errors. */
    void error(Throwable error);
  }

  /** Converts an exception into the error list sent back over the channel. */
  public static ArrayList wrapError(Throwable exception) {
    // Error replies hold three entries in fixed order: the exception's toString, its simple class
    // name, and a details string with cause and stack trace.
    ArrayList errorList = new ArrayList(3);
    errorList.add(exception.toString());
    errorList.add(exception.getClass().getSimpleName());
    // getCause may be null, in which case concatenation writes the word null, giving "Cause: null,
    // Stacktrace: " followed by the trace.
    errorList.add(
        "Cause: " + exception.getCause() + ", Stacktrace: " + Log.getStackTraceString(exception));
    return errorList;
  }
  /**
   * A wrapper around a single SQL string and a list of records.
   */
  public static final class SqlStatement {
    /**
     * The field is public, so only writes made through setSql get the null check.
     */
    public String sql;

    /** The sql field. */
    public String getSql() {
      return sql;
    }

    public void setSql(String setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"sql\" is null.");
      }
      this.sql = setterArg;
    }

    public List records;

    /** The records field. */
    public List getRecords() {
      return records;
    }

    public void setRecords(List setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"records\" is null.");
      }
      this.records = setterArg;
    }

    public Boolean returnRowId;

    /** The returnRowId field. */
    public Boolean getReturnRowId() {
      return returnRowId;
    }

    public void setReturnRowId(Boolean setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"returnRowId\" is null.");
      }
      this.returnRowId = setterArg;
    }

    public Boolean returnChanges;

    /** The returnChanges field. */
    public Boolean getReturnChanges() {
      return returnChanges;
    }

    public void setReturnChanges(Boolean setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"returnChanges\" is null.");
      }
      this.returnChanges = setterArg;
    }

    /**
     * Order must match the indexes fromList reads: sql at 0, records at 1, returnRowId at 2,
     * returnChanges at 3. Changing one side without the other misaligns every field.
     */
    public ArrayList toList() {
      ArrayList toListResult = new ArrayList(4);
      toListResult.add(sql);
      toListResult.add(records);
      toListResult.add(returnRowId);
      toListResult.add(returnChanges);
      return toListResult;
    }

    /**
     * Each setter rejects null, so a null at any of the four positions throws
     * IllegalStateException. A shorter list throws IndexOutOfBoundsException, and a wrong element
     * type throws ClassCastException.
     */
    public static SqlStatement fromList(ArrayList list) {
      SqlStatement pigeonResult = new SqlStatement();
      pigeonResult.setSql((String) list.get(0));
      pigeonResult.setRecords((List) list.get(1));
      pigeonResult.setReturnRowId((Boolean) list.get(2));
      pigeonResult.setReturnChanges((Boolean) list.get(3));
      return pigeonResult;
    }
  }

  /**
   * Outcome of a write, made of changes, lastInsertRowId and records; each setter rejects null.
   */
  public static final class WriteResult {
    public Long changes;

    public void setChanges(Long setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"changes\" is null.");
      }
      this.changes = setterArg;
    }

    public Long lastInsertRowId;

    public void setLastInsertRowId(Long setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"lastInsertRowId\" is null.");
      }
      this.lastInsertRowId = setterArg;
    }

    public List records;

    public void setRecords(List setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"records\" is null.");
      }
      this.records = setterArg;
    }

    /**
     * Builder setters accept null without checks; the non-null rule applies only when build calls
     * the WriteResult setters.
     */
    public static final class Builder {

      public Long changes;

      public Builder setChanges(Long setterArg) {
        this.changes = setterArg;
        return this;
      }

      public Long lastInsertRowId;

      public Builder setLastInsertRowId(Long setterArg) {
        this.lastInsertRowId = setterArg;
        return this;
      }

      public List records;

      public Builder setRecords(List setterArg) {
        this.records = setterArg;
        return this;
      }

      /**
       * Throws IllegalStateException if any field is still null. A builder given only changes, for
       * instance, passes setChanges and then fails on setLastInsertRowId.
       */
      public WriteResult build() {
        WriteResult pigeonReturn = new WriteResult();
        pigeonReturn.setChanges(changes);
        pigeonReturn.setLastInsertRowId(lastInsertRowId);
        pigeonReturn.setRecords(records);
        return pigeonReturn;
      }
    }

    public ArrayList toList() {
      ArrayList toListResult = new ArrayList(3);
      toListResult.add(changes);
      toListResult.add(lastInsertRowId);
      toListResult.add(records);
      return toListResult;
    }

    public static WriteResult fromList(ArrayList list) {
      WriteResult pigeonResult = new WriteResult();
      // Numbers may arrive boxed as Integer or Long; the instanceof check widens an Integer 5 to
      // Long 5. A null entry still reaches setChanges, which throws IllegalStateException.
      Object changes = list.get(0);
      pigeonResult.setChanges(
          (changes == null)
              ? null
              : Long.valueOf((changes instanceof Integer) ? (Integer) changes : (Long) changes));
      Object lastInsertRowId = list.get(1);
      pigeonResult.setLastInsertRowId(
          (lastInsertRowId == null)
              ? null
              : Long.valueOf((lastInsertRowId instanceof Integer)
                      ? (Integer) lastInsertRowId
                      : (Long) lastInsertRowId));
      // records goes through as a raw List with unchecked element types; a null entry throws from
      // setRecords.
      pigeonResult.setRecords((List) list.get(2));
      return pigeonResult;
    }
  }

  /**
   * Holds one column value as a type name plus separate int, text, real and blob slots. None of
   * its setters reject null, so any slot may stay null.
   */
  public static final class ColumnValue {
    public String typeName;

    public void setTypeName(String setterArg) {
      this.typeName = setterArg;
    }

    public Long intValue;

    /** The intValue field. */
    public Long getIntValue() {
      return intValue;
    }

    public void setIntValue(Long setterArg) {
      this.intValue = setterArg;
    }

    public String textValue;

    /** The textValue field. */
    public String getTextValue() {
      return textValue;
    }

    public void setTextValue(String setterArg) {
      this.textValue = setterArg;
    }

    public Double realValue;

    /** The realValue field. */
    public Double getRealValue() {
      return realValue;
    }

    public void setRealValue(Double setterArg) {
      this.realValue = setterArg;
    }

    public byte[] blobValue;

    /** The blobValue field. */
    public byte[] getBlobValue() {
      return blobValue;
    }

    public void setBlobValue(byte[] setterArg) {
      this.blobValue = setterArg;
    }

    public static final class Builder {

      public String typeName;

      public Builder setTypeName(String setterArg) {
        this.typeName = setterArg;
        return this;
      }

      public Long intValue;

      public Builder setIntValue(Long setterArg) {
        this.intValue = setterArg;
        return this;
      }

      public String textValue;

      public Builder setTextValue(String setterArg) {
        this.textValue = setterArg;
        return this;
      }

      public Double realValue;

      public Builder setRealValue(Double setterArg) {
        this.realValue = setterArg;
        return this;
      }

      public byte[] blobValue;

      public Builder setBlobValue(byte[] setterArg) {
        this.blobValue = setterArg;
        return this;
      }

      public ColumnValue build() {
        ColumnValue pigeonReturn = new ColumnValue();
        pigeonReturn.setTypeName(typeName);
        pigeonReturn.setIntValue(intValue);
        pigeonReturn.setTextValue(textValue);
        pigeonReturn.setRealValue(realValue);
        pigeonReturn.setBlobValue(blobValue);
        return pigeonReturn;
      }
    }

    /**
     * Five entries in the order fromList reads them back, with the byte array last.
     */
    public ArrayList toList() {
      ArrayList toListResult = new ArrayList(5);
      toListResult.add(typeName);
      toListResult.add(intValue);
      toListResult.add(textValue);
      toListResult.add(realValue);
      toListResult.add(blobValue);
      return toListResult;
    }

    public static ColumnValue fromList(ArrayList list) {
      ColumnValue pigeonResult = new ColumnValue();
      pigeonResult.setTypeName((String) list.get(0));
      Object intValue = list.get(1);
      // Same Integer-or-Long widening as WriteResult.fromList, except that a null intValue is
      // accepted and stored as null.
      pigeonResult.setIntValue(
          (intValue == null)
              ? null
              : Long.valueOf((intValue instanceof Integer) ? (Integer) intValue : (Long) intValue));
      pigeonResult.setTextValue((String) list.get(2));
      // realValue is cast straight to Double, so only a Double or null is accepted at index 3.
      pigeonResult.setRealValue((Double) list.get(3));
      pigeonResult.setBlobValue((byte[]) list.get(4));
      return pigeonResult;
    }
  }

  /**
   * Wraps a list of ColumnValue entries; setFields takes a raw List, so element types are not
   * checked when it is set.
   */
  public static final class FieldList {
    public List<ColumnValue> fields;

    /** The fields field. */
    public List<ColumnValue> getFields() {
      return fields;
    }

    public void setFields(List setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"fields\" is null.");
      }
      this.fields = setterArg;
    }

    public static final class Builder {

      public List fields;

      public Builder setFields(List setterArg) {
        this.fields = setterArg;
        return this;
      }

      public FieldList build() {
        FieldList pigeonReturn = new FieldList();
        pigeonReturn.setFields(fields);
        return pigeonReturn;
      }
    }

    public ArrayList toList() {
      ArrayList toListResult = new ArrayList(1);
      toListResult.add(fields);
      return toListResult;
    }

    public static FieldList fromList(ArrayList list) {
      FieldList pigeonResult = new FieldList();
      // Nested entries sent with tag 130 are already ColumnValue objects here, because the codec
      // decodes the inner list before fromList sees it.
      pigeonResult.setFields((List) list.get(0));
      return pigeonResult;
    }
  }
  /**
   * Extends the standard codec with four custom tags; values of any other type fall through to
   * StandardMessageCodec.
   */
  public static class PigeonCodec extends StandardMessageCodec {
    /**
     * Shared instance returned by HostApiSetup.getCodec; the class holds no state, so one instance
     * serves all channels.
     */
    public static final PigeonCodec INSTANCE = new PigeonCodec();

    @Override
    public Object readValueOfType(byte type, ByteBuffer buffer) {
      // Each case reads the next value, which has to be the list that writeValue emitted after the
      // tag, and rebuilds the object. Exceptions from fromList propagate out of decoding.
      switch (type) {
        case (byte) 128:
          return SqlStatement.fromList((ArrayList) readValue(buffer));

        case (byte) 129:
          return WriteResult.fromList((ArrayList) readValue(buffer));

        case (byte) 130:
          return ColumnValue.fromList((ArrayList) readValue(buffer));

        case (byte) 131:
          return FieldList.fromList((ArrayList) readValue(buffer));

        default:
          return super.readValueOfType(type, buffer);
      }
    }

    @Override
    public void writeValue(ByteArrayOutputStream stream, Object value) {
      // Writes the tag byte, then recurses into writeValue with the flattened list. Nested custom
      // values, such as ColumnValue entries inside FieldList.fields, therefore get their own tags.
      if (value instanceof SqlStatement) {
        stream.write(128);
        writeValue(stream, ((SqlStatement) value).toList());
      } else if (value instanceof WriteResult) {
        stream.write(129);
        writeValue(stream, ((WriteResult) value).toList());
      } else if (value instanceof ColumnValue) {
        stream.write(130);
        writeValue(stream, ((ColumnValue) value).toList());
      } else if (value instanceof FieldList) {
        stream.write(131);
        writeValue(stream, ((FieldList) value).toList());
      } else {
        super.writeValue(stream, value);
      }
    }
  }

  /** Generated interface from Pigeon that represents a handler of messages from Flutter. */
  public interface HostApi {

    /**
     * Each method reports back asynchronously through the supplied Result, which HostApiSetup
     * wraps in a reply adapter that turns success or error into the channel reply.
     */
    void connect(Result result);

    void disconnect(String transactionId, Result result);

    void begin(String transactionId, Result result);

    void savepoint(String transactionId, String identifier, Result result);

    /**
     * statements arrives as PigeonCodec decoded it, so SqlStatement entries are already objects
     * rather than lists.
     */
    void execute(String transactionId, List statements, Result result);

    void rollback(String transactionId, String savepoint, Result result);

    void commit(String transactionId, Result result);

    void reset(Result result);

  }
}
