/*
 * Runs an OAuth sign-in inside a WebView for the provider type passed in the fragment arguments.
 * onCreate builds the view model and reads preferences. onCreateView then clears cookies, loads a
 * provider URL built from a freshly generated challenge, and installs a client that hands any
 * returned code to the view model. LiveData observers react from there: loggedIn records
 * analytics, sets the require-login flag to false and navigates home; isLoggingIn hides the
 * WebView; errorThrown shows a dialog that pops back.
 */
package fi.sybevex.app.ui.login.oauth

import android.app.Application
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.preference.PreferenceManager
import fi.sybevex.app.R
import fi.sybevex.app.extensions.ErrorAlertDialog
import fi.sybevex.app.extensions.MSAnalytics
import fi.sybevex.app.globals.AppGlabals
import fi.sybevex.app.globals.AppPrefsKeys
import fi.sybevex.app.globals.ResetThrowable
import fi.sybevex.app.storage.Storage
import fi.sybevex.app.utilities.ViewModelFactoryWithDatabaseApplication

class OAuthFragment : Fragment() {

    /**
     * Only Google sign-in uses this, replacing the WebView's default user agent.
     */
    private val USER_AGENT = "Mozilla/5.0 (Macintosh; Intel Mac OS X 10.13; rv:61.0) Gecko/20100101 Firefox/61.0"

    private lateinit var webView:WebView
    private lateinit var viewModel: OauthViewModel
    private lateinit var oAuthType: OAuthServiceType
    private lateinit var sharedPreference:SharedPreferences
    private lateinit var progressBar: ProgressBar

    companion object {
        fun newInstance() = OAuthFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Throws if the fragment has no arguments, so navigation must always pass the service
        // type.
        oAuthType = OAuthFragmentArgs.fromBundle(arguments!!).type


        val view = inflater.inflate(R.layout.oauth_fragment, container, false)

        webView = view.findViewById(R.id.oauth_webview)
        progressBar = view.findViewById(R.id.progressBarWebView)

        webView.settings.javaScriptEnabled = true
        // Runs before the first load, so the login page opens without the removed cookies.
        clearCookies()

        // viewModel is already set because onCreate runs before onCreateView. A null URL leaves
        // the WebView empty.
        val urlFor = viewModel.getUrlFor(oAuthType,viewModel.generateChallenge())
        // Set before loadUrl so the first request already carries this user agent.
        if (oAuthType == OAuthServiceType.Google)
            webView.settings.userAgentString = USER_AGENT

        if (urlFor != null) {
            webView.loadUrl(urlFor)
        }

        webView.webViewClient = OAuthWebViewClient(
            viewModel,
            oAuthType,
            progressBar
        )

        viewModel.loggedIn.observe(viewLifecycleOwner) {
            if (it){
                // Falls back to "N/A" when the key is missing, and to an empty string if the
                // stored value is null.
                val activeUser = sharedPreference.getString(AppPrefsKeys.ACTIVER_USER.id,"N/A") ?: ""
                MSAnalytics.trackUserLoginedWithOAuth(activeUser,oAuthType.serviceName)

                val defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context)
                with (defaultPrefs.edit()) {
                    this.putBoolean(AppGlabals.RequireLoginPref.id, false)
                    // apply writes asynchronously, so the navigation below does not wait for disk.
                    apply()
                }
                view.findNavController().navigate(R.id.action_OAuthFragmentX_to_homeFragmentX)
            }
        }

        viewModel.isLoggingIn.observe(viewLifecycleOwner) {
            // Inverted: true while logging in hides the WebView.
            webView.isVisible = !it
            progressBar.isVisible = true
        }

        viewModel.errorThrown.observe(viewLifecycleOwner){error ->
            if (error !is ResetThrowable){
                ErrorAlertDialog(error) {
                    // Closing the dialog pops this fragment off the back stack.
                    view.findNavController().popBackStack()
                }.show(childFragmentManager, null)
            }
        }


        return view
    }

    /**
     * Throws if the fragment is not attached to an activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val application = requireNotNull(this.activity).application
        val viewDatabase = Storage.getInstance(application).storageInterface
        val viewModelFactory =
            ViewModelFactoryWithDatabaseApplication(viewDatabase, application)

        // Scoped to this fragment, so the same view model instance is returned while the fragment
        // stays in place.
        viewModel = ViewModelProvider(this, viewModelFactory)
            .get(OauthViewModel::class.java)

        sharedPreference = PreferenceManager.getDefaultSharedPreferences(context)
    }

    private fun clearCookies(){
        // Below API 21 every cookie is removed; from 21 on, only session cookies, with no
        // completion callback.
        if (Build.VERSION.SDK_INT< 21) CookieManager.getInstance().removeAllCookie()
        else CookieManager.getInstance().removeSessionCookies(null)
    }

    class OAuthWebViewClient(private val viewModel: OauthViewModel,
                             private val type: OAuthServiceType,
                             private val progressBar: ProgressBar
    ) :WebViewClient(){


        /**
         * Always returns true, so the WebView never navigates on its own. When the view model
         * extracts a code for this provider, login starts and the redirect page is not loaded;
         * otherwise the same URL is loaded explicitly.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            val returnedCodeFromProvider = viewModel.getReturnedCodeFromProvider(url, type)

            if (returnedCodeFromProvider != null) {
                viewModel.loginWithOAuth(returnedCodeFromProvider)
            } else if (url !=null && view != null) {
                view.loadUrl(url)
            }
            return true
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // Runs after every page, including ones loaded through loadUrl above.
            progressBar.isVisible = false
        }

    }


}
