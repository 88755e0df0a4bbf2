/*
 * Sets a list-typed MutableLiveData; setValue must run on the main thread and notifies active
 * observers at once.
 */
package fi.sybevex.app.utilities

import androidx.lifecycle.MutableLiveData

internal fun assignListValue(model: MutableLiveData<List<*>?>, value: List<*>?) {
    model.value = value
}
