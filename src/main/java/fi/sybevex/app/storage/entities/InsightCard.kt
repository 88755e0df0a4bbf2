/*
 * Sends an insight card and its nested idea cards through a Parcel. Single values go in
 * declaration order, and each list is written as a size followed by its elements. Idea cards are
 * embedded by calling IdeaCard's own writer and reader, so both classes must keep their field
 * orders in step for the whole parcel to line up.
 */
package fi.sybevex.app.storage.entities

import android.os.Parcel
import android.os.Parcelable

data class InsightCard(
    val icon: String?,
    val reference: String,
    val ages: List<Int>,
    val active: Boolean,
    val triggerIndicator: String,
    val triggerRange: List<Double>,
    val period: String,
    val scope: String,
    val receiver: String,
    val translation: String,
    val ideaCards: List<IdeaCard>,
    val questionReference: String,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // icon is the only nullable field and is read back without !!.
        parcel.writeString(icon)
        parcel.writeString(reference)
        parcel.writeInt(ages.size)
        ages.forEach { parcel.writeInt(it) }
        parcel.writeInt(if (active) 1 else 0)
        parcel.writeString(triggerIndicator)
        // triggerRange uses the same count-then-values layout as ages, but with doubles. For
        // example, [0.5, 1.0] becomes 2, 0.5, 1.0.
        parcel.writeInt(triggerRange.size)
        triggerRange.forEach { parcel.writeDouble(it) }
        parcel.writeString(period)
        parcel.writeString(scope)
        parcel.writeString(receiver)
        parcel.writeString(translation)
        parcel.writeInt(ideaCards.size)
        // Each idea card is written inline with no separator, so reading depends on IdeaCard
        // consuming exactly the values it wrote.
        ideaCards.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeString(questionReference)
    }

    companion object CREATOR : Parcelable.Creator<InsightCard> {
        override fun createFromParcel(parcel: Parcel): InsightCard {
            val icon = parcel.readString()
            val reference = parcel.readString()!!
            val agesSize = parcel.readInt()
            val ages = mutableListOf<Int>()
            for (i in 0 until agesSize) {
                ages.add(parcel.readInt())
            }
            // Any nonzero value decodes as true, matching the 1 or 0 written for active.
            val active = parcel.readInt() != 0
            val triggerIndicator = parcel.readString()!!
            val triggerRangeSize = parcel.readInt()
            val triggerRange = mutableListOf<Double>()
            for (i in 0 until triggerRangeSize) {
                triggerRange.add(parcel.readDouble())
            }
            val period = parcel.readString()!!
            val scope = parcel.readString()!!
            val receiver = parcel.readString()!!
            val translation = parcel.readString()!!
            val ideaCardsSize = parcel.readInt()
            val ideaCards = mutableListOf<IdeaCard>()
            for (i in 0 until ideaCardsSize) {
                // Reads one embedded IdeaCard per counted entry. A mismatch inside IdeaCard would
                // misplace questionReference, which is read after the list.
                ideaCards.add(IdeaCard.createFromParcel(parcel))
            }
            val questionReference = parcel.readString()!!

            return InsightCard(
                icon,
                reference,
                ages,
                active,
                triggerIndicator,
                triggerRange,
                period,
                scope,
                receiver,
                translation,
                ideaCards,
                questionReference
            )
        }

        override fun newArray(size: Int): Array<InsightCard?> {
            return arrayOfNulls(size)
        }
    }
}
