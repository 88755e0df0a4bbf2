/*
 * Holds a group id and an optional name, and passes them through a Parcel with the id written
 * before the name.
 */
package fi.sybevex.app.storage.entities

import android.os.Parcel
import android.os.Parcelable

data class SchoolGroupModel(
    val id: String,
    val name: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so that Parcelable lookup finds it as the class's static creator field.
     */
    companion object CREATOR : Parcelable.Creator<SchoolGroupModel> {
        override fun createFromParcel(parcel: Parcel): SchoolGroupModel {
            // Reads back in write order; the id must be present, or !! throws.
            return SchoolGroupModel(parcel.readString()!!, parcel.readString())
        }

        override fun newArray(size: Int): Array<SchoolGroupModel?> {
            return arrayOfNulls(size)
        }
    }
}
