/*
 * Marks a survey-by-id request as finished by logging it and switching the proxy's loading flag
 * off.
 */
package fi.sybevex.app.utilities

import timber.log.Timber

internal fun DataProxy.onGetSurveyWithIdRequestEnded() {
    Timber.i("1#request ended")
    this.loadingScheduleIsOn.value = false
}
