/*
 * Hosts the app's single navigation graph and reacts to what the rest of the app asks of it.
 * onCreate wires the toolbar, bottom bar and a shared view model, reads launch extras from push
 * notifications into that view model or preferences, and subscribes to the view model's errors and
 * to incoming survey ids. Errors either only get logged or lead to an error snackbar and logout(),
 * which sets the login-required preference that later silences snackbars and start tracking.
 * Fragments drive the bars and badges through the listener callbacks, and back and up presses are
 * routed by the current destination id.
 */
package fi.sybevex.app

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.findNavController
import androidx.navigation.ui.NavigationUI
import androidx.preference.PreferenceManager
import androidx.work.WorkManager

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.analytics.Analytics
import com.microsoft.appcenter.crashes.Crashes

import fi.sybevex.app.extended.ErrorSnackBar
import fi.sybevex.app.extensions.MSAnalytics
import fi.sybevex.app.globals.AppGlabals
import fi.sybevex.app.globals.AppPrefsKeys
import fi.sybevex.app.globals.ErrorCodes
import fi.sybevex.app.globals.LauncherFragments
import fi.sybevex.app.globals.NoInternetConnection
import fi.sybevex.app.globals.NotificationKeys
import fi.sybevex.app.globals.ResetThrowable
import fi.sybevex.app.interfaces.BottomNavigationBarListener
import fi.sybevex.app.interfaces.TopBarListener
import fi.sybevex.app.objects.FCMObservable
import fi.sybevex.app.storage.Storage
import fi.sybevex.app.utilities.DataProxy
import fi.sybevex.app.utilities.FragmentType
import fi.sybevex.app.utilities.UXOrganizer
import fi.sybevex.app.utilities.ViewModelFactoryWithDataProxy

import java.util.NoSuchElementException
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.CancellationException

import timber.log.Timber

class MainActivity : AppCompatActivity(),
    BottomNavigationBarListener,
    TopBarListener
     {

    // Obtained in onCreate through ViewModelProvider, so it is scoped to this activity and
    // survives configuration changes; everything after that call may use it.
    private lateinit var sharedViewModel: MainSharedViewModel

    private lateinit var navigationBar: BottomNavigationView
    // Only read in onSupportNavigateUp, where a null value falls back to the nav host's own
    // controller.
    private var currentNavController: LiveData<NavController>? = null
    private lateinit var sharedPreference: SharedPreferences
    private lateinit var toolbar: Toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        Timber.i("Main Activity onCreate")

        // Must be assigned before onSupportNavigateUp can run, since the lateinit field would
        // otherwise throw on access.
        navController =  this.findNavController(R.id.myNavHostFragment)

        sharedPreference = PreferenceManager.getDefaultSharedPreferences(this)
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        navigationBar = findViewById(R.id.bottom_navigation_bar)
        // On a fresh start the bar is bound here; after recreation onRestoreInstanceState binds it
        // instead.
        if (savedInstanceState == null) {
            Timber.i("Main Activity savedInstanceState $savedInstanceState")
            setupBottomNavigationBar()
        }

        // Every creation of the activity cancels all work queued in WorkManager, whatever enqueued
        // it.
        WorkManager.getInstance().cancelAllWork()

        val app = application
        val storage = Storage.getInstance(app).storageInterface

        sharedViewModel = ViewModelProvider(this,
            ViewModelFactoryWithDataProxy(storage,
                app, DataProxy.getInstance(storage,app)))
            .get(MainSharedViewModel::class.java)

        AppCenter.start(app, "<APP_CENTER_APP_SECRET>",
            Analytics::class.java, Crashes::class.java)

        // Start tracking is skipped once logout() has set the login-required flag; a missing
        // active user is reported as "N/A".
        if (!sharedPreference.getBoolean(AppGlabals.RequireLoginPref.id, false)) {
            val activeUserString = sharedPreference.getString(AppPrefsKeys.ACTIVER_USER.id, "N/A") ?: ""
            MSAnalytics.trackAppStart(activeUserString, false)
        }

        intent.extras?.let { bundle ->
            for (key in bundle.keySet()) {
                Timber.i("extra [$key] = [${bundle.get(key)}]  ")
            }
            // A nonzero int under the survey key selects the survey screen; an absent key reads as
            // 0 and leaves the default.
            val isSurveyNotification = intent.getIntExtra(NotificationKeys.OpenSurveyFragment.id, 0) != 0
            if (isSurveyNotification) {
                sharedViewModel.launchFragment = LauncherFragments.Survey
            }

            // Checked after the survey flag, so when both extras are present the timeline message
            // wins and its id is copied onto launchFragment.
            val timelineMessageId =
                intent.getStringExtra(NotificationKeys.fcmPushTimelineMessageId.id)
            if (!timelineMessageId.isNullOrEmpty()) {

                Timber.i("show timeline")
                sharedViewModel.launchFragment = LauncherFragments.TimelineMessage
                sharedViewModel.launchFragment.id = intent.getStringExtra(NotificationKeys.fcmPushTimelineMessageId.id)
            }

            val surveyId = intent.getStringExtra(NotificationKeys.FcmSurveyId.id)
            // The survey id is only stored under NextSurveyId here, not opened, so a later reader
            // of that preference decides when to show it.
            if (!surveyId.isNullOrEmpty()) {
                Timber.i("get survey by id")
                val id = intent.getStringExtra(NotificationKeys.FcmSurveyId.id)!!
                val prefs = PreferenceManager.getDefaultSharedPreferences(this)
                prefs.edit().putString(AppPrefsKeys.NextSurveyId.id, id).apply()
            }
        } ?: Timber.i("intent is null")


        sharedViewModel.errorThrown.observe(
            this,
            Observer { exception ->
                Timber.i("error thrown")
                val view = findViewById<View>(android.R.id.content)

                // Without a network every error becomes a generic no-connection snackbar and never
                // leads to logout.
                if (!isConnectedToInternet()){
                    ErrorSnackBar.show(view, NoInternetConnection(),R.string.Close_Text,null)
                } else{
                    Timber.e("Error is $exception ")
                    // Empty-list, cancellation and reset errors are only logged; they are the
                    // cases that keep the user signed in.
                    if (exception is NoSuchElementException || exception is NoSuchElementException) {
                        Timber.e("empty list $exception ")
                    } else if (exception is CancellationException) {
                        Timber.i("job cancelled ")

                    } else if (exception is ResetThrowable) {
                        Timber.i("Error reset ")
                    } else if (exception.message?.toIntOrNull() == ErrorCodes.NullParameterForToken.value) {
                        if (!sharedPreference.getBoolean(AppGlabals.RequireLoginPref.id, false)) {
                            ErrorSnackBar.show(view, exception, R.string.Close_Text, null)
                        }
                        logout()
                    } else {
                        if (!sharedPreference.getBoolean(AppGlabals.RequireLoginPref.id, false)) {
                            ErrorSnackBar.show(view, exception, R.string.Close_Text, null)
                        }
                        logout()
                    }
                }


            })

        // A pushed survey id that is null or empty is ignored; any other id makes the view model
        // fetch that survey.
        FCMObservable.pushSurveyIdArrived.observe(this){
            Timber.i("new question arrived $it")
            if (!it.isNullOrEmpty()){
                sharedViewModel.getSurveyWithId(it)
            }
        }
        UXOrganizer.getInstance(this)?.layoutFor(FragmentType.Home)
        
        
        // The flag is absent on the first run after install, so that run stores true and logs out
        // once; later runs skip the block.
        if (!sharedPreference.getBoolean(AppGlabals.ForceLogoutPref.id, false)){
            val prefs = PreferenceManager.getDefaultSharedPreferences(this)
            prefs.edit().putBoolean(AppGlabals.ForceLogoutPref.id, true).apply()
            logout()
        }
        
    }

    private fun isConnectedToInternet(): Boolean {

        // On API 23+ a non-null capabilities object for the active network counts as connected; if
        // the connectivity manager is null the safe call yields null and the result is false.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // network is available for use
            sharedViewModel.connectivityManager?.getNetworkCapabilities(sharedViewModel.connectivityManager?.activeNetwork) != null
        } else {

            // if connected with internet
            sharedViewModel.connectivityManager?.activeNetworkInfo != null &&
                    sharedViewModel.connectivityManager?.activeNetworkInfo?.isConnected != false
        }
    }

    // Setting RequireLoginPref is what later suppresses error snackbars and start tracking in
    // onCreate.
    private fun logout() {
        sharedViewModel.logout()
        val editorPreference = sharedPreference.edit()
        editorPreference.putBoolean(AppGlabals.RequireLoginPref.id, true)
        editorPreference.apply()

        val navController = findNavController(R.id.myNavHostFragment)

        // Only leaves for the start screen when the home screen is showing; from any other
        // destination the user stays where they are.
        if (navController.currentDestination?.id == R.id.homeFragmentX){
            navController.navigate(R.id.action_homeFragmentX_to_startFragmentX)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        setupBottomNavigationBar()
    }


    // Binds the bottom bar to the nav host's controller so tapping an item navigates to the
    // destination with the same id.
    private fun setupBottomNavigationBar() {
        navigationBar = findViewById(R.id.bottom_navigation_bar)
        val navController = Navigation.findNavController(this, R.id.myNavHostFragment)
        NavigationUI.setupWithNavController(findViewById<BottomNavigationView>(R.id.bottom_navigation_bar), navController)

    }


    // Back closes the activity on the timeline and start screens, except that on the start screen
    // it pops back once after a new-user navigation set its flag. It pops the back stack on the
    // listed detail screens.
    override fun onBackPressed() {
        val navController = findNavController(R.id.myNavHostFragment)
        when (navController.currentDestination?.id) {
            R.id.timelineFragment -> {
                finish()
            }
            R.id.settingsFragmentX -> {
                navController.popBackStack()
            }
            R.id.OAuthFragmentX -> {
                navController.popBackStack()
            }
            R.id.loginFragmentX -> {
                navController.popBackStack()
            }
            R.id.classCodeLoginFragmentX -> {
                navController.popBackStack()
            }
            R.id.avatarFragment -> {
                navController.popBackStack()
            }
            R.id.startFragmentX -> {
                // The flag is cleared before popping, so a second back press on the start screen
                // finishes the activity.
                if (sharedPreference.getBoolean(AppPrefsKeys.NEW_USER_NAVIGATION.id, false)) {
                    sharedPreference.edit().putBoolean(AppPrefsKeys.NEW_USER_NAVIGATION.id, false)
                        .apply()
                    navController.popBackStack()
                } else {
                    finish()
                }
            }
            else -> {
                super.onBackPressed()
            }
        }
    }

    override fun onSupportNavigateUp() : Boolean {
        // Only the settings destination uses navigateUp; every other one pops the back stack and
        // reports true even when nothing was popped.
        return when(navController.currentDestination?.id) {
            R.id.settingsFragment -> {
                currentNavController?.value?.navigateUp() ?: findNavController(R.id.myNavHostFragment).navigateUp()
            }
            else -> {
                navController.popBackStack()
                true
            }
        }
    }
    
    private lateinit var navController: NavController

    override fun onBottomNavigationVisibilityChanged(visible: Boolean) {
        Timber.i("onBottomNavigationVisibilityChanged $visible")
        // INVISIBLE keeps the bar's space in the layout, unlike the GONE used for the toolbar.
        navigationBar.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        Timber.i("View.VISIBLE ${View.VISIBLE}")
        Timber.i("View.INVISIBLE ${View.INVISIBLE}")
        Timber.i("navigationBar.visibility ${navigationBar.visibility}")
    }

    override fun onBottomNavigationBadgeChanged(value: Int, id: Int) {
        // A positive count shows a magenta badge with that number on the item with this id, e.g.
        // value 3 shows 3; zero or a negative value removes the badge.
        if (value > 0) {
            navigationBar.getOrCreateBadge(id).apply {
                backgroundColor = Color.MAGENTA
                number = value
            }
        } else {
            navigationBar.removeBadge(id)
        }
    }

    override fun openTab(id: Int) {
        // Setting the selected item goes through the bottom bar's listener, which navigates as a
        // tap would.
        navigationBar.selectedItemId = id
    }

    override fun onTopBarVisibilityChanged(visible: Boolean) {
        if (visible == false) {
            supportActionBar?.hide()
            toolbar.visibility = View.GONE
        } else {
            supportActionBar?.show()
            toolbar.visibility = View.VISIBLE

            val controller = findNavController(R.id.myNavHostFragment)
            // Only the insights screen gets the up arrow when the bar is shown; the arrow's press
            // is handled by onSupportNavigateUp.
            if (controller.currentDestination?.id == R.id.insightsFragment) {
                Log.e("AAAAA Destination: ",controller.currentDestination?.id.toString())
                Log.e("AAAAAA navigation: ", R.id.navigation.toString())
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
                supportActionBar?.setDisplayShowHomeEnabled(true)
            } else {
                supportActionBar?.setDisplayHomeAsUpEnabled(false)
                supportActionBar?.setDisplayShowHomeEnabled(false)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        sharedViewModel.resetError()
        // Close tracking runs on every stop with the stored active user, or "N/A" when none is
        // stored.
        val activeUserString = sharedPreference.getString(AppPrefsKeys.ACTIVER_USER.id, "N/A") ?: ""
        MSAnalytics.trackAppClose(activeUserString)
        // Resets UXOrganizer, whose Home layout is requested again in onCreate.
        UXOrganizer.reset()
    }



    private fun createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This id is also the channel passed to the builder and the category extra in
            // testPushNotification, so a notification posted there lands on this channel.
            var channelId = "SD_CHANNEL_MESSAGE"
            val name = "SybeVex Test"
            val descriptionText = "Just for test"
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(channelId, name, importance).apply {
                description = descriptionText
            }
            // Register the channel with the system
            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }
    // Builds a local notification that reopens this activity in a cleared task with school,
    // message and category extras, then posts it from a timer thread.
    private fun testPushNotification() {
        createNotificationChannel()
        val intent = Intent(this, MainActivity::class.java)
        intent.setFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
        )
        intent.putExtra("sybevex.school_id","60ef3e57-edd6-4ba8-5564-08d66be3620d")
        intent.putExtra("sybevex.message_id","2fc5c19f-0264-4e60-6749-08d7579f53df")
        intent.putExtra("sybevex.category","SD_CHANNEL_MESSAGE")
        // Request code 0 with FLAG_UPDATE_CURRENT makes a repeated call replace the extras of an
        // existing matching PendingIntent instead of adding another.
        val pendingIntent = PendingIntent.getActivity(
            this, 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )

        val builder = NotificationCompat.Builder(this, "SD_CHANNEL_MESSAGE")
            .setSmallIcon(R.drawable.star)
            .setContentTitle("My notification")
            .setContentText("Much longer text that cannot fit one line...")
            .setStyle(
                NotificationCompat.BigTextStyle()
                    .bigText("Much longer text that cannot fit one line...")
            )
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(pendingIntent)
        val notificationManager = NotificationManagerCompat.from(this)
        val timer = Timer()

        val task: TimerTask = object : TimerTask() {
            override fun run() {
                // Posting again with id 114 replaces the previous notification rather than
                // stacking a new one.
                notificationManager.notify(114, builder.build())
                Timber.i("fire notifications")
            }
        }
        // The delay is in milliseconds, so the notification fires about 3 ms later on the Timer's
        // own thread.
        timer.schedule(task, 3)

    }
}
