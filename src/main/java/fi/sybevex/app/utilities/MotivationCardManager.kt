/*
 * Supplies short thank-you messages in English, Finnish or Spanish. They are kept in fixed
 * per-language lists and looked up through a map keyed by language code. getRandomText picks an
 * entry at random for the device's default locale, while getTextAt returns a chosen entry for a
 * given language code. The two fall back differently when a language has no list: the random pick
 * returns a plain English thanks, and the indexed lookup uses the English list. Everything lives
 * in the companion object, so no instance is needed.
 */
package fi.sybevex.app.utilities

import java.util.Locale
import kotlin.random.Random

class MotivationCardManager {
    companion object {
        /**
         * The English list has 15 entries, so valid positions are 0 to 14. One line appears twice,
         * which doubles its chance in getRandomText.
         */
        private val motivationTextEn = arrayListOf(
            "Thank you for your answers! Remember to be proud of who you are! ♥️",
            "Thank you for your answers! Remember to try your best always! ♥️",
            "Thank you for your answers! Remember to be nice to everyone! ♥️",
            "Thanks for answering! Enjoy your day! ♥️",
            "Thanks for your time! Peace & love dude(tte)! ♥️",
            "Thanks for answering! Be kind always! ♥️",
            "Thanks for answering! You rock! ♥️",
            "Thanks for answering! You rock! ♥️",
            "Thanks for answering! You are awesome! ♥️",
            "Thank you for your answers! Remember to come back soon! ♥️",
            "Thanks for your answers! Now your teachers will know how you are feeling! ♥️",
            "Thanks for your answers! You can make a change if you come back often! ♥️",
            "Thanks for your answers! Come back often and you can make a change ♥️",
            "Thanks for your answers! Your opinion matters! ♥️",
            "Thanks for answering! Be well! ♥️"
        )

        private val motivationTextFi = arrayListOf(
            "Kiitos vastauksestasi! Muistathan olla ylpeä siitä, kuka olet! ♥️",
            "Kiitos vastauksestasi! Muistathan aina yrittää parhaasi! ♥️",
            "Kiitos vastauksestasi! Tulethan pian taas vastaamaan niin koulusi saa tärkeää tietoa! ♥️",
            "Kiitos vastauksestasi! Muistathan aina olla kaikille ystävällinen! ♥️",
            "Kiitos vastauksestasi! Tule pian takaisin! ♥️",
            "Kiitos vastauksestasi! Muistathan, että vastaamalla voit vaikuttaa! ♥️",
            "Suurkiitos, sinä superihana ihminen! ♥️ Tule pian katsomaan mitä me seuraavaksi kysytään!",
            "Kiva kun kävit! Tuuthan pian takaisin! ♥️",
            "Kiitos ja kumarrus! Tallennan vastauksesi, jotta koulu saa tietää miten te oppilaat voitte! ♥️",
            "Kiitos vastauksestasi! Tulethan pian taas vastaamaan niin koulusi saa tärkeää tietoa! ♥️",
            "Kiitos vastauksestasi! Tiedäthän, että olet tärkeä! ♥️",
            "Kiva kun kävi vastaamassa! Nähdään taas pian! ♥️",
            "Kiitos vastauksestasi! Voi hyvin! ♥️",
            "Kiitos vastauksestasi! Sinun mielipiteelläsi on merkitystä! ♥️",
            "Kiitos vastauksestasi! Mukavaa koulupäivää! ♥️"
        )

        /**
         * The Spanish list has 14 entries, one fewer than the English and Finnish lists. So
         * getTextAt(14, "es") returns null while getTextAt(14, "en") returns the last English
         * line.
         */
        private val motivationTextSp = arrayListOf(
            "¡Gracias por sus respuestas! ¡Recuerde estar orgullosos de sí mismo! ♥️",
            "¡Gracias por sus respuestas! ¡Recuerde intentar hacer lo mejor que pueda! ♥️",
            "¡Gracias por sus respuestas! ¡Recuerde ser amable a todos! ♥️",
            "¡Gracias por responder! ¡Disfrute del día! ♥️",
            "¡Gracias por su tiempo! ¡Paz y amor chicos/-as!! ♥️",
            "¡Gracias por responder! ¡Sea siempre amable! ♥️",
            "¡Gracias por responder! ¡Usted mola! ♥️",
            "¡Gracias por responder! ¡Es usted increíble! ♥️",
            "¡Gracias por sus respuestas! ¡Recuerde volver pronto! ♥️",
            "¡Gracias por sus respuestas! ¡Ahora sus maestros sabrán cómo está usted! ♥️",
            "¡Gracias por sus respuestas! ¡Puede usted hacer un cambio si vuelve a menudo! ♥️",
            "Gracias por sus respuestas! ¡ Vuelva a menudo y podrá hacer un cambio! ♥️",
            "¡Gracias por sus respuestas! ¡Su opinión tiene importancia! ♥️",
            "¡Gracias por responder! ¡Qué este bien! ♥️"
        )

        /**
         * Only the first entry is read in the shown code, as the fallback of getRandomText.
         */
        private val motivationTextThanks = arrayListOf(
            "Thank You ♥️",
            "Kiitos ♥️",
            "Tack ♥️",
            "¡Gracias ♥️"
        )

        /**
         * Keys are two-letter language codes as returned by Locale.language, so a device set to
         * Finnish matches "fi". Any other language, such as Swedish, has no list here.
         */
        private val motivationText = mapOf<String, ArrayList<String>>("en" to motivationTextEn, "fi" to motivationTextFi, "es" to motivationTextSp)

        fun getRandomText(): String {
            // The lookup yields null when the device language isn't en, fi or es, which sends the
            // next line to its fallback.
            val localMotivationText = motivationText[Locale.getDefault().language ?: "en"]
            // nextInt excludes its upper bound, so for the 15-entry English list the index is 0 to
            // 14 and stays in range. A null list instead returns "Thank You ♥️".
            return localMotivationText?.get(Random.nextInt(0,localMotivationText.size)) ?: motivationTextThanks[0]
        }

        fun getTextAt(position: Int, locale: String): String? {
            // An unknown code such as "sv" reads from the English list instead of failing.
            val localMotivationText = motivationText[locale] ?: motivationText["en"]
            // Only the upper bound is checked, so callers must pass a non-negative position. A
            // position at or past the list size gives null rather than an exception.
            return if (localMotivationText != null && position < localMotivationText.size) {
                localMotivationText[position]
            } else {
                null
            }
        }
    }
}
