/*
 * Holds two app-wide LiveData holders for push-notification strings.
 */
package fi.sybevex.app.objects

import androidx.lifecycle.MutableLiveData

object FCMObservable {

    var pushNotificationArrived = MutableLiveData<String>()
    var pushSurveyIdArrived = MutableLiveData<String>()

}
