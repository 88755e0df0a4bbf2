/*
 * A Room table row that stores one nullable string value under each unique key.
 */
package fi.sybevex.app.storage.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "local_settings_table")
data class LocalSettingsModel(
    @PrimaryKey val key: String,
    val value: String?
)
