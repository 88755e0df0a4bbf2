/*
 * Packs a school record into an Android Parcel and rebuilds it from one; the record holds a score,
 * a level, level thresholds, info, optional personnel and student parts, and a level icon.
 * writeToParcel and CREATOR.createFromParcel must handle fields in the same order, because a
 * Parcel is read back as a flat sequence with no field names. Each nullable non-string value is
 * preceded by an int flag, 0 for null and 1 for present.
 */
package fi.sybevex.app.storage.entities

import android.os.Parcel
import android.os.Parcelable

data class SchoolModel(
    var score: Int,
    var level: Int,
    var nextLevelThreshold: Int?,
    var previousLevelThreshold: Int?,
    val info: SchoolInfoModel,
    val personnel: SchoolPersonalModel?,
    val student: SchoolStudentModel?,
    val levelIconUrl: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(score)
        parcel.writeInt(level)
        // A null threshold writes only the flag 0, while a threshold of 150 writes 1 and then 150,
        // so the reader takes a second int only after it sees 1.
        if(nextLevelThreshold == null){
            parcel.writeInt(0)
        }
        else {
            parcel.writeInt(1)
            parcel.writeInt(nextLevelThreshold!!)
        }
        if(previousLevelThreshold == null){
            parcel.writeInt(0)
        }
        else {
            parcel.writeInt(1)
            parcel.writeInt(previousLevelThreshold!!)
        }
        // info is never null, so it is written with no presence flag and the reader parses it
        // directly.
        info.writeToParcel(parcel, flags)
        if(personnel == null){
            parcel.writeInt(0)
        }
        else {
            parcel.writeInt(1)
            personnel.writeToParcel(parcel, flags)
        }
        if(student == null){
            parcel.writeInt(0)
        }
        else {
            parcel.writeInt(1)
            student.writeToParcel(parcel, flags)
        }
        // writeString accepts null itself, so the icon URL needs no separate flag.
        parcel.writeString(levelIconUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SchoolModel> {
        override fun createFromParcel(parcel: Parcel): SchoolModel {
            // Kotlin evaluates these arguments left to right, which keeps the reads in the same
            // order that writeToParcel wrote the values.
            return SchoolModel(
                parcel.readInt(),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                SchoolInfoModel.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else SchoolPersonalModel.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else SchoolStudentModel.CREATOR.createFromParcel(parcel),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SchoolModel?> {
            return arrayOfNulls(size)
        }
    }
}
