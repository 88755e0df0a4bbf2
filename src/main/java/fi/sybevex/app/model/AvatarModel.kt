package fi.sybevex.app.model

/**
 * Information about an avatar which may be selected by the user
 * @param id Identifies the avatar with its pictureUri
 * @param name Name of the avatar, for display in the avatar lists or selection views.
 * @param pictureUri Identifier for the picture content that should be downloaded, and showed for this avatar
 * @param scoreThreshold avatar will be unlocked once player has reached this total score
 * @param locked indicates whether the avatar may be selected, or if it appears as locked with a visual indicator (i.e. a lock icon with a "points needed to unlock" overlay)
 * @param selected indicates whether the avatar is currently in use
 */
data class AvatarModel(
    val id: Int,
    val name: String,
    var pictureUri: String,
    val scoreThreshold: Int,
    val locked: Boolean,
    var selected: Boolean?)
