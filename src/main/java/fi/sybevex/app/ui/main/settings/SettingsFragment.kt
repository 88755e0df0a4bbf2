/*
 * Shows the settings preference screen and reacts to survey locale changes and to the avatar,
 * logout and about menu items. The activity-scoped MainSharedViewModel and this screen's
 * SettingsViewModel are both built in onCreate, and every later callback relies on them.
 * onViewCreated records the locale in effect when the screen opens, and each preference change is
 * compared against that baseline. A differing value clears stored data on an IO coroutine and sets
 * langHasChanged. When the screen stops with that flag set, the shared view model is told the
 * language changed and reloads startup data.
 */
package fi.sybevex.app.ui.main.settings

import android.app.AlertDialog
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import androidx.core.content.edit
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager

import fi.sybevex.app.MainSharedViewModel
import fi.sybevex.app.R
import fi.sybevex.app.extensions.MSAnalytics
import fi.sybevex.app.globals.AppGlabals
import fi.sybevex.app.globals.AppSettingKeys
import fi.sybevex.app.storage.Storage
import fi.sybevex.app.utilities.DataProxy
import fi.sybevex.app.utilities.FragmentType
import fi.sybevex.app.utilities.UXOrganizer
import fi.sybevex.app.utilities.ViewModelFactoryWithDataProxy
import fi.sybevex.app.utilities.ViewModelFactoryWithDatabase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Listens for preference changes. It registers in each onStart and unregisters in onStop, so a
 * change to the survey locale is seen while the screen is started.
 */
class SettingsFragment : PreferenceFragmentCompat(), SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set once a locale change is detected and never reset in this class, so onStop reads it to
     * decide whether startup data must be reloaded.
     */
    private var langHasChanged = false

    /**
     * Baseline that detectChangeSurveyLocale compares against. It must be assigned in
     * onViewCreated before onStart registers the listener, or the first change event would read an
     * uninitialized lateinit.
     */
    private lateinit var storedSurveyLocale: String

    private lateinit var mainSharedViewModel: MainSharedViewModel
    private lateinit var viewModel: SettingsViewModel

    private lateinit var sharedPreferences: SharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoping to the activity gives the same shared view model instance to other fragments of
        // that activity; with no activity, onCreate throws.
        activity?.let {
            val storageInterface = Storage.getInstance(it.application).storageInterface
            mainSharedViewModel = ViewModelProvider(it, ViewModelFactoryWithDataProxy(storageInterface, it.application, DataProxy.getInstance(storageInterface, it.application) )
            ).get(MainSharedViewModel::class.java)
        } ?: throw Exception("Invalid Activity, no main shared VM")

        // The factory takes the storage held by the shared view model, so mainSharedViewModel must
        // already be assigned.
        viewModel = ViewModelProvider(
            this, ViewModelFactoryWithDatabase(mainSharedViewModel.storage)).get(
            SettingsViewModel::class.java)
        // Without this call, onCreateOptionsMenu is not invoked for this fragment.
        setHasOptionsMenu(true)
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listView.setBackgroundColor(Color.WHITE)

        Timber.i( "locale is ${sharedPreferences.getString(AppSettingKeys.SURVEY_LOCALE.id, "nnnn")}")
        // Falls back to the default language code when the key is absent; the null branch covers
        // getString returning null.
        val userStoredLocale = sharedPreferences.getString(AppSettingKeys.SURVEY_LOCALE.id, AppGlabals.DefaultLangCode.id)
        if (userStoredLocale != null) {
            storedSurveyLocale = userStoredLocale
        }
        else storedSurveyLocale = AppGlabals.DefaultLangCode.id
        Timber.i("locale iss $storedSurveyLocale")
    }

    override fun onSharedPreferenceChanged(sharedPreference: SharedPreferences?, changedKey: String?) {
        // Only the survey locale key triggers work, and equals on a null key yields false.
        if (changedKey.equals(AppSettingKeys.SURVEY_LOCALE.id)) detectChangeSurveyLocale()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Removes items added by other screens so that only the settings menu is shown.
        menu.clear()
        inflater.inflate(R.menu.settings_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Without a view the navigation calls cannot find a controller, so the selection is
        // reported as unhandled.
        view ?: return false
        if (item.itemId == R.id.avatar_menu_iten) openAvatarFragment()
        if (item.itemId == R.id.logout_menu_iten) logout()
        if (item.itemId == R.id.about_menu_iten) showAboutDialog()
        // Returns true for any item once a view exists, including items not matched above.
        return true
    }

    private fun showAboutDialog() {
        val alertDialog: AlertDialog? = activity?.let {
            val builder = AlertDialog.Builder(it)
            builder.apply {
                setTitle(R.string.about)
                setMessage(R.string.version)
                setPositiveButton(R.string.Ok_Text) { _, _ -> }
            }
            builder.create()
        }
        // With no activity no dialog is built, and the elvis branch throws instead of showing one.
        alertDialog?.show() ?: throw IllegalStateException("Activity cannot be null")
    }

    private fun detectChangeSurveyLocale() {
        // For example, with baseline A and a new value B, the flag is set and B becomes the
        // baseline, so a repeated change event carrying B does nothing.
        val currentStoredSurveyLocale = sharedPreferences.getString(AppSettingKeys.SURVEY_LOCALE.id, "xx") ?: return
        if ( currentStoredSurveyLocale != storedSurveyLocale) {
            langHasChanged = true
            storedSurveyLocale = currentStoredSurveyLocale
            // clearDatabase makes blocking storage calls, so it is launched on the IO dispatcher
            // rather than run on the main thread.
            GlobalScope.launch(Dispatchers.IO) {
                viewModel.clearDatabase()
            }
            MSAnalytics.trackUserChangedLanguage(currentStoredSurveyLocale)
        }
    }

    private fun logout() {
        mainSharedViewModel.logout()
        // The require-login flag is written before stored data is cleared and before navigating to
        // the start screen.
        sharedPreferences.edit {
            putBoolean(AppGlabals.RequireLoginPref.id, true)
        }
        GlobalScope.launch(Dispatchers.IO) {
            viewModel.clearDatabase()
        }
        view?.findNavController()?.navigate(R.id.action_settingsFragmentX_to_startFragmentX)
    }

    private fun openAvatarFragment() {
        view?.findNavController()?.navigate(R.id.action_settingsFragmentX_to_avatarFragment)
    }

    companion object {
        @JvmStatic
        fun newInstance() = SettingsFragment()
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Load the Preferences from the XML file
        setPreferencesFromResource(R.xml.root_preferences, rootKey)
    }

    override fun onStart() {
        super.onStart()
        // Each time the screen starts, it asks for the layout that shows both the toolbar and the
        // navigation bar.
        UXOrganizer.getInstance(context)?.layoutFor(FragmentType.BothToolBarAndNavBaru)
        // Registered on every start, including a return from the background, since onStop
        // unregisters.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onStop() {
        super.onStop()
        activity?.let {
            PreferenceManager.getDefaultSharedPreferences(it)
                .unregisterOnSharedPreferenceChangeListener(this)
        }

        // The reload is deferred to onStop, so several locale changes made while the screen is
        // open lead to only one startup-data fetch.
        if (langHasChanged) {
            mainSharedViewModel.changedLanguage.value = true
            GlobalScope.launch(Dispatchers.IO) {
                mainSharedViewModel.getStartupData()
            }
        }
    }
}
