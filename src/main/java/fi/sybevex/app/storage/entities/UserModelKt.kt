package fi.sybevex.app.storage.entities

/**
 * Uses the first school's student grade, else its first personnel grade; null when neither exists.
 */
fun User.classId() =  (this.model?.schools?.firstOrNull()?.student?.grade ?: this.model?.schools?.firstOrNull()?.personnel?.grades?.firstOrNull())?.id
