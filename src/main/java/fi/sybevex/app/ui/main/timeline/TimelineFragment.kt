/*
 * Shows the timeline list and keeps it filled from both ends. Pull-to-refresh asks the shared view
 * model for items newer than the first entry. Scrolling asks for older items, either from
 * TimelineViewModel's local loader or from the server through MainSharedViewModel. Results come
 * back through LiveData observers that insert them into TimelineViewModel, whose timelineList then
 * feeds the adapter. The flags isPrefetchingAllowed, serverMoreEmpty, serverPrefetchingEmpty and
 * page gate these requests and are reset in onStop, while the inflated view is kept in rootView
 * and reused when the view is recreated with a non-empty list.
 */
package fi.sybevex.app.ui.main.timeline

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import fi.sybevex.app.MainSharedViewModel
import fi.sybevex.app.R
import fi.sybevex.app.databinding.TimelineFragmentBinding
import fi.sybevex.app.extensions.MSAnalytics
import fi.sybevex.app.extensions.timeMilliToSeconds
import fi.sybevex.app.globals.APP
import fi.sybevex.app.globals.LauncherFragments
import fi.sybevex.app.model.timeline.TimelineFetchOrder
import fi.sybevex.app.model.timeline.TimelineMessageMode
import fi.sybevex.app.model.timeline.TimelinePosition
import fi.sybevex.app.storage.Storage
import fi.sybevex.app.storage.entities.TimelineModel
import fi.sybevex.app.utilities.DataProxy
import fi.sybevex.app.utilities.FragmentType
import fi.sybevex.app.utilities.UXOrganizer
import fi.sybevex.app.utilities.ViewModelFactoryWithDataProxy
import fi.sybevex.app.utilities.ViewModelFactoryWithDatabaseApplication

import java.util.Date

import timber.log.Timber

class TimelineFragment : Fragment() {

    companion object {
        fun newInstance() = TimelineFragment()
    }

    /**
     * Fragment-scoped view model, created in onCreate, so it is set before onCreateView reads it;
     * it holds the list shown and decides whether older items come from storage or the server.
     */
    lateinit var viewModel: TimelineViewModel

    /**
     * Survives destruction of the fragment's view, so returning to this fragment can hand back the
     * same view, scroll position and listeners instead of inflating again.
     */
    private var rootView: View? = null
    /**
     * False while an older-items load started by loadOldAsync is in flight; set back to true when
     * timelineList or timelineOld emits, so scrolling cannot stack duplicate requests.
     */
    private var isPrefetchingAllowed = true
    private lateinit var sharedViewModel: MainSharedViewModel
    /**
     * Multiplier for the scroll threshold in loadOldAsync; each older load raises the position the
     * user must reach before the next one.
     */
    private var page = 1
    private val fetchMax = APP.MAX_TIMELINE_FETCH_SINGLE_MODE.value
    /**
     * Set when a newer-items request returns nothing, so a later pull-to-refresh stops its spinner
     * at once.
     */
    private var serverMoreEmpty = false
    /**
     * Set when an older-items request returns nothing; the scroll listener then ignores all
     * scrolling until reset.
     */
    private var serverPrefetchingEmpty = false
    private lateinit var binding: TimelineFragmentBinding
    private lateinit var sharedPreference: SharedPreferences

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.timeline_fragment, container, false)
        Timber.i(" Timeline onCreateView")
        val timelineTitle = resources.getString(R.string.timeline_header)
       
        val listener = object : TimelineCellListener {

            override fun onClickFavorite(model: TimelineModel, isFavorite: Boolean) {
                if (isFavorite) {
                    Timber.i("timeline add favo")
                    // The favorite flag in the list is changed only in the callback handed to
                    // storeFavorite, not before the store call; analytics is sent right away
                    // either way.
                    viewModel.storeFavorite(model) {
                        viewModel.updateFavoriteFor(model, true)
                    }
                    MSAnalytics.trackUserAddedMsgToFavorites(model.id)
                } else {
                    Timber.i("timeline remove favo")
                    viewModel.removeFavorite(model) {
                        viewModel.updateFavoriteFor(model, false)
                    }
                    MSAnalytics.trackUserRemovedMsgFromFavorites(model.id)
                }
            }
            override fun onClick(model: TimelineModel) {
                MSAnalytics.trackTimelineOnReadMore(model.id)
                // A null hasContent counts as false, so such a cell is not opened on a plain tap;
                // read more below navigates regardless.
                if (model.hasContent == true) {
                    findNavController().navigate(
                        TimelineFragmentDirections.actionTimelineFragmentToTimelineMessageFragment(
                            model,
                            TimelineMessageMode.loaded,
                            null
                        )
                    )
                }
            }

            override fun onClickReadMore(model: TimelineModel) {
                MSAnalytics.trackTimelineOnReadMore(model.id)
                findNavController().navigate(
                    TimelineFragmentDirections.actionTimelineFragmentToTimelineMessageFragment(
                        model,
                        TimelineMessageMode.loaded,
                        null
                    )
                )
            }
        }
        // Declared var because the reuse branch further down swaps it for the adapter of the kept
        // view, and the timelineList observer reads this captured variable.
        var adapter = TimelineAdapter(timelineTitle, false,listener)
        // Observers are registered before the reuse branch returns early, so each new
        // viewLifecycleOwner gets them even when the old view is shown again.
        viewModel.timelineList.observe(viewLifecycleOwner, {
            adapter.addHeaderAndSubmitList(it)
            binding.timelineLoadingIndicator.visibility = View.GONE
            binding.timelineEmptyTextView.visibility = View.GONE
            // A list emission ends any pending older-items load, which lets the scroll listener
            // start the next one.
            isPrefetchingAllowed = true
        })
        viewModel.requestOldFromServer.observe(viewLifecycleOwner,{
            Timber.i("request old from server")
            // Older items are requested with the last entry's timestamp and descending order; an
            // empty list has no timestamp to anchor on, so nothing is sent.
            if(viewModel.timelineList.value.isNullOrEmpty().not()){
                binding.timelineBottomLoadingIndicator.visibility = View.VISIBLE
                sharedViewModel.getMoreTimeline(viewModel.timelineList.value?.last()?.timestamp?.toLong(),TimelineFetchOrder.Desc)
            }
        })

        viewModel.requestOldFromServerIfAvailable.observe(viewLifecycleOwner,{
            Timber.i("to overcome the problem of not saving timeline to db, request old from server if available")
            if(isPrefetchingAllowed){
                binding.timelineBottomLoadingIndicator.visibility = View.VISIBLE
                if(viewModel.timelineList.value.isNullOrEmpty().not()){
                    sharedViewModel.getMoreTimeline(viewModel.timelineList.value?.last()?.timestamp?.toLong(),TimelineFetchOrder.Desc)
                }

            }
        })

        sharedViewModel.timeline.observe(viewLifecycleOwner) {
            binding.timelineLoadingIndicator.visibility = View.INVISIBLE
            it?.let {
                if (it.isNotEmpty()) {
                    // With nothing shown yet, the fresh load is placed at the bottom; otherwise it
                    // goes on top of the existing entries.
                    val pos =
                        if (viewModel.timelineList.value.isNullOrEmpty()) TimelinePosition.Bottom else TimelinePosition.Top
                    // Reloads from the current time in seconds, then asks the view model to clear
                    // its older entries.
                    viewModel.loadTimeline(Date().timeMilliToSeconds(), fetchMax, pos)
                    viewModel.clearOldTimeline()
                }
            }
        }

        sharedViewModel.timelineMore.observe(viewLifecycleOwner) {
            Timber.i("more from server is ${it.size}")
            // Stops the spinner that pull-to-refresh started, whether or not anything new came
            // back.
            binding.swiperefresh.isRefreshing =false
            if (it.isEmpty()) {
                serverMoreEmpty =true
            } else {
                viewModel.insertTimelineTop(it)
            }
        }

        sharedViewModel.timelineOld.observe(viewLifecycleOwner) {
            Timber.i("old from server is ${it.size}")
            // Re-enables prefetching even on an empty result; serverPrefetchingEmpty then stops
            // the scroll listener from asking again.
            isPrefetchingAllowed = true
            binding.timelineBottomLoadingIndicator.visibility = View.INVISIBLE
            if (it.isEmpty()) {
                serverPrefetchingEmpty =true
            } else {
                viewModel.insertTimeline(it)
            }
        }

        sharedViewModel.loadingTimelineIsOn.observe(
            viewLifecycleOwner,
            {
                // The full-screen indicator only appears over an empty list, so existing items are
                // never hidden by a later load.
                if (viewModel.timelineList.value.isNullOrEmpty()) {
                    if (it == true) binding.timelineLoadingIndicator.visibility = View.VISIBLE
                }
            }
        )

        binding.timelineRecyclerView.adapter = adapter

        // Reuse the view inflated earlier when the timeline already has items
        if (rootView != null && viewModel.timelineList.value.isNullOrEmpty().not()) {
            Timber.e("Timeline view is loaded ")
            Timber.i("updated Timeline ${sharedViewModel.updatedTimeline.size}")
            // Applies changes collected in the shared view model while this view was away, then
            // empties that collection so they are not applied twice.
            viewModel.notifyChanges(sharedViewModel.updatedTimeline)
            sharedViewModel.updatedTimeline.clear()
            // The binding and adapter made at the top are discarded, so later visibility changes
            // and lists must target the binding and adapter of the view actually shown.
            binding = DataBindingUtil.findBinding(rootView!!)!!
            adapter = rootView!!.findViewById<RecyclerView>(R.id.timelineRecyclerView).adapter as TimelineAdapter
            adapter.notifyDataSetChanged()
            return rootView
        }

        rootView = binding.root

        binding.swiperefresh.setOnRefreshListener {
            MSAnalytics.trackTimelinePullRefresh()
            loadMoreAsync()
        }
        binding.root.findViewById<View>(R.id.favoriteTimelineButton).setOnClickListener {
            findNavController().navigate(TimelineFragmentDirections.actionTimelineFragmentToFavoriteTimelineFragment())
        }

        binding.timelineRecyclerView.addOnScrollListener(object :
                RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Once the server has reported no older items, scrolling triggers nothing more
                    // until onStop resets the flag.
                    if (serverPrefetchingEmpty) {
                        return
                    }
                    val linearLayoutManager =
                        binding.timelineRecyclerView.layoutManager as LinearLayoutManager
                    val lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition()
                    // While a load is pending, only the bottom indicator is shown, and only when
                    // the last visible position exceeds itemCount - 2, i.e. the final row; with 30
                    // items that means position 29.
                    if (isPrefetchingAllowed.not()) {
                        if (lastVisibleItemPosition > (binding.timelineRecyclerView.layoutManager?.itemCount ?: 0) - 2) {
                            binding.timelineBottomLoadingIndicator.visibility = View.VISIBLE
                        }
                    } else {
                        loadOldAsync()
                        MSAnalytics.trackTimelinePrefetchOld()
                    }

                }
            })


        // A launch that targets a message opens it in loading mode by id, then resets
        // launchFragment to Home so it opens only once.
        if (sharedViewModel.launchFragment == LauncherFragments.TimelineMessage) {
            Timber.i("open timeline tab ${sharedViewModel.launchFragment.id}")
            findNavController().navigate(
                TimelineFragmentDirections.actionTimelineFragmentToTimelineMessageFragment(
                    null,
                    TimelineMessageMode.loading,
                    sharedViewModel.launchFragment.id
                )
            )
            sharedViewModel.launchFragment = LauncherFragments.Home
        }
        // First load of local items up to the current time.
        viewModel.loadTimeline(Date().timeMilliToSeconds(), fetchMax)

        return binding.root

    }

    // Requests items newer than the first one shown
    private fun loadMoreAsync() {
       if(serverMoreEmpty){
           binding.swiperefresh.isRefreshing =false
       }
        if (viewModel.timelineList.value.isNullOrEmpty().not()) {
            sharedViewModel.getMoreTimeline(viewModel.timelineList.value?.first()?.timestamp?.toLong(), TimelineFetchOrder.Asc)
        }else{
            binding.swiperefresh.isRefreshing =false
        }
    }

    /**
     * Loads the next older page once the last visible position reaches fetchMax / 2 * page. The
     * division is integer and happens first: if fetchMax were 20, the thresholds would be 10, 20
     * and 30 for pages 1 to 3, and if it were 25 they would be 12, 24 and 36.
     */
    private fun loadOldAsync() {
        val linearLayoutManager =
            binding.timelineRecyclerView.layoutManager as LinearLayoutManager
        val lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition()
        if (lastVisibleItemPosition >= (fetchMax / 2 * page)) {
            page += 1
            isPrefetchingAllowed = false
            // When prefetchFromServer is off, older items come from local storage by the last
            // timestamp and the bottom indicator is hidden straight away; otherwise the server is
            // asked and timelineOld hides it.
            if (!viewModel.prefetchFromServer) {
                viewModel.loadTimeline(viewModel.timelineList.value?.last()?.timestamp, fetchMax)
                binding.timelineBottomLoadingIndicator.visibility = View.INVISIBLE
            } else if (viewModel.timelineList.value.isNullOrEmpty().not()) {
                sharedViewModel.getMoreTimeline(
                    viewModel.timelineList.value?.last()?.timestamp?.toLong(),
                    TimelineFetchOrder.Desc
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity so other fragments share the same instance; without an activity
        // the fragment cannot start and an exception is thrown.
        sharedViewModel = activity?.let {
            val repository = Storage.getInstance(it.application).storageInterface
            val proxy = DataProxy.getInstance(repository, it.application)
            val factory = ViewModelFactoryWithDataProxy(
                dataSource = repository,
                application = it.application,
                dataProxy = proxy
            )
            ViewModelProvider(it, factory).get(MainSharedViewModel::class.java)
        } ?: throw Exception("Invalid Activity")

        // The fragment view model is built from the shared view model's storage and application,
        // so it must be created after sharedViewModel.
        val factory = ViewModelFactoryWithDatabaseApplication(sharedViewModel.storage, sharedViewModel.app)
        viewModel =
            ViewModelProvider(this,factory).get(TimelineViewModel::class.java)
        sharedPreference = PreferenceManager.getDefaultSharedPreferences(context)
    }

    override fun onStart() {
        super.onStart()
        UXOrganizer.getInstance(context)?.layoutFor(FragmentType.Timeline)

    }

    override fun onStop() {
        super.onStop()
        // Clears paging and empty-server flags on every stop so the next visit can prefetch again
        // from page 1, starting with local storage.
        reset()
    }

    private fun reset(){
        isPrefetchingAllowed =true
        serverPrefetchingEmpty =false
        viewModel.prefetchFromServer = false
        serverMoreEmpty = false
        page=1
    }
}
