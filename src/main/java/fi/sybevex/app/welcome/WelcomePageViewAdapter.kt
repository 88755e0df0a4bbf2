/*
 * Callback type held by the welcome pager adapter as its delegate, with one request: go to the
 * second page.
 */
package fi.sybevex.app.welcome

interface WelcomePageViewAdapter {
    fun goToSecondPage()
}
