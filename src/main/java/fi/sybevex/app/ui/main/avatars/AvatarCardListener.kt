/*
 * Callback contract whose onClick receives a clicked avatar's AvatarModel.
 */
package fi.sybevex.app.ui.main.avatars

import fi.sybevex.app.model.AvatarModel

interface AvatarCardListener {

    fun onClick(model: AvatarModel)

}
