/*
 * Carries the settings screen's two navigation arguments, a passcode string and an isPersonnel
 * flag, in a private map keyed by argument name. fromBundle reads both keys from an incoming
 * Bundle and throws if either is absent. toBundle writes back whichever keys the map holds, so a
 * round trip keeps both values. The nested Builder keeps its own map, seeded either from both
 * values or from an existing instance. build copies that map into a fresh instance, so later
 * Builder setters leave built instances unchanged. equals, hashCode and toString all read through
 * the getters.
 */
package fi.sybevex.app.ui.main.settings;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class SettingsFragmentArgs implements NavArgs {
    /**
     * Values are stored boxed under the keys "passcode" and "isPersonnel". The getters cast them
     * back, so each key must only ever hold its matching type.
     */
    private final HashMap arguments = new HashMap();

    private SettingsFragmentArgs() {
    }

    private SettingsFragmentArgs(HashMap argumentsMap) {
        arguments.putAll(argumentsMap);
    }

    @NonNull
    public static SettingsFragmentArgs fromBundle(@NonNull Bundle bundle) {
        SettingsFragmentArgs __result = new SettingsFragmentArgs();
        // Set before any value is read, so that anything unparcelled from the Bundle resolves
        // against this app's class loader.
        bundle.setClassLoader(SettingsFragmentArgs.class.getClassLoader());
        // Only presence is tested: a key stored with a null value passes this check, and that null
        // is kept as the passcode.
        if (bundle.containsKey("passcode")) {
            String passcode;
            passcode = bundle.getString("passcode");
            __result.arguments.put("passcode", passcode);
        } else {
            throw new IllegalArgumentException("Required argument \"passcode\" is missing and does not have an android:defaultValue");
        }
        // A missing flag throws here instead of falling back to false the way a bare getBoolean
        // call would.
        if (bundle.containsKey("isPersonnel")) {
            boolean isPersonnel;
            isPersonnel = bundle.getBoolean("isPersonnel");
            __result.arguments.put("isPersonnel", isPersonnel);
        } else {
            throw new IllegalArgumentException("Required argument \"isPersonnel\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getPasscode() {
        return (String) arguments.get("passcode");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsPersonnel() {
        // The cast unboxes the stored Boolean, so the key must hold a non-null value. fromBundle
        // and both Builder constructors put it in place.
        return (boolean) arguments.get("isPersonnel");
    }

    @SuppressWarnings("unchecked")
    @NonNull

    public Bundle toBundle() {
        // A key is written only if the map has it. Every instance made by fromBundle or the
        // Builder holds both keys, so both are written.
        Bundle __result = new Bundle();;
        if (arguments.containsKey("passcode")) {
            String passcode = (String) arguments.get("passcode");
            __result.putString("passcode", passcode);
        }
        if (arguments.containsKey("isPersonnel")) {
            boolean isPersonnel = (boolean) arguments.get("isPersonnel");
            __result.putBoolean("isPersonnel", isPersonnel);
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
        SettingsFragmentArgs that = (SettingsFragmentArgs) object;
        // Presence is compared before values, so an instance lacking a key never equals one that
        // holds it with a null value.
        if (arguments.containsKey("passcode") != that.arguments.containsKey("passcode")) {
            return false;
        }
        if (getPasscode() != null ? !getPasscode().equals(that.getPasscode()) : that.getPasscode() != null) {
            return false;
        }
        if (arguments.containsKey("isPersonnel") != that.arguments.containsKey("isPersonnel")) {
            return false;
        }
        if (getIsPersonnel() != that.getIsPersonnel()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Example: a null passcode with isPersonnel true gives 31 * (31 * 1 + 0) + 1 = 962. Equal
        // instances read the same getters and so hash alike.
        result = 31 * result + (getPasscode() != null ? getPasscode().hashCode() : 0);
        result = 31 * result + (getIsPersonnel() ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SettingsFragmentArgs{"
            + "passcode=" + getPasscode()
            + ", isPersonnel=" + getIsPersonnel()
            + "}";
    }

    public static class Builder {
        private final HashMap arguments = new HashMap();

        public Builder(SettingsFragmentArgs original) {
            // Copies the entries, so this Builder can be changed and rebuilt without touching the
            // original instance.
            arguments.putAll(original.arguments);
        }

        public Builder(@NonNull String passcode, boolean isPersonnel) {
            this.arguments.put("passcode", passcode);
            this.arguments.put("isPersonnel", isPersonnel);
        }

        @NonNull
        public SettingsFragmentArgs build() {
            // The private constructor copies this map with putAll, so the Builder can keep being
            // changed and reused after build.
            SettingsFragmentArgs result = new SettingsFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setPasscode(@NonNull String passcode) {
            this.arguments.put("passcode", passcode);
            return this;
        }

        @NonNull
        public Builder setIsPersonnel(boolean isPersonnel) {
            this.arguments.put("isPersonnel", isPersonnel);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getPasscode() {
            return (String) arguments.get("passcode");
        }

        @SuppressWarnings("unchecked")
        public boolean getIsPersonnel() {
            return (boolean) arguments.get("isPersonnel");
        }
    }
}
