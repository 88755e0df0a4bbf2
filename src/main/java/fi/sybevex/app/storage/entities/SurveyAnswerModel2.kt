/*
 * Stores one batch of survey answers as a Room entity and lets it travel through an Android
 * Parcel. writeToParcel writes three strings, an answer count, and then each answer in turn.
 * createFromParcel reads them back in exactly that order, so any change to one side must be made
 * to the other.
 */
package fi.sybevex.app.storage.entities

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "survey_answers_2_table")
data class SurveyAnswerModel2 (
    @PrimaryKey val questionBatchId: String,
    val userId: String,
    val timeStamp: String,
    val answers: List<SurveyAnswer2>
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<SurveyAnswerModel2> {
        override fun createFromParcel(parcel: Parcel): SurveyAnswerModel2 {
            // Each !! throws NullPointerException if the parcel holds a null string at this
            // position.
            val questionBatchId = parcel.readString()!!
            val userId = parcel.readString()!!
            val timeStamp = parcel.readString()!!
            // This is the count written by writeToParcel. If it is 0, the loop does nothing and
            // answers is an empty list.
            val answersCount = parcel.readInt()
            val answers = ArrayList<SurveyAnswer2>(answersCount)

            for (i in 0 until answersCount) {
                answers.add(SurveyAnswer2.CREATOR.createFromParcel(parcel))
            }

            return SurveyAnswerModel2(
                questionBatchId,
                userId,
                timeStamp,
                answers
            )
        }

        override fun newArray(size: Int): Array<SurveyAnswerModel2?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(questionBatchId)
        parcel.writeString(userId)
        parcel.writeString(timeStamp)
        parcel.writeInt(answers.size)

        answers.forEach {
            // Each answer appends its own fields to the same parcel, right after the count, where
            // the reading loop expects them.
            it.writeToParcel(parcel, flags)
        }
    }
}
