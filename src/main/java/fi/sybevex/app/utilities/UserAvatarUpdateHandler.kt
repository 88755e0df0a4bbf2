/*
 * Serves as a callback for the avatar update result and only logs the outcome.
 */
package fi.sybevex.app.utilities

import retrofit2.HttpException
import timber.log.Timber

internal object UserAvatarUpdateHandler : (Result<Any?>) -> Unit {
    override fun invoke(result: Result<Any?>) {
        result.onSuccess { data ->
            data as List<*>
            Timber.i("user updated avatar")
        }
        result.onFailure {
            Timber.e("Failed to post cached answered to backend with Error $it")
            // Only HTTP errors get the extra log. The range includes both ends, so 400 and 500 are
            // logged and 503 is not.
            if (it is HttpException) {
                if (it.code() in 400..500) {
                    Timber.e("what now?")
                }
            }
        }
    }

}
