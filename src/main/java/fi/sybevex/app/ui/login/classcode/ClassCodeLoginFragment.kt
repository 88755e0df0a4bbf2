/*
 * Shows the class-code login screen: it builds a storage-backed view model, binds it to the layout
 * and reacts to three LiveData streams. isLoggingIn toggles the progress indicator, disables the
 * login button and hides the keyboard. errorThrown hides the indicator and shows an error dialog
 * unless the value is a ResetThrowable. loggedIn hides the indicator and re-enables the button; on
 * success it records analytics, writes two login preferences and navigates home.
 */
package fi.sybevex.app.ui.login.classcode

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
import fi.sybevex.app.databinding.ClassCodeLoginFragmentBinding
import fi.sybevex.app.extensions.ErrorAlertDialog
import fi.sybevex.app.extensions.MSAnalytics
import fi.sybevex.app.globals.AppGlabals
import fi.sybevex.app.globals.AppPrefsKeys
import fi.sybevex.app.globals.ResetThrowable
import fi.sybevex.app.storage.Storage
import fi.sybevex.app.utilities.ViewModelFactoryWithDatabaseApplication

class ClassCodeLoginFragment : Fragment() {

    private lateinit var binding : ClassCodeLoginFragmentBinding
    private lateinit var viewModelClassCode: ClassCodeLoginViewModel
    private lateinit var sharedPreference: SharedPreferences


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The loggedIn observer reads this, so it must be set here, before onCreateView registers
        // that observer.
        sharedPreference =  PreferenceManager.getDefaultSharedPreferences(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val application = requireNotNull(this.activity).application
        val storageInterface = Storage.getInstance(application).storageInterface

        val viewModelFactory = ViewModelFactoryWithDatabaseApplication(storageInterface, application)
        binding = DataBindingUtil.inflate(inflater, R.layout.class_code_login_fragment, container, false)
        // Scoped to this fragment, so the same view model outlives view recreation while the
        // fragment lives.
        viewModelClassCode = ViewModelProvider(this, viewModelFactory).get(ClassCodeLoginViewModel::class.java)

        binding.viewModel = viewModelClassCode
        // Lets data-binding expressions in the layout observe LiveData on the view's lifecycle.
        binding.setLifecycleOwner(viewLifecycleOwner)


        viewModelClassCode.loggedIn.observe(viewLifecycleOwner, Observer<Boolean> {
            binding.loginIndicator.visibility = View.GONE
            // Re-enabled on both success and failure, so a failed attempt can be retried.
            viewModelClassCode.loginButtonState.value = true
            if(it){
                // Falls back to "N/A" when no active user is stored; the elvis only covers a null
                // return.
                val activeUser = sharedPreference.getString(AppPrefsKeys.ACTIVER_USER.id, "N/A")?: ""
                MSAnalytics.trackUserLogined(activeUser)
                val preferences = PreferenceManager.getDefaultSharedPreferences(context)
                val editor = preferences.edit()
                // Written with apply, which saves in the background, so navigation does not wait
                // on disk.
                editor.putBoolean(AppGlabals.RequireLoginPref.id, false)
                editor.apply()

                val forceLogoutEditor = PreferenceManager.getDefaultSharedPreferences(context).edit()
                forceLogoutEditor.putBoolean(AppGlabals.ForceLogoutPref.id, true)
                forceLogoutEditor.apply()

                binding.root.findNavController().navigate(R.id.action_classCodeLoginFragmentX_to_homeFragmentX)
            }
        })

        viewModelClassCode.errorThrown.observe(viewLifecycleOwner, Observer<Throwable> {
            // A ResetThrowable returns early, leaving the indicator and dialogs untouched.
            if(it is ResetThrowable) return@Observer
            binding.loginIndicator.visibility = View.GONE
            val dialog = ErrorAlertDialog(it, null)
            dialog.show(childFragmentManager, null)
        })

        viewModelClassCode.isLoggingIn.observe(viewLifecycleOwner, Observer<Boolean> {
            binding.loginIndicator.visibility = if(it) View.VISIBLE else View.GONE
            // The button is disabled on every emission, true or false; a loggedIn result, or the
            // view model after a failed login, enables it again.
            viewModelClassCode.loginButtonState.value = false
            (context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(binding.root.windowToken, 0)

        })

        // The bound root is also the view used to find the NavController after login.
        return binding.root
    }


    companion object {
        fun newInstance() = ClassCodeLoginFragment()
    }

}
