/*
 * Sets an untyped MutableLiveData to the given value; a null value is passed on as null.
 */
package fi.sybevex.app.utilities

import androidx.lifecycle.MutableLiveData

internal fun assignValue(model: MutableLiveData<Any?>, value: Any?) {
    model.value = value
}
