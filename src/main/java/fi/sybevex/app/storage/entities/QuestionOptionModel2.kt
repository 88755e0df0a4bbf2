/*
 * Holds one answer option and writes it to a Parcel as an int, then two strings. The Parcel
 * constructor reads them back in that order, so both must change together.
 */
package fi.sybevex.app.storage.entities

import android.os.Parcel
import android.os.Parcelable

data class QuestionOptionModel2(
  val value: Int,
  val icon: String,
  val text: String
) : Parcelable {

  /**
   * Both strings pass through !!, so a null read throws.
   */
  constructor(parcel: Parcel) : this(
    parcel.readInt(),
    parcel.readString()!!,
    parcel.readString()!!)

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(value)
    parcel.writeString(icon)
    parcel.writeString(text)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<QuestionOptionModel2> {
    override fun createFromParcel(parcel: Parcel): QuestionOptionModel2 {
      return QuestionOptionModel2(parcel)
    }

    override fun newArray(size: Int): Array<QuestionOptionModel2?> {
      return arrayOfNulls(size)
    }
  }

}
