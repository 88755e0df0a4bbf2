/*
 * Gives the app's default SharedPreferences, which are shared by every caller that passes a
 * Context.
 */
package fi.sybevex.app.utilities

import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

internal fun sharedPreferenceOf(app: Context): SharedPreferences {
    return PreferenceManager.getDefaultSharedPreferences(app)
}
