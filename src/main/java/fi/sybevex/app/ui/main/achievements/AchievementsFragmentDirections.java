/*
 * Builds the navigation action from the achievements list to an achievement's details screen,
 * carrying one AchievementModel. The static factory wraps the model in an action object that keeps
 * it in a map under the key "model", and setModel can replace it later. When the navigation
 * controller asks for getArguments, the map is copied into a Bundle as a Parcelable or a
 * Serializable, depending on which of the two the model type implements. getActionId names the
 * graph action to follow. equals and hashCode compare only the model and the action id, so two
 * actions holding equal models are interchangeable.
 */
package fi.sybevex.app.ui.main.achievements;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import fi.sybevex.app.R;
import fi.sybevex.app.storage.entities.AchievementModel;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Static factory for the one action that leaves the achievements list. The class cannot be
 * instantiated.
 */
public class AchievementsFragmentDirections {
  private AchievementsFragmentDirections() {
  }

  @NonNull
  public static ActionAchievementsFragmentToAchievementDetailsFragment actionAchievementsFragmentToAchievementDetailsFragment(
      @NonNull AchievementModel model) {
    return new ActionAchievementsFragmentToAchievementDetailsFragment(model);
  }

  public static class ActionAchievementsFragmentToAchievementDetailsFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * The bundle key "model" must match the one AchievementDetailsFragmentArgs reads.
     */
    private ActionAchievementsFragmentToAchievementDetailsFragment(@NonNull AchievementModel model) {
      // Kotlin or unchecked Java callers can still pass null despite @NonNull, so rejecting it
      // here keeps getModel from ever returning null.
      if (model == null) {
        throw new IllegalArgumentException("Argument \"model\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("model", model);
    }

    @NonNull
    public ActionAchievementsFragmentToAchievementDetailsFragment setModel(
        @NonNull AchievementModel model) {
      if (model == null) {
        throw new IllegalArgumentException("Argument \"model\" is marked as non-null but was passed a null value.");
      }
      // The same key is overwritten, so the latest model wins and the action is returned for
      // chaining.
      this.arguments.put("model", model);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("model")) {
        AchievementModel model = (AchievementModel) arguments.get("model");
        // The branch is chosen from the declared class, not the instance: a Parcelable model type
        // always takes the first branch, otherwise the Serializable one, and a type that is
        // neither fails only when getArguments is called.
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
    public int getActionId() {
      return R.id.action_achievementsFragment_to_achievementDetailsFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public AchievementModel getModel() {
      return (AchievementModel) arguments.get("model");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionAchievementsFragmentToAchievementDetailsFragment that = (ActionAchievementsFragmentToAchievementDetailsFragment) object;
      if (arguments.containsKey("model") != that.arguments.containsKey("model")) {
        return false;
      }
      // A null-tolerant comparison of the models in which both being null counts as equal.
      if (getModel() != null ? !getModel().equals(that.getModel()) : that.getModel() != null) {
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
      // Combines the model's hash and the action id with the usual multiplier of 31, using the
      // same fields as equals so equal actions hash alike.
      result = 31 * result + (getModel() != null ? getModel().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionAchievementsFragmentToAchievementDetailsFragment(actionId=" + getActionId() + "){"
          + "model=" + getModel()
          + "}";
    }
  }
}
