/*
 * Marks a survey refresh as finished by logging it and switching the loading flag off.
 */
package fi.sybevex.app.utilities

import timber.log.Timber

internal fun DataProxy.onRefreshSurveyRequestEnded() {
    Timber.i("1#request ended")
    this.loadingScheduleIsOn.value = false
}
