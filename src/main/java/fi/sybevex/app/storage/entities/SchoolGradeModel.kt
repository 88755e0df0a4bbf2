/*
 * Holds a grade id and an optional name, and carries them through a Parcel as two strings, id
 * first.
 */
package fi.sybevex.app.storage.entities

import android.os.Parcel
import android.os.Parcelable

data class SchoolGradeModel(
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
     * The companion is named CREATOR because Parcelable lookup reads a static field of that name.
     */
    companion object CREATOR : Parcelable.Creator<SchoolGradeModel> {
        override fun createFromParcel(parcel: Parcel): SchoolGradeModel {
            // Reads in the order writeToParcel wrote; a null first string throws through !!.
            return SchoolGradeModel(parcel.readString()!!, parcel.readString())
        }

        override fun newArray(size: Int): Array<SchoolGradeModel?> {
            return arrayOfNulls(size)
        }
    }
}
