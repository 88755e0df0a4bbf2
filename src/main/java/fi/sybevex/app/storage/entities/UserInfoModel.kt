/*
 * Holds a person's id, name parts, email and picture URI as a Parcelable value. It carries no Room
 * annotations. writeToParcel writes the six strings in declaration order, and createFromParcel
 * reads them back in that same order.
 */
package fi.sybevex.app.storage.entities

import android.os.Parcel
import android.os.Parcelable

data class UserInfoModel(
    val id: String,
    val firstName: String?,
    val lastName: String?,
    val middleName: String?,
    val email: String?,
    val pictureUri: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(middleName)
        parcel.writeString(email)
        parcel.writeString(pictureUri)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserInfoModel> {
        override fun createFromParcel(parcel: Parcel): UserInfoModel {
            // Only id is required: its !! throws on a null read, while the other five strings may
            // come back null.
            return UserInfoModel(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<UserInfoModel?> {
            return arrayOfNulls(size)
        }
    }

}
