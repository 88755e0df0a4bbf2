/*
 * A Room row for the achievements table that can also be sent in a Parcel. writeToParcel writes
 * the fields in declaration order, and the CREATOR companion rebuilds the object by reading them
 * back in that same order.
 */
package fi.sybevex.app.storage.entities

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "achievements_table")
data class AchievementModel(
    @PrimaryKey val id: Int,
    val imageUri: String?,
    val name: String,
    val title: String,
    val text: String,
    val type: String,
    val date: String?,
    val timestamp: String,
    val locked: Boolean,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Fields are written in constructor order with no tags or names, so createFromParcel must read
     * them in exactly this order. Reordering either side shifts every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(imageUri)
        parcel.writeString(name)
        parcel.writeString(title)
        parcel.writeString(text)
        parcel.writeString(type)
        parcel.writeString(date)
        parcel.writeString(timestamp)
        // The flag is stored as an int, 1 or 0, and is read back as true for any nonzero value.
        parcel.writeInt(if (locked) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<AchievementModel> {
        override fun createFromParcel(parcel: Parcel): AchievementModel {
            // Only imageUri and date are read as nullable. The other strings use !!, which assumes
            // a non-null string sits at that position.
            return AchievementModel(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<AchievementModel?> {
            return arrayOfNulls(size)
        }
    }
}
