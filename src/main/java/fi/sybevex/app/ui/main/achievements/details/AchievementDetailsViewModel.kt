/*
 * Holds no state; AchievementDetailsFragment obtains it through ViewModelProvider.
 */
package fi.sybevex.app.ui.main.achievements.details

import androidx.lifecycle.ViewModel

class AchievementDetailsViewModel : ViewModel()
