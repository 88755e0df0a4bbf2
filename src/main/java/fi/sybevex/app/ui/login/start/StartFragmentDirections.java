/*
 * Builds NavDirections for the three ways out of the start screen. Two of them carry no arguments
 * and are wrapped in ActionOnlyNavDirections. The OAuth action keeps an OAuthServiceType in a map
 * under "type". getArguments writes that value into a new Bundle under the same key, which
 * OAuthFragmentArgs.fromBundle reads on the other side. A null type is rejected both at
 * construction and in setType, so a built action always holds a type. equals and hashCode cover
 * both the type and the action id.
 */
package fi.sybevex.app.ui.login.start;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import fi.sybevex.app.R;
import fi.sybevex.app.ui.login.oauth.OAuthServiceType;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Static factories for the navigation actions that leave the start screen. The class cannot be
 * instantiated.
 */
public class StartFragmentDirections {
  private StartFragmentDirections() {
  }

  /**
   * Office 365 and Google sign-in share this action and differ only in type.
   */
  @NonNull
  public static ActionStartFragmentXToOAuthFragmentX actionStartFragmentXToOAuthFragmentX(
      @NonNull OAuthServiceType type) {
    return new ActionStartFragmentXToOAuthFragmentX(type);
  }

  /**
   * The login and class code actions carry no arguments, so only the action id is needed.
   */
  @NonNull
  public static NavDirections actionStartFragmentXToLoginFragmentX() {
    // For an ActionOnlyNavDirections, getArguments returns an empty Bundle.
    return new ActionOnlyNavDirections(R.id.action_startFragmentX_to_loginFragmentX);
  }

  @NonNull
  public static NavDirections actionStartFragmentXToClassCodeLoginFragmentX() {
    return new ActionOnlyNavDirections(R.id.action_startFragmentX_to_classCodeLoginFragmentX);
  }

  public static class ActionStartFragmentXToOAuthFragmentX implements NavDirections {
    /**
     * A raw map keyed by argument name. The only key ever put is "type", and its value is always
     * an OAuthServiceType.
     */
    private final HashMap arguments = new HashMap();

    private ActionStartFragmentXToOAuthFragmentX(@NonNull OAuthServiceType type) {
      // @NonNull is only an annotation, so a null from a Java caller reaches this point and is
      // turned into an IllegalArgumentException.
      if (type == null) {
        throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("type", type);
    }

    @NonNull
    public ActionStartFragmentXToOAuthFragmentX setType(@NonNull OAuthServiceType type) {
      if (type == null) {
        throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("type", type);
      // Returns this, so the call can be chained before navigating.
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The constructor always puts the key, so this branch runs on every call, and each call
      // builds a new Bundle.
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
    public int getActionId() {
      return R.id.action_startFragmentX_to_OAuthFragmentX;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public OAuthServiceType getType() {
      // Never null, because every write checks for null first.
      return (OAuthServiceType) arguments.get("type");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionStartFragmentXToOAuthFragmentX that = (ActionStartFragmentXToOAuthFragmentX) object;
      if (arguments.containsKey("type") != that.arguments.containsKey("type")) {
        return false;
      }
      if (getType() != null ? !getType().equals(that.getType()) : that.getType() != null) {
        return false;
      }
      // Every instance of this class has the same action id, so in practice equality rests on the
      // type.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Worked example: with a type hash h and an action id a, the result is 31 × (31 + h) + a,
      // that is 961 + 31h + a.
      result = 31 * result + (getType() != null ? getType().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionStartFragmentXToOAuthFragmentX(actionId=" + getActionId() + "){"
          + "type=" + getType()
          + "}";
    }
  }
}
