/*
 * Holds a question with its reference, title and answer options, and flattens all of them into one
 * Parcel. Options are written as a count followed by each option in list order. The Parcel
 * constructor reads that count to rebuild the list in the same order.
 */
package fi.sybevex.app.storage.entities

import android.os.Parcel
import android.os.Parcelable

data class QuestionModel2(
  val reference: String,
  val title: String,
  val answerOptions: List<QuestionOptionModel2>
) : Parcelable {

  constructor(parcel: Parcel) : this(
    parcel.readString()!!,
    parcel.readString()!!,
    // count followed by the options, as written by writeToParcel
    List(parcel.readInt()) { QuestionOptionModel2.CREATOR.createFromParcel(parcel) })

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(reference)
    parcel.writeString(title)
    // An empty list writes 0 and reads back as an empty list.
    parcel.writeInt(answerOptions.size)
    answerOptions.forEach { option ->
      option.writeToParcel(parcel, flags)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<QuestionModel2> {
    override fun createFromParcel(parcel: Parcel): QuestionModel2 {
      return QuestionModel2(parcel)
    }

    override fun newArray(size: Int): Array<QuestionModel2?> {
      return arrayOfNulls(size)
    }
  }
}
