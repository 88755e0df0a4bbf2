/*
 * Holds the navigation arguments for the OAuth screen in a map keyed by argument name, and
 * converts them to and from a Bundle. fromBundle and the Builder are the ways to create an
 * instance, and each value they write to the map is checked for null first. toBundle writes the
 * type back under the same key that fromBundle reads. equals and hashCode depend only on the type
 * value.
 */
package fi.sybevex.app.ui.login.oauth;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Arguments for the OAuth screen. The single required value is read from the key "type", which
 * must match the key written by the start screen's action.
 */
public class OAuthFragmentArgs implements NavArgs {
    /**
     * Raw map keyed by argument name; "type" is the only key ever written.
     */
    private final HashMap arguments = new HashMap();

    private OAuthFragmentArgs() {
    }

    /**
     * Copies the builder's map, so later setType calls on that builder do not change an instance
     * already built.
     */
    private OAuthFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    public static OAuthFragmentArgs fromBundle(@NonNull Bundle bundle) {
        OAuthFragmentArgs __result = new OAuthFragmentArgs();
        // The class loader is set before reading so that the enum stored in the bundle can be
        // rebuilt with the app's classes.
        bundle.setClassLoader(OAuthFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("type")) {
            OAuthServiceType type;
            // The test is on the declared class, not on the stored value. If OAuthServiceType
            // implemented neither interface, every call with the key present would throw here.
            if (Parcelable.class.isAssignableFrom(OAuthServiceType.class) || Serializable.class.isAssignableFrom(OAuthServiceType.class)) {
                // A value of another class stored under "type" makes this cast throw a
                // ClassCastException.
                type = (OAuthServiceType) bundle.get("type");
            } else {
                throw new UnsupportedOperationException(OAuthServiceType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            // A key that is present but holds null is rejected, with a different message from the
            // one for a missing key.
            if (type == null) {
                throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("type", type);
        } else {
            throw new IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    /**
     * Every path that creates an instance stores a non-null type.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public OAuthServiceType getType() {
        return (OAuthServiceType) arguments.get("type");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // The key is present in every instance, so the returned bundle carries the type.
        if (arguments.containsKey("type")) {
            OAuthServiceType type = (OAuthServiceType) arguments.get("type");
            // An enum is Serializable, so the type takes the putSerializable branch.
            if (Parcelable.class.isAssignableFrom(OAuthServiceType.class) || type == null) {
                __result.putParcelable("type", (Parcelable) Parcelable.class.cast(type));
            } else if (Serializable.class.isAssignableFrom(OAuthServiceType.class)) {
                __result.putSerializable("type", (Serializable) Serializable.class.cast(type));
            } else {
                throw new UnsupportedOperationException(OAuthServiceType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
        OAuthFragmentArgs that = (OAuthFragmentArgs) object;
        // Both sides hold the key, so the result in practice rests on the type comparison below.
        if (arguments.containsKey("type") != that.arguments.containsKey("type")) {
            return false;
        }
        if (getType() != null ? !getType().equals(that.getType()) : that.getType() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Starting from 1, the result is 31 plus the type's hash; a null type would give 31.
        result = 31 * result + (getType() != null ? getType().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "OAuthFragmentArgs{"
                + "type=" + getType()
                + "}";
    }


    public static class Builder {
        private final HashMap arguments = new HashMap();

        public Builder(@NonNull OAuthServiceType type) {
            if (type == null) {
                throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("type", type);
        }

        /**
         * Copies the entries into the builder's own map.
         */
        public Builder(@NonNull OAuthFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        @NonNull
        public OAuthFragmentArgs build() {
            // Each call builds a separate instance from the current map, so setting a new type
            // afterwards leaves earlier results unchanged.
            OAuthFragmentArgs result = new OAuthFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setType(@NonNull OAuthServiceType type) {
            if (type == null) {
                throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("type", type);
            // Returns the builder so calls can be chained.
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public OAuthServiceType getType() {
            // Reads the current value, which the constructors and setType have set.
            return (OAuthServiceType) arguments.get("type");
        }
    }
}
