/*
 * Supplies the navigation actions that leave the timeline screen. One action goes to the favorites
 * timeline and carries no arguments. The other goes to the message screen and carries a timeline
 * message, a mode and an optional notification message id. That second action keeps its arguments
 * in a private map filled by its constructor and chained setters; mode is rejected when null,
 * while the other two may be null. When navigation calls getArguments, the map becomes a Bundle,
 * with putParcelable or putSerializable chosen at run time for the two object arguments. Equality
 * and hashing cover all three arguments plus the action id.
 */
package fi.sybevex.app.ui.main.timeline;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import fi.sybevex.app.R;

import java.io.Serializable;
import java.util.HashMap;

public class TimelineFragmentDirections {
    private TimelineFragmentDirections() {
    }

    /**
     * The only way to create the argument-carrying action, because its constructor is private. A
     * null mode throws IllegalArgumentException right away.
     */
    @NonNull
    public static ActionTimelineFragmentToTimelineMessageFragment actionTimelineFragmentToTimelineMessageFragment(@Nullable fi.sybevex.app.storage.entities.TimelineModel timelineMessage, @NonNull fi.sybevex.app.model.timeline.TimelineMessageMode mode, @Nullable String notificationMsgId) {
        return new ActionTimelineFragmentToTimelineMessageFragment(timelineMessage, mode, notificationMsgId);
    }

    @NonNull
    public static NavDirections actionTimelineFragmentToFavoriteTimelineFragment() {
        return new ActionOnlyNavDirections(R.id.action_timelineFragment_to_favoriteTimelineFragment);
    }

    public static class ActionTimelineFragmentToTimelineMessageFragment implements NavDirections {
        /**
         * Keys are "timelineMessage", "mode" and "notificationMsgId". The getters cast values
         * back, so each key must only hold its declared type.
         */
        private final HashMap arguments = new HashMap();

        private ActionTimelineFragmentToTimelineMessageFragment(@Nullable fi.sybevex.app.storage.entities.TimelineModel timelineMessage, @NonNull fi.sybevex.app.model.timeline.TimelineMessageMode mode, @Nullable String notificationMsgId) {
            this.arguments.put("timelineMessage", timelineMessage);
            // The annotation alone does not stop a null, so this runtime check turns a null mode
            // into an immediate failure instead of a broken Bundle later.
            if (mode == null) {
                throw new IllegalArgumentException("Argument \"mode\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("mode", mode);
            this.arguments.put("notificationMsgId", notificationMsgId);
        }

        @NonNull
        public ActionTimelineFragmentToTimelineMessageFragment setTimelineMessage(@Nullable fi.sybevex.app.storage.entities.TimelineModel timelineMessage) {
            this.arguments.put("timelineMessage", timelineMessage);
            return this;
        }

        @NonNull
        public ActionTimelineFragmentToTimelineMessageFragment setMode(@NonNull fi.sybevex.app.model.timeline.TimelineMessageMode mode) {
            if (mode == null) {
                throw new IllegalArgumentException("Argument \"mode\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("mode", mode);
            return this;
        }

        @NonNull
        public ActionTimelineFragmentToTimelineMessageFragment setNotificationMsgId(@Nullable String notificationMsgId) {
            this.arguments.put("notificationMsgId", notificationMsgId);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull

        public Bundle getArguments() {
            Bundle __result = new Bundle();;
            // The constructor puts all three keys, so for any instance each containsKey check
            // passes and each key reaches the Bundle, null values included.
            if (arguments.containsKey("timelineMessage")) {
                fi.sybevex.app.storage.entities.TimelineModel timelineMessage = (fi.sybevex.app.storage.entities.TimelineModel) arguments.get("timelineMessage");
                // The branch is picked from the declared class, not the value. A null value always
                // takes the putParcelable path, because a null reference casts to any type.
                // Example: if TimelineModel implements only Serializable, a non-null message goes
                // through putSerializable.
                if (Parcelable.class.isAssignableFrom(fi.sybevex.app.storage.entities.TimelineModel.class) || timelineMessage == null) {
                    __result.putParcelable("timelineMessage", (Parcelable) Parcelable.class.cast(timelineMessage));
                } else if (Serializable.class.isAssignableFrom(fi.sybevex.app.storage.entities.TimelineModel.class)) {
                    __result.putSerializable("timelineMessage", (Serializable) Serializable.class.cast(timelineMessage));
                } else {
                    // Reached only for a non-null value whose declared class implements neither
                    // interface, so the failure shows up when the Bundle is built, not when the
                    // action is created.
                    throw new UnsupportedOperationException(fi.sybevex.app.storage.entities.TimelineModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if (arguments.containsKey("mode")) {
                fi.sybevex.app.model.timeline.TimelineMessageMode mode = (fi.sybevex.app.model.timeline.TimelineMessageMode) arguments.get("mode");
                // Same selection rule as for the message. Because the constructor and setMode
                // reject null, only the class test decides the branch for mode.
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
                // A String needs no type test; putString stores it directly, null included.
                __result.putString("notificationMsgId", notificationMsgId);
            }
            return __result;
        }

        @Override
        public int getActionId() {
            // This id names the graph action that navigation follows. It is also folded into
            // equals and hashCode.
            return R.id.action_timelineFragment_to_timelineMessageFragment;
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
            ActionTimelineFragmentToTimelineMessageFragment that = (ActionTimelineFragmentToTimelineMessageFragment) object;
            if (arguments.containsKey("timelineMessage") != that.arguments.containsKey("timelineMessage")) {
                return false;
            }
            // Null-safe comparison: two null messages count as equal, otherwise TimelineModel's
            // own equals decides.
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
            // With a null message and a null id, the result is 923521 + 961 * m + a, where m is
            // the mode's hash and a the action id, wrapping on int overflow.
            result = 31 * result + (getTimelineMessage() != null ? getTimelineMessage().hashCode() : 0);
            result = 31 * result + (getMode() != null ? getMode().hashCode() : 0);
            result = 31 * result + (getNotificationMsgId() != null ? getNotificationMsgId().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionTimelineFragmentToTimelineMessageFragment(actionId=" + getActionId() + "){"
                + "timelineMessage=" + getTimelineMessage()
                + ", mode=" + getMode()
                + ", notificationMsgId=" + getNotificationMsgId()
                + "}";
        }
    }
}
