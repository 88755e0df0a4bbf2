/*
 * Builds MainSharedViewModel with the given storage, application and DataProxy for a
 * ViewModelProvider, and refuses any other ViewModel class.
 */
package fi.sybevex.app.utilities

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fi.sybevex.app.MainSharedViewModel
import fi.sybevex.app.storage.StorageInterface

class ViewModelFactoryWithDataProxy(
    private val dataSource: StorageInterface,
    private val application: Application,
    private val dataProxy: DataProxy
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a supertype of MainSharedViewModel, so the unchecked cast
        // to T holds. Any other class throws IllegalArgumentException.
        if (modelClass.isAssignableFrom(MainSharedViewModel::class.java)) {
            return MainSharedViewModel(dataSource, application, dataProxy) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
