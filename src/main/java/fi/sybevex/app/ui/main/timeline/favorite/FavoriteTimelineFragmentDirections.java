/*
 * Provides the single navigation action from the favorites timeline to the message screen. It
 * carries a timeline message, a mode and an optional notification message id. Arguments live in a
 * private map set by the constructor and chained setters; mode is refused when null, while the
 * message and id may be null. getArguments turns the map into a Bundle, picking putParcelable or
 * putSerializable for the two object arguments from their declared classes, and putString for the
 * id. Equality and hashing use all three arguments plus the fixed action id.
 */
package fi.sybevex.app.ui.main.timeline.favorite;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import fi.sybevex.app.R;

import java.io.Serializable;
import java.util.HashMap;

public class FavoriteTimelineFragmentDirections {
    private FavoriteTimelineFragmentDirections() {
    }

    /**
     * Static entry point, since the action's constructor is private. Passing a null mode throws
     * IllegalArgumentException before any action is returned.
     */
    @NonNull
    public static ActionFavoriteTimelineFragmentToTimelineMessageFragment actionFavoriteTimelineFragmentToTimelineMessageFragment(@Nullable fi.sybevex.app.storage.entities.TimelineModel timelineMessage, @NonNull fi.sybevex.app.model.timeline.TimelineMessageMode mode, @Nullable String notificationMsgId) {
        return new ActionFavoriteTimelineFragmentToTimelineMessageFragment(timelineMessage, mode, notificationMsgId);
    }

    public static class ActionFavoriteTimelineFragmentToTimelineMessageFragment implements NavDirections {
        /**
         * Holds the boxed arguments under "timelineMessage", "mode" and "notificationMsgId". The
         * getters cast them back, so each key must keep its declared type.
         */
        private final HashMap arguments = new HashMap();

        private ActionFavoriteTimelineFragmentToTimelineMessageFragment(@Nullable fi.sybevex.app.storage.entities.TimelineModel timelineMessage, @NonNull fi.sybevex.app.model.timeline.TimelineMessageMode mode, @Nullable String notificationMsgId) {
            this.arguments.put("timelineMessage", timelineMessage);
            // A runtime check backs the non-null annotation, so a null mode fails here rather than
            // producing a Bundle without a usable mode.
            if (mode == null) {
                throw new IllegalArgumentException("Argument \"mode\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("mode", mode);
            this.arguments.put("notificationMsgId", notificationMsgId);
        }

        @NonNull
        public ActionFavoriteTimelineFragmentToTimelineMessageFragment setTimelineMessage(@Nullable fi.sybevex.app.storage.entities.TimelineModel timelineMessage) {
            this.arguments.put("timelineMessage", timelineMessage);
            return this;
        }

        @NonNull
        public ActionFavoriteTimelineFragmentToTimelineMessageFragment setMode(@NonNull fi.sybevex.app.model.timeline.TimelineMessageMode mode) {
            if (mode == null) {
                throw new IllegalArgumentException("Argument \"mode\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("mode", mode);
            return this;
        }

        @NonNull
        public ActionFavoriteTimelineFragmentToTimelineMessageFragment setNotificationMsgId(@Nullable String notificationMsgId) {
            this.arguments.put("notificationMsgId", notificationMsgId);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull

        public Bundle getArguments() {
            Bundle __result = new Bundle();;
            // All three keys are put by the constructor, so each check passes for every instance
            // and each key is written to the Bundle.
            if (arguments.containsKey("timelineMessage")) {
                fi.sybevex.app.storage.entities.TimelineModel timelineMessage = (fi.sybevex.app.storage.entities.TimelineModel) arguments.get("timelineMessage");
                // The class test is made against the declared type, and a null value
                // short-circuits into putParcelable, since a null casts to any type. For example,
                // a Parcelable TimelineModel always goes through putParcelable, and a
                // Serializable-only one uses putSerializable when non-null.
                if (Parcelable.class.isAssignableFrom(fi.sybevex.app.storage.entities.TimelineModel.class) || timelineMessage == null) {
                    __result.putParcelable("timelineMessage", (Parcelable) Parcelable.class.cast(timelineMessage));
                } else if (Serializable.class.isAssignableFrom(fi.sybevex.app.storage.entities.TimelineModel.class)) {
                    __result.putSerializable("timelineMessage", (Serializable) Serializable.class.cast(timelineMessage));
                } else {
                    // Only a non-null value of a class that implements neither interface gets
                    // here, so the error surfaces when the Bundle is built.
                    throw new UnsupportedOperationException(fi.sybevex.app.storage.entities.TimelineModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if (arguments.containsKey("mode")) {
                fi.sybevex.app.model.timeline.TimelineMessageMode mode = (fi.sybevex.app.model.timeline.TimelineMessageMode) arguments.get("mode");
                // Mode follows the same selection. The constructor and setMode keep it non-null,
                // so only the declared class picks the branch.
                if (Parcelable.class.isAssignableFrom(fi.sybevex.app.model.timeline.TimelineMessageMode.class) || mode == null) {
                    __result.putParcelable("mode", (Parcelable) Parcelable.class.cast(mode));
                } else if (Serializable.class.isAssignableFrom(fi.sybevex.app.model.timeline.TimelineMessageMode.class)) {
                    __result.putSerializable("mode", (Serializable) Serializable.class.cast(mode));
                } else {
                    throw new UnsupportedOperationException(fi.sybevex.app.model.timeline.TimelineMessageMode.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if (arguments.containsKey("notificationMsgId")) {
                String notificationMsgId = (String) arguments.get("notificationMsgId");
                // The id is stored as a String as-is; a null id still creates the key with a null
                // value.
                __result.putString("notificationMsgId", notificationMsgId);
            }
            return __result;
        }

        @Override
        public int getActionId() {
            // Names the graph action for this transition. The value is fixed for the class and is
            // also mixed into equals and hashCode.
            return R.id.action_favoriteTimelineFragment_to_timelineMessageFragment;
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public fi.sybevex.app.storage.entities.TimelineModel getTimelineMessage() {
            return (fi.sybevex.app.storage.entities.TimelineModel) arguments.get("timelineMessage");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public fi.sybevex.app.model.timeline.TimelineMessageMode getMode() {
            return (fi.sybevex.app.model.timeline.TimelineMessageMode) arguments.get("mode");
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public String getNotificationMsgId() {
            return (String) arguments.get("notificationMsgId");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionFavoriteTimelineFragmentToTimelineMessageFragment that = (ActionFavoriteTimelineFragmentToTimelineMessageFragment) object;
            // Key presence is compared first, so a missing entry never matches one set to null.
            if (arguments.containsKey("timelineMessage") != that.arguments.containsKey("timelineMessage")) {
                return false;
            }
            // Two null messages are treated as equal; otherwise TimelineModel's equals decides.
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
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // With only mode set, the result works out to 923521 + 961 * m + a, where m is the
            // mode's hash and a the action id, with int overflow wrapping.
            result = 31 * result + (getTimelineMessage() != null ? getTimelineMessage().hashCode() : 0);
            result = 31 * result + (getMode() != null ? getMode().hashCode() : 0);
            result = 31 * result + (getNotificationMsgId() != null ? getNotificationMsgId().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // The action id goes in the prefix, ahead of the three argument values.
            return "ActionFavoriteTimelineFragmentToTimelineMessageFragment(actionId=" + getActionId() + "){"
                + "timelineMessage=" + getTimelineMessage()
                + ", mode=" + getMode()
                + ", notificationMsgId=" + getNotificationMsgId()
                + "}";
        }
    }
}
