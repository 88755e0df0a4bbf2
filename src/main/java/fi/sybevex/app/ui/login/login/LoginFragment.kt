/*
 * Login screen that binds a LoginViewModel to its layout and reacts to the view model's LiveData.
 * It observes the login result, login errors and the loading state. On success it records
 * analytics, writes two preference flags and navigates to the home screen. Errors of type
 * ResetThrowable are ignored; any other error hides the indicator and shows a dialog. The view
 * model is created in onCreateView from shared storage through a factory, and the observers are
 * attached after it is bound.
 */
package fi.sybevex.app.ui.login.login

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.preference.PreferenceManager
import fi.sybevex.app.R
import fi.sybevex.app.databinding.LoginFragmentBinding
import fi.sybevex.app.extensions.ErrorAlertDialog
import fi.sybevex.app.extensions.MSAnalytics
import fi.sybevex.app.globals.AppGlabals
import fi.sybevex.app.globals.AppPrefsKeys
import fi.sybevex.app.globals.ResetThrowable
import fi.sybevex.app.storage.Storage
import fi.sybevex.app.utilities.ViewModelFactoryWithDatabaseApplication

class LoginFragment : Fragment() {

    private lateinit var viewModel: LoginViewModel
    private lateinit var sharedPreference: SharedPreferences
    private lateinit var binding: LoginFragmentBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read in onCreate so it is ready before the loggedIn observer, which is attached later in
        // onCreateView, can run.
        sharedPreference = PreferenceManager.getDefaultSharedPreferences(context)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val application = requireNotNull(this.activity).application
        val storageInterface = Storage.getInstance(application).storageInterface
        val viewModelFactory = ViewModelFactoryWithDatabaseApplication(storageInterface, application)
        binding = DataBindingUtil.inflate(inflater,R.layout.login_fragment, container, false)
        // Scoped to this fragment, so the same view model is kept across configuration changes;
        // the factory supplies the storage interface and application.
        viewModel = ViewModelProvider(this, viewModelFactory)[LoginViewModel::class.java]
        binding.viewModel = viewModel
        // Using the view's lifecycle stops binding updates once the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner


        /*
        Observe login state changes
         */
        viewModel.loggedIn.observe(viewLifecycleOwner, Observer { loggedIn ->
            binding.loginIndicator.visibility = View.GONE
            // Re-enables the button for both true and false results; only true goes on to
            // navigate.
            viewModel.loginButtonState.value = true
            if(loggedIn){
                // Falls back to "N/A" when no active user has been stored.
                val activeUser = sharedPreference.getString(AppPrefsKeys.ACTIVER_USER.id,"N/A") ?: ""
                MSAnalytics.trackUserLogined(activeUser)
                val prefs = PreferenceManager.getDefaultSharedPreferences(context)
                val edit= prefs.edit()
                edit.putBoolean(AppGlabals.RequireLoginPref.id , false)
                edit.apply()

                val forceLogoutEdit= PreferenceManager.getDefaultSharedPreferences(context).edit()
                // Set to true on every successful login, alongside clearing the require-login flag
                // above.
                forceLogoutEdit.putBoolean(AppGlabals.ForceLogoutPref.id , true)
                forceLogoutEdit.apply()

                binding.root.findNavController().navigate(R.id.action_loginFragmentX_to_homeFragmentX)
            }
        })

        /*
        Observe errors thrown while logging in
         */
        viewModel.errorThrown.observe(viewLifecycleOwner, Observer { error ->
            if (error !is ResetThrowable) {
                binding.loginIndicator.visibility = View.GONE
                // Shown through the child fragment manager, so the dialog is tied to this
                // fragment.
                ErrorAlertDialog(error, null).show(childFragmentManager, null)
            }
        })
        viewModel.isLoggingIn.observe(viewLifecycleOwner, Observer { loggingIn ->
            binding.loginIndicator.visibility = if(loggingIn) View.VISIBLE else View.GONE
            // Disables the button on every emission, including when loading stops; the loggedIn
            // observer, or the view model after a failed login, turns it back on.
            viewModel.loginButtonState.value = false
            // The observer only runs while the view lifecycle is active, so the fragment is
            // attached and context is expected to be non-null here.
            val inputManager =
                context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(binding.root.windowToken, 0)
        })
        return binding.root
    }

    companion object {
        fun newInstance() = LoginFragment()
    }

}
