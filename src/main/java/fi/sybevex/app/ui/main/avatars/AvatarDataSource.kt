/*
 * Adapts one AvatarModel to the expanding-collection card interface. Each property reads through
 * to the model on every access, and the card shows a single list item, the model itself, on
 * transparent backgrounds.
 */
package fi.sybevex.app.ui.main.avatars

import com.ramotion.expandingcollection.ECCardData
import fi.sybevex.app.R
import fi.sybevex.app.model.AvatarModel

class AvatarDataSource(private val model: AvatarModel) : ECCardData<AvatarModel> {

    val id: Int
        get() = model.id

    val name: String
        get() = model.name

    val pictureUrl: String
        get() = model.pictureUri

    val scoreThreshold: Int
        get() = model.scoreThreshold

    val locked: Boolean
        get() = model.locked

    /**
     * A null selected flag counts as not selected.
     */
    val selected: Boolean
        get() = model.selected ?: false

    override fun getMainBackgroundResource(): Int? {
        return R.drawable.transparent
    }

    override fun getHeadBackgroundResource(): Int? {
        // No head
        return R.drawable.transparent
    }

    override fun getListItems(): MutableList<AvatarModel> {
        return mutableListOf(model)
    }
}
