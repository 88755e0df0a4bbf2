/*
 * Shows a scrollable list of insight cards and opens one card in a full-screen dialog when it is
 * tapped. onCreate must run before onCreateView: it gets the activity-scoped MainSharedViewModel
 * and, from that model's storage and app, a fragment-scoped InsightsViewModel. onCreateView
 * observes two LiveData sources, the view model's cardsList and the shared insightCards, and each
 * emission rebuilds the one datasets list the adapter shows. A tap passes the card position back,
 * and the dialog reads that datasets entry, picks a language suffix from the saved survey locale
 * or the user's first school, and loads the card's HTML page into a WebView.
 */
package fi.sybevex.app.ui.main.insights

import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import fi.sybevex.app.MainSharedViewModel
import fi.sybevex.app.R
import fi.sybevex.app.databinding.InsightsFragmentNewBinding
import fi.sybevex.app.globals.AppSettingKeys
import fi.sybevex.app.storage.Storage
import fi.sybevex.app.utilities.DataProxy
import fi.sybevex.app.utilities.FragmentType
import fi.sybevex.app.utilities.UXOrganizer
import fi.sybevex.app.utilities.UserInfoManager
import fi.sybevex.app.utilities.ViewModelFactoryWithDataProxy
import fi.sybevex.app.utilities.ViewModelFactoryWithDatabaseApplication
import timber.log.Timber

/**
 * Fragment used to manage insights UI
 */
class InsightsFragment : Fragment() {

    private var cardExpanded: Boolean = false
    /**
     * The dialog indexes this list with the position the adapter reports, so it must keep the same
     * order the adapter was last given.
     */
    private lateinit var datasets: MutableList<InsightsDataSource>
    private var adapter: InsightCardAdapter? = null

    private lateinit var sharedViewModel: MainSharedViewModel
    private lateinit var viewModel: InsightsViewModel
    private lateinit var binding: InsightsFragmentNewBinding
    private lateinit var sharedPreference: SharedPreferences
    private lateinit var sharedPreferences: SharedPreferences

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment returns the root view and the framework
        // attaches it to the container.
        binding = DataBindingUtil.inflate(inflater, R.layout.insights_fragment_new, container, false)
        datasets = ArrayList()
        // The listener only forwards the tapped position to the detail dialog.
        adapter = InsightCardAdapter(object : InsightCardListener {
            override fun onClick(pos: Int) {
                showInsightCardDetailDialog(pos)
            }
        })

        // Both observers clear and refill the same list, so the cards on screen come from
        // whichever source emitted last, each raw item wrapped in InsightsDataSource.
        viewModel.cardsList.observe(viewLifecycleOwner, Observer {
            datasets.clear()
            it.forEach { data ->
                datasets.add(InsightsDataSource(data))
            }
            adapter?.setCardList(datasets as ArrayList<InsightsDataSource>)
        })

        sharedViewModel.insightCards.observe(viewLifecycleOwner, Observer {
            datasets.clear()
            it.forEach { data ->
                datasets.add(InsightsDataSource(data))
            }
            adapter?.setCardList(datasets as ArrayList<InsightsDataSource>)
        })

        // Loading starts after the observers are registered, so its result reaches the cardsList
        // observer while the view is alive.
        viewModel.loadInsightsCards()

        // The adapter was assigned above, so this block runs and attaches a vertical
        // LinearLayoutManager.
        adapter?.let {
            binding.rvInsights.adapter = it
            binding.rvInsights.layoutManager = LinearLayoutManager(activity)
        }


        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keyed on the activity, so fragments of the same activity get the same
        // MainSharedViewModel instance; if the fragment has no activity, an exception is thrown.
        this.sharedViewModel = activity?.let {
            ViewModelProvider(
                it,
                ViewModelFactoryWithDataProxy(
                    Storage.getInstance(it.application).storageInterface,
                    it.application,
                    DataProxy.getInstance(
                        Storage.getInstance(it.application).storageInterface,
                        it.application
                    )
                )
            ).get(MainSharedViewModel::class.java)
        } ?: throw Exception("Invalid Activity")

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

        // Scoped to this fragment but built from the shared model's storage and app, so both view
        // models work on the same storage.
        viewModel = ViewModelProvider(
            this,
            ViewModelFactoryWithDatabaseApplication(
                sharedViewModel.storage,
                sharedViewModel.app
            )
        ).get(InsightsViewModel::class.java)

        adapter?.setCardList(datasets as ArrayList<InsightsDataSource>)
    }

    override fun onStart() {
        super.onStart()
        Timber.i("Survey fragment start")
        // Applies the insight-card layout each time the fragment becomes visible.
        UXOrganizer.getInstance(context)?.layoutFor(FragmentType.InsightCards)
    }

    /***
     * Method used to show one insight card in a dialog to students
     */
    private fun showInsightCardDetailDialog(pos: Int) {
        // The dialog is null when the fragment has no context.
        val myDialog = context?.let { Dialog(it) }

        myDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        myDialog?.setCancelable(true)

        myDialog?.setContentView(R.layout.dialog_insights_card_item_new)

        val displayMetrics = DisplayMetrics()
        (requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(
            displayMetrics
        )

        // MATCH_PARENT in both directions makes the dialog window fill the screen.
        val width = ViewGroup.LayoutParams.MATCH_PARENT
        val height = ViewGroup.LayoutParams.MATCH_PARENT

        myDialog?.window?.setLayout(width, height)

        val cardQuestionTitleTextView =
            myDialog?.findViewById(R.id.questionOnCardTextView) as TextView
        val cardMessageBodyWebView =
            myDialog.findViewById(R.id.wv_insight_card_details) as WebView
        val cardMoodIcon = myDialog.findViewById(R.id.cardMoodImageView) as ImageView
        val cardClose = myDialog.findViewById(R.id.img_close) as ImageView

        // Pinch zoom is on while the on-screen zoom buttons stay hidden.
        cardMessageBodyWebView.settings.setSupportZoom(true)
        cardMessageBodyWebView.settings.javaScriptEnabled = true
        cardMessageBodyWebView.settings.loadsImagesAutomatically = true
        cardMessageBodyWebView.settings.allowContentAccess = true
        cardMessageBodyWebView.isScrollbarFadingEnabled = true
        cardMessageBodyWebView.settings.builtInZoomControls = true;
        cardMessageBodyWebView.settings.displayZoomControls = false;

        context?.let { Glide.with(it).load(datasets[pos].cardMoodIcon).into(cardMoodIcon) }

        cardQuestionTitleTextView.text = datasets[pos].questionText

        // Trace: a saved locale of "es" gives "_es.html". With no saved locale the default "nnnn"
        // matches none of the three codes, so the first school's default language decides: "fi"
        // gives "_fi.html", and anything else, including no user or no school, gives "_en.html".
        val currentLanguage = sharedPreferences.getString(AppSettingKeys.SURVEY_LOCALE.id, "nnnn")
        val user = UserInfoManager.getUserInfo(sharedPreferences)

        // Default language of the user's first school, if any, used when no survey locale is chosen
        var filename = user?.model?.schools?.firstOrNull()?.info?.defaultLanguage;

        filename = if (currentLanguage == "fi") {
            "_fi.html"
        } else if (currentLanguage == "es") {
            "_es.html"
        } else if (currentLanguage == "en") {
            "_en.html"
        } else {
            if (filename == "fi") {
                "_fi.html"
            } else if (filename == "es") {
                "_es.html"
            } else {
                "_en.html"
            }
        }

        // The page address is the fixed base path, then questionReference, then the suffix, so a
        // reference "q12" with "_fi.html" ends in "q12_fi.html".
        cardMessageBodyWebView.loadUrl("https://content-cdn.example/surveys-prod/cardcontent/students/" + datasets[pos].questionReference + filename)

        // The close icon dismisses the dialog, and setCancelable(true) above also lets back or an
        // outside tap dismiss it.
        cardClose.setOnClickListener { myDialog?.dismiss() }
        myDialog?.show();

    }

    companion object {
        /**
         * Method interface to create new Insight fragment instance
         * @return InsightsFragment
         */
        fun newInstance(): InsightsFragment {
            // Takes no arguments, so the fragment needs no bundle and loads its cards from the
            // view models.
            return InsightsFragment()
        }
    }


}
