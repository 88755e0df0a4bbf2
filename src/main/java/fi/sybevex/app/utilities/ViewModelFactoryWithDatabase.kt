/*
 * Hands its single storage interface to SettingsViewModel when the provider requests that class,
 * and makes create throw IllegalArgumentException for any other class.
 */
package fi.sybevex.app.utilities

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fi.sybevex.app.storage.StorageInterface
import fi.sybevex.app.ui.main.settings.SettingsViewModel

/**
 * Builds SettingsViewModel with the given storage.
 */
class ViewModelFactoryWithDatabase(
    private val dataSource: StorageInterface
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for a supertype of SettingsViewModel.
        if (modelClass.isAssignableFrom(SettingsViewModel::class.java)) {
            return SettingsViewModel(dataSource) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
