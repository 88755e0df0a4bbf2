/*
 * Supplies avatar rows to an expanding-collection card's content list, binding each AvatarModel
 * and the one shared click listener through data binding. A recycled view is bound again rather
 * than inflated anew, and executePendingBindings applies the values before the view is returned.
 */
package fi.sybevex.app.ui.main.avatars

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ramotion.expandingcollection.ECCardContentListItemAdapter
import fi.sybevex.app.R
import fi.sybevex.app.databinding.AvatarCardItemBinding
import fi.sybevex.app.model.AvatarModel

class AvatarCardAdapter(context: Context, items: List<AvatarModel>, private val clickListener: AvatarCardListener
) : ECCardContentListItemAdapter<AvatarModel>(context, R.layout.avatar_card_item, items) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding = convertView?.let { AvatarCardItemBinding.bind(it) }
            ?: AvatarCardItemBinding.inflate(LayoutInflater.from(context), parent, false)
        binding.setCard(getItem(position))
        binding.setListener(clickListener)
        binding.executePendingBindings()
        return binding.root
    }
}
