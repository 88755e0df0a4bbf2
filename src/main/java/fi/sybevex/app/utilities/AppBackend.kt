/*
 * Resolves backend identifiers and URLs by combining a region string stored in SharedPreferences
 * with an environment value. Each public getter reads the region again on every call and matches
 * it against the Europe, North America or Australia entries. It then picks the DEV, PREPROD or
 * PROD field of that region's backend enum. The getters differ only in the field they read and in
 * how they treat a missing region, and a single shared instance comes from the companion's
 * getInstance.
 */
package fi.sybevex.app.utilities

import android.content.SharedPreferences
import fi.sybevex.app.globals.AppGlabals
import fi.sybevex.app.model.AppEnvironment
import fi.sybevex.app.model.AppRegion
import fi.sybevex.app.model.BackendAustraliaEnv
import fi.sybevex.app.model.BackendEuropeEnv
import fi.sybevex.app.model.BackendNorthAmericaEnv
import timber.log.Timber

class AppBackend(private val sharedPreferences: SharedPreferences?){
    /**
     * Read from preferences on each access rather than cached, so a region changed after
     * construction takes effect on the next lookup; null when no preferences were given or the key
     * is unset.
     */
    private val appRegion: String?
        get() {
            println("AAAA: "+ sharedPreferences?.getString(AppGlabals.AppRegion.id, null) )
            return sharedPreferences?.getString(AppGlabals.AppRegion.id, null)
        }
    /**
     * With region "US" and environment PROD this returns BackendNorthAmericaEnv.PROD.backendId;
     * with no stored region, or one that matches no branch, it returns an empty string.
     */
    fun getHostId(): String {
        val appRegion = appRegion
        println("BBBB: "+appRegion )
        val appEnvironment = appEnvironment
        var returnValue = ""
        if (appRegion == null) {
            return returnValue
        }

        // Each branch accepts both the enum id and a literal name, so a value written in either
        // form resolves to the same region.
        if (appRegion == AppRegion.Europe.id || appRegion == "Europe") {
            returnValue =
                if (appEnvironment == AppEnvironment.DEV) BackendEuropeEnv.DEV.backendId else if (appEnvironment == AppEnvironment.PREPROD) BackendEuropeEnv.PREPROD.backendId else BackendEuropeEnv.PROD.backendId
        } else if (appRegion == AppRegion.NorthAmerica.id || appRegion == "US") {
            returnValue =
                if (appEnvironment == AppEnvironment.DEV) BackendNorthAmericaEnv.DEV.backendId else if (appEnvironment == AppEnvironment.PREPROD) BackendNorthAmericaEnv.PREPROD.backendId else BackendNorthAmericaEnv.PROD.backendId
        } else if (appRegion == AppRegion.Australia.id || appRegion == "Australia") {
            returnValue =
                if (appEnvironment == AppEnvironment.DEV) BackendAustraliaEnv.DEV.backendId else if (appEnvironment == AppEnvironment.PREPROD) BackendAustraliaEnv.PREPROD.backendId else BackendAustraliaEnv.PROD.backendId
        }
        return returnValue
    }
    fun getUserUrl(): String {
        val appRegion = appRegion
        println("CCCC: "+appRegion )
        val appEnvironment = appEnvironment

        // Unlike getHostId, a missing region falls back to the Europe entry instead of an empty
        // string; a stored region that matches no branch still yields an empty string.
        if (appRegion == null) {
            return if (appEnvironment == AppEnvironment.DEV) BackendEuropeEnv.DEV.backendUserUrl else if (appEnvironment == AppEnvironment.PREPROD) BackendEuropeEnv.PREPROD.backendUserUrl else BackendEuropeEnv.PROD.backendUserUrl
        }

        return if (appRegion == AppRegion.Europe.id || appRegion == "Europe") {
            if (appEnvironment == AppEnvironment.DEV) BackendEuropeEnv.DEV.backendUserUrl else if (appEnvironment == AppEnvironment.PREPROD) BackendEuropeEnv.PREPROD.backendUserUrl else BackendEuropeEnv.PROD.backendUserUrl
        } else if (appRegion == AppRegion.NorthAmerica.id || appRegion == "US") {
            if (appEnvironment == AppEnvironment.DEV) BackendNorthAmericaEnv.DEV.backendUserUrl else if (appEnvironment == AppEnvironment.PREPROD) BackendNorthAmericaEnv.PREPROD.backendUserUrl else BackendNorthAmericaEnv.PROD.backendUserUrl
        } else if (appRegion == AppRegion.Australia.id || appRegion == "Australia") {
            if (appEnvironment == AppEnvironment.DEV) BackendAustraliaEnv.DEV.backendUserUrl else if (appEnvironment == AppEnvironment.PREPROD) BackendAustraliaEnv.PREPROD.backendUserUrl else BackendAustraliaEnv.PROD.backendUserUrl
        } else {
            ""
        }
    }
    fun getUrlId(): String {
        var returnValue = ""
        val appRegion = appRegion
        println("DDDD: "+appRegion )

        val appEnvironment = appEnvironment

        Timber.i("region is ${appRegion}, app env is ${appEnvironment}")

        // Same fallback as getUserUrl: with no stored region, the Europe entry for the current
        // environment is returned.
        if (appRegion == null) {
            returnValue = if (appEnvironment == AppEnvironment.DEV) BackendEuropeEnv.DEV.backendIdUrl else if (appEnvironment == AppEnvironment.PREPROD) BackendEuropeEnv.PREPROD.backendIdUrl else BackendEuropeEnv.PROD.backendIdUrl
            return returnValue
        }

        if (appRegion == AppRegion.Europe.id || appRegion == "Europe") {
            returnValue = if (appEnvironment == AppEnvironment.DEV) BackendEuropeEnv.DEV.backendIdUrl else if (appEnvironment == AppEnvironment.PREPROD) BackendEuropeEnv.PREPROD.backendIdUrl else BackendEuropeEnv.PROD.backendIdUrl
        } else if (appRegion == AppRegion.NorthAmerica.id || appRegion == "US") {
            returnValue = if (appEnvironment == AppEnvironment.DEV) BackendNorthAmericaEnv.DEV.backendIdUrl else if (appEnvironment == AppEnvironment.PREPROD) BackendNorthAmericaEnv.PREPROD.backendIdUrl else BackendNorthAmericaEnv.PROD.backendIdUrl
        } else if (appRegion == AppRegion.Australia.id || appRegion == "Australia") {
            returnValue = if (appEnvironment == AppEnvironment.DEV) BackendAustraliaEnv.DEV.backendIdUrl else if (appEnvironment == AppEnvironment.PREPROD) BackendAustraliaEnv.PREPROD.backendIdUrl else BackendAustraliaEnv.PROD.backendIdUrl
        }

        return returnValue
    }

    private val appEnvironment: AppEnvironment
        get() {
            val appId = "fi.sybevex.app"
            Timber.i("region is appId $appId")

            // Returns PROD on every call, and appId is only logged, so each lookup above resolves
            // to a PROD entry.
            return AppEnvironment.PROD
        }
    companion object {
        @Volatile
        private var INSTANCE: AppBackend? = null

        fun getInstance(sharedPreferences: SharedPreferences?): AppBackend =
            synchronized(this) {
                INSTANCE
                    ?: AppBackend(sharedPreferences)
                        .also {
                            INSTANCE = it
                }
        }
    }

}
