/*
 * Carries the single achievement argument for the achievement details screen as a NavArgs object,
 * backed by a raw HashMap keyed by "model". fromBundle rebuilds an instance from a Bundle and
 * rejects a missing or null model. toBundle writes the model back under the same key, so the two
 * methods round-trip. Builder fills its own map, and build copies that map into a new instance.
 * Every path that creates an instance stores a non-null model.
 */
package fi.sybevex.app.ui.main.achievements.details;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import fi.sybevex.app.storage.entities.AchievementModel;

import java.io.Serializable;
import java.util.HashMap;

public class AchievementDetailsFragmentArgs implements NavArgs {
    /**
     * Only ever holds the "model" key, and because the map is raw, every read needs a cast back to
     * AchievementModel.
     */
    private final HashMap arguments = new HashMap();

    private AchievementDetailsFragmentArgs() {
    }

    /**
     * Copies the given map, so later Builder.setModel calls cannot change an instance that was
     * already built.
     */
    private AchievementDetailsFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    public static AchievementDetailsFragmentArgs fromBundle(@NonNull Bundle bundle) {
        AchievementDetailsFragmentArgs __result = new AchievementDetailsFragmentArgs();
        // The class loader is set before any read so the Bundle can recreate the app's
        // AchievementModel class when it unparcels the value.
        bundle.setClassLoader(AchievementDetailsFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("model")) {
            // The test is on the class, not on the value, so it gives the same answer on every
            // call and fails only if AchievementModel is neither Parcelable nor Serializable.
            if (Parcelable.class.isAssignableFrom(AchievementModel.class) || Serializable.class.isAssignableFrom(AchievementModel.class)) {
                AchievementModel model = bundle.get("model") != null ? (AchievementModel) bundle.get("model") : null;
                // A key that is present but maps to null ends in the same IllegalArgumentException
                // type as a missing key, with its own message.
                if (model == null) {
                    throw new IllegalArgumentException("Argument \"model\" is marked as non-null but was passed a null value.");
                }
                __result.arguments.put("model", model);
            } else {
                throw new UnsupportedOperationException(AchievementModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"model\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public AchievementModel getModel() {
        return (AchievementModel) arguments.get("model");
    }

    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("model")) {
            AchievementModel model = (AchievementModel) arguments.get("model");
            // Parcelable is chosen first when the class is both Parcelable and Serializable; a
            // null value would also take this branch, since casting null never throws.
            if (Parcelable.class.isAssignableFrom(AchievementModel.class) || model == null) {
                __result.putParcelable("model", (Parcelable) Parcelable.class.cast(model));
            } else if (Serializable.class.isAssignableFrom(AchievementModel.class)) {
                __result.putSerializable("model", (Serializable) Serializable.class.cast(model));
            } else {
                throw new UnsupportedOperationException(AchievementModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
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
        AchievementDetailsFragmentArgs that = (AchievementDetailsFragmentArgs) object;
        if (arguments.containsKey("model") != that.arguments.containsKey("model")) {
            return false;
        }
        // Null-safe comparison that relies on AchievementModel.equals for the actual match.
        if (getModel() != null ? !getModel().equals(that.getModel()) : that.getModel() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Only the model feeds the hash, matching equals; a model hash of 5 gives 31 * 1 + 5 = 36.
        result = 31 * result + (getModel() != null ? getModel().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "AchievementDetailsFragmentArgs{"
                + "model=" + getModel()
                + "}";
    }


    public static class Builder {
        private final HashMap arguments = new HashMap();

        /**
         * Rejects null at runtime as well, since the annotation alone does not stop a caller from
         * passing it.
         */
        public Builder(@NonNull AchievementModel model) {
            if (model == null) {
                throw new IllegalArgumentException("Argument \"model\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("model", model);
        }

        /**
         * Starts from a copy of an existing object's entries, so the builder begins with its
         * non-null model and edits leave the original unchanged.
         */
        public Builder(@NonNull AchievementDetailsFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        @NonNull
        public AchievementDetailsFragmentArgs build() {
            AchievementDetailsFragmentArgs result = new AchievementDetailsFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setModel(@NonNull AchievementModel model) {
            if (model == null) {
                throw new IllegalArgumentException("Argument \"model\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("model", model);
            return this;
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public AchievementModel getModel() {
            return (AchievementModel) arguments.get("model");
        }
    }
}
