/*
 * Holds the login form's state and runs a password login. Username and password LiveData feed a
 * mediator that enables the login button only when both are non-empty. login() marks the form
 * busy, authenticates through Authorizer on an IO coroutine, and returns the outcome on the main
 * thread as loggedIn or errorThrown. All coroutines belong to viewModelJob, which is cancelled
 * when the ViewModel is cleared.
 */
package fi.sybevex.app.ui.login.login

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.google.firebase.crashlytics.FirebaseCrashlytics
import fi.sybevex.app.globals.ServerRejectedLogin
import fi.sybevex.app.model.PasswordCredentials
import fi.sybevex.app.networking.authorizers.Authorizer
import fi.sybevex.app.storage.StorageInterface
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LoginViewModel(database: StorageInterface, val app: Application) : AndroidViewModel(app) {

    private val authorizer: Authorizer = Authorizer(database, app)

    var password: MutableLiveData<String> = MutableLiveData()
    var username: MutableLiveData<String> = MutableLiveData()

    var loginButtonState: MediatorLiveData<Boolean> = MediatorLiveData()
    var isLoggingIn: MutableLiveData<Boolean> = MutableLiveData()
    var loggedIn: MutableLiveData<Boolean> = MutableLiveData()
    var errorThrown: MutableLiveData<Throwable> = MutableLiveData()

    /**
     * Parent of every coroutine in coroutineScope, so one cancel stops them all.
     */
    private var viewModelJob: CompletableJob = Job()
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.IO)

    init {
        activateLoginButtonObserver()
    }

    private fun activateLoginButtonObserver() {
        // Initial values, so observers see a disabled button and no login in progress before any
        // input.
        loginButtonState.value = false
        isLoggingIn.value = false
        loginButtonState.addSource(username) {
            // Both sources apply the same rule. For example, username "a" with a null password
            // gives false, and then typing password "b" gives true.
            loginButtonState.value = !password.value.isNullOrEmpty() && !username.value.isNullOrEmpty()
        }
        loginButtonState.addSource(password) {
            loginButtonState.value = !password.value.isNullOrEmpty() && !username.value.isNullOrEmpty()
        }
    }

    fun login() {
        isLoggingIn.value = true

        //Login into the service
        coroutineScope.launch {
            // Reads the fields when the coroutine runs, and a null field throws here.
            val credentials = PasswordCredentials(username.value!!, password.value!!)
            authorizer.authenticate(credentials, false){
                it.onSuccess {
                    // LiveData.value must be set on the main thread, so the result is switched
                    // there.
                    launch(Dispatchers.Main) {
                        // A successful call that yields false counts as a server rejection.
                        if(it)
                            loggedIn.value = it
                        else
                            errorThrown.value = ServerRejectedLogin()

                        isLoggingIn.value = false
                        // The password source recomputes the button state, which turns the button
                        // off.
                        password.value = ""
                    }
                }.onFailure {
                    launch(Dispatchers.Main) {
                        val crashlytics = FirebaseCrashlytics.getInstance()
                        crashlytics.log("login has failed $it on LoginFragment.kt ")
                        crashlytics.recordException(it)
                        errorThrown.value = it
                        isLoggingIn.value = false
                        // The isLoggingIn observer disables the button, so it is enabled again here
                        // while both fields are still filled.
                        loginButtonState.value = !password.value.isNullOrEmpty() && !username.value.isNullOrEmpty()
                    }
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        viewModelJob.cancel()
    }
}
