package fi.sybevex.app.welcome

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.preference.PreferenceManager
import fi.sybevex.app.R
import fi.sybevex.app.globals.AppGlabals
import fi.sybevex.app.model.AppRegion

/**
 * A simple [Fragment] subclass.
 * Use the [WelcomePage5Fragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class WelcomePage5Fragment : Fragment() {

    private lateinit var sharedPreference : SharedPreferences
    private lateinit var logoImageView : ImageView
    private lateinit var australiaRegionButton : Button
    private lateinit var europeRegionButton : Button
    private lateinit var usRegionButton : Button

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_welcome_page5, container, false)

        australiaRegionButton = view.findViewById<Button>(R.id.RegionAustraliaButton)
        europeRegionButton = view.findViewById<Button>(R.id.RegionEuropeButton)
        usRegionButton = view.findViewById<Button>(R.id.RegionUSButton)
        logoImageView = view.findViewById(R.id.start_logo2)

        // access shared preferences
        sharedPreference = PreferenceManager.getDefaultSharedPreferences(context)

        // region button - store region and start app, we are done with welcome screens
        australiaRegionButton.setOnClickListener {
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background. Both values are therefore visible to the screen reached by navigate.
            sharedPreference.edit().putBoolean(AppGlabals.ShowWelcomeScreen.id, false).apply()
            sharedPreference.edit().putString(AppGlabals.AppRegion.id, AppRegion.Australia.id).apply()
            // This action is defined from welcomeFragment, so navigate works only while that is
            // the current destination.
            findNavController().navigate(R.id.action_welcomeFragment_to_startFragmentX)
        }

        // region button - store region and start app, we are done with welcome screens
        europeRegionButton.setOnClickListener {
            sharedPreference.edit().putBoolean(AppGlabals.ShowWelcomeScreen.id, false).apply()
            sharedPreference.edit().putString(AppGlabals.AppRegion.id, AppRegion.Europe.id).apply()
            findNavController().navigate(R.id.action_welcomeFragment_to_startFragmentX)
        }

        // region button - store region and start app, we are done with welcome screens
        usRegionButton.setOnClickListener {
            sharedPreference.edit().putBoolean(AppGlabals.ShowWelcomeScreen.id, false).apply()
            // The US button stores the NorthAmerica region id.
            sharedPreference.edit().putString(AppGlabals.AppRegion.id, AppRegion.NorthAmerica.id).apply()
            findNavController().navigate(R.id.action_welcomeFragment_to_startFragmentX)
        }

        return view
    }

    companion object {
        @JvmStatic
        fun newInstance() = WelcomePage5Fragment()
    }

}
