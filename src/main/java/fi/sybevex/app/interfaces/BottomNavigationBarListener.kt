/*
 * Callbacks for updating bottom navigation badges, opening a tab by id and showing or hiding the
 * bar.
 */
package fi.sybevex.app.interfaces

interface BottomNavigationBarListener {
    fun onBottomNavigationBadgeChanged(value: Int, id: Int)
    fun openTab(id: Int)
    fun onBottomNavigationVisibilityChanged(visible: Boolean)
}
