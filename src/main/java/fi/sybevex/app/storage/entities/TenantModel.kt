/*
 * Holds a tenant id and an optional name, which cross a Parcel as two strings, id then name.
 */
package fi.sybevex.app.storage.entities

import android.os.Parcel
import android.os.Parcelable

data class TenantModel(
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
     * The CREATOR name lets Parcelable lookup find this creator as a static field.
     */
    companion object CREATOR : Parcelable.Creator<TenantModel> {
        override fun createFromParcel(parcel: Parcel): TenantModel {
            // Same order as writeToParcel; a missing id makes !! throw.
            return TenantModel(parcel.readString()!!, parcel.readString())
        }

        override fun newArray(size: Int): Array<TenantModel?> {
            return arrayOfNulls(size)
        }
    }
}
