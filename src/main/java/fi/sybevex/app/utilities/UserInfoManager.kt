/*
 * Persists the single current User as a Gson JSON string under the "USER_INFO" key in
 * SharedPreferences, and reads, updates or removes it there. Parse failures are logged to
 * Crashlytics and Timber and turned into a null result instead of an exception.
 */
package fi.sybevex.app.utilities

import android.annotation.SuppressLint
import android.content.SharedPreferences
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import fi.sybevex.app.storage.entities.User
import fi.sybevex.app.storage.entities.UserModel
import timber.log.Timber

class UserInfoManager {

    companion object {
        @SuppressLint("StaticFieldLeak")
        private val crashlytics = FirebaseCrashlytics.getInstance()

        /**
         * apply() updates the in-memory preferences at once and writes to disk in the background,
         * so a following getUserInfo already sees the new value.
         */
        fun saveUserInfo(user: User, sharedPreferences: SharedPreferences) {
            val gson = Gson()
            val userInfo: String = gson.toJson(user).toString()
            sharedPreferences.edit()
                .putString("USER_INFO", userInfo)
                .apply()
        }

        /**
         * A missing key gives a null string, which Gson turns into a null User. Malformed JSON
         * throws and is caught below.
         */
        fun getUserInfo(sharedPreferences: SharedPreferences): User? {
            val gson = Gson()
            val userInfo = sharedPreferences
                .getString("USER_INFO", null)
            return try {
                gson.fromJson(userInfo, User::class.java)
            } catch (e: Exception) {
                crashlytics.log("UserInfoManager getUserInfo has failed with error $e")
                Timber.i("failed to cast gson $e")
                null
            }
        }

        /**
         * Returns null when no user is stored or the stored JSON can't be parsed, and 1 after saving.
         */
        fun updateUser(model: UserModel, sharedPreferences: SharedPreferences): Long? {
            val gson = Gson()
            val userInfo = sharedPreferences
                .getString("USER_INFO", null)

            val user: User?
            try {
                user = gson.fromJson(userInfo, User::class.java)
            } catch (e: Exception) {
                crashlytics.log("UserInfoManager getUserInfo has failed with error $e")
                Timber.i("failed to cast gson $e")
                return null
            }

            user ?: return null
            user.model = model
            // The selected school is reset to the first school of the new model, or null when the
            // model has no schools.
            user.selectedSchoolId = model.schools.firstOrNull()?.info?.id

            saveUserInfo(user, sharedPreferences)

            return 1
        }

        /**
         * Storing null for a key in SharedPreferences removes it, so getUserInfo then returns
         * null.
         */
        fun deleteUser(sharedPreferences: SharedPreferences) {
            sharedPreferences.edit()
                .putString("USER_INFO", null)
                .apply()
        }
    }
}
