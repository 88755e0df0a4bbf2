/*
 * Persists the avatar list and the user's own avatar as JSON strings under two SharedPreferences
 * keys, using Gson to serialize and parse them. setSelectedAvatarOnStart reads both entries back
 * and rewrites the list with the user's avatar moved to the front. clearAvatarSharedPreference
 * removes both keys.
 */
package fi.sybevex.app.utilities

import android.content.SharedPreferences
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import fi.sybevex.app.model.AvatarModel
import timber.log.Timber

class AvatarStorage {
    companion object {
        private val crashlytics = FirebaseCrashlytics.getInstance()
        private const val avatarKey = "AVATAR_STORAGE"
        private const val userAvatarKey = "USER_AVATAR"

        /**
         * Replaces the whole stored list rather than merging, and apply writes the change
         * asynchronously.
         */
        fun update(avatars: List<AvatarModel>, sharedPreferences : SharedPreferences){
            val jsonStr = Gson().toJson(avatars).toString()

            sharedPreferences.edit().putString(avatarKey, jsonStr).apply()
        }

        fun loadAvatars(sharedPreferences : SharedPreferences): List<AvatarModel>? {
            var gson = Gson()
            val avatarsStr = sharedPreferences.getString(avatarKey, null) ?: return null
            var returnValue : List<AvatarModel>? = null

            // Returns null both when nothing was stored and when the JSON cannot be parsed; parse
            // failures are logged to Crashlytics and Timber instead of being thrown.
            try {
                returnValue = gson.fromJson(avatarsStr, Array<AvatarModel>::class.java).toList()
            } catch (exception: Exception) {
                crashlytics.log("AvatarStorage loadAvatars has failed with error $exception")
                Timber.i("failed to cast gson $exception")
            }
            return returnValue
        }

        fun saveUserAvatar(avatar: AvatarModel, sharedPreferences : SharedPreferences) {
            val jsonStr = Gson().toJson(avatar).toString()

            sharedPreferences.edit().putString(userAvatarKey, jsonStr).apply()
        }

        fun setSelectedAvatarOnStart(sharedPreferences : SharedPreferences) {
            val userAvatar = getUserAvatar(sharedPreferences)
            val storageAvatars = loadAvatars(sharedPreferences)?.toMutableList()

            if (storageAvatars == null || userAvatar == null){
                return
            } else {
                // Matching is by id, and the stored user avatar replaces the list entry. For [A,
                // B, C] with a user avatar whose id equals B's, the list becomes [user avatar, A,
                // C]. Only the first match is moved, and returning right after the change keeps
                // the loop from indexing the modified list. An empty list gives the empty range
                // 0..-1, and with no match nothing is written.
                for(i in 0..storageAvatars.size-1) {
                    if (storageAvatars[i].id == userAvatar.id){
                        storageAvatars.removeAt(i)
                        storageAvatars.add(0, userAvatar)
                        update(storageAvatars, sharedPreferences)
                        return
                    }
                }
            }
        }

        fun getUserAvatar(sharedPreferences : SharedPreferences): AvatarModel? {
            val gson = Gson()
            val avatarStr = sharedPreferences.getString(userAvatarKey, null)
            var avatar: AvatarModel? = null

            try {
                // An absent key leaves avatarStr null, for which Gson's fromJson returns null
                // rather than throwing.
                avatar = gson.fromJson(avatarStr,AvatarModel::class.java)
            } catch (exception: Exception) {
                crashlytics.log("AvatarStorage getUserAvatar has failed with error $exception")
                Timber.i("failed to cast gson $exception")
            }
            return avatar
        }

        fun clearAvatarSharedPreference(sharedPreferences : SharedPreferences) {
            sharedPreferences.edit().remove(avatarKey).apply()
            sharedPreferences.edit().remove(userAvatarKey).apply()
        }
    }
}
