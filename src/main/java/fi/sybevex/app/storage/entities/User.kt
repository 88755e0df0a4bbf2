/*
 * Maps an app user to a Room row in the users table, keyed by id. The user's UserModel columns are
 * embedded without a prefix, beside the user's own columns, and the auth columns are embedded
 * under fwd_. fwd_ is also the prefix of the indexed fwd_id column. Parcelable support writes and
 * reads the fields in one fixed order.
 */
package fi.sybevex.app.storage.entities

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Index

@Entity(
    tableName = "users",
    indices = [Index("fwd_id")],
    primaryKeys = ["id"]
)
data class User(
    @ColumnInfo(name="id") val id : String,
    @ColumnInfo(name="active") var active : Boolean,
    @Embedded(prefix = "") var model : UserModel? ,
    @ColumnInfo(name="passcode") var passcode : String ? ,
    @Embedded(prefix = "fwd_") val auth : AuthUserModel,
    @ColumnInfo(name="selected_school") var selectedSchoolId : String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(if (active) 1 else 0)
        // model may be null, so a 0/1 flag comes first and UserModel's fields follow only after a
        // 1.
        if (model == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            model!!.writeToParcel(parcel, flags)
        }
        parcel.writeString(passcode)
        // auth is non-null, so it is written inline with no flag, and the reader calls
        // AuthUserModel.CREATOR at the same point.
        auth.writeToParcel(parcel, flags)
        parcel.writeString(selectedSchoolId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel): User {
            return User(
                parcel.readString()!!,
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else UserModel.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                AuthUserModel.CREATOR.createFromParcel(parcel),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }
    }


}
