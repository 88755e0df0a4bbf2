/*
 * Shows the stored avatars as a card pager, marks the saved avatar with a check mark, and saves
 * whichever card the user confirms. Avatars arrive through the LiveData of AvatarViewModel, are
 * sorted, and are copied into two parallel lists in the same order: userAvatars for the models and
 * datasets for the pager cards. Because of that shared order, one index (currentPosition)
 * addresses a model, a card and its head view in userHeadCards. The card-selected listener sets
 * currentPosition, switchSelectedCard moves the check mark by that index, and saving writes the
 * same model to preferences and to the shared activity view model.
 */
package fi.sybevex.app.ui.main.avatars

import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListView

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.preference.PreferenceManager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.ramotion.expandingcollection.ECCardData
import com.ramotion.expandingcollection.ECPagerViewAdapter

import fi.sybevex.app.MainSharedViewModel
import fi.sybevex.app.R
import fi.sybevex.app.databinding.AvatarFragmentBinding
import fi.sybevex.app.model.AvatarModel
import fi.sybevex.app.storage.Storage
import fi.sybevex.app.utilities.AvatarStorage
import fi.sybevex.app.utilities.DataProxy
import fi.sybevex.app.utilities.FragmentType
import fi.sybevex.app.utilities.UXOrganizer
import fi.sybevex.app.utilities.ViewModelFactoryWithDataProxy

import timber.log.Timber

/**
 * Fragment for choosing an avatar; its view model must exist before onCreateView runs, which holds
 * because onCreate precedes it.
 */
class AvatarFragment : Fragment() {
    companion object {
        fun newInstance() = AvatarFragment()
    }

    private lateinit var viewModel: AvatarViewModel
    private lateinit var binding: AvatarFragmentBinding
    private lateinit var datasets: MutableList<AvatarDataSource>
    private lateinit var sharedViewModel: MainSharedViewModel
    private lateinit var sharedPreference: SharedPreferences

    /**
     * Same order as datasets, so a pager index picks the matching model here.
     */
    private var userAvatars = mutableListOf<AvatarModel>()
    /**
     * Head views indexed by card position; a slot stays null until its card is instantiated.
     */
    private var userHeadCards = mutableListOf<ViewGroup?>()
    /**
     * Index of the card last reported by the pager; -1 means none reported yet.
     */
    private var currentPosition = -1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.avatar_fragment, container, false)

        datasets = mutableListOf()

        binding.avatarPagerElement.setOnCardSelectedListener { idx, pos, num ->
            binding.avatarsCountView.text = "${idx+1} / $num"
            currentPosition = idx
            // Re-applies the check mark to the saved avatar, so scrolling alone does not move the
            // mark.
            setDefaultAvatar(userAvatars)
        }

        // Order matters: mark the card, save it to preferences, tell the shared view model, then
        // leave; each step reads currentPosition.
        binding.selectAvatarButton.setOnClickListener{
            switchSelectedCard()
            saveUserAvatar()
            postUpdateAvatars()
            findNavController().popBackStack()
        }

        // Observe the live data, passing in the view lifecycle owner and the observer.
        viewModel.avatarsList.observe(viewLifecycleOwner, Observer { items ->
            if (!items.isNullOrEmpty()) {
                datasets.clear()
                userAvatars.clear()

                // Stable sort by selected, so avatars with equal values keep their loaded order.
                val sortedAvatars = items.sortedWith(
                    compareBy { it.selected })
                Log.d("AVATAR", "${sortedAvatars.toString()}")
                // Both lists were just cleared, so this leaves userAvatars equal to the sorted
                // list.
                userAvatars.addAll(0, sortedAvatars)

                for (item in sortedAvatars) {
                    datasets.add(AvatarDataSource(item))
                }
                // A new adapter is built on every emission, which also resets the collected head
                // views.
                setPagerAdapter()
                setDefaultAvatar(userAvatars)
            }
        })

        // Results come back asynchronously through avatarsList, not from this call.
        viewModel.loadAvatars()
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoped to the activity so other fragments of that activity share the same instance; a
        // detached fragment throws here.
        sharedViewModel =  activity?.let {
            val storageInterface = Storage.getInstance(it.application).storageInterface
            ViewModelProvider(it, ViewModelFactoryWithDataProxy(storageInterface, it.application, DataProxy.getInstance(storageInterface, it.application)))
                .get(MainSharedViewModel::class.java)
        } ?: throw Exception("Invalid Activity")
        sharedPreference = PreferenceManager.getDefaultSharedPreferences(context)

        // Scoped to this fragment and kept across configuration changes.
        viewModel = ViewModelProvider(this).get(AvatarViewModel::class.java)
    }

    private fun setPagerAdapter(){
        // Heads of an earlier adapter belong to cards no longer shown.
        userHeadCards.clear()
        binding.avatarPagerElement.setPagerViewAdapter(
            object : ECPagerViewAdapter(requireContext(), datasets) {
                override fun instantiateCard(
                    inflater: LayoutInflater,
                    head: ViewGroup?,
                    list: ListView?,
                    data: ECCardData<*>?
                ) {
                    val cardData = data as AvatarDataSource
                    Timber.i("card data size is ${cardData.listItems.size}")
                    // List rows are ordered by locked; tapping a row only moves the check mark and
                    // saves nothing.
                    list?.adapter = AvatarCardAdapter(this@AvatarFragment.context!!,
                        cardData.listItems.sortedBy { it.locked },
                        object : AvatarCardListener {
                            override fun onClick(item: AvatarModel) {
                                //Set last selected
                                this@AvatarFragment.switchSelectedCard()
                                Timber.i("card data toggle")
                            }
                        })

                    list?.setBackgroundColor(Color.WHITE)
                    list?.dividerHeight = 0

                    layoutInflater.inflate(R.layout.avatar_card_item, head)
                    // switchSelectedCard indexes this list by card position, so each head is kept
                    // at its card's position, and a card built again replaces its old head.
                    val cardPosition = datasets.indexOf(cardData)
                    // Pads with nulls up to the card's slot, e.g. size 1 and position 3 adds slots
                    // 1 to 3 before slot 3 is set.
                    while (userHeadCards.size <= cardPosition) userHeadCards.add(null)
                    userHeadCards[cardPosition] = head
                    // Tapping a head marks and saves the current card but, unlike the select
                    // button, neither notifies the shared view model nor navigates back.
                    head?.setOnClickListener {
                        Timber.i("card data head toggle $currentPosition")
                        this@AvatarFragment.switchSelectedCard()
                        this@AvatarFragment.saveUserAvatar()
                    }
                    head?.setBackgroundColor(Color.WHITE)


                    val avatarImage: ImageView = head?.findViewById<ImageView>(R.id.avatarImageView)!!
                    // Shows the loading animation until the image arrives and the fallback
                    // drawable when the URL is null.
                    Glide
                        .with(binding.root)
                        .load(cardData.pictureUrl)
                        .fitCenter()
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .placeholder(R.drawable.loading_animation)
                        .fallback(R.drawable.eddie_green)
                        .into(avatarImage)

                    // The lock icon is always hidden on heads.
                    head?.findViewById<ImageView>(R.id.avatarLockImageView)!!.visibility = View.GONE

                }
            })
    }

    private fun switchSelectedCard(position: Int = currentPosition){
        // Positions outside the heads created so far leave every check mark unchanged.
        if (position !in userHeadCards.indices)
            return

        userHeadCards[position]?.findViewById<ImageView>(R.id.avatarCheckMark)?.visibility = View.VISIBLE

        // With 4 heads and position 2, slot 2 keeps its mark and slots 0, 1 and 3 lose theirs;
        // null slots are skipped.
        for (i in 0 until userHeadCards.size) {
            if (i != position) {
                userHeadCards[i]?.findViewById<ImageView>(R.id.avatarCheckMark)?.visibility = View.GONE
            }
        }
    }

    private fun setDefaultAvatar(avatars: MutableList<AvatarModel>){
        // Without a saved avatar no mark is set.
        val currAvatarModel = AvatarStorage.getUserAvatar(sharedPreference) ?: return

        // Indexes of avatars match card positions, so the first id match names the head to mark.
        for (i in 0 until avatars.size){
            if(avatars[i].id == currAvatarModel.id){
                switchSelectedCard(i)
                return
            }
        }
    }

    private fun saveUserAvatar(){
        // currentPosition stays -1 until the card-selected listener reports a card; nothing is
        // saved before that.
        val avatar = userAvatars.getOrNull(currentPosition) ?: return

        AvatarStorage.saveUserAvatar(avatar, sharedPreference)
    }

    private fun postUpdateAvatars(){
        // Same guard as saveUserAvatar: an index of -1 or past the end sends nothing.
        val avatar = userAvatars.getOrNull(currentPosition) ?: return

        sharedViewModel.updateUserAvatar(avatar.id)
    }

    override fun onStart() {
        super.onStart()

        Timber.i("Survey fragment start")
        // Applies the UXOrganizer layout for this fragment type each time it starts, when an
        // organizer is available.
        UXOrganizer.getInstance(context)?.layoutFor(FragmentType.AvatarFragment)
    }

    override fun onStop() {
        super.onStop()
    }
}
