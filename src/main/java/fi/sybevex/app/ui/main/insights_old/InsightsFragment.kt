/*
 * Shows insight cards in an expanding card pager and keeps the screen layout in step with whether
 * a card is open. onCreate creates the activity-wide shared view model and this screen's own view
 * model. onCreateView then observes two card sources and asks for a load, and every emission from
 * either source rebuilds datasets and installs a new pager adapter. The adapter fills each card's
 * head and list, and both head taps and the back button flip cardExpanded and tell UXOrganizer
 * which layout to use.
 */
package fi.sybevex.app.ui.main.insights_old

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.ramotion.expandingcollection.ECCardData
import com.ramotion.expandingcollection.ECPagerViewAdapter
import fi.sybevex.app.MainSharedViewModel
import fi.sybevex.app.R
import fi.sybevex.app.databinding.InsightsFragmentBinding
import fi.sybevex.app.extensions.MSAnalytics
import fi.sybevex.app.storage.Storage
import fi.sybevex.app.storage.entities.InsightsModel
import fi.sybevex.app.utilities.DataProxy
import fi.sybevex.app.utilities.FragmentType
import fi.sybevex.app.utilities.UXOrganizer
import fi.sybevex.app.utilities.ViewModelFactoryWithDataProxy
import fi.sybevex.app.utilities.ViewModelFactoryWithDatabaseApplication
import timber.log.Timber

class InsightsFragment : Fragment() {

    companion object {
        fun newInstance() = InsightsFragment()
    }

    private lateinit var viewModel: InsightsViewModel
    private lateinit var sharedViewModel : MainSharedViewModel
    private lateinit var binding: InsightsFragmentBinding
    private var sharedPreference: SharedPreferences? = null

    /**
     * Mirrors whether the pager currently shows a card expanded, so head taps and back presses
     * pick the matching UXOrganizer layout; it is only changed by this fragment, not read back
     * from the pager.
     */
    private var cardExpanded: Boolean = false

    /**
     * Shared by both observers and every adapter built in setPagerAdapter; it is cleared and
     * refilled in place on each emission.
     */
    private lateinit var datasets : MutableList<InsightsDataSource>

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.insights_fragment, container, false)
        datasets = ArrayList()

        // The pager reports a zero-based id, so the first of five cards shows as "1 / 5".
        binding.ecPagerElement.setOnCardSelectedListener { id, prevId, count  -> binding.itemsCountView.text = "${id + 1} / $count" }

        // viewModel is already set here because onCreate runs before onCreateView; reading it
        // earlier would throw for an uninitialised lateinit.
        viewModel.cardsList.observe(viewLifecycleOwner, Observer {
            datasets.clear()
            it.forEach{ model ->
                datasets.add( InsightsDataSource(model))
            }
            setPagerAdapter()
        })

        // The two observers write the same list, so whichever source emits last decides which
        // cards are shown.
        sharedViewModel.insightCards.observe(viewLifecycleOwner, Observer {
            datasets.clear()
            it.forEach{ model ->
                datasets.add( InsightsDataSource(model))
            }
            setPagerAdapter()
        })

        // The result arrives later through the cardsList observer above, so the observers must be
        // registered before this call.
        viewModel.loadInsightsCards()

        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Throws if the fragment is not attached, since both view models need the activity and its
        // application.
        val activity= activity ?: throw Exception("Invalid Activity")
        val app = activity.application
        val storageInterface = Storage.getInstance(app).storageInterface
        val dataProxy = DataProxy.getInstance(storageInterface, app)
        // Scoped to the activity, so other screens in the same activity get this same
        // MainSharedViewModel and its insightCards.
        sharedViewModel = ViewModelProvider(
            activity, ViewModelFactoryWithDataProxy(storageInterface, app, dataProxy)
        ).get(MainSharedViewModel::class.java)

        val viewModelFactory = ViewModelFactoryWithDatabaseApplication(sharedViewModel.storage, sharedViewModel.app)
        // Scoped to this fragment and built from the shared model's storage and application, so it
        // depends on sharedViewModel being set first.
        viewModel = ViewModelProvider(this, viewModelFactory).get(InsightsViewModel::class.java)
    }

    fun setPagerAdapter() {
        // A new adapter is created on each call with the current contents of datasets, so the
        // pager is rebuilt rather than updated.
        binding.ecPagerElement.setPagerViewAdapter(object : ECPagerViewAdapter(requireContext(), datasets) {
            override fun instantiateCard(
                inflater: LayoutInflater,
                head: ViewGroup?,
                list: ListView?,
                data: ECCardData<*>
            ) {
                // fill card data
                val cardData = (data as InsightsDataSource)
                Timber.i("card data size is ${cardData.listItems.size}")
                list?.adapter = InsightCardsAdapter(requireContext(), cardData.listItems,
                    object : InsightCardListener {
                        override fun onClick(model: InsightsModel) {
                            Timber.i("card data toggle")
                        }
                    }
                )

                list?.setBackgroundColor(Color.WHITE)
                list?.dividerHeight = 0

                // With head as the root, the card layout is attached to head, so the findViewById
                // lookups below search inside it.
                this@InsightsFragment.layoutInflater.inflate(R.layout.insights_card_item, head)

                // tapping the card head expands or collapses the card
                head?.setOnClickListener {
                    Timber.i("card data head toggle")
                    binding.ecPagerElement.toggle()
                    // Every tap flips the flag, so an odd number of taps leaves the card expanded.
                    cardExpanded = !cardExpanded
                    if(cardExpanded){
                        UXOrganizer.getInstance(context)?.layoutFor(FragmentType.InsightCardsExpanded)
                    }else{
                        UXOrganizer.getInstance(context)?.layoutFor(FragmentType.InsightCards)
                    }
                    // Sent on every head tap, whether the card is being expanded or collapsed.
                    MSAnalytics.trackUserOpenedDetailsCard(cardData.id, cardData.cardRef)
                }

                head?.setBackgroundColor(Color.WHITE)

                head?.findViewById<TextView>(R.id.insightTitleTextView)?.text = cardData.cardTitle
                // Without an icon URL no image request is made and cardImageView keeps whatever
                // the layout gives it.
                if(cardData.cardIconUrl != null) {
                    // The !! throws if head is null or the layout lacks cardImageView.
                    val imageView = head?.findViewById<ImageView>(R.id.cardImageView)!!
                    Glide.with(binding.root)
                        .load(cardData.cardIconUrl)
                        .fitCenter()
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .placeholder(R.drawable.loading_animation)
                        .fallback(R.drawable.eddie_green)
                        .into(imageView)
                }

                head?.findViewById<TextView>(R.id.CardTextView)?.text = cardData.cardText
                // The question is wrapped in literal double quotes, so "Why?" is shown as
                // "\"Why?\"".
                head?.findViewById<TextView>(R.id.questionOnCardTextView)?.text = "\"" + cardData.questionText + "\""
                head?.findViewById<ImageView>(R.id.cardMoodImageView)?.setImageResource(cardData.cardMoodIcon)
            }
        })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // collapse() returns false when no card is open; only then does back close the
                // activity, otherwise it just collapses the card and restores the collapsed
                // layout.
                if (!binding.ecPagerElement.collapse()) {
                    requireActivity().finish()
                } else {
                    cardExpanded = false
                    UXOrganizer.getInstance(context)?.layoutFor(FragmentType.InsightCards)
                }
            }
        }
        // Tied to this fragment's lifecycle, so the callback only intercepts back presses while
        // this fragment is started.
        requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    override fun onStart() {
        super.onStart()
        Timber.i("Survey fragment start")
        // Each start applies the collapsed-card layout.
        UXOrganizer.getInstance(context)?.layoutFor(FragmentType.InsightCards)
    }


}
