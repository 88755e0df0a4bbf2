/*
 * Holds a survey and its questions as a Room entity that is Parcelable by hand. writeToParcel and
 * createFromParcel step through the same fixed sequence: four strings, count, the question list
 * size followed by each question's own data, the timestamp, and then userId. If only one side
 * changed its order, every later field would be misread. userId is the only field allowed to be
 * null, and it is the only string read without !!.
 */
package fi.sybevex.app.storage.entities

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "survey_table")
data class SurveyModel2(
    @PrimaryKey val id: String,
    val startDateTime: String,
    val endDateTime: String,
    val ttl: String,
    val count: Int,
    val questions: List<QuestionModel2>,
    val timeStamp: String,
    var userId: String?
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<SurveyModel2> {
        override fun createFromParcel(parcel: Parcel): SurveyModel2 {
            val id = parcel.readString()!!
            val startDateTime = parcel.readString()!!
            val endDateTime = parcel.readString()!!
            val ttl = parcel.readString()!!
            val count = parcel.readInt()
            // questionCount is the size of the list and is separate from count above. For example,
            // a value of 3 makes the loop call QuestionModel2's creator three times, and each call
            // consumes that question's data.
            val questionCount = parcel.readInt()
            val questions = ArrayList<QuestionModel2>(questionCount)
            for (i in 0 until questionCount) {
                questions.add(QuestionModel2.CREATOR.createFromParcel(parcel))
            }
            // timeStamp is written after the questions, so it can only be read once every question
            // has been consumed.
            val timeStamp = parcel.readString()!!
            val userId = parcel.readString()

            return SurveyModel2(
                id,
                startDateTime,
                endDateTime,
                ttl,
                count,
                questions,
                timeStamp,
                userId
            )
        }

        override fun newArray(size: Int): Array<SurveyModel2?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(startDateTime)
        parcel.writeString(endDateTime)
        parcel.writeString(ttl)
        parcel.writeInt(count)
        parcel.writeInt(questions.size)
        questions.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeString(timeStamp)
        // writeString accepts null, and createFromParcel reads it back as null into userId.
        parcel.writeString(userId)
    }
}
