/*
 * Records in the proxy that the cached answers have been posted, by setting the flag to true.
 */
package fi.sybevex.app.utilities

internal fun DataProxy.markAnswersPosted() {
    answersPosted.value = true
}
