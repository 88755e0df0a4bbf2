/*
 * Sets an untyped MutableLiveData to null, which active observers receive like any other value.
 */
package fi.sybevex.app.utilities

import androidx.lifecycle.MutableLiveData

internal fun clearValue(model: MutableLiveData<Any?>) {
    model.value = null
}
