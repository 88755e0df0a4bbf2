/*
 * Carries one idea card's reference, ages, active flag and translation through a Parcel. The age
 * list is encoded as a count followed by its values, and the reader rebuilds it with a matching
 * loop.
 */
package fi.sybevex.app.storage.entities

import android.os.Parcel
import android.os.Parcelable

data class IdeaCard(
    val reference: String,
    val ages: List<Int>,
    val active: Boolean,
    val translation: String,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(reference)
        // The size prefix tells the reader how many ints to take. Ages [3, 5] are written as 2, 3,
        // 5, and an empty list as a single 0.
        parcel.writeInt(ages.size)
        ages.forEach { parcel.writeInt(it) }
        parcel.writeInt(if (active) 1 else 0)
        parcel.writeString(translation)
    }

    companion object CREATOR : Parcelable.Creator<IdeaCard> {
        override fun createFromParcel(parcel: Parcel): IdeaCard {
            // Both strings are required fields, so !! assumes the writer put a non-null value
            // here.
            val reference = parcel.readString()!!
            val agesSize = parcel.readInt()
            val ages = mutableListOf<Int>()
            // A count of zero skips the loop and yields an empty list.
            for (i in 0 until agesSize) {
                ages.add(parcel.readInt())
            }
            val active = parcel.readInt() != 0
            val translation = parcel.readString()!!

            return IdeaCard(
                reference,
                ages,
                active,
                translation
            )
        }

        override fun newArray(size: Int): Array<IdeaCard?> {
            return arrayOfNulls(size)
        }
    }
}
