/*
 * Writes a student record, made of an id, an optional list of groups and an optional single grade,
 * into a Parcel and rebuilds it by reading the fields in the same order. Nullable values carry an
 * int flag, 0 for null and 1 for present, and the group list also carries its size before its
 * elements.
 */
package fi.sybevex.app.storage.entities

import android.os.Parcel
import android.os.Parcelable

data class SchoolStudentModel(
    val id: String,
    val groups: List<SchoolGroupModel>?,
    val grade: SchoolGradeModel?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        if(groups == null){
            parcel.writeInt(0)
        }
        else {
            parcel.writeInt(1)
            parcel.writeInt(groups.size)
            groups.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        // Unlike the group list, the single grade carries no size, only the flag before its own
        // serialized form.
        if(grade == null){
            parcel.writeInt(0)
        }
        else {
            parcel.writeInt(1)
            grade.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SchoolStudentModel> {
        override fun createFromParcel(parcel: Parcel): SchoolStudentModel {
            // A null id string read here throws at the !!.
            return SchoolStudentModel(
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readInt().let { count ->
                    ArrayList<SchoolGroupModel>(count).apply {
                        for (x in 0 until count){
                            add(SchoolGroupModel.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                if (parcel.readInt() == 0) null else SchoolGradeModel.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<SchoolStudentModel?> {
            return arrayOfNulls(size)
        }
    }
}
