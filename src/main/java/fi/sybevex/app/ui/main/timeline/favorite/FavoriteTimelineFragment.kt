/*
 * Shows the stored favorite timeline messages in a list and lets the user remove them or open one.
 * onCreate fetches the activity-scoped MainSharedViewModel and builds FavoriteTimelineViewModel
 * from its storage and app, so both exist before onCreateView uses them. The view observes
 * favoriteList and triggers loadFavorite on each view creation. Removing a favorite runs through
 * the view model's storage call, then drops the row locally and appends the unflagged model to
 * sharedViewModel.updatedTimeline.
 */
package fi.sybevex.app.ui.main.timeline.favorite

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.SharedPreferences
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.preference.PreferenceManager
import fi.sybevex.app.MainSharedViewModel
import fi.sybevex.app.R
import fi.sybevex.app.databinding.FavoriteTimelineFragmentBinding
import fi.sybevex.app.extensions.MSAnalytics
import fi.sybevex.app.model.timeline.TimelineMessageMode
import fi.sybevex.app.storage.entities.TimelineModel
import fi.sybevex.app.storage.entities.encodeListToTimelineModel
import fi.sybevex.app.ui.main.timeline.TimelineAdapter
import fi.sybevex.app.ui.main.timeline.TimelineCellListener
import fi.sybevex.app.utilities.FragmentType
import fi.sybevex.app.utilities.UXOrganizer
import fi.sybevex.app.utilities.ViewModelFactoryWithDatabaseApplication

class FavoriteTimelineFragment : Fragment() {

    companion object {
        fun newInstance() = FavoriteTimelineFragment()
    }

    private lateinit var binding: FavoriteTimelineFragmentBinding
    lateinit var viewModel: FavoriteTimelineViewModel
    lateinit var sharedViewModel: MainSharedViewModel
    private var sharedPreference: SharedPreferences? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = DataBindingUtil.inflate<FavoriteTimelineFragmentBinding>(
            inflater, R.layout.favorite_timeline_fragment, container, false
        )

        val favoriteHeader = resources.getString(R.string.favorite_header)

        /* Set up the RecyclerView */
        val adapter = TimelineAdapter(favoriteHeader, false,object: TimelineCellListener {
            override fun onClickFavorite(model: TimelineModel, isFavorite: Boolean) {
                // The completion runs on the view model's IO coroutine, which is why
                // removeItemFromList posts its own update to the main thread. The model is changed
                // and appended to updatedTimeline whatever the success flag says.
                viewModel.removeFavorite(model) { success ->
                    viewModel.removeItemFromList(model.id)
                    model.isFavorite = false
                    sharedViewModel.updatedTimeline.add(model)
                }
                MSAnalytics.trackUserRemovedMsgFromFavorites(model.id)
            }

            // Always navigates in loaded mode, unlike onClick below.
            override fun onClickReadMore(model: TimelineModel) {
                MSAnalytics.trackTimelineOnReadMore(model.id)
                findNavController().navigate(FavoriteTimelineFragmentDirections
                    .actionFavoriteTimelineFragmentToTimelineMessageFragment(model, TimelineMessageMode.loaded, null))
            }

            override fun onClick(model: TimelineModel) {
                MSAnalytics.trackTimelineOnReadMore(model.id)
                // A null or false hasContent opens nothing, though the analytics event above is
                // still sent.
                if (model.hasContent == true) {
                    findNavController().navigate(FavoriteTimelineFragmentDirections
                        .actionFavoriteTimelineFragmentToTimelineMessageFragment(model, TimelineMessageMode.loaded, null))
                }
            }

        })

        /* Observe the liveData */
        viewModel.favoriteList.observe(viewLifecycleOwner) { list ->
            adapter.addHeaderAndSubmitList(list.encodeListToTimelineModel())
            // Both views are reset on every emission so a stale empty message is not kept once
            // items arrive. If the last favorite is removed, the filtered list is empty and the
            // message is shown again.
            binding.favoriteLoadingIndicator.visibility = View.GONE
            binding.favoriteEmptyTextView.visibility = View.GONE
            if (list.isEmpty()) {
                binding.favoriteEmptyTextView.visibility = View.VISIBLE
            }
        }


        binding.favoriteRecyclerView.adapter = adapter


        // Runs each time the view is created, so returning to this screen rereads favorites from
        // storage.
        viewModel.loadFavorite()
        return binding.root

    }




    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The throw stops creation when the fragment has no activity, because the view model needs
        // the shared storage.
        sharedViewModel = activity?.let {
            ViewModelProvider(it).get(MainSharedViewModel::class.java)
        } ?: throw Exception("Invalid Activity")

        val factory = ViewModelFactoryWithDatabaseApplication(sharedViewModel.storage, sharedViewModel.app)
        viewModel = ViewModelProvider(this, factory).get(FavoriteTimelineViewModel::class.java)

        sharedPreference = PreferenceManager.getDefaultSharedPreferences(context)
    }


    override fun onStart() {
        super.onStart()
        // If getInstance returns null, no layout is applied.
        UXOrganizer.getInstance(context)?.layoutFor(FragmentType.TimelineFavorite)
    }
}
