/*
 * Drives a class-code login screen. The view writes the entered code into username, and a mediator
 * turns the code's length into the login button's enabled state. login splits the code into
 * password credentials and hands them to Authorizer on an IO coroutine. The result is posted back
 * on the main dispatcher into loggedIn or errorThrown, and isLoggingIn is cleared either way.
 */
package fi.sybevex.app.ui.login.classcode

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.google.firebase.crashlytics.FirebaseCrashlytics
import fi.sybevex.app.globals.ServerRejectedLogin
import fi.sybevex.app.model.Credentials
import fi.sybevex.app.model.PasswordCredentials
import fi.sybevex.app.networking.authorizers.Authorizer
import fi.sybevex.app.storage.StorageInterface
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ClassCodeLoginViewModel(database: StorageInterface, val app: Application): AndroidViewModel(app) {

    private val authorizer = Authorizer(database, app)
    var username: MutableLiveData<String> = MutableLiveData()
    var loginButtonState: MediatorLiveData<Boolean> = MediatorLiveData()
    var isLoggingIn: MutableLiveData<Boolean> = MutableLiveData()
    var loggedIn: MutableLiveData<Boolean> = MutableLiveData()
    var errorThrown: MutableLiveData<Throwable> = MutableLiveData()


    /**
     * Each login coroutine is a child of this job, so cancelling it in onCleared stops pending
     * work.
     */
    private val viewModelJob = Job()
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.IO)

    private fun activateLoginButtonObserver() {
        loginButtonState.value = false
        isLoggingIn.value = false

        // Recomputed on each username change: "ab" gives false, while "abc" gives true.
        loginButtonState.addSource(username) {
            if (username.value!!.length >= 3) {
                loginButtonState.value = !(username.value.isNullOrEmpty())
            } else {
                loginButtonState.value = false
            }
        }
    }

    /**
     * Writes isLoggingIn with setValue, so it has to be called on the main thread.
     */
    fun login() {
        isLoggingIn.value = true
        // The class code carries both parts: the username is the code without its last three
        // characters, the password is the code from the seventh character on.
        var mUsername = username.value!!.dropLast(3)
        // For the code "ABCDEFGHI", mUsername is "ABCDEF" and mPassword is "GHI".
        var mPassword = username.value!!.drop(6)

        coroutineScope.launch {
            val credentials: Credentials = PasswordCredentials(mUsername, mPassword)
            // A success result holding true means the server accepted the login, and false means
            // it rejected it; a failure result carries the thrown exception.
            authorizer.authenticate(credentials, true) { result ->
                result.onSuccess {
                    // This launch uses the enclosing coroutine's scope, so it is cancelled with
                    // viewModelJob, and it switches to Main because LiveData.setValue requires the
                    // main thread.
                    launch(Dispatchers.Main) {
                        if (it) {
                            loggedIn.value = it
                        } else {
                            errorThrown.value = ServerRejectedLogin()
                        }

                        isLoggingIn.value = false
                        mPassword = ""
                    }
                }

                result.onFailure {
                    launch(Dispatchers.Main) {
                        // Failures are logged and recorded in Crashlytics before they reach the
                        // UI.
                        val instance = FirebaseCrashlytics.getInstance()
                        instance.log("login has failed " + it + " on LoginFragment.kt ")
                        instance.recordException(it)
                        errorThrown.value = it
                        isLoggingIn.value = false
                        // The isLoggingIn observer disables the button, so it is enabled again here
                        // while the code is still long enough.
                        loginButtonState.value = (username.value?.length ?: 0) >= 3
                    }
                }
            }
        }
    }

    init {
        activateLoginButtonObserver()
    }


    override fun onCleared() {
        super.onCleared()
        viewModelJob.cancel()
    }

}
