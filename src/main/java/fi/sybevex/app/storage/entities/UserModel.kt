/*
 * Carries a user's info, schools and optional passcode across an Android Parcel; the Parcel
 * constructor reads fields in the same order writeToParcel writes them, so both must change
 * together.
 */
package fi.sybevex.app.storage.entities

import android.os.Parcel
import android.os.Parcelable

data class UserModel(
    val info: UserInfoModel,
    val schools: List<SchoolModel>,
    var passcode : String?
) :Parcelable{

    constructor(parcel: Parcel) : this(
        UserInfoModel.CREATOR.createFromParcel(parcel),
        mutableListOf<SchoolModel>().apply { parcel.readInt().let { size -> repeat(size) {  this += SchoolModel.CREATOR.createFromParcel(parcel)   } } },
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        info.writeToParcel(parcel, flags)
        parcel.writeInt(schools.size)
        schools.forEach { school: SchoolModel -> school.writeToParcel(parcel, flags) }
        parcel.writeString(passcode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserModel> {
        override fun createFromParcel(parcel: Parcel): UserModel {
            return UserModel(parcel)
        }

        override fun newArray(size: Int): Array<UserModel?> {
            return arrayOfNulls(size)
        }
    }
}

/**
 * Takes the first school's student grade, else that school's first personnel grade; null when
 * there are no schools.
 */
fun User.classId() =  (this.model?.schools?.firstOrNull()?.student?.grade ?: this.model?.schools?.firstOrNull()?.personnel?.grades?.firstOrNull())?.id
