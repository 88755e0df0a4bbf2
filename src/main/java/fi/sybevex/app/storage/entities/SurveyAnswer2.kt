/*
 * Stores one survey answer in a Parcel and restores it in the same field order; the answer is a
 * question reference, an integer answer value and a timestamp string.
 */
package fi.sybevex.app.storage.entities

import android.os.Parcel
import android.os.Parcelable

data class SurveyAnswer2(
    val questionReference: String,
    val answerValue: Int,
    val timeStamp: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(questionReference)
        parcel.writeInt(answerValue)
        parcel.writeString(timeStamp)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SurveyAnswer2> {
        override fun createFromParcel(parcel: Parcel): SurveyAnswer2 {
            // Both strings are non-null fields, so the !! throws if either one reads back as null.
            return SurveyAnswer2(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SurveyAnswer2?> {
            return arrayOfNulls(size)
        }
    }
}
