package fi.sybevex.app.ui.main.achievements

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager

import fi.sybevex.app.MainSharedViewModel
import fi.sybevex.app.R
import fi.sybevex.app.databinding.AchievementsFragmentBinding
import fi.sybevex.app.storage.Storage
import fi.sybevex.app.storage.entities.AchievementModel
import fi.sybevex.app.utilities.DataProxy
import fi.sybevex.app.utilities.FragmentType
import fi.sybevex.app.utilities.UXOrganizer
import fi.sybevex.app.utilities.ViewModelFactoryWithDataProxy
import fi.sybevex.app.utilities.ViewModelFactoryWithDatabaseApplication

import timber.log.Timber

/**
 * [AchievementsFragment] recieves a [AchievementsViewModel] using
 * [ViewModelFactoryWithDatabaseApplication] and shows the correct [AchievementModel] objects by
 * using [AchievementsAdapter] with a [RecyclerView].
 */
class AchievementsFragment : Fragment() {

    companion object {
        fun newInstance() = AchievementsFragment()
    }

    private lateinit var viewModel: AchievementsViewModel
    private lateinit var sharedViewModel: MainSharedViewModel
    private lateinit var binding: AchievementsFragmentBinding

    /**
     * [onCreateView] binds the layout for [AchievementsFragment] to a [AchievementsFragmentBinding]
     * and observes the various states provided from [AchievementsViewModel].
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {

        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.achievements_fragment,
            container,
            false
        )

        // viewModel is set in onCreate, which runs before onCreateView, so it is initialised by
        // this point.
        val headerText = resources.getString(R.string.achievements_headers)
        val listener = object : AchievementCellListener {
            override fun onCellTapped(model: AchievementModel) {
                // Taps on locked achievements are ignored, and only unlocked ones open the details
                // screen.
                if (!model.locked) {
                    val action =
                        AchievementsFragmentDirections
                            .actionAchievementsFragmentToAchievementDetailsFragment(model)
                    findNavController().navigate(action)
                }
            }
        }
        val adapter = AchievementsAdapter(headerText, listener)
        //when the achievementsList state changes, this method will be called.
        viewModel.achievementsList.observe(viewLifecycleOwner) {
            Timber.i("achievements is $it")
            adapter.addHeaderAndSubmitList(it)
        }
        binding.achievementRecyclerView.adapter = adapter
        //the header spans two columns, every achievement cell spans one.
        val lm = binding.achievementRecyclerView.layoutManager as GridLayoutManager
        lm.spanSizeLookup = object: GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (adapter.getItemViewType(position)
                    == ACHIEVEMENTS_ITEM_HEADER_VIEW) {
                        2
                } else {
                    1
                }
            }
        }
        // Loading starts after the observer is registered, so the result reaches the adapter.
        viewModel.loadAchievements()

        return binding.root
    }

    /**
     * [onCreate] begins by creating a [MainSharedViewModel] which contains a [Storage] object and
     * the [Application] itself. The [StorageInterface] in the [Storage] object is used when
     * creating a [DataProxy] singleton object which is part of the constructor call in a
     * ViewModelFactory which makes a [ViewModelProvider]. Finally, a [Storage] object is accessed
     * along with the [Application] to create a [ViewModelFactoryWithDatabaseApplication].
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //create a viewModel
        sharedViewModel = activity?.let {
            // The shared view model is scoped to the activity, so it is the same instance across
            // the fragments of that activity.
            val storageInterface = Storage.getInstance(it.application).storageInterface
            ViewModelProvider(
                it,
                ViewModelFactoryWithDataProxy(
                    storageInterface,
                    it.application,
                    DataProxy.getInstance(
                        storageInterface,
                        it.application
                    )
                )
            ).get(MainSharedViewModel::class.java)
        } ?: throw Exception("Invalid Activity")

        //setup achievementsViewModel
        viewModel =
            ViewModelProvider(
                this,
                ViewModelFactoryWithDatabaseApplication(
                    sharedViewModel.storage,
                    sharedViewModel.app
                )
            ).get(AchievementsViewModel::class.java)

    }

    /**
     * [onStart] receives a [UXOrganizer] singleton object with an [FragmentType] to modify what UI
     * should be present.
     */
    override fun onStart() {
        super.onStart()
        // Runs on every start, so the nav bar layout is applied again when coming back to this
        // screen. Nothing happens if getInstance returns null.
        UXOrganizer.getInstance(context)?.layoutFor(FragmentType.OnlyNavBar)
    }
}
