/*
 * Single callback telling listeners when the top bar is shown or hidden.
 */
package fi.sybevex.app.interfaces

interface TopBarListener {
    fun onTopBarVisibilityChanged(visible: Boolean)
}
