/*
 * Builds the navigation actions that leave the home screen, with one static factory per
 * destination. The avatar and start destinations need no data, so each gets a plain
 * ActionOnlyNavDirections that holds only the action id. The settings and host question actions
 * are small mutable classes that keep their values in a raw HashMap and expose chained setters.
 * Each getArguments call turns that map into a fresh Bundle keyed by argument name, so the
 * receiving side must read the same strings. HostQuestionFragmentArgs.fromBundle, for example,
 * reads "survey".
 */
package fi.sybevex.app.ui.main.home;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import fi.sybevex.app.R;
import fi.sybevex.app.storage.entities.SurveyModel2;

import java.io.Serializable;
import java.util.HashMap;

public class HomeFragmentDirections {
  /**
   * The private constructor keeps callers on the static factories.
   */
  private HomeFragmentDirections() {
  }

  /**
   * passcode may be null, while isPersonnel is a primitive, so both values are always recorded.
   */
  @NonNull
  public static ActionHomeFragmentXToSettingsFragmentX actionHomeFragmentXToSettingsFragmentX(@Nullable String passcode,
      boolean isPersonnel) {
    return new ActionHomeFragmentXToSettingsFragmentX(passcode, isPersonnel);
  }

  @NonNull
  public static ActionHomeFragmentXToHostQuestionFragment actionHomeFragmentXToHostQuestionFragment(
      @NonNull SurveyModel2 survey) {
    return new ActionHomeFragmentXToHostQuestionFragment(survey);
  }

  @NonNull
  public static NavDirections actionHomeFragmentXToAvatarFragment() {
    // Returns a new object on each call that carries only the action id, so the destination
    // receives no arguments from it.
    return new ActionOnlyNavDirections(R.id.action_homeFragmentX_to_avatarFragment);
  }

  @NonNull
  public static NavDirections actionHomeFragmentXToStartFragmentX() {
    return new ActionOnlyNavDirections(R.id.action_homeFragmentX_to_startFragmentX);
  }

  public static class ActionHomeFragmentXToSettingsFragmentX implements NavDirections {
    /**
     * Holds "passcode" and "isPersonnel"; the constructor puts both keys, so every containsKey
     * check below is true for each instance.
     */
    private final HashMap arguments = new HashMap();

    private ActionHomeFragmentXToSettingsFragmentX(@Nullable String passcode, boolean isPersonnel) {
      this.arguments.put("passcode", passcode);
      // The boolean is autoboxed into the raw map and unboxed again in getIsPersonnel; because the
      // key is always present, that unboxing never meets a missing value.
      this.arguments.put("isPersonnel", isPersonnel);
    }

    @NonNull
    public ActionHomeFragmentXToSettingsFragmentX setPasscode(@Nullable String passcode) {
      this.arguments.put("passcode", passcode);
      return this;
    }

    @NonNull
    public ActionHomeFragmentXToSettingsFragmentX setIsPersonnel(boolean isPersonnel) {
      this.arguments.put("isPersonnel", isPersonnel);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("passcode")) {
        // A null passcode is still written, as a null String under the key.
        __result.putString("passcode", (String) arguments.get("passcode"));
      }
      if (arguments.containsKey("isPersonnel")) {
        __result.putBoolean("isPersonnel", (boolean) arguments.get("isPersonnel"));
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_homeFragmentX_to_settingsFragmentX;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getPasscode() {
      return (String) arguments.get("passcode");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsPersonnel() {
      return (boolean) arguments.get("isPersonnel");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionHomeFragmentXToSettingsFragmentX that = (ActionHomeFragmentXToSettingsFragmentX) object;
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
      // The action id is fixed per class, so this holds whenever the class check above passed.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Example: a null passcode and isPersonnel true give 31 * 1 + 0 = 31, then 31 * 31 + 1 =
      // 962, then 31 * 962 + actionId = 29822 + actionId.
      result = 31 * result + (getPasscode() != null ? getPasscode().hashCode() : 0);
      result = 31 * result + (getIsPersonnel() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionHomeFragmentXToSettingsFragmentX(actionId=" + getActionId() + "){"
          + "passcode=" + getPasscode()
          + ", isPersonnel=" + getIsPersonnel()
          + "}";
    }
  }

  public static class ActionHomeFragmentXToHostQuestionFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionHomeFragmentXToHostQuestionFragment(@NonNull SurveyModel2 survey) {
      // Null is rejected here and in setSurvey, so the "survey" entry is never null for any
      // instance.
      if (survey == null) {
        throw new IllegalArgumentException("Argument \"survey\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("survey", survey);
    }

    @NonNull
    public ActionHomeFragmentXToHostQuestionFragment setSurvey(@NonNull SurveyModel2 survey) {
      if (survey == null) {
        throw new IllegalArgumentException("Argument \"survey\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("survey", survey);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("survey")) {
        SurveyModel2 survey = (SurveyModel2) arguments.get("survey");
        // The branch depends on the declared class: Parcelable wins if SurveyModel2 implements it,
        // Serializable comes next, and otherwise the call throws. The null test cannot be true,
        // because the survey is never null.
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
    public int getActionId() {
      return R.id.action_homeFragmentX_to_hostQuestionFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SurveyModel2 getSurvey() {
      // The non-null annotation holds because the constructor and setSurvey both check for null.
      return (SurveyModel2) arguments.get("survey");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionHomeFragmentXToHostQuestionFragment that = (ActionHomeFragmentXToHostQuestionFragment) object;
      if (arguments.containsKey("survey") != that.arguments.containsKey("survey")) {
        return false;
      }
      if (getSurvey() != null ? !getSurvey().equals(that.getSurvey()) : that.getSurvey() != null) {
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
      // Example: a survey hash of 7 and action id A give 31 * 1 + 7 = 38, then 31 * 38 + A = 1178
      // + A.
      result = 31 * result + (getSurvey() != null ? getSurvey().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionHomeFragmentXToHostQuestionFragment(actionId=" + getActionId() + "){"
          + "survey=" + getSurvey()
          + "}";
    }
  }
}
