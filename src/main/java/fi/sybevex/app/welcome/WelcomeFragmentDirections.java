/*
 * Provides the navigation action from the welcome screen to the start screen as directions
 * carrying no arguments.
 */
package fi.sybevex.app.welcome;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import fi.sybevex.app.R;

public class WelcomeFragmentDirections {
  private WelcomeFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionWelcomeFragmentToStartFragmentX() {
    return new ActionOnlyNavDirections(R.id.action_welcomeFragment_to_startFragmentX);
  }
}
