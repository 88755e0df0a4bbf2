/*
 * Writes a sender's id, name, role and image as four strings into a Parcel and reads them back in
 * that order.
 */
package fi.sybevex.app.storage.entities

import android.os.Parcel
import android.os.Parcelable

data class SenderModel(
    val id: String?,
    var name: String?,
    val role: String,
    var image: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(role)
        parcel.writeString(image)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SenderModel> {
        override fun createFromParcel(parcel: Parcel): SenderModel {
            // Only role, the third string, is forced with !!, because it is the only non-null
            // field. A null there throws, while id, name and image accept null as read.
            return SenderModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SenderModel?> {
            return arrayOfNulls(size)
        }
    }
}
