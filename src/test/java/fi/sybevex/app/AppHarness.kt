package fi.sybevex.app

import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import androidx.navigation.Navigation
import androidx.preference.PreferenceManager
import androidx.startup.InitializationProvider
import com.google.firebase.provider.FirebaseInitProvider
import fi.sybevex.app.storage.Storage
import fi.sybevex.app.utilities.AppBackend
import fi.sybevex.app.utilities.DataProxy
import fi.sybevex.app.utilities.UXOrganizer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.time.Duration

/**
 * Starts the app in Robolectric as a device would: the manifest's content providers first, then
 * MainActivity. The app's process-wide singletons are dropped first, since Robolectric gives each
 * test a fresh application in the same JVM.
 */
object AppHarness {

    val app get() = RuntimeEnvironment.getApplication()
    val prefs get() = PreferenceManager.getDefaultSharedPreferences(app)

    fun launch(intent: Intent = Intent(app, MainActivity::class.java)): ActivityController<MainActivity> {
        // Crashlytics hands uncaught exceptions on to the default handler, which a device has and
        // Robolectric lacks. Work a previous test left running can fail once its app is gone.
        Thread.setDefaultUncaughtExceptionHandler { thread, error -> System.err.println("uncaught in $thread: ${error.stackTraceToString()}") }
        resetSingletons()
        Robolectric.setupContentProvider(InitializationProvider::class.java, "fi.sybevex.app.androidx-startup")
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "fi.sybevex.app.firebaseinitprovider")
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    }

    /** Runs the main looper, in step with real time, until the condition holds. */
    fun waitUntil(what: String, timeoutMs: Long = 20_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }

    /** Signs in through the start and login screens, as a user would, and waits for home. */
    fun signIn(activity: MainActivity, username: String, password: String) {
        openLogin(activity)
        activity.findViewById<EditText>(R.id.usernameEditText).setText(username)
        activity.findViewById<EditText>(R.id.passwordEditText).setText(password)
        activity.findViewById<Button>(R.id.loginButton).performClick()
        waitUntil("home screen") { destination(activity) == R.id.homeFragmentX }
    }

    /** Goes from the start screen to the username and password screen. */
    fun openLogin(activity: MainActivity) {
        waitUntil("start screen") { destination(activity) == R.id.startFragmentX }
        activity.findViewById<Button>(R.id.btnSignIn).performClick()
        waitUntil("login screen") { activity.findViewById<EditText>(R.id.passwordEditText) != null }
    }

    /** What the stand-in back end keeps (stubs/.run/state/<name>), as text. */
    fun backendState(name: String) = File("stubs/.run/state/$name").takeIf { it.exists() }?.readText() ?: ""

    fun destination(activity: MainActivity) =
        Navigation.findNavController(activity, R.id.myNavHostFragment).currentDestination?.id

    fun resetSingletons() {
        (Storage::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.get(null) as Storage?)?.close()
        for ((type, field) in listOf(Storage::class.java to "INSTANCE", DataProxy::class.java to "instance", AppBackend::class.java to "INSTANCE")) {
            type.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
        UXOrganizer.reset()
    }
}
