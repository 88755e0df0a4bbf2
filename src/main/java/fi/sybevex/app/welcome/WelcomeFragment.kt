@file:JvmName("WelcomeFragmentKt")

package fi.sybevex.app.welcome

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import fi.sybevex.app.R
import fi.sybevex.app.utilities.FragmentType
import fi.sybevex.app.utilities.UXOrganizer

/**
 * Private to this file, so no other file can use these keys.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [WelcomeFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class WelcomeFragment : Fragment(), WelcomePageViewAdapter {
    private lateinit var viewPager: ViewPager
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val v = inflater.inflate(R.layout.fragment_welcome, container, false)
        // The pages are children of this fragment, so they are restored and destroyed with it.
        val adapter = WelcomePageAdapter(childFragmentManager)
        adapter.delegate = this
        viewPager = v.findViewById(R.id.welcome_view_pager)
        viewPager.adapter = adapter
        return v
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, not only the first. Nothing happens if there is no context or
        // no instance.
        UXOrganizer.getInstance(context)?.layoutFor(FragmentType.Welcome)
    }

    override fun goToSecondPage() {
        // Scrolls smoothly to adapter position 2. ViewPager clamps a position past the last page.
        viewPager.setCurrentItem(2, true)
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment.
         *
         * @return A new instance of fragment WelcomeFragment.
         */
        @JvmStatic
        fun newInstance() = WelcomeFragment()
    }
}
