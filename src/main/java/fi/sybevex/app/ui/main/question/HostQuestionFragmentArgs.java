/*
 * Holds the survey argument for the host question screen as a NavArgs object, backed by a raw
 * HashMap with the single key "survey". fromBundle reads that entry from a Bundle, such as the one
 * HomeFragmentDirections writes for its host question action, and refuses a missing or null
 * survey. toBundle writes the survey back under the same key. Builder collects a survey, and build
 * copies its map into a new instance, so every instance holds a non-null survey.
 */
package fi.sybevex.app.ui.main.question;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import fi.sybevex.app.storage.entities.SurveyModel2;

import java.io.Serializable;
import java.util.HashMap;

public class HostQuestionFragmentArgs implements NavArgs {
    private final HashMap arguments = new HashMap();

    private HostQuestionFragmentArgs() {
    }

    /**
     * Copies the builder's map, so the new instance does not share state with its builder.
     */
    private HostQuestionFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    public static HostQuestionFragmentArgs fromBundle(@NonNull Bundle bundle) {
        HostQuestionFragmentArgs __result = new HostQuestionFragmentArgs();
        // Setting the class loader lets the Bundle recreate the app's SurveyModel2 class when it
        // reads the value.
        bundle.setClassLoader(HostQuestionFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("survey")) {
            // Checked against the class, not the value, so the result is the same on every call.
            if (Parcelable.class.isAssignableFrom(SurveyModel2.class) || Serializable.class.isAssignableFrom(SurveyModel2.class)) {
                // A key that is present but maps to null ends in the same exception type as a
                // missing key, with its own message.
                SurveyModel2 survey = bundle.get("survey") != null ? (SurveyModel2) bundle.get("survey") : null;
                if (survey == null) {
                    throw new IllegalArgumentException("Argument \"survey\" is marked as non-null but was passed a null value.");
                }
                __result.arguments.put("survey", survey);
            } else {
                throw new UnsupportedOperationException(SurveyModel2.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // There is no default, so a Bundle without "survey" can never produce an instance.
            throw new IllegalArgumentException("Required argument \"survey\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public SurveyModel2 getSurvey() {
        return (SurveyModel2) arguments.get("survey");
    }

    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("survey")) {
            SurveyModel2 survey = (SurveyModel2) arguments.get("survey");
            // Parcelable is preferred over Serializable when SurveyModel2 is both, so the value is
            // stored the way fromBundle can read back.
            if (Parcelable.class.isAssignableFrom(SurveyModel2.class) || survey == null) {
                __result.putParcelable("survey", (Parcelable) Parcelable.class.cast(survey));
            } else if (Serializable.class.isAssignableFrom(SurveyModel2.class)) {
                __result.putSerializable("survey", (Serializable) Serializable.class.cast(survey));
            } else {
                throw new UnsupportedOperationException(SurveyModel2.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
        HostQuestionFragmentArgs that = (HostQuestionFragmentArgs) object;
        if (arguments.containsKey("survey") != that.arguments.containsKey("survey")) {
            return false;
        }
        if (getSurvey() != null ? !getSurvey().equals(that.getSurvey()) : that.getSurvey() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Only the survey feeds the hash, as in equals; a survey hash of 7 gives 31 * 1 + 7 = 38.
        result = 31 * result + (getSurvey() != null ? getSurvey().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "HostQuestionFragmentArgs{"
                + "survey=" + getSurvey()
                + "}";
    }


    public static class Builder {
        private final HashMap arguments = new HashMap();

        public Builder(@NonNull SurveyModel2 survey) {
            if (survey == null) {
                throw new IllegalArgumentException("Argument \"survey\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("survey", survey);
        }

        /**
         * Starts from a copy of an existing object's entries, so editing the builder leaves the
         * original unchanged.
         */
        public Builder(@NonNull HostQuestionFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        @NonNull
        public HostQuestionFragmentArgs build() {
            // The constructor copies this map, so a setSurvey call after build affects only the
            // builder and later builds.
            HostQuestionFragmentArgs result = new HostQuestionFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setSurvey(@NonNull SurveyModel2 survey) {
            if (survey == null) {
                throw new IllegalArgumentException("Argument \"survey\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("survey", survey);
            return this;
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public SurveyModel2 getSurvey() {
            return (SurveyModel2) arguments.get("survey");
        }
    }
}
