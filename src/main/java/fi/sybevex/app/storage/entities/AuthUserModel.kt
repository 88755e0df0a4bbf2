/*
 * Holds a token expiry time and a token type, and writes them to a Parcel by hand, using a
 * presence flag for the nullable expiry.
 */
package fi.sybevex.app.storage.entities

import android.os.Parcel
import android.os.Parcelable

data class AuthUserModel(
    val tokenExpireTime: Long?,
    val tokenType: String?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading int flags whether a long follows. A null expiry writes just 0, while an expiry
        // of 5000 writes 1 and then 5000.
        when (tokenExpireTime) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeLong(tokenExpireTime)
            }
        }
        parcel.writeString(tokenType)
    }

    companion object CREATOR : Parcelable.Creator<AuthUserModel> {
        override fun createFromParcel(parcel: Parcel): AuthUserModel {
            // The flag is read first; a 0 means no long was written, so the next read goes
            // straight to tokenType.
            return AuthUserModel(
                if (parcel.readInt() == 0) null
                else parcel.readLong(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<AuthUserModel?> {
            return arrayOfNulls(size)
        }
    }
}
