/*
 * Shows a single timeline message: its HTML content in a WebView, the sender's avatar, an
 * importance badge and a favorite toggle. The message comes from the navigation arguments, from
 * TimelineMessageViewModel, or, when opened for a notification, from the activity-scoped
 * MainSharedViewModel's timeline, looked up by id. onCreate creates both view models before
 * onCreateView registers its observers, so that order is required. Each load path ends in
 * populate, toggleFavoriteButton and switchViews(loaded). Favorite changes go through the view
 * model and are mirrored into the shared view model's updatedTimeline.
 */
package fi.sybevex.app.ui.main.timeline.message

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions

import fi.sybevex.app.MainSharedViewModel
import fi.sybevex.app.R
import fi.sybevex.app.databinding.TimelineMessageFragmentBinding
import fi.sybevex.app.extended.ErrorSnackBar
import fi.sybevex.app.extensions.ErrorAlertDialog
import fi.sybevex.app.extensions.MSAnalytics
import fi.sybevex.app.globals.TimelineMsgNotLoaded
import fi.sybevex.app.model.timeline.TimelineMessageMode
import fi.sybevex.app.storage.Storage
import fi.sybevex.app.storage.entities.TimelineModel
import fi.sybevex.app.utilities.DataProxy
import fi.sybevex.app.utilities.FragmentType
import fi.sybevex.app.utilities.UXOrganizer
import fi.sybevex.app.utilities.ViewModelFactoryWithDataProxy
import fi.sybevex.app.utilities.ViewModelFactoryWithDatabaseApplication

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

class TimelineMessageFragment : Fragment() {

    lateinit var binding: TimelineMessageFragmentBinding
    private lateinit var viewModel: TimelineMessageViewModel
    lateinit var sharedViewModel: MainSharedViewModel

    /**
     * The message currently shown; replaced by whichever load path delivers last and read by the
     * favorite button.
     */
    var model: TimelineModel? = null
    /**
     * Set only by populate; the delayed error handler reads it so that an error arriving after a
     * successful load stays silent.
     */
    var populated = false
    private var notificationMsgId: String? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Timber.i("Timeline message onCreateView")
        binding = DataBindingUtil.inflate(inflater, R.layout.timeline_message_fragment, container, false)
        // The timelineMessage argument may be null when only notificationMsgId is known; that case
        // is handled after the observers are registered.
        model = TimelineMessageFragmentArgs.fromBundle(arguments!!).timelineMessage
        val mode: TimelineMessageMode = TimelineMessageFragmentArgs.fromBundle(arguments!!).mode
        notificationMsgId = TimelineMessageFragmentArgs.fromBundle(arguments!!).notificationMsgId

        // Receives the result of loadTimelineModel, called either with the passed model's id or
        // with notificationMsgId.
        viewModel.timelineModel.observe(viewLifecycleOwner, Observer {
            Timber.i("timeline model loaded $it")
            model = it
            binding.timeline = it
            populate(it)
            toggleFavoriteButton(it)
            GlobalScope.launch(Dispatchers.Main) {
                switchViews(TimelineMessageMode.loaded)
            }
        })

        viewModel.errorThrown.observe(viewLifecycleOwner, Observer {
            Timber.i("timeline error thrown")
            GlobalScope.launch(Dispatchers.Main) {
                Timber.i(" delay error timeline")
                delay(10000) // wait before async error message
                // Example: an error fires at 0 s and the shared timeline populates the message at
                // 3 s, so the check at 10 s finds populated true and shows nothing.
                if (!populated) {
                    Timber.i("fire error timeline")
                    // With no view to anchor a snackbar, the same error is shown as a dialog on
                    // the child fragment manager instead, if the fragment is still attached.
                    if (view != null) {
                        ErrorSnackBar.show(
                            view!!,
                            TimelineMsgNotLoaded(),
                            R.string.Close_Text,
                            null
                        )
                    } else if (isAdded) {
                        ErrorAlertDialog(TimelineMsgNotLoaded(), null).show(
                            childFragmentManager,
                            null
                        )
                    }
                }
                // This switch runs even after a successful populate, but failed mode only hides
                // the loading indicator, so a loaded view keeps its content.
                withContext(Dispatchers.Main) {
                    switchViews(TimelineMessageMode.failed)
                }
            }
        })

        binding.favoriteMsgImageButton.setOnClickListener {
            // The state is read from binding.timeline, so the button acts on whatever message was
            // bound last; the icon and the model change only when the callback reports success.
            if (binding.timeline?.isFavorite == true) {
                viewModel.removeFavorite(model!!) {
                    if (it) {
                        model!!.isFavorite = false
                        // Removing before adding keeps updatedTimeline from holding the model
                        // twice, and the entry it keeps carries the new isFavorite value.
                        sharedViewModel.updatedTimeline.remove(model!!)
                        sharedViewModel.updatedTimeline.add(model!!)
                        GlobalScope.launch(Dispatchers.Main) {
                            binding.favoriteMsgImageButton.setBackgroundResource(R.drawable.timeline_favorite_outline)
                        }
                    }
                    MSAnalytics.trackUserRemovedMsgFromFavorites(model!!.id)
                }
            } else {
                viewModel.storeFavorite(model!!) {
                    if (it) {
                        model!!.isFavorite = true
                        sharedViewModel.updatedTimeline.remove(model!!)
                        sharedViewModel.updatedTimeline.add(model!!)
                        GlobalScope.launch(Dispatchers.Main) {
                            binding.favoriteMsgImageButton.setBackgroundResource(R.drawable.timeline_favorite_filled)
                        }
                    }
                }
                MSAnalytics.trackUserAddedMsgToFavorites(model!!.id)
            }
        }

        // Applies only when the fragment was opened in loading mode with a notification id.
        // Example: notificationMsgId "42" and a timeline with ids "7" and "42" binds the "42"
        // entry directly. If no id matches, the message is loaded from the database instead.
        sharedViewModel.timeline.observe(viewLifecycleOwner, Observer {
            Timber.e("Timeline msg for mode $mode and $notificationMsgId and timeline is $it")
            if (it?.isNotEmpty() == true && mode == TimelineMessageMode.loading && notificationMsgId != null) {
                val notificationResult = getNotificationMessage(it)
                // getNotificationMessage always returns one success element, so this check always
                // passes; a null value means the id was absent from the timeline.
                if (notificationResult.first().isSuccess) {
                    val notificationModel = notificationResult.first().getOrNull()
                    notificationModel?.let {
                        Timber.i("timeline notification loaded")
                        model = notificationModel
                        binding.timeline = notificationModel
                        populate(notificationModel)
                        toggleFavoriteButton(notificationModel)
                        GlobalScope.launch(Dispatchers.Main) {
                            switchViews(TimelineMessageMode.loaded)
                        }
                    } ?: run {
                        Timber.e("Timeline from db")
                        // The database result arrives later through the timelineModel observer
                        // above, which completes the display.
                        viewModel.loadTimelineModel(notificationMsgId!!)
                    }
                }
            }
        })

         // With a passed model, the view model reloads it by id. Without one, a non-loading mode
         // leaves the screen. Otherwise the shared timeline is requested, and its observer
         // resolves the notification message.
         model?.let { viewModel.loadTimelineModel(it.id) } ?: run {
            if (mode != TimelineMessageMode.loading) {
                findNavController().popBackStack()
            }
            binding.timelineMsgLoadingIndicator.visibility = View.VISIBLE
            sharedViewModel.loadTimeline()
        }

        // Sets the initial visibility from the requested mode; the observers switch to loaded once
        // data arrives.
        switchViews(mode)

        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity so the instance is shared between fragments
        sharedViewModel = activity?.let {
            val storageInterface = Storage.getInstance(it.application).storageInterface
            val factory = ViewModelFactoryWithDataProxy(
                storageInterface,
                it.application,
                DataProxy.getInstance(
                    storageInterface,
                    it.application
                )
            )
            ViewModelProvider(it, factory).get(MainSharedViewModel::class.java)
        } ?: throw Exception("Invalid Activity")
        val factory = ViewModelFactoryWithDatabaseApplication(
            sharedViewModel.storage,
            sharedViewModel.app
        )
        viewModel = ViewModelProvider(this, factory).get(TimelineMessageViewModel::class.java)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start; if UXOrganizer returns no instance for the context, nothing is
        // applied.
        UXOrganizer.getInstance(context)?.layoutFor(FragmentType.TimelineMessage)
    }

    private fun toggleFavoriteButton(item: TimelineModel) {
        Timber.i("toggle favorite timeline ${item.isFavorite}")
        // A null isFavorite is shown the same as false, with the outline drawable.
        if (item.isFavorite != null) {
            if (item.isFavorite == true) {
                binding.favoriteMsgImageButton.setBackgroundResource(R.drawable.timeline_favorite_filled)
            } else {
                binding.favoriteMsgImageButton.setBackgroundResource(R.drawable.timeline_favorite_outline)
            }
        } else {
            binding.favoriteMsgImageButton.setBackgroundResource(R.drawable.timeline_favorite_outline)
        }
    }

    private fun populate(item: TimelineModel) {
        // The style block limits images to the WebView's width and sets the paragraph font. The
        // message content is inserted between header and footer without escaping.
        val headerString =
            "<head><style type=\"text/css\"> img{ max-height: 100%; max-width: 100% !important; height: auto;} p{font-family: Arial, Helvetica, sans-serif  !important; font-size:13px; }</style> </head><body> "
        val footerString = " </body>"
        val text = headerString + item.content + footerString
        binding.msgWebview.loadData(text, "text/html", "UTF-8")

        // Glide shows the loading animation until the avatar arrives, uses the fallback drawable
        // when the sender or its image is null, and crops the result to a circle.
        Glide.with(binding.root).load(
            item.sender?.image
        ).fitCenter().format(DecodeFormat.PREFER_ARGB_8888).placeholder(R.drawable.loading_animation)
            .fallback(R.drawable.eddie_green).apply(RequestOptions.circleCropTransform()).into(binding.timelineMsgSenderImage)

        // INVISIBLE rather than GONE keeps the badge's layout space when the message is not
        // important.
        if (item.important) {
            binding.importantMsgImageView.visibility = View.VISIBLE
            binding.importantMsgTextView.visibility = View.VISIBLE
        } else {
            binding.importantMsgImageView.visibility = View.INVISIBLE
            binding.importantMsgTextView.visibility = View.INVISIBLE
        }

       populated = true
    }

    /**
     * Always returns a one-element list holding a success result: the first timeline entry whose
     * id equals notificationMsgId, or null for a null timeline or no match.
     */
    private fun getNotificationMessage(timeline: List<TimelineModel>?): List<Result<TimelineModel?>> {
        val notificationList =  timeline?.filter { it.id == notificationMsgId }
        return listOf(Result.success(if (notificationList?.isNotEmpty() == true) {
            notificationList.first()
        } else {
            null
        }))
    }

    companion object {

        fun newInstance() =
            TimelineMessageFragment()
    }

    /**
     * Loaded mode leaves the importance badge alone, because populate sets its visibility from the
     * message.
     */
    fun switchViews (mode: TimelineMessageMode) {
        if (mode == TimelineMessageMode.loading) { // loading
            binding.titleMsgTextView.visibility =  View.GONE
            binding.importantMsgTextView.visibility =  View.GONE
            binding.importantMsgImageView.visibility = View.GONE
            binding.senderMsgTextView.visibility =  View.GONE
            binding.favoriteMsgImageButton.visibility =  View.GONE
            binding.timelineMsgSenderImage.visibility =  View.GONE
            binding.timelineMsgDateTextView.visibility =  View.GONE
            binding.msgWebview.visibility =  View.GONE
            binding.timelineMsgLoadingIndicator.visibility = View.VISIBLE
        } else if (mode == TimelineMessageMode.failed) { // failed load
            binding.timelineMsgLoadingIndicator.visibility = View.GONE
        } else { // loaded
            binding.titleMsgTextView.visibility =  View.VISIBLE
            binding.senderMsgTextView.visibility =  View.VISIBLE
            binding.favoriteMsgImageButton.visibility =  View.VISIBLE
            binding.timelineMsgSenderImage.visibility =  View.VISIBLE
            binding.timelineMsgDateTextView.visibility =  View.VISIBLE
            binding.msgWebview.visibility =  View.VISIBLE
            binding.timelineMsgLoadingIndicator.visibility = View.GONE
        }
    }
}
