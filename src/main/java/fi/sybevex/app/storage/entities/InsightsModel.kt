/*
 * Stores one row of insight_card_table, keyed by id, and can also be passed between Android
 * components as a Parcelable. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them. The nested card is written and read last through its own parcel
 * methods. CREATOR is the entry point used to rebuild an instance from a parcel.
 */
package fi.sybevex.app.storage.entities

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "insight_card_table")
data class InsightsModel (
  @PrimaryKey val id: String,
  val scope: String,
  val value: Double,
  val periodType: String,
  val periodStart: String,
  val periodEnd: String,
  val tenantId: String,
  val classId: String,
  var userId: String,
  val userType: Int,
  val timeStamp: String,
  val phenomenonTranslation: String,
  val questionTranslation: String,
  val card: InsightCard
) : Parcelable {

  /**
   * Each !! throws if a string reads back as null, so the parcel must come from writeToParcel. The
   * typed reads for value and userType must line up with writeDouble and writeInt.
   */
  constructor(parcel: Parcel) : this(
    parcel.readString()!!,
    parcel.readString()!!,
    parcel.readDouble(),
    parcel.readString()!!,
    parcel.readString()!!,
    parcel.readString()!!,
    parcel.readString()!!,
    parcel.readString()!!,
    parcel.readString()!!,
    parcel.readInt(),
    parcel.readString()!!,
    parcel.readString()!!,
    parcel.readString()!!,
    InsightCard.CREATOR.createFromParcel(parcel))

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(id)
    parcel.writeString(scope)
    parcel.writeDouble(value)
    parcel.writeString(periodType)
    parcel.writeString(periodStart)
    parcel.writeString(periodEnd)
    parcel.writeString(tenantId)
    parcel.writeString(classId)
    parcel.writeString(userId)
    parcel.writeInt(userType)
    parcel.writeString(timeStamp)
    parcel.writeString(phenomenonTranslation)
    parcel.writeString(questionTranslation)
    // The card goes last, after the thirteen scalar fields. A new field must be inserted at the
    // same position here and in the Parcel constructor, or every later read shifts.
    card.writeToParcel(parcel, flags)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<InsightsModel> {
    override fun createFromParcel(parcel: Parcel): InsightsModel {
      return InsightsModel(parcel)
    }

    override fun newArray(size: Int): Array<InsightsModel?> {
      return arrayOfNulls(size)
    }
  }
}
