package landatro.platform.system.android.pigeon;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Each type below turns into a positional list with toList and is rebuilt with fromList. The index
 * of every value is the contract between the two methods, not the field name, so a change to one
 * method's order must be made in the other too.
 */
public abstract class Android {

  /**
   * Chapter.toList writes code, but Chapter.fromList reads the number back as an index into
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
  }

  /**
   * Every field is required. The setters reject null with IllegalStateException, but the fields
   * are public, so assigning them directly skips that check. Setters keep the given list and map
   * as they are, so later changes made by the caller show through.
   */
  public static final class Subscription {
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

    public @NonNull Verse state;

    public void setState(@NonNull Verse setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"state\" is null.");
      }
      this.state = setterArg;
    }

    /**
     * Builder setters accept null without complaint. A missing or null value only fails in
     * build(), when the matching Subscription setter throws.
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

      public @Nullable Verse state;

      @CanIgnoreReturnValue
      public @NonNull Builder setState(@NonNull Verse setterArg) {
        this.state = setterArg;
        return this;
      }

      /**
       * Throws IllegalStateException at the first required value that is still null, in the order
       * below, so a missing id is reported before anything else.
       */
      public @NonNull Subscription build() {
        Subscription pigeonReturn = new Subscription();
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
     * Layout: id, contentType, contentId, name, files, category, attributes, size, created, state
     * at indexes 0 to 9. This differs from the field declaration order. Inserting a value shifts
     * every later index for fromList.
     */
    public @NonNull ArrayList<Object> toList() {
      // Capacity matches the ten values added below.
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
      // The Verse goes out as its own nested list, which fromList hands to Verse.fromList. A null
      // here can only come from a field that was never set, and such a list then fails on the way
      // back in.
      toListResult.add((state == null) ? null : state.toList());
      return toListResult;
    }

    /**
     * Throws IndexOutOfBoundsException for a list shorter than ten and ClassCastException for a
     * value of the wrong type. Every field is required, so a null in any slot throws
     * IllegalStateException. Entries past index 9 are ignored.
     */
    public static @NonNull Subscription fromList(@NonNull ArrayList<Object> list) {
      Subscription pigeonResult = new Subscription();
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
      // A whole number may arrive as Integer or Long. The conditional promotes both branches to
      // long, so an Integer 42 is stored as Long 42. Any other number type fails the Long cast.
      pigeonResult.setSize((size == null) ? null : ((size instanceof Integer) ? (Integer) size : (Long) size));
      Object created = list.get(8);
      pigeonResult.setCreated((created == null) ? null : ((created instanceof Integer) ? (Integer) created : (Long) created));
      Object state = list.get(9);
      pigeonResult.setState((state == null) ? null : Verse.fromList((ArrayList<Object>) state));
      return pigeonResult;
    }
  }

  /**
   * Same rules as Subscription, plus a required url and an optional subtitle. Subtitle is the only
   * field that may stay null.
   */
  public static final class Profile {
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

    public @Nullable String subtitle;

    /**
     * The one setter without a null check, matching the nullable subtitle.
     */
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

    public @NonNull Verse state;

    public void setState(@NonNull Verse setterArg) {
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
     * As in Subscription.Builder, nulls are only caught in build(). The exception is subtitle,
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

      public @Nullable Verse state;

      @CanIgnoreReturnValue
      public @NonNull Builder setState(@NonNull Verse setterArg) {
        this.state = setterArg;
        return this;
      }

      public @Nullable String url;

      @CanIgnoreReturnValue
      public @NonNull Builder setUrl(@NonNull String setterArg) {
        this.url = setterArg;
        return this;
      }

      public @NonNull Profile build() {
        Profile pigeonReturn = new Profile();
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
     * Eleven slots. url takes index 4, where Subscription has files, and subtitle sits at 8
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
     * Reads the same eleven indexes toList writes. A null subtitle is accepted; a null in any
     * other slot throws IllegalStateException.
     */
    public static @NonNull Profile fromList(@NonNull ArrayList<Object> list) {
      Profile pigeonResult = new Profile();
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
      // The nested state is rebuilt through Verse.fromList, so its own five required values are
      // checked as well.
      pigeonResult.setState((state == null) ? null : Verse.fromList((ArrayList<Object>) state));
      return pigeonResult;
    }
  }

  /**
   * Four required Boolean flags and a required count. Subscription and Profile both carry one as
   * state, and it travels nested as its own list.
   */
  public static final class Verse {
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
       * The setter order here only decides which missing value is reported first.
       */
      public @NonNull Verse build() {
        Verse pigeonReturn = new Verse();
        pigeonReturn.setScheduled(scheduled);
        pigeonReturn.setPendingDelete(pendingDelete);
        pigeonReturn.setReady(ready);
        pigeonReturn.setErrored(errored);
        pigeonReturn.setErrors(errors);
        return pigeonReturn;
      }
    }

    /**
     * Layout: scheduled, pendingDelete, ready, errored, errors at indexes 0 to 4, which is not the
     * field order. fromList reads the same indexes.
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

    public static @NonNull Verse fromList(@NonNull ArrayList<Object> list) {
      Verse pigeonResult = new Verse();
      Object scheduled = list.get(0);
      pigeonResult.setScheduled((Boolean) scheduled);
      Object pendingDelete = list.get(1);
      pigeonResult.setPendingDelete((Boolean) pendingDelete);
      Object ready = list.get(2);
      pigeonResult.setReady((Boolean) ready);
      Object errored = list.get(3);
      pigeonResult.setErrored((Boolean) errored);
      Object errors = list.get(4);
      // Integer or Long is accepted and widened to Long, so an Integer 3 is stored as Long 3.
      pigeonResult.setErrors((errors == null) ? null : ((errors instanceof Integer) ? (Integer) errors : (Long) errors));
      return pigeonResult;
    }
  }

  /**
   * Both id and enabled are required. enabled is a boxed Boolean, so an unset Builder value fails
   * in build() rather than defaulting to false.
   */
  public static final class ScheduleRequest {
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

      public @NonNull ScheduleRequest build() {
        ScheduleRequest pigeonReturn = new ScheduleRequest();
        pigeonReturn.setId(id);
        pigeonReturn.setEnabled(enabled);
        return pigeonReturn;
      }
    }

    /**
     * id at 0, enabled at 1, the reverse of the field declaration order.
     */
    public @NonNull ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(2);
      toListResult.add(id);
      toListResult.add(enabled);
      return toListResult;
    }

    public static @NonNull ScheduleRequest fromList(@NonNull ArrayList<Object> list) {
      ScheduleRequest pigeonResult = new ScheduleRequest();
      Object id = list.get(0);
      pigeonResult.setId((String) id);
      Object enabled = list.get(1);
      pigeonResult.setEnabled((Boolean) enabled);
      return pigeonResult;
    }
  }

  /**
   * Every field is optional and there is no Builder, so an instance made with new can go out with
   * all fourteen slots null. progress, shareIntent and labels travel as nested lists, and category
   * as its int code.
   */
  public static final class Chapter {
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

    public @Nullable ResultBundle progress;

    public @Nullable ResultBundle getProgress() {
      return progress;
    }

    public void setProgress(@Nullable ResultBundle setterArg) {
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

    public @NonNull ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(14);
      toListResult.add(id);
      toListResult.add(ongoing);
      toListResult.add(title);
      toListResult.add(body);
      toListResult.add(subtitle);
      toListResult.add(autoCancel);
      // category is written as its code, and fromList maps that number back by index into
      // values().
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

    public static @NonNull Chapter fromList(@NonNull ArrayList<Object> list) {
      Chapter pigeonResult = new Chapter();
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
      // The cast to int unboxes an Integer, so a Long or any other type throws ClassCastException.
      // A number outside 0..1 throws ArrayIndexOutOfBoundsException. With the current constants, 1
      // decodes to ALARM.
      pigeonResult.setCategory((category == null) ? null : NotificationCategory.values()[(int) category]);
      Object channelId = list.get(7);
      pigeonResult.setChannelId((String) channelId);
      Object tag = list.get(8);
      pigeonResult.setTag((String) tag);
      Object progress = list.get(9);
      pigeonResult.setProgress((progress == null) ? null : ResultBundle.fromList((ArrayList<Object>) progress));
      Object shareIntent = list.get(10);
      pigeonResult.setShareIntent((shareIntent == null) ? null : ShareIntent.fromList((ArrayList<Object>) shareIntent));
      Object labels = list.get(11);
      pigeonResult.setLabels((labels == null) ? null : StringTriple.fromList((ArrayList<Object>) labels));
      Object silent = list.get(12);
      pigeonResult.setSilent((Boolean) silent);
      Object extras = list.get(13);
      // extras is stored as received; its elements are neither checked nor converted.
      pigeonResult.setExtras((List<Object>) extras);
      return pigeonResult;
    }
  }

  /**
   * Three optional strings. Nothing is checked, so nulls pass in both directions.
   */
  public static final class StringTriple {
    public String primary;

    public String getPrimary() {
      return primary;
    }

    public void setPrimary(String setterArg) {
      this.primary = setterArg;
    }

    public String secondary;

    public String getSecondary() {
      return secondary;
    }

    public void setSecondary(String setterArg) {
      this.secondary = setterArg;
    }

    public String tertiary;

    public String getTertiary() {
      return tertiary;
    }

    public void setTertiary(String setterArg) {
      this.tertiary = setterArg;
    }

    public @NonNull ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(3);
      toListResult.add(primary);
      toListResult.add(secondary);
      toListResult.add(tertiary);
      return toListResult;
    }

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
   * All fields are optional. The byte arrays are kept by reference, so changing an array after
   * setting it changes what toList sends.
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
     * data at 0 and thumbnail at 1 come before the strings, unlike the field order. complete is
     * last at 5.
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
   * max, total and indeterminate are all required. Nothing ties max to total: values are kept as
   * given, including negatives or a total larger than max.
   */
  public static final class ResultBundle {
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

    public @NonNull ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(3);
      toListResult.add(max);
      toListResult.add(total);
      toListResult.add(indeterminate);
      return toListResult;
    }

    /**
     * Needs at least three entries. A null in any of them throws IllegalStateException, since all
     * three values are required.
     */
    public static @NonNull ResultBundle fromList(@NonNull ArrayList<Object> list) {
      ResultBundle pigeonResult = new ResultBundle();
      Object max = list.get(0);
      // Integer or Long is accepted and widened, so an Integer 100 becomes Long 100. The same
      // applies to total below.
      pigeonResult.setMax((max == null) ? null : ((max instanceof Integer) ? (Integer) max : (Long) max));
      Object total = list.get(1);
      pigeonResult.setTotal((total == null) ? null : ((total instanceof Integer) ? (Integer) total : (Long) total));
      Object indeterminate = list.get(2);
      pigeonResult.setIndeterminate((Boolean) indeterminate);
      return pigeonResult;
    }
  }

  /**
   * code and label are required, while tag, channelId and text may be null. There is no Builder,
   * and the required values are not checked until they pass through a setter.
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
     * Layout: tag, channelId, code, text, label, so the required values sit at indexes 2 and 4.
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

    public static @NonNull NotificationRequest fromList(@NonNull ArrayList<Object> list) {
      NotificationRequest pigeonResult = new NotificationRequest();
      Object tag = list.get(0);
      pigeonResult.setTag((String) tag);
      Object channelId = list.get(1);
      pigeonResult.setChannelId((String) channelId);
      Object code = list.get(2);
      // code is a Long, kept apart from the int NotificationCategory.code. An Integer such as 7 is
      // widened to Long 7.
      pigeonResult.setCode((code == null) ? null : ((code instanceof Integer) ? (Integer) code : (Long) code));
      Object text = list.get(3);
      pigeonResult.setText((String) text);
      Object label = list.get(4);
      pigeonResult.setLabel((String) label);
      return pigeonResult;
    }
  }

  /**
   * Both name and value are required. The Builder defers the null checks to build(), where name is
   * checked first.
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

      public @NonNull PayloadHolder build() {
        PayloadHolder pigeonReturn = new PayloadHolder();
        pigeonReturn.setName(name);
        pigeonReturn.setValue(value);
        return pigeonReturn;
      }
    }

    /**
     * name at 0, value at 1, the same order fromList reads.
     */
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
}
