/*
 * Writes a personnel record, made of an id and optional lists of groups and grades, into a Parcel
 * and reads it back in the same order. Each list is written as a presence flag, then its size,
 * then each element through that element's own writeToParcel, so the reader knows how many
 * elements to parse.
 */
package fi.sybevex.app.storage.entities

import android.os.Parcel
import android.os.Parcelable

data class SchoolPersonalModel(
    val id: String,
    val groups: List<SchoolGroupModel>?,
    val grades: List<SchoolGradeModel>?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        if(groups == null){
            parcel.writeInt(0)
        }
        else {
            parcel.writeInt(1)
            // The size lets the reader preallocate the list and stop after exactly that many
            // elements. An empty list writes 1 then 0 and reads back as an empty list, not as
            // null.
            parcel.writeInt(groups.size)
            groups.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        if(grades == null){
            parcel.writeInt(0)
        }
        else {
            parcel.writeInt(1)
            parcel.writeInt(grades.size)
            grades.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SchoolPersonalModel> {
        override fun createFromParcel(parcel: Parcel): SchoolPersonalModel {
            // id is a non-null field, so the !! on the first read throws if a null string comes
            // back at that position.
            return SchoolPersonalModel(
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readInt().let { count ->
                    ArrayList<SchoolGroupModel>(count).apply {
                        for (x in 0 until count){
                            add(SchoolGroupModel.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                if (parcel.readInt() == 0) null else parcel.readInt().let { count ->
                    ArrayList<SchoolGradeModel>(count).apply {
                        for (x in 0 until count){
                            add(SchoolGradeModel.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<SchoolPersonalModel?> {
            return arrayOfNulls(size)
        }
    }
}
