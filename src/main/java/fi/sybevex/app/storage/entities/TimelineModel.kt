/*
 * Stores one timeline entry as a Room row in timeline_table, keyed by id, with the sender's
 * columns flattened under the sender_ prefix. The same class is Parcelable, so an entry can travel
 * through Android Bundles and Intents. writeToParcel and CREATOR.createFromParcel must handle
 * fields in the same order. Nullable non-String fields are preceded by a 0/1 presence flag.
 * encodeToFavoriteModel maps an entry onto TimelineFavoriteModel.
 */
package fi.sybevex.app.storage.entities

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "timeline_table")
data class TimelineModel(
    @PrimaryKey val id: String,
    val title: String,
    val subtitle: String?,
    val content: String?,
    val important : Boolean,
    val timestamp: Double,
    @Embedded(prefix = "sender_") val sender: SenderModel?,
    val language: String?,
    val schoolId : String?,
    val dateEnd : String,
    var isFavorite : Boolean?,
    var userId : String?,
    var hasContent: Boolean?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(subtitle)
        parcel.writeString(content)
        parcel.writeInt(if (important) 1 else 0)
        parcel.writeDouble(timestamp)
        // A sender gets a presence int: 0 means null and nothing more is written, while 1 is
        // followed by SenderModel's own fields, which the reader reads back through
        // SenderModel.CREATOR.
        when(sender){
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                sender.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(language)
        parcel.writeString(schoolId)
        parcel.writeString(dateEnd)
        // A nullable Boolean takes one or two ints, a flag and then the value: false is written as
        // 1,0, while null is only 0, so the reader skips the second readInt.
        when(isFavorite){
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeInt(if (isFavorite!!) 1 else 0)
            }
        }
        parcel.writeString(userId)
        when(hasContent){
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeInt(if (hasContent!!) 1 else 0)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Kotlin evaluates constructor arguments left to right, so the reads below follow the write
     * order exactly; id, title and dateEnd use !!, so a null there throws NullPointerException.
     */
    companion object CREATOR : Parcelable.Creator<TimelineModel> {
        override fun createFromParcel(parcel: Parcel): TimelineModel {
            return TimelineModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readDouble(),
                if (parcel.readInt() == 0) null else SenderModel.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                if(parcel.readInt()==0) null else parcel.readInt()!=0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<TimelineModel?> {
            return arrayOfNulls(size)
        }
    }

}

/**
 * Copies every field except isFavorite, and passes on the same sender instance.
 */
fun fi.sybevex.app.storage.entities.TimelineModel.encodeToFavoriteModel() =
    TimelineFavoriteModel(
        id = id,
        title = title,
        subtitle = subtitle,
        content = content,
        important = important,
        timestamp = timestamp,
        sender = sender,
        language = language,
        schoolId = schoolId,
        dateEnd = dateEnd,
        userId = userId,
        hasContent = hasContent
    )
