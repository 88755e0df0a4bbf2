/*
 * Builds the first login screen. It binds its views, sends each sign-in button to a navigation
 * destination (OAuth with Office 365 or Google, class code, or plain sign-in) and plays entrance
 * animations. When it creates its view, it guesses a region from the device's UTC offset if none
 * is stored in the default shared preferences, then shows the stored region on the region button.
 * A single-choice dialog can change the region under the same key. The privacy text becomes one
 * clickable link whose address depends on the text's wording, and each start applies the layout
 * through UXOrganizer and warns when no network is available.
 */
package fi.sybevex.app.ui.login.start

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.preference.PreferenceManager

import fi.sybevex.app.R
import fi.sybevex.app.extensions.ErrorAlertDialog
import fi.sybevex.app.globals.AppGlabals
import fi.sybevex.app.globals.NoInternetConnection
import fi.sybevex.app.model.AppRegion
import fi.sybevex.app.ui.login.oauth.OAuthServiceType
import fi.sybevex.app.utilities.FragmentType
import fi.sybevex.app.utilities.UXOrganizer

import java.text.SimpleDateFormat
import java.util.Date

/**
 * The lateinit views are bound in onCreateView before any listener, animation or helper reads
 * them, and reading one earlier throws an uninitialized property error.
 */
class StartFragment : Fragment() {
    private lateinit var appRegionOptions: Spinner
    private lateinit var logo: ImageView
    private lateinit var orContainer: ConstraintLayout
    private lateinit var btnAppRegion: Button
    private lateinit var btnClassCode: ConstraintLayout
    private lateinit var btnSignInWithOffice: ConstraintLayout
    private lateinit var btnSignInWithGoogle: ConstraintLayout
    private lateinit var btnSignIn: TextView
    private lateinit var tvPrivacyNew: TextView
    private lateinit var tvPrivacy: TextView
    private lateinit var tvRegionTitleHeader: TextView
    private lateinit var tvLoginWithTitleHeader: TextView

    private lateinit var sharedPreference: SharedPreferences
    /**
     * Set from the privacy text in onCreateView before the click span exists, so the span's click
     * handler finds it initialized.
     */
    private lateinit var privacyLink: String

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_start, container, false)
        appRegionOptions = view.findViewById(R.id.appRegionSpinner)
        logo = view.findViewById(R.id.start_logo)
        orContainer = view.findViewById(R.id.constaing_or)
        btnAppRegion = view.findViewById(R.id.btnAppRegion)
        btnClassCode = view.findViewById(R.id.btnClassCode)
        btnSignInWithOffice = view.findViewById(R.id.btnSignInWithOffice)
        btnSignInWithGoogle = view.findViewById(R.id.btnSignInWithGoogle)
        btnSignIn = view.findViewById(R.id.btnSignIn)
        tvPrivacyNew = view.findViewById(R.id.tvPrivacyNew)
        tvPrivacy = view.findViewById(R.id.tvPrivacy)
        tvRegionTitleHeader = view.findViewById(R.id.tvRegionTitleHeader)
        tvLoginWithTitleHeader = view.findViewById(R.id.tvLoginWithTitleHeader)

        btnAppRegion.setOnClickListener {
            appRegionOptionsTouchNew()
        }

        // Both OAuth buttons use the same navigation action and differ only in the service type
        // passed as its argument.
        btnSignInWithOffice.setOnClickListener {
            it.findNavController().navigate(
                StartFragmentDirections.actionStartFragmentXToOAuthFragmentX(
                    OAuthServiceType.Office365
                )
            )
        }

        btnClassCode.setOnClickListener {
            it.findNavController().navigate(R.id.action_startFragmentX_to_classCodeLoginFragmentX)
        }


        btnSignInWithGoogle.setOnClickListener {
            it.findNavController().navigate(
                StartFragmentDirections.actionStartFragmentXToOAuthFragmentX(
                    OAuthServiceType.Google
                )
            )
        }

        btnSignIn.setOnClickListener {
            it.findNavController().navigate(R.id.action_startFragmentX_to_loginFragmentX)
        }

        animate()

        sharedPreference = PreferenceManager.getDefaultSharedPreferences(context)
        // preselect the region from the hours part of the UTC offset
        val formatter = SimpleDateFormat("ZZZ")
        // "ZZZ" formats the offset as a sign plus four digits, so the first three characters hold
        // the signed hours: "-0500" gives "-05" and "+0530" gives "+05", dropping the minutes.
        val timeIntervalString: String = formatter.format(Date()).substring(0..2)
        println("time Interval: $timeIntervalString")
        // parseInt accepts the leading sign, so "-05" becomes -5 (North America) and "+05" becomes
        // 5 (Australia).
        val timeInterval: Int = Integer.parseInt(timeIntervalString)
        // Offsets from -11 to -3 give North America, -2 to 4 give Europe and 5 to 12 give
        // Australia. Any other offset, such as -12 or +13, or a region already chosen, leaves the
        // stored region unchanged.
        if (!sharedPreference.contains(AppGlabals.AppRegion.id)) {
            if (timeInterval in -11..-3) {
                sharedPreference.edit()
                    .putString(AppGlabals.AppRegion.id, AppRegion.NorthAmerica.id)
                    .apply()
            } else if (timeInterval in -2..4) {
                sharedPreference.edit()
                    .putString(AppGlabals.AppRegion.id, AppRegion.Europe.id)
                    .apply()
            } else if (timeInterval in 5..12) {
                sharedPreference.edit()
                    .putString(AppGlabals.AppRegion.id, AppRegion.Australia.id)
                    .apply()
            }
        }

        // Written on every view creation, so the welcome screen flag is false from the first time
        // this screen is shown.
        sharedPreference.edit()
            .putBoolean(AppGlabals.ShowWelcomeScreen.id, false)
            .apply()

        // Null when nothing was stored and the offset fell outside every range, in which case the
        // button shows no region text.
        val appRegion = sharedPreference.getString(AppGlabals.AppRegion.id, null)
        btnAppRegion.text = appRegion

        println("app Region: $appRegion")
        println("app Region id:${AppGlabals.AppRegion.id}")

        // Must run before addPrivacyLink and while tvPrivacy still holds its plain text, since the
        // link choice reads that text.
        privacyLink = getPrivacyLink(tvPrivacy)
        addPrivacyLink()

        return view
    }


    /**
     * Fills the spinner with region ids in AppRegion declaration order, so a spinner position
     * indexes the regions array directly, and preselects the stored id when one exists.
     */
    private fun appRegionOptionsTouch() {
        val regions = AppRegion.values()
        val regionsTitles = regions.map {
            it.id
        }.toMutableList()

        val appRegion = sharedPreference.getString(AppGlabals.AppRegion.id, null)

        val adapter = context?.let {
            ArrayAdapter(
                it,
                R.layout.app_region_spinner_item,
                regionsTitles
            )
        }

        appRegionOptions.adapter = adapter
        if (appRegion != null) {
            var selected = regionsTitles.indexOf(appRegion)
            appRegionOptions.setSelection(selected)
        }

        // Each selection is stored at once under the region key, with no confirmation step.
        appRegionOptions.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parentView: AdapterView<*>?, selectedItemView: View?,
                position: Int, id: Long,
            ) {
                sharedPreference.edit()
                    .putString(AppGlabals.AppRegion.id, regions[position].id)
                    .apply()
                println("app Region touch: ${sharedPreference.getString(AppGlabals.AppRegion.id, null)}")
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    /**
     * Shows the region ids in a single-choice dialog and stores a choice only when OK is pressed,
     * while Cancel leaves the preference and the button unchanged.
     */
    private fun appRegionOptionsTouchNew() {
        val regions = AppRegion.values()
        val regionsTitles = regions.map {
            it.id
        }.toMutableList()

        val appRegion = sharedPreference.getString(AppGlabals.AppRegion.id, null)

        btnAppRegion.text = appRegion

        context?.let {
            val dialogBuilder = AlertDialog.Builder(it)
            val alertTitle = getString(R.string.choose_your_location)
            dialogBuilder.setTitle(alertTitle)
            val items = regionsTitles.toTypedArray()
            // Stays 0 when the stored id is null or not in the list, so the first region is
            // preselected, and if the stored id is the third entry it becomes 2.
            var checkedItem = 0

            items.forEachIndexed { index, name ->
                if (name == appRegion) checkedItem = index
            }

            // Tapping a choice only updates this captured variable, and nothing is written until
            // OK.
            dialogBuilder.setSingleChoiceItems(items, checkedItem) { _, which ->
                checkedItem = which
            }

            // Writes the same id to both the button and the preference so they match after the
            // dialog closes.
            dialogBuilder.setPositiveButton(getString(R.string.Ok_Text)) { _, _ ->
                btnAppRegion.text = items[checkedItem]
                sharedPreference.edit().putString(AppGlabals.AppRegion.id, items[checkedItem])
                    .apply()
                println("app Region touch: ${sharedPreference.getString(AppGlabals.AppRegion.id, null)}")
            }
            dialogBuilder.setNegativeButton(getString(R.string.Cancel_Text), null)
            val alert = dialogBuilder.create()
            alert.show()
        }
    }

    // animate views
    private fun animate() {
        // Each Animation object is loaded once and shared by several views, so views given the
        // same one slide or fade together.
        val topAnim: Animation =
            AnimationUtils.loadAnimation(context, R.anim.slide_in_from_right_to_left)
        val topTopAnim: Animation =
            AnimationUtils.loadAnimation(context, R.anim.slide_in_from_left_to_right)
        val fadeInAlpha: Animation = AnimationUtils.loadAnimation(context, R.anim.fade_in_alpha)
        val bottomAnim: Animation =
            AnimationUtils.loadAnimation(context, R.anim.slide_in_top_to_bottom)
        logo.startAnimation(bottomAnim)
        orContainer.startAnimation(fadeInAlpha)
        tvRegionTitleHeader.startAnimation(topAnim)
        tvLoginWithTitleHeader.startAnimation(topAnim)
        tvPrivacyNew.startAnimation(fadeInAlpha)
        tvPrivacy.startAnimation(fadeInAlpha)
        btnAppRegion.startAnimation(topTopAnim)
        btnClassCode.startAnimation(topTopAnim)
        btnSignIn.startAnimation(topTopAnim)
        btnSignInWithOffice.startAnimation(topTopAnim)
        btnSignInWithGoogle.startAnimation(topAnim)
    }

// privacy link
    private fun getPrivacyLink(textView: TextView): String {
        // Only text containing "Kirjautumalla" gets the alternate address, while the other two
        // keyword checks and the fallback all return the default link.
        val link = "https://www.vendor.example/privacy/"
        val arabicWord = "تسجيل"
        if (textView.text.contains(arabicWord)) return link
        if (textView.text.contains("Kirjautumalla")) return "https://www.vendor.example/tietosuoja/"
        if (textView.text.contains("Genom")) return link
        return link
    }

    /**
     * Wraps the whole privacy text in one ClickableSpan, so a tap anywhere on it starts a view
     * intent for privacyLink, read at click time.
     */
    private fun addPrivacyLink() {
        val originalText = tvPrivacy.text
        val spannableString = SpannableString(originalText)
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val uri = privacyLink
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                startActivity(browserIntent)
            }
        }
        spannableString.setSpan(
            clickableSpan,
            0,
            tvPrivacy.text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        tvPrivacy.movementMethod = LinkMovementMethod.getInstance()
        tvPrivacy.text = spannableString
    }

    /**
     * Runs every time the fragment becomes visible, so the layout step and the network check
     * repeat after returning from another screen, and the no-connection dialog can appear again.
     */
    override fun onStart() {
        super.onStart()
        // When getInstance yields null, the layout step is skipped.
        UXOrganizer.getInstance(context)?.layoutFor(FragmentType.Start)
        checkNetworkAvailable()
    }

    private fun checkNetworkAvailable() {
        if (!isConnectedToInternet()) {
            ErrorAlertDialog(NoInternetConnection(), null).show(childFragmentManager, null)
        }
    }

    /**
     * Returns false in both branches when the connectivity service is unavailable.
     */
    private fun isConnectedToInternet(): Boolean {
        val connectivityManager =
            context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // With no active network, activeNetwork is null, getNetworkCapabilities returns null
            // and the result is false, while any active network with capabilities counts as
            // connected.
            val network = connectivityManager?.activeNetwork
            return connectivityManager?.getNetworkCapabilities(network) != null
        } else {
            // The inner return exits the method with isConnected, and the elvis false covers
            // missing active network info.
            return connectivityManager?.activeNetworkInfo?.let { networkInfo ->
                return networkInfo.isConnected
            } ?: false
        }
    }

    /**
     * Creates the fragment without arguments, as it reads none.
     */
    companion object {
        @JvmStatic
        fun newInstance() =
            StartFragment()
    }
}
