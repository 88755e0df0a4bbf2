/*
 * Receives the avatar and settings taps that UserInfoCard forwards.
 */
package fi.sybevex.app.ui.main.home.cards

interface UserInfoCardInterface {
    fun onAvatarTapped()
    fun onSettingsButtonTapped()
}
