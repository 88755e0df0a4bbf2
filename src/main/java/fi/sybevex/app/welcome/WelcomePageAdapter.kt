/*
 * Supplies a pager with exactly one page, a new WelcomePage5Fragment, and resumes only the
 * fragment currently shown.
 */
package fi.sybevex.app.welcome

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class WelcomePageAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    var delegate: WelcomePageViewAdapter? = null
    override fun getItem(position: Int): Fragment = WelcomePage5Fragment.newInstance()
    /**
     * With a count of one, getItem is only asked for position 0.
     */
    override fun getCount(): Int = 1
}
