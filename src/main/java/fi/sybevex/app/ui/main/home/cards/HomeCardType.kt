/*
 * Distinguishes three card kinds by name, ordinals following declaration order.
 */
package fi.sybevex.app.ui.main.home.cards

enum class HomeCardType {
    Message,
    Insights,
    Achievement
}
