/*
 * Holds a favorited timeline item as a Room entity that is Parcelable by hand, and adds an
 * extension that turns a list of these into TimelineModel items. The parcel layout is positional,
 * so writeToParcel and createFromParcel must keep the same field order. The two nullable fields
 * that are not strings, sender and hasContent, are each preceded by an int flag that says whether
 * a value follows.
 */
package fi.sybevex.app.storage.entities

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "favorite_timeline_table")
data class TimelineFavoriteModel(
    @PrimaryKey val id: String,
    val title: String,
    val subtitle: String?,
    val content: String?,
    val important: Boolean,
    val timestamp: Double,
    val sender: SenderModel?,
    val language: String?,
    val schoolId: String?,
    val dateEnd: String,
    var userId: String?,
    var hasContent: Boolean?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<TimelineFavoriteModel> {
        override fun createFromParcel(parcel: Parcel): TimelineFavoriteModel {
            val id = parcel.readString()!!
            val title = parcel.readString()!!
            val subtitle = parcel.readString()
            val content = parcel.readString()

            // Booleans are stored as ints, 1 for true and 0 for false; any nonzero value reads as
            // true.
            val important = parcel.readInt() != 0
            val timestamp = parcel.readDouble()

            // A flag of 0 means no sender data follows, so the sender's creator is skipped.
            // Calling it anyway would consume the following string fields as sender data.
            val hasSender = (parcel.readInt() != 0)
            val sender = if (hasSender) {
                SenderModel.CREATOR.createFromParcel(parcel)
            } else {
                null
            }

            val language = parcel.readString()
            val schoolId = parcel.readString()
            val dateEnd = parcel.readString()!!
            val userId = parcel.readString()

            // hasContent takes one or two ints: a presence flag, then the value only when present.
            // For example, false is written as 1 then 0, while null is a single 0, which is how
            // false and null stay distinct.
            val hasContentAvailable = (parcel.readInt() != 0)
            val hasContent = if (hasContentAvailable) {
                (parcel.readInt() != 0)
            } else {
                null
            }
            return TimelineFavoriteModel(
                id,
                title,
                subtitle,
                content,
                important,
                timestamp,
                sender,
                language,
                schoolId,
                dateEnd,
                userId,
                hasContent
            )
        }

        override fun newArray(size: Int): Array<TimelineFavoriteModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(subtitle)
        parcel.writeString(content)
        parcel.writeInt(if (important) 1 else 0)
        parcel.writeDouble(timestamp)

        // The flag goes before the sender's own fields so that the reader can decide whether to
        // call the sender's creator.
        if (sender == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            sender.writeToParcel(parcel, flags)
        }
        parcel.writeString(language)
        parcel.writeString(schoolId)
        parcel.writeString(dateEnd)
        parcel.writeString(userId)

        if (hasContent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (hasContent == true) 1 else 0)
        }
    }
}

/**
 * Keeps the list's order and size, copies each field across unchanged and sets isFavorite to true
 * for every entry; an empty list gives an empty result.
 */
fun List<TimelineFavoriteModel>.encodeListToTimelineModel(): List<TimelineModel> {
    val mutableList = mutableListOf<TimelineModel>()
    this.forEach {
        mutableList.add(
            TimelineModel(
                id = it.id,
                title = it.title,
                subtitle = it.subtitle,
                content = it.content,
                important = it.important,
                timestamp = it.timestamp,
                sender = it.sender,
                language = it.language,
                schoolId = it.schoolId,
                dateEnd = it.dateEnd,
                isFavorite = true,
                userId = it.userId,
                hasContent = it.hasContent
            )
        )
    }
    return mutableList
}
