/*
 * Shows one achievement passed in through navigation arguments. onCreateView inflates the
 * data-bound layout, binds the model and starts Glide loading its image. onActivityCreated then
 * obtains the view model, and onStart asks UXOrganizer for the NoBarNoNavMenu layout.
 */
package fi.sybevex.app.ui.main.achievements.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import fi.sybevex.app.R
import fi.sybevex.app.databinding.AchievementDetailsFragmentBinding
import fi.sybevex.app.utilities.FragmentType
import fi.sybevex.app.utilities.UXOrganizer

class AchievementDetailsFragment : Fragment() {

    companion object {
        fun newInstance() = AchievementDetailsFragment()
    }

    private lateinit var binding: AchievementDetailsFragmentBinding

    private lateinit var viewModel: AchievementDetailsViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = DataBindingUtil.inflate(inflater, R.layout.achievement_details_fragment, container, false)

        // arguments!! throws when the fragment has no arguments bundle, as with an instance from
        // newInstance, which sets none.
        val model = AchievementDetailsFragmentArgs.fromBundle(arguments!!).model

        binding.setModel(model)

        // The placeholder shows while loading, and the fallback drawable is used when imageUri, or
        // the model itself, is null.
        val requestBuilder = Glide.with(binding.root)
            .load(model?.imageUri)
            .fitCenter()
            .format(DecodeFormat.PREFER_ARGB_8888)
            .placeholder(R.drawable.loading_animation)
            .fallback(R.drawable.eddie_green)

        // load the achievement icon into the details image view
        requestBuilder.into(binding.achievementDetailsIconImageView)

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProvider(this).get(AchievementDetailsViewModel::class.java)
    }

    override fun onStart() {
        super.onStart()
        // When getInstance returns null, the layout is left unchanged.
        UXOrganizer.getInstance(context)?.layoutFor(FragmentType.NoBarNoNavMenu)
    }
}
