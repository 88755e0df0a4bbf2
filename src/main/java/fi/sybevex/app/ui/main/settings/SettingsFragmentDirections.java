/*
 * Offers static factories for the two argument-free actions leaving the settings screen, one to
 * the avatar screen and one to the start screen. Each factory wraps a resource action id in an
 * ActionOnlyNavDirections.
 */
package fi.sybevex.app.ui.main.settings;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import fi.sybevex.app.R;

public class SettingsFragmentDirections {
    private SettingsFragmentDirections() {
    }

    @NonNull
    public static NavDirections actionSettingsFragmentXToAvatarFragment() {
        return new ActionOnlyNavDirections(R.id.action_settingsFragmentX_to_avatarFragment);
    }

    @NonNull
    public static NavDirections actionSettingsFragmentXToStartFragmentX() {
        return new ActionOnlyNavDirections(R.id.action_settingsFragmentX_to_startFragmentX);
    }
}
