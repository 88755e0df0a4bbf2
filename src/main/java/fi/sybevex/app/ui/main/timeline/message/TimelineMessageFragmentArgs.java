/*
 * Carries three navigation arguments for the timeline message screen: a message that may be null,
 * a mode that must not be null, and a notification message id. All three are held in one
 * string-keyed map. fromBundle fills that map from an incoming Bundle and rejects a Bundle that
 * lacks any of the keys, while the Builder fills it in code. The getters, toBundle, equals,
 * hashCode and toString all read this same map, and toBundle writes it back out for handing to
 * another destination.
 */
package fi.sybevex.app.ui.main.timeline.message;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import fi.sybevex.app.model.timeline.TimelineMessageMode;
import fi.sybevex.app.storage.entities.TimelineModel;

import java.io.Serializable;
import java.util.HashMap;

public class TimelineMessageFragmentArgs implements NavArgs {
  /**
   * Values live under the keys timelineMessage, mode and notificationMsgId; whether a key is
   * present, not only its value, matters to toBundle and equals.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Used only by fromBundle, which then adds the entries one key at a time.
   */
  private TimelineMessageFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private TimelineMessageFragmentArgs(HashMap argumentsMap) {
    // Copies the builder's entries, so later setter calls on that builder leave this instance
    // unchanged; the stored objects themselves are shared, not copied.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static TimelineMessageFragmentArgs fromBundle(@NonNull Bundle bundle) {
    TimelineMessageFragmentArgs __result = new TimelineMessageFragmentArgs();
    // Set before any read so the Bundle can rebuild app classes such as TimelineModel when it
    // unmarshals parcelled or serialized values.
    bundle.setClassLoader(TimelineMessageFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("timelineMessage")) {
      TimelineModel timelineMessage;
      // bundle.get returns the value whether it was stored as Parcelable or Serializable, so one
      // branch serves both; a stored null message is accepted and kept.
      if (Parcelable.class.isAssignableFrom(TimelineModel.class) || Serializable.class.isAssignableFrom(TimelineModel.class)) {
        timelineMessage = (TimelineModel) bundle.get("timelineMessage");
      } else {
        throw new UnsupportedOperationException(TimelineModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      __result.arguments.put("timelineMessage", timelineMessage);
    } else {
      // The key must be present even when its value is null, because there is no default to fall
      // back on.
      throw new IllegalArgumentException("Required argument \"timelineMessage\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("mode")) {
      TimelineMessageMode mode;
      if (Parcelable.class.isAssignableFrom(TimelineMessageMode.class) || Serializable.class.isAssignableFrom(TimelineMessageMode.class)) {
        mode = (TimelineMessageMode) bundle.get("mode");
      } else {
        throw new UnsupportedOperationException(TimelineMessageMode.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // Unlike the message, a mode that is present but null is rejected, which lets getMode keep
      // its non-null promise for instances read from a Bundle.
      if (mode == null) {
        throw new IllegalArgumentException("Argument \"mode\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("mode", mode);
    } else {
      throw new IllegalArgumentException("Required argument \"mode\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("notificationMsgId")) {
      String notificationMsgId;
      notificationMsgId = bundle.getString("notificationMsgId");
      __result.arguments.put("notificationMsgId", notificationMsgId);
    } else {
      throw new IllegalArgumentException("Required argument \"notificationMsgId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public TimelineModel getTimelineMessage() {
    // Returns null when the stored message is null and also when the key was never set.
    return (TimelineModel) arguments.get("timelineMessage");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public TimelineMessageMode getMode() {
    return (TimelineMessageMode) arguments.get("mode");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getNotificationMsgId() {
    return (String) arguments.get("notificationMsgId");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    // Only keys present in the map are written, so a later fromBundle sees the same set of keys
    // this instance had.
    Bundle __result = new Bundle();
    if (arguments.containsKey("timelineMessage")) {
      TimelineModel timelineMessage = (TimelineModel) arguments.get("timelineMessage");
      // Parcelable is tried first, so a type that implements both interfaces is parcelled. A null
      // message also takes this path and is stored as a null Parcelable, which keeps the key
      // present for fromBundle.
      if (Parcelable.class.isAssignableFrom(TimelineModel.class) || timelineMessage == null) {
        __result.putParcelable("timelineMessage", (Parcelable) Parcelable.class.cast(timelineMessage));
      } else if (Serializable.class.isAssignableFrom(TimelineModel.class)) {
        __result.putSerializable("timelineMessage", (Serializable) Serializable.class.cast(timelineMessage));
      } else {
        throw new UnsupportedOperationException(TimelineModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("mode")) {
      TimelineMessageMode mode = (TimelineMessageMode) arguments.get("mode");
      // Same order of checks as for the message: a Parcelable type, or a null value, is written
      // with putParcelable.
      if (Parcelable.class.isAssignableFrom(TimelineMessageMode.class) || mode == null) {
        __result.putParcelable("mode", (Parcelable) Parcelable.class.cast(mode));
      } else if (Serializable.class.isAssignableFrom(TimelineMessageMode.class)) {
        __result.putSerializable("mode", (Serializable) Serializable.class.cast(mode));
      } else {
        throw new UnsupportedOperationException(TimelineMessageMode.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("notificationMsgId")) {
      String notificationMsgId = (String) arguments.get("notificationMsgId");
      __result.putString("notificationMsgId", notificationMsgId);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    @SuppressWarnings("unchecked")
    TimelineMessageFragmentArgs that = (TimelineMessageFragmentArgs) object;
    // Key presence is compared before the values, so an instance holding a null under a key
    // differs from one lacking that key, even though both getters return null.
    if (arguments.containsKey("timelineMessage") != that.arguments.containsKey("timelineMessage")) {
      return false;
    }
    if (getTimelineMessage() != null ? !getTimelineMessage().equals(that.getTimelineMessage()) : that.getTimelineMessage() != null) {
      return false;
    }
    if (arguments.containsKey("mode") != that.arguments.containsKey("mode")) {
      return false;
    }
    if (getMode() != null ? !getMode().equals(that.getMode()) : that.getMode() != null) {
      return false;
    }
    if (arguments.containsKey("notificationMsgId") != that.arguments.containsKey("notificationMsgId")) {
      return false;
    }
    if (getNotificationMsgId() != null ? !getNotificationMsgId().equals(that.getNotificationMsgId()) : that.getNotificationMsgId() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Folds the three values in a fixed order with multiplier 31 and ignores key presence. With
    // all three null: 31*1+0 = 31, then 31*31+0 = 961, then 961*31+0 = 29791.
    int result = 1;
    result = 31 * result + (getTimelineMessage() != null ? getTimelineMessage().hashCode() : 0);
    result = 31 * result + (getMode() != null ? getMode().hashCode() : 0);
    result = 31 * result + (getNotificationMsgId() != null ? getNotificationMsgId().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "TimelineMessageFragmentArgs{"
        + "timelineMessage=" + getTimelineMessage()
        + ", mode=" + getMode()
        + ", notificationMsgId=" + getNotificationMsgId()
        + "}";
  }

  /**
   * Builds an instance in code. The first constructor sets all three keys, so its result, once
   * passed through toBundle, carries every key that fromBundle demands.
   */
  public static class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@Nullable TimelineModel timelineMessage, @NonNull TimelineMessageMode mode,
        @NonNull String notificationMsgId) {
      // The message is stored unchecked because null is allowed; only mode is validated, and
      // before it is stored.
      arguments.put("timelineMessage", timelineMessage);
      if (mode == null) {
        throw new IllegalArgumentException("Argument \"mode\" is marked as non-null but was passed a null value.");
      }
      arguments.put("mode", mode);
      arguments.put("notificationMsgId", notificationMsgId);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull TimelineMessageFragmentArgs original) {
      // Starts from the same entries as original, so setters here change only this builder's map,
      // not original.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public TimelineMessageFragmentArgs build() {
      // The new instance copies the map, so the builder can be changed and built again without
      // altering earlier results.
      TimelineMessageFragmentArgs result = new TimelineMessageFragmentArgs(arguments);
      return result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setTimelineMessage(@Nullable TimelineModel timelineMessage) {
      this.arguments.put("timelineMessage", timelineMessage);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setMode(@NonNull TimelineMessageMode mode) {
      // Keeps the constructor's rule that the map never holds a null mode.
      if (mode == null) {
        throw new IllegalArgumentException("Argument \"mode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("mode", mode);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setNotificationMsgId(@NonNull String notificationMsgId) {
      this.arguments.put("notificationMsgId", notificationMsgId);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public TimelineModel getTimelineMessage() {
      // Reflects the latest constructor or setter value for this builder, not any instance it
      // already built.
      return (TimelineModel) arguments.get("timelineMessage");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public TimelineMessageMode getMode() {
      return (TimelineMessageMode) arguments.get("mode");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getNotificationMsgId() {
      return (String) arguments.get("notificationMsgId");
    }
  }
}
